/*
 * QQ-cleaning card, added only when shouldShowQq passes. When the given context is null it uses
 * the application context, then fills its type, texts and icon from the QQ resources.
 */
package com.ixvatra.security.newmain.resultpage.card;

import android.content.Context;

import com.cheetah.cmclean.R;
import com.alterel.pluginscommonlib.ContextHolder;
import com.ixvatra.security.newmain.resultpage.ResultCard;

/**
 * QQ清理卡片
 */
public class QqCleaningCard extends ResultCard {

    public QqCleaningCard(Context context, int itemType) {
        super(context);
        // context为空时使用应用Context
        if (this.context == null) {
            this.context = ContextHolder.getAppContext();
        }

        this.itemType = itemType;
        setTitle(this.context.getString(R.string.main_qq_cleaning_item_title));
        setSubtitle(this.context.getString(R.string.main_qq_cleaning_item_title_sub_0));
        setButtonText(this.context.getString(R.string.main_qq_cleaning_item_button));
        setIconRes(R.drawable.main_result_qq_cleaning_icon);
    }

    /**
     * Always true, so collectIds keeps this card whenever its id is listed and not already shown.
     */
    @Override
    public boolean shouldShow() {
        return true;
    }
}
