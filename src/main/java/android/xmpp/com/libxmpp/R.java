package android.xmpp.com.libxmpp;

public final class R {

    public static final class attr {

        public static final int font = 2130968902;
        public static final int fontProviderAuthority = 2130968904;
        public static final int fontProviderCerts = 2130968905;
        public static final int fontProviderFetchStrategy = 2130968906;
        public static final int fontProviderFetchTimeout = 2130968907;
        public static final int fontProviderPackage = 2130968908;
        public static final int fontProviderQuery = 2130968909;
        public static final int fontStyle = 2130968910;
        public static final int fontWeight = 2130968912;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;

    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099824;
        public static final int notification_icon_bg_color = 2131099825;
        public static final int ripple_material_light = 2131099838;
        public static final int secondary_text_default_material_light = 2131099840;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165944;
        public static final int compat_button_inset_vertical_material = 2131165945;
        public static final int compat_button_padding_horizontal_material = 2131165946;
        public static final int compat_button_padding_vertical_material = 2131165947;
        public static final int compat_control_corner_material = 2131165948;
        public static final int notification_action_icon_size = 2131166127;
        public static final int notification_action_text_size = 2131166128;
        public static final int notification_big_circle_margin = 2131166129;
        public static final int notification_content_margin_start = 2131166130;
        public static final int notification_large_icon_height = 2131166131;
        public static final int notification_large_icon_width = 2131166132;
        public static final int notification_main_column_padding_top = 2131166133;
        public static final int notification_media_narrow_margin = 2131166134;
        public static final int notification_right_icon_size = 2131166135;
        public static final int notification_right_side_padding_top = 2131166136;
        public static final int notification_small_icon_background_padding = 2131166137;
        public static final int notification_small_icon_size_as_large = 2131166138;
        public static final int notification_subtext_size = 2131166139;
        public static final int notification_top_pad = 2131166140;
        public static final int notification_top_pad_large_text = 2131166141;
    }

    public static final class drawable {

        public static final int ic_launcher_round = 2131230991;
        public static final int notification_action_background = 2131231067;
        public static final int notification_bg = 2131231068;
        public static final int notification_bg_low = 2131231069;
        public static final int notification_bg_low_normal = 2131231070;
        public static final int notification_bg_low_pressed = 2131231071;
        public static final int notification_bg_normal = 2131231072;
        public static final int notification_bg_normal_pressed = 2131231073;
        public static final int notification_icon_background = 2131231074;
        public static final int notification_template_icon_bg = 2131231075;
        public static final int notification_template_icon_low_bg = 2131231076;
        public static final int notification_tile_bg = 2131231077;
        public static final int notify_panel_notification_icon_bg = 2131231078;
    }

    public static final class id {

        public static final int action_container = 2131296275;
        public static final int action_divider = 2131296277;
        public static final int action_image = 2131296279;
        public static final int action_text = 2131296291;
        public static final int actions = 2131296294;
        public static final int async = 2131296308;
        public static final int blocking = 2131296334;
        public static final int chronometer = 2131296386;
        public static final int forever = 2131296501;
        public static final int icon = 2131296531;
        public static final int icon_group = 2131296532;
        public static final int info = 2131296544;
        public static final int italic = 2131296557;
        public static final int line1 = 2131296638;
        public static final int line3 = 2131296639;
        public static final int normal = 2131296715;
        public static final int notification_background = 2131296716;
        public static final int notification_main_column = 2131296717;
        public static final int notification_main_column_container = 2131296718;
        public static final int right_icon = 2131296771;
        public static final int right_side = 2131296772;
        public static final int text = 2131296883;
        public static final int text2 = 2131296884;
        public static final int time = 2131296903;
        public static final int title = 2131296910;
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131361810;
    }

    public static final class layout {

        public static final int notification_action = 2131493038;
        public static final int notification_action_tombstone = 2131493039;
        public static final int notification_template_custom_big = 2131493046;
        public static final int notification_template_icon_group = 2131493047;
        public static final int notification_template_part_chronometer = 2131493051;
        public static final int notification_template_part_time = 2131493052;
    }

    public static final class string {

        public static final int app_name = 2131755061;
        public static final int status_bar_notification_info_overflow = 2131755261;
    }

    public static final class styleable {

        public static final int[] FontFamily = {2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968902, 2130968910, 2130968911, 2130968912, 2130969292};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131820873;
        public static final int TextAppearance_Compat_Notification_Info = 2131820874;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820876;
        public static final int TextAppearance_Compat_Notification_Time = 2131820879;
        public static final int TextAppearance_Compat_Notification_Title = 2131820881;
        public static final int Widget_Compat_NotificationActionContainer = 2131821064;
        public static final int Widget_Compat_NotificationActionText = 2131821065;
    }

}
