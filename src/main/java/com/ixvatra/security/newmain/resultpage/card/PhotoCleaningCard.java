/*
 * Photo-cleaning card: when the given context is null it uses the application context, then stores
 * its type and fills its texts and icon from the photo resources. shouldShow always returns true.
 */
package com.ixvatra.security.newmain.resultpage.card;

import android.content.Context;

import com.cheetah.cmclean.R;
import com.alterel.pluginscommonlib.ContextHolder;
import com.ixvatra.security.newmain.resultpage.ResultCard;

/**
 * 照片清理卡片
 */
public class PhotoCleaningCard extends ResultCard {


    public PhotoCleaningCard(Context context, int itemType) {
        super(context);
        // context为空时使用应用Context
        if (this.context == null) {
            this.context = ContextHolder.getAppContext();
        }

        this.itemType = itemType;
        // These values match ResultCard's own fallbacks, so this card looks the same whether or
        // not the fields are set.
        setTitle(this.context.getString(R.string.main_photo_cleaning_item_title));
        setSubtitle(this.context.getString(R.string.main_photo_cleaning_item_title_sub_0));
        setButtonText(this.context.getString(R.string.main_photo_cleaning_item_button));
        setIconRes(R.drawable.main_result_photo_cleaning_icon);
    }

    @Override
    public boolean shouldShow() {
        return true;
    }

}
