package com.npaw.youbora.lib6.telvanex;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f130028;
    }
}
