/*
 * Video-cleaning card, added only while VideoCardSwitch is enabled. When the given context is null
 * it uses the application context, then fills its type, texts and icon from the video resources.
 */
package com.ixvatra.security.newmain.resultpage.card;

import android.content.Context;

import com.cheetah.cmclean.R;
import com.alterel.pluginscommonlib.ContextHolder;
import com.ixvatra.security.newmain.resultpage.ResultCard;

/**
 * 视频清理卡片
 */
public class VideoCleaningCard extends ResultCard {

    public VideoCleaningCard(Context context, int itemType) {
        super(context);
        // context为空时使用应用Context
        if (this.context == null) {
            this.context = ContextHolder.getAppContext();
        }

        this.itemType = itemType;
        setTitle(this.context.getString(R.string.main_video_cleaning_item_title));
        setSubtitle(this.context.getString(R.string.main_video_cleaning_item_title_sub_0));
        setButtonText(this.context.getString(R.string.main_video_cleaning_item_button));
        setIconRes(R.drawable.main_result_video_cleaning_icon);
    }

    /**
     * Always true, so visibility depends only on the switch, the display state and the shown-id
     * list.
     */
    @Override
    public boolean shouldShow() {
        return true;
    }
}
