package com.ixvatra.security.newmain;

import android.view.View;

/**
 * The boost card on the main page's header: hidden until shown with its type.
 */
class BoostCard {

    final View view;
    int type;

    BoostCard(View view) {
        this.view = view;
    }

    /**
     * Only stores the type; the card becomes visible only through show.
     */
    void setType(int type) {
        this.type = type;
    }

    void show() {
        view.setVisibility(View.VISIBLE);
    }
}
