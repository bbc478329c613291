package com.cmcm.ad.ui.view.widget;

/**
 * One page of a {@link CycleViewPager}: its picture and title.
 */
public class PicksItem {

    private final String imageUrl;
    private final String title;

    /**
     * Both values are stored as given; null is not checked here.
     */
    public PicksItem(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
