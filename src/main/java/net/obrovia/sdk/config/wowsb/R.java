package net.obrovia.sdk.config.wowsb;

/**
 * Resource identifiers used by this module.
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0e0037;
        public static final int wgm_sdk_notification_color = 0x7f0e015e;
        public static final int wgm_sdk_notification_icon = 0x7f0e015f;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_wowsb_symbol_white_transparent = 0x7f0d0004;
    }
}
