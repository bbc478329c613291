/*
 * Sends VAST tracking requests for one ad model as playback advances. reportPlayback is the
 * per-tick entry point. It passes the view and quartile events to reportEvent, which drops repeats
 * through per-instance flags. reportEvent then calls sendEventUrls, which takes the URL list from
 * the model or its end-card companion and hands it to the static sendUrls to fill macros and send.
 * reportProgress matches progress trackers by offset and marks them on the tracking entries
 * themselves, so their sent state lives in the model rather than in the agent. On a replay model
 * most events are suppressed.
 */
package com.cmcm.ad.data.vast;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Tracks VAST playback for one ad model, sending each one-shot event (view, quartiles, complete,
 * companion view) at most once per instance and each progress tracker at most once per model.
 */
public class VastAgent{
    /**
     * Never null once construction succeeds, because the constructor throws otherwise.
     */
    private AdVastModel vastModel;
    private AdVastModel.CompanionAds companionAds;
    /**
     * One flag per one-shot event, each set only in reportEvent; nothing here clears them, so
     * these events cannot be sent twice by the same agent.
     */
    private boolean createViewReported;
    private boolean firstQuartileReported;
    private boolean midpointReported;
    private boolean thirdQuartileReported;
    private boolean playCompleteReported;
    private boolean companionCreateViewReported;
    private String defaultText = "";
    private boolean skipEnabled = true;
    private boolean closeEnabled = true;
    private boolean pauseEnabled = false;
    private boolean resumeEnabled = false;
    private boolean replayEnabled = true;

    public VastAgent(AdVastModel vastModel) {
        this.vastModel = vastModel;
        if (this.vastModel == null) {
            throw new IllegalStateException("the vast model is null, please check");
        }
    }

    public AdVastModel getVastModel() {
        return vastModel;
    }

    public AdVastModel.CompanionAds getCompanionAds() {
        return companionAds;
    }

    //监测播放事第三方件
    public void reportPlayback(Context context, int duration, int position) {
        // CREATE_VIEW is requested on every call, but reportEvent lets it through only the first
        // time.
        reportEvent(ReportEvent.CREATE_VIEW, context, duration, position);
        // Thresholds are strict and computed in double: with duration 20000, position 5000 sends
        // nothing, but 5001 sends FIRSTQUARTILE. A single late call past 75% sends all three
        // quartiles in order.
        if (position > duration * 0.25) {
            reportEvent(ReportEvent.FIRSTQUARTILE, context, duration, position);
        }
        if (position > duration * 0.5) {
            reportEvent(ReportEvent.MIDPOINT, context, duration, position);
        }
        if (position > duration * 0.75) {
            reportEvent(ReportEvent.THIRDQUARTILE, context, duration, position);
        }
        // Progress trackers are skipped on a replay model. PLAY_COMPLETE is never sent from this
        // method.
        if (vastModel == null || !vastModel.isReplay()) {
            reportProgress(context, duration, position);
        }
    }

    //上报播放进度
    public void reportProgress(Context context, int duration, long position) {
        if (vastModel != null) {
            // A missing PROGRESS list means the model has no progress trackers, so there is
            // nothing to do.
            List<AdVastModel.LinearTracking> list = vastModel.getMapLinearTracking().get(ReportEvent.PROGRESS);
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                AdVastModel.LinearTracking linearTracking = list.get(i);
                // The parsed offset is compared directly with duration and position, so an offset
                // below zero or beyond duration is ignored.
                long offset = TrackingUtils.parseOffset(duration, linearTracking.getOffset());
                if (offset < 0 || offset > duration) {
                    continue;
                }
                // Each tracker fires once, when position reaches its offset. The flag is kept on
                // the tracker object, so seeking back does not resend it.
                if (position >= offset && !linearTracking.isReport()) {
                    String eventUrl = linearTracking.getTrackingUrl();
                    // Macros take the current values; TIMESTAMP is Unix time in seconds.
                    eventUrl = eventUrl.replace("{DURATION}", String.valueOf(duration));
                    eventUrl = eventUrl.replace("{CONTENTPLAYHEAD}", String.valueOf(position));
                    eventUrl = eventUrl.replace("{CACHEBUSTING}", TrackingUtils.getCacheBusting());
                    eventUrl = eventUrl.replace("{TIMESTAMP}", String.valueOf(System.currentTimeMillis() / 1000));
                    eventUrl = eventUrl.replace("{ASSETURI}", vastModel.getVideolUrl(context));
                    TrackingRequester.send(eventUrl);
                    linearTracking.setReport(true);
                }
            }
        }
    }

    //上报特定事件
    public void reportEvent(final ReportEvent event, final Context context, final int duration, final int position) {
        // Only these six events are deduplicated. Any other event, such as PAUSE or
        // CLICK_TRACKING, is sent on every call.
        if ((event == ReportEvent.CREATE_VIEW && createViewReported)
                || (event == ReportEvent.FIRSTQUARTILE && firstQuartileReported)
                || (event == ReportEvent.MIDPOINT && midpointReported)
                || (event == ReportEvent.THIRDQUARTILE && thirdQuartileReported)
                || (event == ReportEvent.PLAY_COMPLETE && playCompleteReported)
                || (event == ReportEvent.COMPANION_CREATE_VIEW && companionCreateViewReported)) {
            return;
        }
        // The flags below are set whether or not anything was sent, so an event dropped for replay
        // or for lack of URLs is not retried by this agent.
        sendEventUrls(event, context, duration, position);
        if (event == ReportEvent.CREATE_VIEW) {
            createViewReported = true;
        }
        if (event == ReportEvent.MIDPOINT) {
            midpointReported = true;
        }
        if (event == ReportEvent.FIRSTQUARTILE) {
            firstQuartileReported = true;
        }
        if (event == ReportEvent.THIRDQUARTILE) {
            thirdQuartileReported = true;
        }
        if (event == ReportEvent.PLAY_COMPLETE) {
            playCompleteReported = true;
        }
        if (event == ReportEvent.COMPANION_CREATE_VIEW) {
            companionCreateViewReported = true;
        }
    }

    private void sendEventUrls(final ReportEvent event,
            final Context context, final int duration, final int position) {
        if (vastModel == null) {
            return;
        }
        // On a replay model, only pause, resume and the two click events get through.
        if (vastModel.isReplay() && (event != ReportEvent.PAUSE && event != ReportEvent.RESUME
                && event != ReportEvent.CLICK_TRACKING && event != ReportEvent.COMPANION_CLICK_TRACKING)) {
            return;
        }
        List<String> urls = null;
        // Companion events read the end-card companion's own map. There, COMPANION_CREATE_VIEW is
        // looked up under CREATE_VIEW, while the click event keeps its own key.
        if (event == ReportEvent.COMPANION_CREATE_VIEW || event == ReportEvent.COMPANION_CLICK_TRACKING) {
            AdVastModel.CompanionAds companionAds = vastModel.getEndCardCompanionAd();
            if (companionAds == null) {
                return;
            }
            ReportEvent e = event;
            if (event == ReportEvent.COMPANION_CREATE_VIEW) {
                e = ReportEvent.CREATE_VIEW;
            }
            urls = companionAds.getCompanionReportUrls().get(e);
        } else {
            urls = vastModel.getReportEventUrls().get(event);
        }
        if (urls != null && urls.size() > 0) {
            // The model's video URL fills {ASSETURI} even for companion events.
            sendUrls(urls, duration, position, vastModel.getVideolUrl(context));
        }
    }

    /**
     * Each non-empty URL has its macros replaced, logs it, then sends it. {TIMESTAMP} and $TS both
     * get Unix seconds and {CACHEBUSTING} comes from TrackingUtils. Empty entries are skipped, and
     * URLs are sent one by one in list order.
     */
    public static void sendUrls(final List<String> urls,
            final int duration, final int position, final String url) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String u : urls) {
            if (TextUtils.isEmpty(u)) {
                continue;
            }
            u = u.replace("{DURATION}", String.valueOf(duration));
            u = u.replace("{CONTENTPLAYHEAD}", String.valueOf(position));
            u = u.replace("{CACHEBUSTING}", TrackingUtils.getCacheBusting());
            u = u.replace("{TIMESTAMP}", String.valueOf(System.currentTimeMillis() / 1000));
            u = u.replace("$TS", String.valueOf(System.currentTimeMillis() / 1000));
            u = u.replace("{ASSETURI}", url);
            Log.e("VastAgent", " reportUrl:" + u);
            TrackingRequester.send(u);
        }
    }

    /**
     * Events that can be reported to tracking urls.
     */
    public enum ReportEvent {
        CREATE_VIEW(0),
        SHOW(1),
        PLAY_COMPLETE(2),
        PUSH_BACK(3),
        PAUSE(4),
        FIRSTQUARTILE(5),
        MIDPOINT(6),
        THIRDQUARTILE(7),
        MUTE(8),
        UNMUTE(9),
        ERROR(10),
        RESUME(11),
        FULL_SCREEN(12),
        EXIT_FULL_SCREEN(13),
        IMPRESSION(14),
        START(15),
        CLOSE(16),
        CLICK_TRACKING(17),
        COMPANION_CREATE_VIEW(20),
        COMPANION_CLICK_TRACKING(21),
        PROGRESS(22),
        SKIP(23);

        private final int order;

        ReportEvent(int order) {
            this.order = order;
        }

        /**
         * Matching is case-sensitive, so "Complete" gives null, as do empty, null or unknown
         * names. SHOW, PUSH_BACK and COMPANION_CREATE_VIEW are never returned from here.
         */
        public static ReportEvent getEvent(String e) {
            if (!TextUtils.isEmpty(e)) {
                if ("creativeView".equals(e)) {
                    return CREATE_VIEW;
                } else if ("start".equals(e)) {
                    return START;
                } else if ("firstQuartile".equals(e)) {
                    return FIRSTQUARTILE;
                } else if ("midpoint".equals(e)) {
                    return MIDPOINT;
                } else if ("thirdQuartile".equals(e)) {
                    return THIRDQUARTILE;
                } else if ("complete".equals(e)) {
                    return PLAY_COMPLETE;
                } else if ("close".equals(e)) {
                    return CLOSE;
                } else if ("pause".equals(e)) {
                    return PAUSE;
                } else if ("resume".equals(e)) {
                    return RESUME;
                } else if ("mute".equals(e)) {
                    return MUTE;
                } else if ("unmute".equals(e)) {
                    return UNMUTE;
                } else if ("fullscreen".equals(e)) {
                    return FULL_SCREEN;
                } else if ("exitFullscreen".equals(e)) {
                    return EXIT_FULL_SCREEN;
                } else if ("ClickTracking".equals(e)) {
                    return CLICK_TRACKING;
                } else if ("Error".equals(e)) {
                    return ERROR;
                } else if ("Impression".equals(e)) {
                    return IMPRESSION;
                } else if ("CompanionClickTracking".equals(e)) {
                    return COMPANION_CLICK_TRACKING;
                } else if ("progress".equals(e)) {
                    return PROGRESS;
                } else if ("skip".equals(e)) {
                    return SKIP;
                }
            }
            return null;
        }
    }
}
