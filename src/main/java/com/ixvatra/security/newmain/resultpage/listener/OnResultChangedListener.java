package com.ixvatra.security.newmain.resultpage.listener;

/**
 * Told when a card's result changed, so the card list reloads.
 */
public interface OnResultChangedListener {
    /**
     * Carries no card or result, so the reload has to cover every card.
     */
    void onResultChanged();
}
