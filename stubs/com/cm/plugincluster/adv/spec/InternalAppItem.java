// Stand-in for the host's internal-app (own promotion) item: built from the values a caller gives.
package com.cm.plugincluster.adv.spec;

public class InternalAppItem {

    private final int adType;

    public InternalAppItem(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
