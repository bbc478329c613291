// Stand-in for the plugin host's VAST model interface: what the host may set on a video ad's model.
package com.cm.plugincluster.ad.data.vast;

public interface IAdVastModel {
    void setIsMute(boolean mute);
}
