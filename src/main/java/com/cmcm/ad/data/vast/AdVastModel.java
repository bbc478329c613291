package com.cmcm.ad.data.vast;

import android.content.Context;

import com.cm.plugincluster.ad.data.vast.IAdVastModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video ad's VAST data as the ad service gives it: the media URL, the tracking URLs by event, the
 * progress trackers with their offsets and the end card; plus the playback state the views keep in
 * it (mute, replay, duration, position).
 */
public class AdVastModel implements IAdVastModel {

    private final String videoUrl;
    /**
     * Final and never null; the getters hand out these maps themselves, so filling and reading
     * happen on the same instances.
     */
    private final Map<VastAgent.ReportEvent, List<String>> reportEventUrls = new HashMap<>();
    private final Map<VastAgent.ReportEvent, List<LinearTracking>> mapLinearTracking = new HashMap<>();
    /**
     * Null until set, meaning there is no end card.
     */
    private CompanionAds endCardCompanionAd;
    private VastAgent vastAgent;
    /**
     * Playback state starts unmuted, with no replay, at duration and position 0; a percent offset
     * read against a 0 duration gives 0.
     */
    private boolean mute;
    private boolean replay;
    private int duration;
    private int currentPos;

    public AdVastModel(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The context is not used; the URL is the one given at construction.
     */
    public String getVideolUrl(Context context) {
        return videoUrl;
    }

    /** Tracking URLs by event; the ad service fills it. */
    public Map<VastAgent.ReportEvent, List<String>> getReportEventUrls() {
        return reportEventUrls;
    }

    /** Linear trackers by event (PROGRESS with offsets); the ad service fills it. */
    public Map<VastAgent.ReportEvent, List<LinearTracking>> getMapLinearTracking() {
        return mapLinearTracking;
    }

    public CompanionAds getEndCardCompanionAd() {
        return endCardCompanionAd;
    }

    public void setEndCardCompanionAd(CompanionAds endCardCompanionAd) {
        this.endCardCompanionAd = endCardCompanionAd;
    }

    /** One agent per model, so each event is tracked once however often it is asked for. */
    public synchronized VastAgent getVastAgnt() {
        // Synchronized so that two threads asking at once still share one agent.
        if (vastAgent == null) {
            vastAgent = new VastAgent(this);
        }
        return vastAgent;
    }

    @Override
    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * A tracker sent once when playback reaches its offset ("HH:MM:SS[.mmm]" or "n%").
     */
    public static class LinearTracking {
        private final String offset;
        private final String trackingUrl;
        /**
         * Stays false until setReport(true) marks the tracker as sent.
         */
        private boolean report;

        public LinearTracking(String offset, String trackingUrl) {
            this.offset = offset;
            this.trackingUrl = trackingUrl;
        }

        public String getOffset() {
            return offset;
        }

        public String getTrackingUrl() {
            return trackingUrl;
        }

        public boolean isReport() {
            return report;
        }

        public void setReport(boolean report) {
            this.report = report;
        }
    }

    /**
     * The end card shown after the video, with its own tracking URLs by event.
     */
    public static class CompanionAds {
        /**
         * Final and never null; an end card without trackers has an empty map.
         */
        private final Map<VastAgent.ReportEvent, List<String>> companionReportUrls = new HashMap<>();

        public Map<VastAgent.ReportEvent, List<String>> getCompanionReportUrls() {
            return companionReportUrls;
        }
    }
}
