package com.amazon.storm.lightning.services;

public final class R
{
    public static final class attr
    {
    }

    public static final class drawable
    {
        public static final int ic_launcher = 0x7f020000;
        public static final int remote_feedback = 0x7f020001;
        public static final int touch_feedback = 0x7f020002;
        public static final int warning = 0x7f020003;
    }

    public static final class string
    {
        public static final int app_name = 0x7f040000;
        public static final int notification_game_mode_text = 0x7f040001;
        public static final int notification_game_mode_title = 0x7f040002;
        public static final int notification_invalid_game_mode_text = 0x7f040003;
        public static final int notification_invalid_game_mode_title = 0x7f040004;
        public static final int notification_remote_control_mode_text = 0x7f040005;
        public static final int notification_remote_control_mode_title = 0x7f040006;
    }

    public static final class style
    {
        public static final int LightningServer = 0x7f050000;
    }

    public static final class xml
    {
        public static final int whisperplay = 0x7f030000;
    }
}
