package com.tornedex.nativedemo;

public final class R {
    // 用于存放strings.xml中的资源
    public static final class string {
        public static final int app_name = 2131099668;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903049;
    }

    // 同string一样
    public static final class layout {
        public static final int activity_main = 2130968607;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230745;
        public static final int activity_vertical_margin = 2131230796;
    }

    public static final class color {
        public static final int colorAccent = 2131427349;
        public static final int colorPrimary = 2131427350;
        public static final int colorPrimaryDark = 2131427351;
    }
}
