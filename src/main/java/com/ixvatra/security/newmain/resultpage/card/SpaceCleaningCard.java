/*
 * Space-cleaning card, added on every rebuild. When the given context is null it uses the
 * application context, then fills its type, texts and icon from the space resources.
 */
package com.ixvatra.security.newmain.resultpage.card;

import android.content.Context;

import com.cheetah.cmclean.R;
import com.alterel.pluginscommonlib.ContextHolder;
import com.ixvatra.security.newmain.resultpage.ResultCard;

/**
 * 空间清理卡片
 */
public class SpaceCleaningCard extends ResultCard {

    public SpaceCleaningCard(Context context, int itemType) {
        super(context);
        // context为空时使用应用Context
        if (this.context == null) {
            this.context = ContextHolder.getAppContext();
        }

        this.itemType = itemType;
        setTitle(this.context.getString(R.string.main_space_cleaning_item_title));
        setSubtitle(this.context.getString(R.string.main_space_cleaning_item_title_sub_0));
        setButtonText(this.context.getString(R.string.main_space_cleaning_item_button));
        setIconRes(R.drawable.main_result_space_cleaning_icon);
    }

    /**
     * Always true, so this card is only held back when its id is already among the shown cards or
     * it leaves state 1.
     */
    @Override
    public boolean shouldShow() {
        return true;
    }
}
