package com.ixvatra.security.newmain.resultpage;

import android.view.View;

/**
 * Opens the card's screen when its button is tapped.
 */
class ButtonClickListener implements View.OnClickListener {

    final ResultCard card;

    ButtonClickListener(ResultCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Same handler as a tap on the card body, so both open the same screen.
        card.handleClick();
    }
}
