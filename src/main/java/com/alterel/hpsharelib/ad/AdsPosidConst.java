/*
 * Holds compile-time ad placement id constants, grouped by screen or feature under the nested
 * CmClean class, so callers can look up a slot's id by name. Nearly every value is a String. The
 * one exception is PICKS_MID, which also has an int twin for code that takes an integer. Because
 * these are static final compile-time constants, Java copies their values into the classes that
 * use them. A changed value therefore only reaches callers that are recompiled.
 */
package com.alterel.hpsharelib.ad;

public class AdsPosidConst {

    /**
     * CmClean holds only constants and has no behavior. Most filled ids begin with the same four
     * digits as PICKS_MID. The *_DEFAULT entries in the App Lock group are the exception.
     */
    public static final class CmClean {
        public static final String PICKS_MID = "3758"; //pick 中的mid字段
        /**
         * Neither value is derived from the other, so PICKS_MID and PICKS_MID_INT must be edited
         * together to stay equal.
         */
        public static final int PICKS_MID_INT = 3758; // 用于少数用intger 来接收的

        /**
         * 空间清理广告位
         * */
        public static final String SPACE_POS_ID = "";

        /**
         * 分割线
         * */
        public static final String JUNK_SCAN_AD_BANNER = "";

        /**
         * This has the same value as ASSISTANT_NEWS_LIST_BIG_AD_POSID below, but it is a separate
         * literal, so editing one leaves the other unchanged.
         */
        public static final String PHONE_RESULT_PAGE_POSID = "3758138";

        /**************************   助手  ***************************/
        /** 助手天气tab广告位 */
        public static final String ASSISTANT_AD_POSID = "3758135";
        /** 软件管理推荐 banner 广告位*/
        public static final String ASSISTANT_BRAND_AD_POSID = "";
        /** 助手新闻列表中间大卡广告位*/
        public static final String ASSISTANT_NEWS_LIST_BIG_AD_POSID = "3758138";
        /** 助手新闻列表中的第一个广告 */
        public static final String ASSISTANT_NEWS_DETAIL_AD_POSID = "3758187";
        /**
         * These three slots share the id 3758188, so the id alone cannot tell which of them a
         * request came from.
         */
        public static final String ASSISTANT_PHONE_RESULT_FIRST_AD = "3758188";
        public static final String ASSISTANT_WIFI_POSID = "3758188";
        public static final String ASSISTANT_FIRST_NEW_LIST_AD_POSID = "3758188";
        /** 助手新闻详情页推荐新闻广告位 */
        public static final String ASSISTANT_DETAIL_RELATED_AD_POSID = "3758186";

        /**游戏盒子大卡广告位*/
        public static final String GAME_BOX_BIGCARD_POSID = "";

        //发现页
        public static final String FIND_TAB_TOP_AD_POSID = "";
        //接红包
        public static final String MYTASK_AD_POSID = "";
        //接红包安全锁广告位
        public static final String GIFT_BOX_APPLOCK_POS_ID = "";
        public static final String ISWIPE_GIFT_BOX_POS_ID = "";
        public static final String MAIN_GIFT_BOX_POSID = "";
        public static final String MAIN_PENDANT_GIFT_BOX_POSID = "";
        public static final String NEWS_DETAIL_GIFT_BOX_POS_ID = "";
        public static final String NEWS_LIST_GIFT_BOX_POSID = "";
        public static final String SIGN_IN_BIG_CARD_POSID = "";
        public static final String SIGN_IN_SMALL_CARD_GAME_POSID = "";
        public static final String SIGN_IN_SMALL_CARD_SOFT_POSID = "";
        /**next page
         * 清理结束跳转广告位
         * **/
        public static final String RESULT_PAGE_INTERSTITIAL_COMMON = "3758159";
        /**
         * Each interstitial here has its own id except the front notification-clean pair below.
         * That pair carries 3758203 under two names, and changing one name's value does not change
         * the other.
         */
        public static final String RESULT_PAGE_INTERSTITIAL_COMMON_ENTER = "3758201";
        public static final String RESULT_PAGE_INTERSTITIAL_JUNK_CLEAN = "3758189";
        public static final String RESULT_PAGE_INTERSTITIAL_NOTIFICATION_CLEAN = "3758164";
        public static final String RESULT_PAGE_INTERSTITIAL_FRONT_NOTIFICATION_CLEAN = "3758203";
        public static final String RESULT_PAGE_FRONT_INTERSTITIAL_NOTIFICATION_CLEAN_POSID = "3758203";

        /**************************   APP Lock  ***************************/
        public static final String APPLOCK_POSID_CN = "3758157";
        public static final String APPLOCK_POSID_INTERSTITIAL = "3758158";
        public static final String APPLOCK_POSID_FULL_PAGER_CN = "";
        /**
         * Each *_DEFAULT constant sits beside a slot with the same name minus the suffix. It holds
         * a six-digit id that does not share the prefix of the other filled ids. Nothing in this
         * class links a pair, so any choice between the two values is made by the caller.
         */
        public static final String APPLOCK_POSID_FULL_PAGER_CN_DEFAULT = "108301";
        public static final String APPLOCK_POSID_FULL_SCREEN_CN = "";
        public static final String APPLOCK_POSID_FULL_SCREEN_CN_DEFAULT = "108285";
        public static final String APPLOCK_POSID_BIG_CN = "";
        public static final String APPLOCK_POSID_BIG_CN_DEFAULT = "108278";
        //应用列表最底下按钮
        public static final String APPLOCK_POSID_FS_BOTTOM_BTN = "";
        public static final String APPLOCK_POSID_FS_BOTTOM_BTN_DEFAULT = "108313";

        /**************************   清理中扫描  ***************************/
        /**扫描界面悬浮广告*/
        public static final String POPDLG_AD_POSID = "";

        /**************************   手机结获页  ***************************/
        /**新闻列表大卡id*/
        public static final String SCREENSAVER_NEWS_AD_POSID = "3758173";
        public static final String SCREENSAVER_NEWS_DETAIL_AD_POSID = "3758174";
        public static final String SCREENSAVER_LOCKER_NEWS_AD_POSID = "3758183";
        /**
         * This backup entry reuses SCREENSAVER_NEWS_AD_POSID's value. In the same way,
         * SCREENSAVER_LOCKER_NEWS_AD_POSID matches LOCKER_NEWS_AD_POSID further down. Ids
         * therefore overlap across the screensaver and locker groups.
         */
        public static final String SCREENSAVER_LOCKER_NEWS_AD_BACKUP_POSID = "3758173";
        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_AD_BACKUP_POSID = "3758218";
        public static final String SCREENSAVER_NEWS_DETAIL_GIFT_BOX_AD = "";
        public static final String SCREENSAVER_NEWS_TOP_BANNER_AD = "";
        public static final String SCREENSAVER_NEWS_LIST_GIFT_BOX_AD = "";
        /**详情左大卡广告id*/
        public static final String SCREENSAVER_NEWS_DETAIL_RELATE_AD = "3758175";
        /**
         * This duplicates SCREENSAVER_NEWS_DETAIL_RELATE_AD's value as its own literal, so the two
         * can drift apart if only one is edited.
         */
        public static final String SCREENSAVER_NEWS_DETAIL_RELATE_AD2 = "3758175";
        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_AD_POSID = "3758216";
        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_RELATE_AD_POSID = "3758217";
        /**结果页大卡广告id */
        public static final String SAVER_POSID = "3758176";
        /**电池飘窗承接广告位id**/
        public static final String SAVER_MM_SMALL_POSID = "";

        /**优量汇 screenlock_favor语音新闻*/
        public static final String TOUTIAO_LIST_NEWS_POSID = "3758142";
        public static final String TOUTIAO_DETAIL_BIG_CARD_POSID = "3758140";
        public static final String TOUTIAO_DETAIL_RELATED_AD_POSID = "3758141";
        /**
         * This shares 3758142 with TOUTIAO_LIST_NEWS_POSID.
         */
        public static final String TOUTIAO_LIST_NEWS_FIRST_AD_POSID = "3758142";
        public static final String TOUTIAO_TOP_BANNER_AD = "";

        /**************************   结果页大卡(常驻大卡)  ***************************/
        public static final String JUNK_STAND_LOW = "3758167";
        /**
         * Unlike the literal duplicates elsewhere, this entry refers to JUNK_STAND_LOW, so it
         * always follows that constant's value. FROM_CPU_ABNORMAL_LOW holds the same digits as a
         * separate literal and would not follow a change.
         */
        public static final String REQUEST_RESULTPAGE_FACE_AD_FOR_JUNK_ADVANCE = JUNK_STAND_LOW;
        public static final String CPU_NORMAL_LOW = "3758166";
        public static final String FROM_CPU_ABNORMAL_LOW = "3758167";
        public static final String PROCESS_STAND_LOW = "3758165";
        public static final String BATTERY_SAVER_LOW = "3758168";
        public static final String NOTIFICATION_CLEAN_LOW = "3758169";
        /**
         * This has the same id as NOTIFICATION_CLEAN_LOW on the line above.
         */
        public static final String NOTIFICATION_CLEAN_BIG_CARD_POSID = "3758169";
        public static final String RESULTPAGE_VIRUS_POS_LOW = "3758172";
        public static final String WIFI_STAND_LOW = "3758204";

        public static final String NOTIFICATION_CLEAN_NEWS_DETAIL_AD_POSID = "3758170";
        public static final String NOTIFICATION_CLEAN_NEWS_AD_POSID = "3758171";

        //结果页广告位
        public static final String RESULTPAGE_COMMON_NEW = "3758210";
        public static final String RESULTPAGE_BACKUP_NEW = "3758214";
        public static final String RESULTPAGE_BACKUP_INTERSTITIAL = "3758208";

        /**************************   清理结束弹窗  ***************************/
        public static final String RESULTE_PAGE_WINDOW_POS_ID = "";

        public static final String MAIN_TAB_AD_POSID = "";

        /**************************   新闻列表 功能大卡  ***************************/
        public static final String JUNK_STAND_LOW_NEWS_LIST = "3758193";
        /**
         * Each _NEWS_LIST id differs from its result-page counterpart. For example, JUNK_STAND_LOW
         * is 3758167 while JUNK_STAND_LOW_NEWS_LIST is 3758193.
         */
        public static final String CPU_NORMAL_LOW_NEWS_LIST = "3758194";
        public static final String BATTERY_SAVER_LOW_NEWS_LIST = "3758196";
        public static final String NOTIFICATION_CLEAN_LOW_NEWS_LIST = "3758195";
        public static final String PROCESS_STAND_LOW_NEWS_LIST = "3758197";
        public static final String RESULTPAGE_VIRUS_POS_LOW_NEWS_LIST = "3758198";
        public static final String RESULTPAGE_WIFI_LOW_NEWS_LIST = "3758205";

        /**************************   解锁页面   ***************************/
        public static final String LOCKER_NEWS_LIST_BIG_AD_POSID = "3758179";
        public static final String LOCKER_LOCK_SCREEN_POSID = "3758181";
        public static final String LOCKER_LOCK_SCREEN_BIG_POSID = "3758178";
        public static final String LOCKER_WEATHER_BIG_AD_POSID = "3758177";
        public static final String LOCKER_NEWS_AD_POSID = "3758183";
        public static final String LOCKER_NEWS_DETAIL_BIG_AD_POSID = "3758180";
        public static final String LOCKER_NEWS_DETAIL_AD_POSID = "3758184";
        public static final String LOCKER_NEWS_DETAIL_RELATE_AD_POSID = "3758182";

        /**************************   开机启动  ***************************/
        public static final String SPLASH_POS_ID = "";

        /**************************   插屏全屏视频  ***************************/
        public static final String INTERSTITIAL_VIRUS_FULLSCREEN_VIDEO_POSID = "3758149";
        public static final String INTERSTITIAL_COMMON_FULLSCREEN_VIDEO_POSID = "3758150";
        /**
         * The junk-stand video slot shares the common video slot's id, 3758150.
         */
        public static final String INTERSTITIAL_JUNK_STAND_FULLSCREEN_VIDEO_POSID
                = "3758150";
        public static final String INTERSTITIAL_SAPCE_CLEAN_FULLSCREEN_VIDEO_POSID = "3758151";
        public static final String INTERSTITIAL_PROCESS_STAND_FULLSCREEN_VIDEO_POSID
                = "3758152";
        public static final String INTERSTITIAL_OTHERS_FULLSCREEN_VIDEO_POSID = "3758153";
        public static final String INTERSTITIAL_NOTIFICATION_CLEAN_FULLSCREEN_VIDEO_POSID = "3758154";

        public static final String NOTIFICATION_LIST_AD_POSID = "3758191";

        /**************************   接qq 红包  ***************************/
        public static final String WECHATCLEAN_MIDDLEPAGE_POSID = "3758190";

        /**************************   抽盘  ***************************/
        public static final String TURNTABLE_POSID = "";

        //淘口令广告位
        public static final String QRCMD_POSID = "";
        //红包气泡广告位
        public static final String REDPACKET_TIPS_POSID = "";

        //一键加速按钮广告位
        public static final String ONETAP_PLACE_ID = "";

        /**************************   应用启动插屏广告位  ***************************/
        public static final String APP_UNINSTALL_POSID = "";


    }

}
