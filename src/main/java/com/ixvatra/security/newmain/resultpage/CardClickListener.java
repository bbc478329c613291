package com.ixvatra.security.newmain.resultpage;

import android.view.View;

/**
 * Opens the card's screen when the card body is tapped.
 */
class CardClickListener implements View.OnClickListener {

    final ResultCard card;

    CardClickListener(ResultCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Shares handleClick with the button listener, so either tap acts alike.
        card.handleClick();
    }
}
