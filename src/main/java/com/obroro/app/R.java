package com.obroro.app;

public final class R {
    private R() {}
    public static final class array {
        private array() {}
        public static int hijri_months = 2130903040;
    }
    public static final class color {
        private color() {}
        public static int icon_background = 2131099701;
        public static int splash_background = 2131099730;
        public static int splash_icon = 2131099731;
        public static int window_background = 2131099742;
    }
    public static final class drawable {
        private drawable() {}
        public static int ic_beads = 2131230809;
        public static int ic_launcher_foreground = 2131230816;
        public static int ic_launcher_monochrome = 2131230817;
        public static int ic_splash = 2131230818;
    }
    public static final class font {
        private font() {}
        public static int tajawal_bold = 2131296256;
        public static int tajawal_medium = 2131296257;
        public static int tajawal_regular = 2131296258;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }
    public static final class string {
        private string() {}
        public static int add_zikr = 2131689499;
        public static int app_name = 2131689503;
        public static int cancel = 2131689511;
        public static int counter_tap_action = 2131689514;
        public static int counter_tap_hint = 2131689515;
        public static int counter_today = 2131689516;
        public static int counter_total = 2131689517;
        public static int custom_empty = 2131689518;
        public static int custom_settings = 2131689519;
        public static int delete = 2131689522;
        public static int delete_action = 2131689523;
        public static int delete_zikr_message = 2131689524;
        public static int delete_zikr_title = 2131689525;
        public static int edit_action = 2131689527;
        public static int edit_zikr = 2131689528;
        public static int font_default = 2131689529;
        public static int font_extra_large = 2131689530;
        public static int font_large = 2131689531;
        public static int font_size = 2131689532;
        public static int font_small = 2131689533;
        public static int language = 2131689536;
        public static int language_arabic = 2131689537;
        public static int language_english = 2131689538;
        public static int last_used_just_now = 2131689539;
        public static int last_used_never = 2131689540;
        public static int last_used_today = 2131689541;
        public static int more_options = 2131689608;
        public static int navigate_back = 2131689609;
        public static int open_menu = 2131689612;
        public static int phase_progress = 2131689613;
        public static int reset = 2131689616;
        public static int reset_count = 2131689617;
        public static int reset_count_message = 2131689618;
        public static int reset_count_title = 2131689619;
        public static int reset_zahra_message = 2131689620;
        public static int save = 2131689621;
        public static int settings = 2131689624;
        public static int system_settings = 2131689631;
        public static int tasbeeh_count = 2131689633;
        public static int theme = 2131689635;
        public static int theme_dark = 2131689636;
        public static int theme_light = 2131689637;
        public static int theme_system = 2131689638;
        public static int zahra_phase_0 = 2131689641;
        public static int zahra_phase_1 = 2131689642;
        public static int zahra_phase_2 = 2131689643;
        public static int zikr_alhamdulillah = 2131689644;
        public static int zikr_allahu_akbar = 2131689645;
        public static int zikr_astaghfirullah = 2131689646;
        public static int zikr_error_duplicate = 2131689647;
        public static int zikr_error_empty = 2131689648;
        public static int zikr_la_ilaha_illallah = 2131689649;
        public static int zikr_salawat = 2131689650;
        public static int zikr_subhan_allah = 2131689651;
        public static int zikr_text_label = 2131689652;
        public static int zikr_zahra = 2131689653;
    }
    public static final class style {
        private style() {}
        public static int Theme_Obroro = 2131755285;
        public static int Theme_Obroro_Splash = 2131755286;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int locales_config = 2131886082;
    }
}
