package com.tornedex.getxapi;

public final class R {
    public static final class color {
        public static final int colorAccent = 0x7f0b0015;
        public static final int colorPrimary = 0x7f0b0016;
        public static final int colorPrimaryDark = 0x7f0b0017;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080019;
        public static final int activity_vertical_margin = 0x7f08004c;
    }
    public static final class layout {
        public static final int activity_main = 0x7f04001f;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030009;
    }
    public static final class string {
        public static final int app_name = 0x7f060014;
    }
}
