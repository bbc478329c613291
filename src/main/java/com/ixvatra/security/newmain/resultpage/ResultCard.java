/*
 * Base model for a result-page card: a type code, a display state and the texts and icon, with
 * photo-cleaning resources as fallbacks when a field is empty. bindView fills a recycled or newly
 * inflated row from these fields and attaches click listeners that hold this card. handleClick
 * dispatches on itemType to the matching screen and reports the click. Cards sort by ascending
 * itemType, which ResultListManager relies on when it sorts its list.
 */
package com.ixvatra.security.newmain.resultpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cheetah.cmclean.R;
import com.alterel.hpsharelib.base.Commons;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.cm.plugincluster.alterel.ui.space.newitem.SpecialWrapperConstant;
import com.cm.plugincluster.junkplus.JunkPlusPluginSpaceProxy;
import com.cm.plugincluster.spec.CommanderManager;
import com.ixvatra.security.newmain.SpecialCleanLauncher;
import com.ixvatra.security.newmain.report.ResultPageReporter;
import com.ixvatra.security.newmain.videocard.VideoCardSwitch;
import com.utils.FastClickUtil;

/**
 * 主界面的卡片基类。
 * 因为卡片要随着状态改变，所以每张卡片维持自己的类型、状态、数据即可。
 * 展示由ListAdapter负责
 */
public class ResultCard implements Comparable {


    /**
     * For item types 101, 102 and 104, handleClick casts this to Activity, so this must be an
     * Activity when those cards are clicked.
     */
    public Context context;

    /**
     * 自定义的类型按照优先级来
     */
    public int itemType;

    /**
     * 卡片当前的状态
     */
    public int displayState;

    /**
     * 如果直接指定图标，那么直接展示这个图标。
     */
    public Bitmap icon;

    /**
     * Zero means unset; getIconRes then substitutes the photo-cleaning icon.
     */
    public int iconRes;

    /**
     * 卡片的标题。
     */
    public CharSequence title;

    /**
     * 卡片的副标题
     */
    public CharSequence subtitle;

    /**
     * 按钮的文案
     */
    public CharSequence buttonText;

    /**
     * Orders cards by ascending itemType, so sorting the four cards gives 101, 102, 103, 104.
     */
    @Override
    public int compareTo(Object another) {
        ResultCard anotherCard = (ResultCard) another;
        return compareType(anotherCard);
    }

    public ResultCard(Context context) {
        this.context = context;
        // State 1 is the only value that ResultListManager.filterVisibleIds keeps.
        displayState = 1;
    }


    /**
     * The base card is never picked by collectIds; each subclass shown here overrides this to
     * return true.
     */
    public boolean shouldShow() {
        return false;
    }

    /**
     * Fast repeated clicks are ignored. Otherwise the card opens the screen for its type and
     * reports with a per-type first byte and a second byte of 2, while
     * ResultListManager.reportShow uses 1. Types outside 101–104 do nothing.
     */
    final void handleClick() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (itemType) {
        case 101:
            // 打开照片管理
            JunkPlusPluginSpaceProxy.getInstance().startPhotoManageMainActivity((Activity) context, 30);
            ResultPageReporter.report((byte) 4, (byte) 2);
            break;
        case 102:
            // 空间管家
            openSpaceManager((Activity) context, 30);
            ResultPageReporter.report((byte) 3, (byte) 2);
            break;
        case 103:
            // 视频管家
            CommanderManager.invokeCommandExpNull(2310369, context, 30, 2, VideoCardSwitch.VIDEO_APP_PACKAGE);
            ResultPageReporter.report((byte) 2, (byte) 2);
            break;
        case 104:
            // 清理QQ
            SpecialCleanLauncher.start((Activity) context, SpecialWrapperConstant.SPECIAL_PKGLIST.get(3), 30, -1);
            ResultPageReporter.report((byte) 1, (byte) 2);
            break;
        }
    }

    /**
     * With the config flag set, the plugin opens the space manager directly. Otherwise an explicit
     * intent by class name opens the guide screen, with the caller's source code carried in the
     * "from" extra.
     */
    private void openSpaceManager(Activity activity, int from) {
        if (ServiceConfigManager.getInstanse().getSpaceManagerPageEnterFlag()) {
            JunkPlusPluginSpaceProxy.getInstance().startSpaceManagerActivity(activity,from);
        } else {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.alterel.ui.space.SpaceManagerGuideActivity");
            intent.putExtra("from", from);
            Commons.startActivity(activity, intent);
        }
    }


    public View bindView(LayoutInflater inflater, View view) {

        ViewHolder vh;

        // A view is reused only if its tag is already a ViewHolder; a missing or foreign tag
        // forces a fresh inflate.
        if (view == null || needsNewTag(view, ViewHolder.class)) {
            view = inflater.inflate(R.layout.item_main_result_page_card, null);
            vh = new ViewHolder();
            vh.icon = (ImageView) view.findViewById(R.id.item_main_result_page_image_view);
            vh.title = (TextView) view.findViewById(R.id.item_main_result_page_text);
            vh.subtitle = (TextView) view.findViewById(R.id.item_main_result_page_text_sub);
            vh.button = (Button) view.findViewById(R.id.item_main_result_page_button);
            view.setTag(vh);
        } else {
            vh = (ViewHolder)view.getTag();
        }

        // A bitmap takes priority over iconRes; with neither set, getIconRes gives the default icon
        // so a recycled row never keeps the previous card's.
        if (icon != null) {
            vh.icon.setImageDrawable(new BitmapDrawable(icon));
        } else {
            vh.icon.setImageResource(getIconRes());
        }
        vh.title.setText(getTitle());
        vh.subtitle.setText(getSubtitle());
        vh.button.setText(getButtonText());
        // New listeners are set on every bind so that a recycled row acts on this card, not on the
        // card it showed before.
        vh.button.setOnClickListener(new ButtonClickListener(this));
        // 无论是按钮，还是body 都可以点击
        view.setOnClickListener(new CardClickListener(this));

        return view;
    }


    /**
     * Returns true for a null tag or a tag that is not an instance of klass.
     */
    protected boolean needsNewTag(View convertView, Class<?> klass) {
        Object tag = convertView.getTag();
        if (tag == null) {
            return true;
        }

        if (tag != null && !klass.isInstance(tag)) {
            return true;
        }
        return false;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView subtitle;
        Button button;
    }


    /**
     * The default is written back into iconRes, so later calls return it as if it had been set.
     */
    public int getIconRes() {
        if (iconRes == 0) {
            iconRes = R.drawable.main_result_photo_cleaning_icon;
        }
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * An empty or null title is replaced by the photo-cleaning title and cached. The subtitle and
     * button-text getters below work the same way.
     */
    public CharSequence getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.main_photo_cleaning_item_title);
        }
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSubtitle() {
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = context.getString(R.string.main_photo_cleaning_item_title_sub_0);

        }
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }


    public CharSequence getButtonText() {
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = context.getString(R.string.main_photo_cleaning_item_button);

        }
        return buttonText;
    }

    public void setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * 比较卡片的类型。
     * @param other
     * @return itemType - other.itemType
     */
    public int compareType(ResultCard other) {
        // Subtraction is fine for these small codes: 101 against 104 gives -3, so the photo card
        // sorts before the QQ card.
        return this.itemType - other.itemType;
    }

}
