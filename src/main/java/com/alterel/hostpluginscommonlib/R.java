package com.alterel.hostpluginscommonlib;

public final class R {
    public static final class attr {
        public static final int rippleDrawableLeft = 2130772420;
        public static final int rippleDrawablePadding = 2130772419;
        public static final int rippleRadius = 2130772418;
        public static final int rippleText = 2130772415;
        public static final int rippleTextColor = 2130772416;
        public static final int rippleTextSize = 2130772417;
        public static final int sharedImageViewStyle = 2130771989;
        public static final int shared_src = 2130772460;
        public static final int shared_src_id = 2130772461;
    }

    public static final class color {
        public static final int ripple_empty = 2131624460;
        public static final int ripple_empty_text_color = 2131624461;
        public static final int ripple_green_normal = 2131624462;
        public static final int ripple_green_pressed = 2131624463;
        public static final int ripple_red_normal = 2131624466;
        public static final int ripple_red_pressed = 2131624467;
        public static final int ripple_white_normal = 2131624468;
        public static final int ripple_white_pressed = 2131624469;
        public static final int text_black = 2131624575;
        public static final int text_white = 2131624586;
    }

    public static final class dimen {
        public static final int ripple_radius = 2131296686;
    }

    public static final class drawable {
        public static final int ripple_button_bg_empty = 2130838798;
        public static final int ripple_button_bg_green = 2130838799;
        public static final int ripple_button_bg_red = 2130838800;
        public static final int ripple_button_bg_white = 2130838801;
    }

    public static final class string {
        public static final int app_name = 2131362211;
    }

    public static final class style {
        public static final int Transparent_Activity = 2131427764;
    }

    public static final class styleable {
        public static final int[] RippleButton = new int[]{2130772415, 2130772416, 2130772417, 2130772418, 2130772419, 2130772420};
        public static final int RippleButton_rippleDrawableLeft = 5;
        public static final int RippleButton_rippleDrawablePadding = 4;
        public static final int RippleButton_rippleRadius = 3;
        public static final int RippleButton_rippleText = 0;
        public static final int RippleButton_rippleTextColor = 1;
        public static final int RippleButton_rippleTextSize = 2;
        public static final int[] SharedImageView = new int[]{2130772460, 2130772461};
        public static final int SharedImageView_shared_src = 0;
        public static final int SharedImageView_shared_src_id = 1;
    }
}
