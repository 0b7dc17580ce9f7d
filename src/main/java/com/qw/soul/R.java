package com.qw.soul;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }

        public final static int permission_jump_failed = 2131689693;
        public final static int permission_calender = 2131689689;
        public final static int permission_call = 2131689690;
        public final static int permission_camera = 2131689691;
        public final static int permission_contact = 2131689692;
        public final static int permission_location = 2131689694;
        public final static int permission_microphone = 2131689695;
        public final static int permission_phone_status = 2131689696;
        public final static int permission_sensor = 2131689697;
        public final static int permission_sms = 2131689698;
        public final static int permission_storage = 2131689699;
        public final static int permission_undefined = 2131689700;
    }
}
