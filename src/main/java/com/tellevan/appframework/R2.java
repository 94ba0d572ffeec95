/*
 * Defines integer constants grouped into twelve static nested classes, one for each kind of entry:
 * style, styleable, string, layout, integer, id, drawable, dimen, color, bool, attr and anim.
 * There are no methods and no mutable state. Taken together, the values form one unbroken run from
 * 1 to 1635 with no gaps and no repeats. Each nested class owns one contiguous block of that run,
 * starting with anim at 1 and ending with styleable at 1635, so the file lists the blocks in the
 * reverse of their numeric order. Other code only reads these values by qualified name, for
 * example R2.string.app_name for 847, and nothing here is computed at run time.
 */
package com.tellevan.appframework;

/**
 * The class is final and holds no fields of its own, only the nested classes. Because every field
 * is a public static final int with a literal initializer, each one is a compile-time constant
 * under the Java language rules. Code that reads a constant holds the number itself, so a changed
 * value reaches that code only when it is compiled again. The same rule lets any of these names
 * serve as a case label in a switch. A new entry keeps the values distinct only if it takes a
 * number outside 1 to 1635 or renumbers the blocks.
 */
public final class R2
{
    /**
     * Holds 349 constants valued 850 to 1198, each one greater than the line before, so
     * declaration order and value order agree. The block starts right after the string block,
     * which ends at 849, and ends right before styleable, which starts at 1199. Names are ordered
     * by character code, and under that order an underscore sorts after every uppercase letter but
     * before every lowercase one. That rule explains each spot below where a shorter-looking name
     * comes after a longer one.
     */
    public static final class style
    {
        /**
         * This is the low end of the style block. With 349 entries ending at 1198, the count
         * checks out: 1198 minus 850 plus 1 is 349. A newly inserted style name that sorts here
         * would shift every later value unless it takes a number outside the shared range.
         */
        public static final int AlertDialog_AppCompat = 850;
        public static final int AlertDialog_AppCompat_Light = 851;
        public static final int Animation_AppCompat_Dialog = 852;
        public static final int Animation_AppCompat_DropDownUp = 853;
        public static final int Animation_AppCompat_Tooltip = 854;
        /**
         * Names starting with Base_ occupy 855 through 1010, the largest prefix run in this class.
         * Base_AlertDialog_AppCompat at 855 has a counterpart without the prefix,
         * AlertDialog_AppCompat at 850. The two are separate fields whose values differ by 5, so
         * one cannot stand in for the other.
         */
        public static final int Base_AlertDialog_AppCompat = 855;
        public static final int Base_AlertDialog_AppCompat_Light = 856;
        public static final int Base_Animation_AppCompat_Dialog = 857;
        public static final int Base_Animation_AppCompat_DropDownUp = 858;
        public static final int Base_Animation_AppCompat_Tooltip = 859;
        /**
         * Base_DialogWindowTitleBackground_AppCompat holds 860 and sits before
         * Base_DialogWindowTitle_AppCompat at 861. After the shared text DialogWindowTitle, the
         * next characters are an uppercase B and an underscore, and B has the lower code. Anyone
         * inserting a name should use the same character-code comparison to find its slot, not a
         * case-insensitive or word-based sort.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 860;
        public static final int Base_DialogWindowTitle_AppCompat = 861;
        /**
         * Base_TextAppearance_AppCompat entries run from 862 to 906, and the three
         * Base_TextAppearance_Widget entries follow at 907 to 909. Within a prefix, an entry with
         * no suffix comes first, so the bare name holds 862 and Body1 follows at 863.
         */
        public static final int Base_TextAppearance_AppCompat = 862;
        public static final int Base_TextAppearance_AppCompat_Body1 = 863;
        public static final int Base_TextAppearance_AppCompat_Body2 = 864;
        public static final int Base_TextAppearance_AppCompat_Button = 865;
        public static final int Base_TextAppearance_AppCompat_Caption = 866;
        public static final int Base_TextAppearance_AppCompat_Display1 = 867;
        public static final int Base_TextAppearance_AppCompat_Display2 = 868;
        public static final int Base_TextAppearance_AppCompat_Display3 = 869;
        public static final int Base_TextAppearance_AppCompat_Display4 = 870;
        public static final int Base_TextAppearance_AppCompat_Headline = 871;
        public static final int Base_TextAppearance_AppCompat_Inverse = 872;
        public static final int Base_TextAppearance_AppCompat_Large = 873;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 874;
        /**
         * Light_Widget_PopupMenu_Large holds 875 and comes right after Large_Inverse at 874. The
         * comparison falls on the second letter, a before i, so a Light variant does not cluster
         * with Large even though both start with L.
         */
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 875;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 876;
        public static final int Base_TextAppearance_AppCompat_Medium = 877;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 878;
        public static final int Base_TextAppearance_AppCompat_Menu = 879;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 880;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 881;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 882;
        public static final int Base_TextAppearance_AppCompat_Small = 883;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 884;
        public static final int Base_TextAppearance_AppCompat_Subhead = 885;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 886;
        public static final int Base_TextAppearance_AppCompat_Title = 887;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 888;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 889;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 890;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 891;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 892;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 893;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 894;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 895;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 896;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 897;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 898;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 899;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 900;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 901;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 902;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 903;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 904;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 905;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 906;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 907;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 908;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 909;
        /**
         * Base_ThemeOverlay entries at 910 to 916 come before Base_Theme entries at 917 to 930.
         * After the shared word Theme, the uppercase O in Overlay has a lower code than the
         * underscore in Theme_.
         */
        public static final int Base_ThemeOverlay_AppCompat = 910;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 911;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 912;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 913;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 914;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 915;
        public static final int Base_ThemeOverlay_AppCompat_Light = 916;
        /**
         * Base_Theme_AppCompat at 917 opens the Base_Theme run. Dialog variants such as Dialog at
         * 919, DialogWhenLarge at 920 and Dialog_Alert at 921 follow the same rule: a shorter name
         * first, then a name continuing with an uppercase letter, then one continuing with an
         * underscore.
         */
        public static final int Base_Theme_AppCompat = 917;
        public static final int Base_Theme_AppCompat_CompactMenu = 918;
        public static final int Base_Theme_AppCompat_Dialog = 919;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 920;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 921;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 922;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 923;
        public static final int Base_Theme_AppCompat_Light = 924;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 925;
        public static final int Base_Theme_AppCompat_Light_Dialog = 926;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 927;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 928;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 929;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 930;
        /**
         * The versioned Base_V entries run from 931 to 952. The version digits are compared as
         * text, not as numbers, which decides where V7 lands further down.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 931;
        public static final int Base_V21_Theme_AppCompat = 932;
        public static final int Base_V21_Theme_AppCompat_Dialog = 933;
        public static final int Base_V21_Theme_AppCompat_Light = 934;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 935;
        public static final int Base_V22_Theme_AppCompat = 936;
        public static final int Base_V22_Theme_AppCompat_Light = 937;
        public static final int Base_V23_Theme_AppCompat = 938;
        public static final int Base_V23_Theme_AppCompat_Light = 939;
        public static final int Base_V26_Theme_AppCompat = 940;
        public static final int Base_V26_Theme_AppCompat_Light = 941;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 942;
        public static final int Base_V28_Theme_AppCompat = 943;
        public static final int Base_V28_Theme_AppCompat_Light = 944;
        /**
         * Base_V7_ThemeOverlay_AppCompat_Dialog holds 945, after every V21 to V28 entry. The
         * character 7 has a higher code than 2, so text order puts V7 after V28. The values follow
         * that text order, so a lower version number does not mean a lower constant.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 945;
        public static final int Base_V7_Theme_AppCompat = 946;
        public static final int Base_V7_Theme_AppCompat_Dialog = 947;
        public static final int Base_V7_Theme_AppCompat_Light = 948;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 949;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 950;
        public static final int Base_V7_Widget_AppCompat_EditText = 951;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 952;
        /**
         * Base_Widget_AppCompat entries run from 953 to 1010, covering 58 values. ActionBar at 953
         * comes before ActionBar_Solid at 954 because the shorter name sorts first.
         */
        public static final int Base_Widget_AppCompat_ActionBar = 953;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 954;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 955;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 956;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 957;
        public static final int Base_Widget_AppCompat_ActionButton = 958;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 959;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 960;
        public static final int Base_Widget_AppCompat_ActionMode = 961;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 962;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 963;
        public static final int Base_Widget_AppCompat_Button = 964;
        /**
         * Base_Widget_AppCompat_ButtonBar holds 965 and precedes Button_Borderless at 967, again
         * because uppercase B sorts before an underscore. As a result, the ButtonBar entries at
         * 965 and 966 split the Button family into Button at 964 and Button_Borderless onward from
         * 967.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 965;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 966;
        public static final int Base_Widget_AppCompat_Button_Borderless = 967;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 968;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 969;
        public static final int Base_Widget_AppCompat_Button_Colored = 970;
        public static final int Base_Widget_AppCompat_Button_Small = 971;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 972;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 973;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 974;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 975;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 976;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 977;
        public static final int Base_Widget_AppCompat_EditText = 978;
        public static final int Base_Widget_AppCompat_ImageButton = 979;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 980;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 981;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 982;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 983;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 984;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 985;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 986;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 987;
        public static final int Base_Widget_AppCompat_ListMenuView = 988;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 989;
        public static final int Base_Widget_AppCompat_ListView = 990;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 991;
        public static final int Base_Widget_AppCompat_ListView_Menu = 992;
        public static final int Base_Widget_AppCompat_PopupMenu = 993;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 994;
        public static final int Base_Widget_AppCompat_PopupWindow = 995;
        public static final int Base_Widget_AppCompat_ProgressBar = 996;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 997;
        public static final int Base_Widget_AppCompat_RatingBar = 998;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 999;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 1000;
        public static final int Base_Widget_AppCompat_SearchView = 1001;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 1002;
        public static final int Base_Widget_AppCompat_SeekBar = 1003;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 1004;
        public static final int Base_Widget_AppCompat_Spinner = 1005;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 1006;
        public static final int Base_Widget_AppCompat_TextView = 1007;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 1008;
        public static final int Base_Widget_AppCompat_Toolbar = 1009;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 1010;
        /**
         * Platform_ entries span 1011 to 1020, ten values. Within them, V21 at 1016 sorts before
         * V25 at 1018 by text order, which here agrees with numeric order because both versions
         * have two digits.
         */
        public static final int Platform_AppCompat = 1011;
        public static final int Platform_AppCompat_Light = 1012;
        public static final int Platform_ThemeOverlay_AppCompat = 1013;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 1014;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 1015;
        public static final int Platform_V21_AppCompat = 1016;
        public static final int Platform_V21_AppCompat_Light = 1017;
        public static final int Platform_V25_AppCompat = 1018;
        public static final int Platform_V25_AppCompat_Light = 1019;
        public static final int Platform_Widget_AppCompat_Spinner = 1020;
        /**
         * RtlOverlay entries fill 1021 to 1035, and the two RtlUnderlay entries follow at 1036 and
         * 1037. O sorts before U, so every RtlOverlay value is lower than every RtlUnderlay value.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 1021;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 1022;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 1023;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 1024;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 1025;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 1026;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 1027;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 1028;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 1029;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 1030;
        /**
         * Search_DropDown holds 1031, after SearchView_MagIcon at 1030. The uppercase V in
         * SearchView has a lower code than the underscore in Search_, so SearchView sorts first
         * despite being longer.
         */
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 1031;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 1032;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 1033;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 1034;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 1035;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 1036;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 1037;
        /**
         * The unprefixed TextAppearance_AppCompat run covers 1038 to 1085, followed by
         * TextAppearance_Compat at 1086 to 1090 and TextAppearance_Widget at 1091 to 1093.
         * TextAppearance_AppCompat here holds 1038, while Base_TextAppearance_AppCompat holds 862.
         * Both differ from styleable entries that begin with TextAppearance_, which hold indices
         * from 1579.
         */
        public static final int TextAppearance_AppCompat = 1038;
        public static final int TextAppearance_AppCompat_Body1 = 1039;
        public static final int TextAppearance_AppCompat_Body2 = 1040;
        public static final int TextAppearance_AppCompat_Button = 1041;
        public static final int TextAppearance_AppCompat_Caption = 1042;
        public static final int TextAppearance_AppCompat_Display1 = 1043;
        public static final int TextAppearance_AppCompat_Display2 = 1044;
        public static final int TextAppearance_AppCompat_Display3 = 1045;
        public static final int TextAppearance_AppCompat_Display4 = 1046;
        public static final int TextAppearance_AppCompat_Headline = 1047;
        public static final int TextAppearance_AppCompat_Inverse = 1048;
        public static final int TextAppearance_AppCompat_Large = 1049;
        public static final int TextAppearance_AppCompat_Large_Inverse = 1050;
        /**
         * Light_SearchResult_Subtitle at 1051 and Light_SearchResult_Title at 1052 have no Base_
         * counterpart. This shows that the unprefixed and Base_ runs do not pair one to one, so a
         * Base_ value cannot be derived by subtracting a fixed offset.
         */
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 1051;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 1052;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 1053;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 1054;
        public static final int TextAppearance_AppCompat_Medium = 1055;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 1056;
        public static final int TextAppearance_AppCompat_Menu = 1057;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 1058;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 1059;
        public static final int TextAppearance_AppCompat_Small = 1060;
        public static final int TextAppearance_AppCompat_Small_Inverse = 1061;
        public static final int TextAppearance_AppCompat_Subhead = 1062;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 1063;
        public static final int TextAppearance_AppCompat_Title = 1064;
        public static final int TextAppearance_AppCompat_Title_Inverse = 1065;
        public static final int TextAppearance_AppCompat_Tooltip = 1066;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 1067;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 1068;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 1069;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 1070;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 1071;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 1072;
        /**
         * ActionMode_Subtitle_Inverse at 1073 sits between ActionMode_Subtitle at 1072 and
         * ActionMode_Title at 1074. An Inverse variant always directly follows its plain name
         * because only the suffix differs.
         */
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 1073;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 1074;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 1075;
        public static final int TextAppearance_AppCompat_Widget_Button = 1076;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 1077;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 1078;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 1079;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 1080;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 1081;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 1082;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 1083;
        public static final int TextAppearance_AppCompat_Widget_Switch = 1084;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 1085;
        /**
         * Only five entries carry the TextAppearance_Compat_Notification prefix, holding 1086 to
         * 1090. The bare name comes first, and Info, Line2, Time and Title follow in letter order.
         */
        public static final int TextAppearance_Compat_Notification = 1086;
        public static final int TextAppearance_Compat_Notification_Info = 1087;
        public static final int TextAppearance_Compat_Notification_Line2 = 1088;
        public static final int TextAppearance_Compat_Notification_Time = 1089;
        public static final int TextAppearance_Compat_Notification_Title = 1090;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 1091;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 1092;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 1093;
        /**
         * ThemeOverlay_ entries at 1094 to 1102 come before Theme_ entries at 1103 to 1123, by the
         * same uppercase-before-underscore rule seen in the Base_ names.
         * ThemeOverlay_AppCompat_DayNight at 1098 and DayNight_ActionBar at 1099 exist here, but
         * this block has no Base_ DayNight counterpart.
         */
        public static final int ThemeOverlay_AppCompat = 1094;
        public static final int ThemeOverlay_AppCompat_ActionBar = 1095;
        public static final int ThemeOverlay_AppCompat_Dark = 1096;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 1097;
        public static final int ThemeOverlay_AppCompat_DayNight = 1098;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 1099;
        public static final int ThemeOverlay_AppCompat_Dialog = 1100;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 1101;
        public static final int ThemeOverlay_AppCompat_Light = 1102;
        /**
         * Theme_AppCompat at 1103 opens a run of 21 values ending with Theme_AppCompat_NoActionBar
         * at 1123.
         */
        public static final int Theme_AppCompat = 1103;
        public static final int Theme_AppCompat_CompactMenu = 1104;
        public static final int Theme_AppCompat_DayNight = 1105;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 1106;
        public static final int Theme_AppCompat_DayNight_Dialog = 1107;
        /**
         * DayNight_DialogWhenLarge holds 1108, between DayNight_Dialog at 1107 and
         * DayNight_Dialog_Alert at 1109. Against Dialog_Alert, the character after Dialog is an
         * uppercase W versus an underscore, and W has the lower code. Against the bare Dialog, the
         * shorter name always sorts first.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 1108;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 1109;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 1110;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 1111;
        public static final int Theme_AppCompat_Dialog = 1112;
        public static final int Theme_AppCompat_DialogWhenLarge = 1113;
        public static final int Theme_AppCompat_Dialog_Alert = 1114;
        public static final int Theme_AppCompat_Dialog_MinWidth = 1115;
        public static final int Theme_AppCompat_Light = 1116;
        public static final int Theme_AppCompat_Light_DarkActionBar = 1117;
        public static final int Theme_AppCompat_Light_Dialog = 1118;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 1119;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 1120;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 1121;
        public static final int Theme_AppCompat_Light_NoActionBar = 1122;
        /**
         * Theme_AppCompat_NoActionBar holds 1123 and comes after every Light_ entry. N sorts after
         * L, so it lands at the end of the run, not next to the DayNight_NoActionBar entry at
         * 1111.
         */
        public static final int Theme_AppCompat_NoActionBar = 1123;
        /**
         * Unprefixed Widget_AppCompat entries run from 1124 to 1196, 73 values, the longest single
         * prefix run in this class. Widget_AppCompat_ActionBar here is 1124, while
         * Base_Widget_AppCompat_ActionBar is 953. The two are distinct constants 171 apart.
         */
        public static final int Widget_AppCompat_ActionBar = 1124;
        public static final int Widget_AppCompat_ActionBar_Solid = 1125;
        public static final int Widget_AppCompat_ActionBar_TabBar = 1126;
        public static final int Widget_AppCompat_ActionBar_TabText = 1127;
        public static final int Widget_AppCompat_ActionBar_TabView = 1128;
        public static final int Widget_AppCompat_ActionButton = 1129;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 1130;
        public static final int Widget_AppCompat_ActionButton_Overflow = 1131;
        public static final int Widget_AppCompat_ActionMode = 1132;
        public static final int Widget_AppCompat_ActivityChooserView = 1133;
        public static final int Widget_AppCompat_AutoCompleteTextView = 1134;
        public static final int Widget_AppCompat_Button = 1135;
        public static final int Widget_AppCompat_ButtonBar = 1136;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 1137;
        public static final int Widget_AppCompat_Button_Borderless = 1138;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 1139;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 1140;
        public static final int Widget_AppCompat_Button_Colored = 1141;
        public static final int Widget_AppCompat_Button_Small = 1142;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 1143;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 1144;
        public static final int Widget_AppCompat_CompoundButton_Switch = 1145;
        public static final int Widget_AppCompat_DrawerArrowToggle = 1146;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 1147;
        public static final int Widget_AppCompat_EditText = 1148;
        public static final int Widget_AppCompat_ImageButton = 1149;
        /**
         * Widget_AppCompat_Light entries hold 1150 to 1171. Inverse variants such as Solid_Inverse
         * at 1152 follow their plain name at 1151, matching the pattern seen in the TextAppearance
         * run.
         */
        public static final int Widget_AppCompat_Light_ActionBar = 1150;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 1151;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 1152;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 1153;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 1154;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 1155;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 1156;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 1157;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 1158;
        public static final int Widget_AppCompat_Light_ActionButton = 1159;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 1160;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 1161;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 1162;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 1163;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 1164;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 1165;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 1166;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 1167;
        public static final int Widget_AppCompat_Light_PopupMenu = 1168;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 1169;
        public static final int Widget_AppCompat_Light_SearchView = 1170;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 1171;
        /**
         * ListMenuView at 1172 comes after every Light_ entry. The comparison falls on the second
         * letter, i against i, then the third, g against s, so Light sorts before List.
         */
        public static final int Widget_AppCompat_ListMenuView = 1172;
        public static final int Widget_AppCompat_ListPopupWindow = 1173;
        public static final int Widget_AppCompat_ListView = 1174;
        public static final int Widget_AppCompat_ListView_DropDown = 1175;
        public static final int Widget_AppCompat_ListView_Menu = 1176;
        public static final int Widget_AppCompat_PopupMenu = 1177;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 1178;
        public static final int Widget_AppCompat_PopupWindow = 1179;
        public static final int Widget_AppCompat_ProgressBar = 1180;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 1181;
        public static final int Widget_AppCompat_RatingBar = 1182;
        public static final int Widget_AppCompat_RatingBar_Indicator = 1183;
        public static final int Widget_AppCompat_RatingBar_Small = 1184;
        public static final int Widget_AppCompat_SearchView = 1185;
        public static final int Widget_AppCompat_SearchView_ActionBar = 1186;
        public static final int Widget_AppCompat_SeekBar = 1187;
        public static final int Widget_AppCompat_SeekBar_Discrete = 1188;
        /**
         * The Spinner entries hold 1189 to 1192. Spinner_DropDown_ActionBar at 1191 has a
         * counterpart under Light_ at 1171, and the two values differ by 20.
         */
        public static final int Widget_AppCompat_Spinner = 1189;
        public static final int Widget_AppCompat_Spinner_DropDown = 1190;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 1191;
        public static final int Widget_AppCompat_Spinner_Underlined = 1192;
        public static final int Widget_AppCompat_TextView = 1193;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 1194;
        public static final int Widget_AppCompat_Toolbar = 1195;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 1196;
        /**
         * Widget_Compat_NotificationActionContainer at 1197 and NotificationActionText at 1198
         * close the style block. Widget_Compat sorts after Widget_AppCompat because C has a higher
         * code than A.
         */
        public static final int Widget_Compat_NotificationActionContainer = 1197;
        /**
         * At 1198, this is the highest style value, and 1199 starts the styleable class. The file
         * lists these two classes next to each other, and their blocks also meet numerically.
         */
        public static final int Widget_Compat_NotificationActionText = 1198;
    }
    
    /**
     * Holds 437 constants valued 1199 to 1635, the top block of the shared range. Here declaration
     * order and value order differ. Names are listed in character-code order, but values were
     * handed out one prefix group at a time, so a group whose name extends another group's name
     * can hold higher numbers while being listed first. Within each group, values still rise line
     * by line and form a contiguous run. The highest value is therefore at
     * ViewStubCompat_android_layout, 1635, not at the last declared field, View_theme, 1629.
     */
    public static final class styleable
    {
        /**
         * ActionBarLayout_android_layout_gravity is listed first but holds 1228, one more than the
         * last ActionBar_ value at 1227. Its name sorts first because the uppercase L in Layout
         * has a lower code than the underscore in ActionBar_, while its value follows the whole
         * ActionBar group.
         */
        public static final int ActionBarLayout_android_layout_gravity = 1228;
        /**
         * The ActionBar group holds 29 constants, 1199 to 1227. ActionBar_background is 1199,
         * while attr.background is 76, so a styleable constant and an attr constant with the same
         * suffix carry unrelated numbers and cannot be swapped.
         */
        public static final int ActionBar_background = 1199;
        public static final int ActionBar_backgroundSplit = 1200;
        public static final int ActionBar_backgroundStacked = 1201;
        public static final int ActionBar_contentInsetEnd = 1202;
        public static final int ActionBar_contentInsetEndWithActions = 1203;
        public static final int ActionBar_contentInsetLeft = 1204;
        public static final int ActionBar_contentInsetRight = 1205;
        public static final int ActionBar_contentInsetStart = 1206;
        public static final int ActionBar_contentInsetStartWithNavigation = 1207;
        public static final int ActionBar_customNavigationLayout = 1208;
        public static final int ActionBar_displayOptions = 1209;
        public static final int ActionBar_divider = 1210;
        public static final int ActionBar_elevation = 1211;
        /**
         * ActionBar_height at 1212 shares its suffix with ActionMode_height at 1233. Each group
         * numbers its own members, so the same suffix gives a different value in each group.
         */
        public static final int ActionBar_height = 1212;
        public static final int ActionBar_hideOnContentScroll = 1213;
        public static final int ActionBar_homeAsUpIndicator = 1214;
        public static final int ActionBar_homeLayout = 1215;
        public static final int ActionBar_icon = 1216;
        public static final int ActionBar_indeterminateProgressStyle = 1217;
        public static final int ActionBar_itemPadding = 1218;
        public static final int ActionBar_logo = 1219;
        public static final int ActionBar_navigationMode = 1220;
        public static final int ActionBar_popupTheme = 1221;
        public static final int ActionBar_progressBarPadding = 1222;
        public static final int ActionBar_progressBarStyle = 1223;
        public static final int ActionBar_subtitle = 1224;
        public static final int ActionBar_subtitleTextStyle = 1225;
        public static final int ActionBar_title = 1226;
        public static final int ActionBar_titleTextStyle = 1227;
        /**
         * ActionMenuItemView forms a group of one, 1229, directly after ActionBarLayout at 1228.
         * In both name and value order it falls between the ActionBar family and ActionMode.
         */
        public static final int ActionMenuItemView_android_minWidth = 1229;
        /**
         * The ActionMode group spans 1230 to 1235, six values. Its background and backgroundSplit
         * at 1230 and 1231 mirror the first two ActionBar entries at 1199 and 1200 by name but not
         * by number.
         */
        public static final int ActionMode_background = 1230;
        public static final int ActionMode_backgroundSplit = 1231;
        public static final int ActionMode_closeItemLayout = 1232;
        public static final int ActionMode_height = 1233;
        public static final int ActionMode_subtitleTextStyle = 1234;
        public static final int ActionMode_titleTextStyle = 1235;
        /**
         * The two ActivityChooserView values, 1236 and 1237, follow ActionMode because "Acti" then
         * "v" sorts after "Acti" then "o".
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 1236;
        public static final int ActivityChooserView_initialActivityCount = 1237;
        /**
         * The AlertDialog group spans 1238 to 1245. Its android_layout entry comes first because
         * the lowercase a in android has a lower code than the b in buttonIconDimen. The same
         * class-wide rule puts each android_ prefixed entry among the lowercase names by plain
         * spelling.
         */
        public static final int AlertDialog_android_layout = 1238;
        public static final int AlertDialog_buttonIconDimen = 1239;
        public static final int AlertDialog_buttonPanelSideLayout = 1240;
        public static final int AlertDialog_listItemLayout = 1241;
        public static final int AlertDialog_listLayout = 1242;
        public static final int AlertDialog_multiChoiceItemLayout = 1243;
        public static final int AlertDialog_showTitle = 1244;
        public static final int AlertDialog_singleChoiceItemLayout = 1245;
        /**
         * The AnimatedStateListDrawableCompat group holds 1246 to 1251, Item 1252 to 1253 and
         * Transition 1254 to 1257. Compat, Item and Transition sort in the same order as their
         * number blocks, so here listing and value order agree.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 1246;
        public static final int AnimatedStateListDrawableCompat_android_dither = 1247;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 1248;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 1249;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 1250;
        public static final int AnimatedStateListDrawableCompat_android_visible = 1251;
        public static final int AnimatedStateListDrawableItem_android_drawable = 1252;
        public static final int AnimatedStateListDrawableItem_android_id = 1253;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 1254;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 1255;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 1256;
        public static final int AnimatedStateListDrawableTransition_android_toId = 1257;
        /**
         * The AppCompatImageView group holds four values, 1258 to 1261. The android_src entry at
         * 1258 precedes srcCompat at 1259, so a platform-prefixed name and its unprefixed partner
         * are separate neighbouring slots.
         */
        public static final int AppCompatImageView_android_src = 1258;
        public static final int AppCompatImageView_srcCompat = 1259;
        public static final int AppCompatImageView_tint = 1260;
        public static final int AppCompatImageView_tintMode = 1261;
        /**
         * The AppCompatSeekBar group takes 1262 to 1265: android_thumb first, then tickMark with
         * its tint and tint mode.
         */
        public static final int AppCompatSeekBar_android_thumb = 1262;
        public static final int AppCompatSeekBar_tickMark = 1263;
        public static final int AppCompatSeekBar_tickMarkTint = 1264;
        public static final int AppCompatSeekBar_tickMarkTintMode = 1265;
        /**
         * The AppCompatTextHelper group takes 1266 to 1272, all android_ prefixed. Bottom, End,
         * Left, Right, Start and Top follow letter order, not screen position.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 1266;
        public static final int AppCompatTextHelper_android_drawableEnd = 1267;
        public static final int AppCompatTextHelper_android_drawableLeft = 1268;
        public static final int AppCompatTextHelper_android_drawableRight = 1269;
        public static final int AppCompatTextHelper_android_drawableStart = 1270;
        public static final int AppCompatTextHelper_android_drawableTop = 1271;
        public static final int AppCompatTextHelper_android_textAppearance = 1272;
        /**
         * The AppCompatTextView group holds 21 values, 1273 to 1293. Its android_textAppearance at
         * 1273 is a separate constant from AppCompatTextHelper_android_textAppearance at 1272,
         * even though only the group name differs.
         */
        public static final int AppCompatTextView_android_textAppearance = 1273;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 1274;
        public static final int AppCompatTextView_autoSizeMinTextSize = 1275;
        public static final int AppCompatTextView_autoSizePresetSizes = 1276;
        public static final int AppCompatTextView_autoSizeStepGranularity = 1277;
        public static final int AppCompatTextView_autoSizeTextType = 1278;
        /**
         * drawableBottomCompat through drawableTopCompat hold 1279 to 1286. drawableTint at 1284
         * and drawableTintMode at 1285 fall between StartCompat and TopCompat because Ti sorts
         * before To.
         */
        public static final int AppCompatTextView_drawableBottomCompat = 1279;
        public static final int AppCompatTextView_drawableEndCompat = 1280;
        public static final int AppCompatTextView_drawableLeftCompat = 1281;
        public static final int AppCompatTextView_drawableRightCompat = 1282;
        public static final int AppCompatTextView_drawableStartCompat = 1283;
        public static final int AppCompatTextView_drawableTint = 1284;
        public static final int AppCompatTextView_drawableTintMode = 1285;
        public static final int AppCompatTextView_drawableTopCompat = 1286;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 1287;
        public static final int AppCompatTextView_fontFamily = 1288;
        public static final int AppCompatTextView_fontVariationSettings = 1289;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 1290;
        public static final int AppCompatTextView_lineHeight = 1291;
        public static final int AppCompatTextView_textAllCaps = 1292;
        public static final int AppCompatTextView_textLocale = 1293;
        /**
         * The AppCompatTheme group is the largest in this class, with 125 values from 1294 to
         * 1418. Each member's suffix matches an attr name, for example actionBarDivider, which
         * attr holds as 27. The styleable index is 1294, so the two numbers differ by 1267 here
         * and by different amounts elsewhere, because attr also contains names this group lacks.
         */
        public static final int AppCompatTheme_actionBarDivider = 1294;
        public static final int AppCompatTheme_actionBarItemBackground = 1295;
        public static final int AppCompatTheme_actionBarPopupTheme = 1296;
        public static final int AppCompatTheme_actionBarSize = 1297;
        public static final int AppCompatTheme_actionBarSplitStyle = 1298;
        public static final int AppCompatTheme_actionBarStyle = 1299;
        public static final int AppCompatTheme_actionBarTabBarStyle = 1300;
        public static final int AppCompatTheme_actionBarTabStyle = 1301;
        public static final int AppCompatTheme_actionBarTabTextStyle = 1302;
        public static final int AppCompatTheme_actionBarTheme = 1303;
        public static final int AppCompatTheme_actionBarWidgetTheme = 1304;
        public static final int AppCompatTheme_actionButtonStyle = 1305;
        public static final int AppCompatTheme_actionDropDownStyle = 1306;
        public static final int AppCompatTheme_actionMenuTextAppearance = 1307;
        public static final int AppCompatTheme_actionMenuTextColor = 1308;
        public static final int AppCompatTheme_actionModeBackground = 1309;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 1310;
        public static final int AppCompatTheme_actionModeCloseDrawable = 1311;
        public static final int AppCompatTheme_actionModeCopyDrawable = 1312;
        public static final int AppCompatTheme_actionModeCutDrawable = 1313;
        public static final int AppCompatTheme_actionModeFindDrawable = 1314;
        public static final int AppCompatTheme_actionModePasteDrawable = 1315;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 1316;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 1317;
        public static final int AppCompatTheme_actionModeShareDrawable = 1318;
        public static final int AppCompatTheme_actionModeSplitBackground = 1319;
        public static final int AppCompatTheme_actionModeStyle = 1320;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 1321;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 1322;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 1323;
        public static final int AppCompatTheme_activityChooserViewStyle = 1324;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 1325;
        public static final int AppCompatTheme_alertDialogCenterButtons = 1326;
        public static final int AppCompatTheme_alertDialogStyle = 1327;
        public static final int AppCompatTheme_alertDialogTheme = 1328;
        /**
         * android_windowAnimationStyle at 1329 sits inside the group, not at its start. The
         * comparison runs a, then l against n against u, so alertDialogTheme, then android_, then
         * autoCompleteTextViewStyle.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 1329;
        public static final int AppCompatTheme_android_windowIsFloating = 1330;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 1331;
        public static final int AppCompatTheme_borderlessButtonStyle = 1332;
        public static final int AppCompatTheme_buttonBarButtonStyle = 1333;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 1334;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 1335;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 1336;
        public static final int AppCompatTheme_buttonBarStyle = 1337;
        public static final int AppCompatTheme_buttonStyle = 1338;
        public static final int AppCompatTheme_buttonStyleSmall = 1339;
        public static final int AppCompatTheme_checkboxStyle = 1340;
        public static final int AppCompatTheme_checkedTextViewStyle = 1341;
        /**
         * The color-named theme entries run from colorAccent at 1342 to colorSwitchThumbNormal at
         * 1351. These are index constants like the rest of the group, not packed color values.
         */
        public static final int AppCompatTheme_colorAccent = 1342;
        public static final int AppCompatTheme_colorBackgroundFloating = 1343;
        public static final int AppCompatTheme_colorButtonNormal = 1344;
        public static final int AppCompatTheme_colorControlActivated = 1345;
        public static final int AppCompatTheme_colorControlHighlight = 1346;
        public static final int AppCompatTheme_colorControlNormal = 1347;
        public static final int AppCompatTheme_colorError = 1348;
        public static final int AppCompatTheme_colorPrimary = 1349;
        public static final int AppCompatTheme_colorPrimaryDark = 1350;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 1351;
        public static final int AppCompatTheme_controlBackground = 1352;
        public static final int AppCompatTheme_dialogCornerRadius = 1353;
        public static final int AppCompatTheme_dialogPreferredPadding = 1354;
        public static final int AppCompatTheme_dialogTheme = 1355;
        public static final int AppCompatTheme_dividerHorizontal = 1356;
        public static final int AppCompatTheme_dividerVertical = 1357;
        public static final int AppCompatTheme_dropDownListViewStyle = 1358;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 1359;
        public static final int AppCompatTheme_editTextBackground = 1360;
        public static final int AppCompatTheme_editTextColor = 1361;
        public static final int AppCompatTheme_editTextStyle = 1362;
        public static final int AppCompatTheme_homeAsUpIndicator = 1363;
        public static final int AppCompatTheme_imageButtonStyle = 1364;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 1365;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 1366;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 1367;
        public static final int AppCompatTheme_listDividerAlertDialog = 1368;
        public static final int AppCompatTheme_listMenuViewStyle = 1369;
        public static final int AppCompatTheme_listPopupWindowStyle = 1370;
        public static final int AppCompatTheme_listPreferredItemHeight = 1371;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 1372;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 1373;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 1374;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 1375;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 1376;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 1377;
        public static final int AppCompatTheme_panelBackground = 1378;
        public static final int AppCompatTheme_panelMenuListTheme = 1379;
        public static final int AppCompatTheme_panelMenuListWidth = 1380;
        public static final int AppCompatTheme_popupMenuStyle = 1381;
        public static final int AppCompatTheme_popupWindowStyle = 1382;
        public static final int AppCompatTheme_radioButtonStyle = 1383;
        public static final int AppCompatTheme_ratingBarStyle = 1384;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 1385;
        public static final int AppCompatTheme_ratingBarStyleSmall = 1386;
        public static final int AppCompatTheme_searchViewStyle = 1387;
        public static final int AppCompatTheme_seekBarStyle = 1388;
        public static final int AppCompatTheme_selectableItemBackground = 1389;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 1390;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 1391;
        public static final int AppCompatTheme_spinnerStyle = 1392;
        public static final int AppCompatTheme_switchStyle = 1393;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 1394;
        public static final int AppCompatTheme_textAppearanceListItem = 1395;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 1396;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 1397;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 1398;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 1399;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 1400;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 1401;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 1402;
        public static final int AppCompatTheme_textColorSearchUrl = 1403;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 1404;
        public static final int AppCompatTheme_toolbarStyle = 1405;
        public static final int AppCompatTheme_tooltipForegroundColor = 1406;
        public static final int AppCompatTheme_tooltipFrameBackground = 1407;
        public static final int AppCompatTheme_viewInflaterClass = 1408;
        /**
         * The window-prefixed entries close the group, from windowActionBar at 1409 to
         * windowNoTitle at 1418. windowNoTitle at 1418 is the group's last value, and the next
         * group starts at 1419.
         */
        public static final int AppCompatTheme_windowActionBar = 1409;
        public static final int AppCompatTheme_windowActionBarOverlay = 1410;
        public static final int AppCompatTheme_windowActionModeOverlay = 1411;
        public static final int AppCompatTheme_windowFixedHeightMajor = 1412;
        public static final int AppCompatTheme_windowFixedHeightMinor = 1413;
        public static final int AppCompatTheme_windowFixedWidthMajor = 1414;
        public static final int AppCompatTheme_windowFixedWidthMinor = 1415;
        public static final int AppCompatTheme_windowMinWidthMajor = 1416;
        public static final int AppCompatTheme_windowMinWidthMinor = 1417;
        public static final int AppCompatTheme_windowNoTitle = 1418;
        /**
         * ButtonBarLayout is a group of one, 1419. It sorts after every AppCompat name because B
         * follows A.
         */
        public static final int ButtonBarLayout_allowStacking = 1419;
        /**
         * The ColorStateListItem group holds 1420 to 1422. Unprefixed alpha at 1420 comes before
         * android_alpha at 1421 because the l in alpha has a lower code than the n in android.
         * This is a separate constant from attr.alpha at 66.
         */
        public static final int ColorStateListItem_alpha = 1420;
        public static final int ColorStateListItem_android_alpha = 1421;
        public static final int ColorStateListItem_android_color = 1422;
        /**
         * The CompoundButton group spans 1423 to 1426. android_button and buttonCompat are
         * neighbouring but distinct indices.
         */
        public static final int CompoundButton_android_button = 1423;
        public static final int CompoundButton_buttonCompat = 1424;
        public static final int CompoundButton_buttonTint = 1425;
        public static final int CompoundButton_buttonTintMode = 1426;
        /**
         * The DrawerArrowToggle group holds eight values, 1427 to 1434, ending at thickness. The
         * next number, 1435, belongs to FontFamily, not to the FontFamilyFont group listed next.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 1427;
        public static final int DrawerArrowToggle_arrowShaftLength = 1428;
        public static final int DrawerArrowToggle_barLength = 1429;
        public static final int DrawerArrowToggle_color = 1430;
        public static final int DrawerArrowToggle_drawableSize = 1431;
        public static final int DrawerArrowToggle_gapBetweenBars = 1432;
        public static final int DrawerArrowToggle_spinBars = 1433;
        public static final int DrawerArrowToggle_thickness = 1434;
        /**
         * FontFamilyFont is listed before FontFamily yet holds higher values, 1441 to 1450.
         * Against the underscore after FontFamily, the uppercase F in Font has the lower code, so
         * the name sorts first. The values, though, follow FontFamily's block at 1435 to 1440.
         */
        public static final int FontFamilyFont_android_font = 1441;
        public static final int FontFamilyFont_android_fontStyle = 1442;
        /**
         * The group has both android_fontVariationSettings at 1443 and fontVariationSettings at
         * 1448. Likewise font, fontStyle, fontWeight and ttcIndex each appear twice, five android_
         * entries then five plain ones. Each pair member is its own index, so merging or reusing
         * one for the other changes which slot is read.
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 1443;
        public static final int FontFamilyFont_android_fontWeight = 1444;
        public static final int FontFamilyFont_android_ttcIndex = 1445;
        public static final int FontFamilyFont_font = 1446;
        public static final int FontFamilyFont_fontStyle = 1447;
        public static final int FontFamilyFont_fontVariationSettings = 1448;
        public static final int FontFamilyFont_fontWeight = 1449;
        public static final int FontFamilyFont_ttcIndex = 1450;
        /**
         * FontFamily's six values, 1435 to 1440, come after its longer-named neighbour in listing
         * order but before it in value order. This is the second of several places where the last
         * line of a run does not hold its highest number.
         */
        public static final int FontFamily_fontProviderAuthority = 1435;
        public static final int FontFamily_fontProviderCerts = 1436;
        public static final int FontFamily_fontProviderFetchStrategy = 1437;
        public static final int FontFamily_fontProviderFetchTimeout = 1438;
        public static final int FontFamily_fontProviderPackage = 1439;
        public static final int FontFamily_fontProviderQuery = 1440;
        /**
         * GradientColorItem holds 1463 and 1464 and is listed before GradientColor, which holds
         * 1451 to 1462. The ordering rule is the same one seen with FontFamilyFont and
         * ActionBarLayout.
         */
        public static final int GradientColorItem_android_color = 1463;
        public static final int GradientColorItem_android_offset = 1464;
        /**
         * The GradientColor group has twelve values. startColor at 1458 and startX at 1459 follow
         * radius and precede tileMode at 1461 by letter order. A group's positions therefore say
         * nothing about which gradient coordinate comes first.
         */
        public static final int GradientColor_android_centerColor = 1451;
        public static final int GradientColor_android_centerX = 1452;
        public static final int GradientColor_android_centerY = 1453;
        public static final int GradientColor_android_endColor = 1454;
        public static final int GradientColor_android_endX = 1455;
        public static final int GradientColor_android_endY = 1456;
        public static final int GradientColor_android_gradientRadius = 1457;
        public static final int GradientColor_android_startColor = 1458;
        public static final int GradientColor_android_startX = 1459;
        public static final int GradientColor_android_startY = 1460;
        public static final int GradientColor_android_tileMode = 1461;
        public static final int GradientColor_android_type = 1462;
        /**
         * LinearLayoutCompat_Layout holds 1474 to 1477 and is listed ahead of LinearLayoutCompat
         * at 1465 to 1473. The uppercase L in Layout sorts before the lowercase a in android,
         * which starts the plain group's first name.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 1474;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 1475;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 1476;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 1477;
        /**
         * The plain LinearLayoutCompat group has nine values, starting at android_baselineAligned,
         * 1465. Its last member, showDividers at 1473, is one below the first Layout entry at
         * 1474.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 1465;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 1466;
        public static final int LinearLayoutCompat_android_gravity = 1467;
        public static final int LinearLayoutCompat_android_orientation = 1468;
        public static final int LinearLayoutCompat_android_weightSum = 1469;
        public static final int LinearLayoutCompat_divider = 1470;
        public static final int LinearLayoutCompat_dividerPadding = 1471;
        public static final int LinearLayoutCompat_measureWithLargestChild = 1472;
        public static final int LinearLayoutCompat_showDividers = 1473;
        /**
         * The two ListPopupWindow values, 1478 and 1479, pick up right after the
         * LinearLayoutCompat_Layout block ends at 1477. Here listing order and value order agree
         * again.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 1478;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 1479;
        /**
         * The MenuGroup group holds 1480 to 1485. Its android_id at 1482 and MenuItem_android_id
         * at 1495 share a suffix but are separate slots 13 apart.
         */
        public static final int MenuGroup_android_checkableBehavior = 1480;
        public static final int MenuGroup_android_enabled = 1481;
        public static final int MenuGroup_android_id = 1482;
        public static final int MenuGroup_android_menuCategory = 1483;
        public static final int MenuGroup_android_orderInCategory = 1484;
        public static final int MenuGroup_android_visible = 1485;
        /**
         * The MenuItem group is the third largest, with 23 values from 1486 to 1508. Unprefixed
         * actionLayout, actionProviderClass, actionViewClass and alphabeticModifiers come before
         * the android_ entries because each starts with a letter lower than n in the second
         * position or with a lower first letter.
         */
        public static final int MenuItem_actionLayout = 1486;
        public static final int MenuItem_actionProviderClass = 1487;
        public static final int MenuItem_actionViewClass = 1488;
        public static final int MenuItem_alphabeticModifiers = 1489;
        public static final int MenuItem_android_alphabeticShortcut = 1490;
        public static final int MenuItem_android_checkable = 1491;
        public static final int MenuItem_android_checked = 1492;
        public static final int MenuItem_android_enabled = 1493;
        public static final int MenuItem_android_icon = 1494;
        public static final int MenuItem_android_id = 1495;
        public static final int MenuItem_android_menuCategory = 1496;
        public static final int MenuItem_android_numericShortcut = 1497;
        public static final int MenuItem_android_onClick = 1498;
        public static final int MenuItem_android_orderInCategory = 1499;
        public static final int MenuItem_android_title = 1500;
        public static final int MenuItem_android_titleCondensed = 1501;
        public static final int MenuItem_android_visible = 1502;
        public static final int MenuItem_contentDescription = 1503;
        public static final int MenuItem_iconTint = 1504;
        public static final int MenuItem_iconTintMode = 1505;
        public static final int MenuItem_numericModifiers = 1506;
        public static final int MenuItem_showAsAction = 1507;
        public static final int MenuItem_tooltipText = 1508;
        /**
         * The MenuView group takes 1509 to 1517. Its seven android_ entries come first, and
         * preserveIconSpacing and subMenuArrow close the group.
         */
        public static final int MenuView_android_headerBackground = 1509;
        public static final int MenuView_android_horizontalDivider = 1510;
        public static final int MenuView_android_itemBackground = 1511;
        public static final int MenuView_android_itemIconDisabledAlpha = 1512;
        public static final int MenuView_android_itemTextAppearance = 1513;
        public static final int MenuView_android_verticalDivider = 1514;
        public static final int MenuView_android_windowAnimationStyle = 1515;
        public static final int MenuView_preserveIconSpacing = 1516;
        public static final int MenuView_subMenuArrow = 1517;
        /**
         * PopupWindowBackgroundState_state_above_anchor is listed first but holds 1521, after the
         * PopupWindow values 1518 to 1520. Its name continues with an uppercase B where
         * PopupWindow continues with an underscore.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 1521;
        public static final int PopupWindow_android_popupAnimationStyle = 1518;
        public static final int PopupWindow_android_popupBackground = 1519;
        public static final int PopupWindow_overlapAnchor = 1520;
        /**
         * RecycleListView holds 1522 and 1523, and RecyclerView follows at 1524 to 1535. The
         * uppercase L in RecycleListView sorts before the lowercase r in RecyclerView, so listing
         * and value order agree here.
         */
        public static final int RecycleListView_paddingBottomNoButtons = 1522;
        public static final int RecycleListView_paddingTopNoTitle = 1523;
        /**
         * The RecyclerView group has twelve values. Its android_orientation at 1526 is a different
         * slot from LinearLayoutCompat_android_orientation at 1468.
         */
        public static final int RecyclerView_android_clipToPadding = 1524;
        public static final int RecyclerView_android_descendantFocusability = 1525;
        public static final int RecyclerView_android_orientation = 1526;
        public static final int RecyclerView_fastScrollEnabled = 1527;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 1528;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 1529;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 1530;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 1531;
        public static final int RecyclerView_layoutManager = 1532;
        public static final int RecyclerView_reverseLayout = 1533;
        public static final int RecyclerView_spanCount = 1534;
        public static final int RecyclerView_stackFromEnd = 1535;
        /**
         * The SearchView group holds 17 values, 1536 to 1552. Its four android_ entries come
         * first, followed by the icon, hint and layout names in letter order.
         */
        public static final int SearchView_android_focusable = 1536;
        public static final int SearchView_android_imeOptions = 1537;
        public static final int SearchView_android_inputType = 1538;
        public static final int SearchView_android_maxWidth = 1539;
        public static final int SearchView_closeIcon = 1540;
        public static final int SearchView_commitIcon = 1541;
        public static final int SearchView_defaultQueryHint = 1542;
        public static final int SearchView_goIcon = 1543;
        public static final int SearchView_iconifiedByDefault = 1544;
        public static final int SearchView_layout = 1545;
        public static final int SearchView_queryBackground = 1546;
        public static final int SearchView_queryHint = 1547;
        public static final int SearchView_searchHintIcon = 1548;
        public static final int SearchView_searchIcon = 1549;
        public static final int SearchView_submitBackground = 1550;
        public static final int SearchView_suggestionRowLayout = 1551;
        public static final int SearchView_voiceIcon = 1552;
        /**
         * The Spinner group takes 1553 to 1557. Its popupTheme at 1557 shares a suffix with
         * ActionBar_popupTheme at 1221 and Toolbar_popupTheme at 1612, each a separate index.
         */
        public static final int Spinner_android_dropDownWidth = 1553;
        public static final int Spinner_android_entries = 1554;
        public static final int Spinner_android_popupBackground = 1555;
        public static final int Spinner_android_prompt = 1556;
        public static final int Spinner_popupTheme = 1557;
        /**
         * StateListDrawableItem holds 1564 and is listed before StateListDrawable at 1558 to 1563,
         * the same listing-versus-value mismatch as the other Item and Layout groups.
         */
        public static final int StateListDrawableItem_android_drawable = 1564;
        /**
         * The StateListDrawable group repeats the six android_ names of
         * AnimatedStateListDrawableCompat, 1246 to 1251, here as 1558 to 1563. The two groups
         * differ by a constant 312 only because both list the same six names in the same order.
         */
        public static final int StateListDrawable_android_constantSize = 1558;
        public static final int StateListDrawable_android_dither = 1559;
        public static final int StateListDrawable_android_enterFadeDuration = 1560;
        public static final int StateListDrawable_android_exitFadeDuration = 1561;
        public static final int StateListDrawable_android_variablePadding = 1562;
        public static final int StateListDrawable_android_visible = 1563;
        /**
         * The SwitchCompat group holds 14 values, 1565 to 1578. Three android_ entries, textOff,
         * textOn and thumb, come first.
         */
        public static final int SwitchCompat_android_textOff = 1565;
        public static final int SwitchCompat_android_textOn = 1566;
        public static final int SwitchCompat_android_thumb = 1567;
        public static final int SwitchCompat_showText = 1568;
        public static final int SwitchCompat_splitTrack = 1569;
        public static final int SwitchCompat_switchMinWidth = 1570;
        public static final int SwitchCompat_switchPadding = 1571;
        public static final int SwitchCompat_switchTextAppearance = 1572;
        public static final int SwitchCompat_thumbTextPadding = 1573;
        public static final int SwitchCompat_thumbTint = 1574;
        public static final int SwitchCompat_thumbTintMode = 1575;
        public static final int SwitchCompat_track = 1576;
        public static final int SwitchCompat_trackTint = 1577;
        public static final int SwitchCompat_trackTintMode = 1578;
        /**
         * The TextAppearance group spans 1579 to 1594, twelve android_ entries then four plain
         * ones. fontFamily appears as android_fontFamily at 1579 and as fontFamily at 1591, two
         * separate indices.
         */
        public static final int TextAppearance_android_fontFamily = 1579;
        public static final int TextAppearance_android_shadowColor = 1580;
        public static final int TextAppearance_android_shadowDx = 1581;
        public static final int TextAppearance_android_shadowDy = 1582;
        public static final int TextAppearance_android_shadowRadius = 1583;
        public static final int TextAppearance_android_textColor = 1584;
        public static final int TextAppearance_android_textColorHint = 1585;
        public static final int TextAppearance_android_textColorLink = 1586;
        public static final int TextAppearance_android_textFontWeight = 1587;
        public static final int TextAppearance_android_textSize = 1588;
        public static final int TextAppearance_android_textStyle = 1589;
        public static final int TextAppearance_android_typeface = 1590;
        public static final int TextAppearance_fontFamily = 1591;
        public static final int TextAppearance_fontVariationSettings = 1592;
        public static final int TextAppearance_textAllCaps = 1593;
        public static final int TextAppearance_textLocale = 1594;
        /**
         * The Toolbar group holds 30 values, 1595 to 1624. Its contentInset names at 1600 to 1605
         * match the ActionBar names at 1202 to 1207 one to one, an offset of 398 that holds only
         * for those six.
         */
        public static final int Toolbar_android_gravity = 1595;
        public static final int Toolbar_android_minHeight = 1596;
        public static final int Toolbar_buttonGravity = 1597;
        public static final int Toolbar_collapseContentDescription = 1598;
        public static final int Toolbar_collapseIcon = 1599;
        public static final int Toolbar_contentInsetEnd = 1600;
        public static final int Toolbar_contentInsetEndWithActions = 1601;
        public static final int Toolbar_contentInsetLeft = 1602;
        public static final int Toolbar_contentInsetRight = 1603;
        public static final int Toolbar_contentInsetStart = 1604;
        public static final int Toolbar_contentInsetStartWithNavigation = 1605;
        public static final int Toolbar_logo = 1606;
        public static final int Toolbar_logoDescription = 1607;
        public static final int Toolbar_maxButtonHeight = 1608;
        public static final int Toolbar_menu = 1609;
        public static final int Toolbar_navigationContentDescription = 1610;
        public static final int Toolbar_navigationIcon = 1611;
        public static final int Toolbar_popupTheme = 1612;
        public static final int Toolbar_subtitle = 1613;
        public static final int Toolbar_subtitleTextAppearance = 1614;
        public static final int Toolbar_subtitleTextColor = 1615;
        public static final int Toolbar_title = 1616;
        /**
         * titleMargin at 1617 is followed by Bottom, End, Start and Top at 1618 to 1621, and the
         * plural titleMargins comes after them at 1622. The s in Margins has a higher code than
         * every uppercase letter that begins the four suffixes.
         */
        public static final int Toolbar_titleMargin = 1617;
        public static final int Toolbar_titleMarginBottom = 1618;
        public static final int Toolbar_titleMarginEnd = 1619;
        public static final int Toolbar_titleMarginStart = 1620;
        public static final int Toolbar_titleMarginTop = 1621;
        public static final int Toolbar_titleMargins = 1622;
        public static final int Toolbar_titleTextAppearance = 1623;
        public static final int Toolbar_titleTextColor = 1624;
        /**
         * ViewBackgroundHelper holds 1630 to 1632 and ViewStubCompat 1633 to 1635. Both are listed
         * before View, which holds 1625 to 1629, because B and S sort before the underscore after
         * View.
         */
        public static final int ViewBackgroundHelper_android_background = 1630;
        public static final int ViewBackgroundHelper_backgroundTint = 1631;
        public static final int ViewBackgroundHelper_backgroundTintMode = 1632;
        public static final int ViewStubCompat_android_id = 1633;
        /**
         * ViewStubCompat_android_layout at 1635 is the highest value anywhere in R2. It is not the
         * last styleable line, so a search for the next free number must take the maximum, not
         * read the final field.
         */
        public static final int ViewStubCompat_android_inflatedId = 1634;
        public static final int ViewStubCompat_android_layout = 1635;
        /**
         * The View group holds 1625 to 1629, directly after Toolbar's last value, 1624. Its
         * paddingEnd and paddingStart match attr entries 212 and 213 by name only.
         */
        public static final int View_android_focusable = 1625;
        public static final int View_android_theme = 1626;
        public static final int View_paddingEnd = 1627;
        public static final int View_paddingStart = 1628;
        public static final int View_theme = 1629;
    }
    
    /**
     * Holds 30 constants valued 820 to 849, listed in rising value order. Lowercase names sort
     * with the underscore before every letter, which is the opposite of how uppercase names sorted
     * in the style class.
     */
    public static final class string
    {
        /**
         * The abc_ prefixed names take 820 to 846, 27 values. app_name follows at 847 because p
         * sorts after b.
         */
        public static final int abc_action_bar_home_description = 820;
        public static final int abc_action_bar_up_description = 821;
        public static final int abc_action_menu_overflow_description = 822;
        public static final int abc_action_mode_done = 823;
        /**
         * abc_activity_chooser_view_see_all holds 824 and comes before
         * abc_activitychooserview_choose_application at 825. After the shared text "abc_activity",
         * an underscore meets a c, and the underscore's code is lower.
         */
        public static final int abc_activity_chooser_view_see_all = 824;
        public static final int abc_activitychooserview_choose_application = 825;
        public static final int abc_capital_off = 826;
        public static final int abc_capital_on = 827;
        /**
         * The shortcut labels run from abc_menu_alt_shortcut_label at 828 to
         * abc_menu_sym_shortcut_label at 836, nine consecutive values in letter order of the key
         * word. abc_prepend_shortcut_label follows at 837.
         */
        public static final int abc_menu_alt_shortcut_label = 828;
        public static final int abc_menu_ctrl_shortcut_label = 829;
        public static final int abc_menu_delete_shortcut_label = 830;
        public static final int abc_menu_enter_shortcut_label = 831;
        public static final int abc_menu_function_shortcut_label = 832;
        public static final int abc_menu_meta_shortcut_label = 833;
        public static final int abc_menu_shift_shortcut_label = 834;
        public static final int abc_menu_space_shortcut_label = 835;
        public static final int abc_menu_sym_shortcut_label = 836;
        public static final int abc_prepend_shortcut_label = 837;
        public static final int abc_search_hint = 838;
        /**
         * The SearchView descriptions hold 839 to 843 in the order clear, query, search, submit,
         * voice. abc_search_hint at 838 comes just before them because h sorts after an underscore
         * and before v.
         */
        public static final int abc_searchview_description_clear = 839;
        public static final int abc_searchview_description_query = 840;
        public static final int abc_searchview_description_search = 841;
        public static final int abc_searchview_description_submit = 842;
        public static final int abc_searchview_description_voice = 843;
        public static final int abc_shareactionprovider_share_with = 844;
        public static final int abc_shareactionprovider_share_with_application = 845;
        public static final int abc_toolbar_collapse_description = 846;
        /**
         * app_name holds 847, a slot number in the shared sequence like every other field. It is
         * an int, not text.
         */
        public static final int app_name = 847;
        public static final int search_menu_title = 848;
        /**
         * status_bar_notification_info_overflow holds 849, the top of the string block. The style
         * block begins one higher at 850.
         */
        public static final int status_bar_notification_info_overflow = 849;
    }
    
    /**
     * Holds 39 constants valued 781 to 819, in rising order. The abc_ names take 781 to 808,
     * custom_dialog is 809, notification_ entries take 810 to 815, select_dialog entries 816 to
     * 818 and support_simple_spinner_dropdown_item 819.
     */
    public static final class layout
    {
        public static final int abc_action_bar_title_item = 781;
        public static final int abc_action_bar_up_container = 782;
        public static final int abc_action_menu_item_layout = 783;
        public static final int abc_action_menu_layout = 784;
        public static final int abc_action_mode_bar = 785;
        /**
         * abc_action_mode_close_item_material at 786 directly follows abc_action_mode_bar at 785
         * because b sorts before c. It is the only abc_action_mode_ pair in this block.
         */
        public static final int abc_action_mode_close_item_material = 786;
        public static final int abc_activity_chooser_view = 787;
        public static final int abc_activity_chooser_view_list_item = 788;
        public static final int abc_alert_dialog_button_bar_material = 789;
        public static final int abc_alert_dialog_material = 790;
        public static final int abc_alert_dialog_title_material = 791;
        public static final int abc_cascading_menu_item_layout = 792;
        public static final int abc_dialog_title_material = 793;
        public static final int abc_expanded_menu_layout = 794;
        public static final int abc_list_menu_item_checkbox = 795;
        public static final int abc_list_menu_item_icon = 796;
        /**
         * abc_list_menu_item_layout at 797 sits between icon at 796 and radio at 798. Item
         * variants are ordered by their last word, checkbox, icon, layout, radio, not grouped by
         * kind.
         */
        public static final int abc_list_menu_item_layout = 797;
        public static final int abc_list_menu_item_radio = 798;
        public static final int abc_popup_menu_header_item_layout = 799;
        public static final int abc_popup_menu_item_layout = 800;
        public static final int abc_screen_content_include = 801;
        public static final int abc_screen_simple = 802;
        public static final int abc_screen_simple_overlay_action_mode = 803;
        public static final int abc_screen_toolbar = 804;
        public static final int abc_search_dropdown_item_icons_2line = 805;
        public static final int abc_search_view = 806;
        public static final int abc_select_dialog_material = 807;
        public static final int abc_tooltip = 808;
        /**
         * custom_dialog holds 809, the only layout name that is neither abc_ prefixed nor tied to
         * notification or select dialogs in this block. Its place between abc_tooltip at 808 and
         * notification_action at 810 follows from c sorting between a and n.
         */
        public static final int custom_dialog = 809;
        public static final int notification_action = 810;
        /**
         * notification_action_tombstone holds 811 and follows notification_action at 810, since
         * the shorter name sorts first. notification_template_ entries then fill 812 to 815.
         */
        public static final int notification_action_tombstone = 811;
        public static final int notification_template_custom_big = 812;
        public static final int notification_template_icon_group = 813;
        public static final int notification_template_part_chronometer = 814;
        public static final int notification_template_part_time = 815;
        public static final int select_dialog_item_material = 816;
        public static final int select_dialog_multichoice_material = 817;
        public static final int select_dialog_singlechoice_material = 818;
        /**
         * support_simple_spinner_dropdown_item at 819 closes the layout block, and the string
         * block resumes at 820.
         */
        public static final int support_simple_spinner_dropdown_item = 819;
    }
    
    /**
     * Holds five constants valued 776 to 780. Each value is its place in the shared numbering, so
     * config_tooltipAnimTime is 779 because it is the fourth slot after the id block ends at 775.
     * The number is not a duration, and status_bar_notification_info_maxnum at 780 is not a count.
     */
    public static final class integer
    {
        /**
         * abc_config_activityDefaultDur at 776 comes before abc_config_activityShortDur at 777
         * because D sorts before S.
         */
        public static final int abc_config_activityDefaultDur = 776;
        public static final int abc_config_activityShortDur = 777;
        public static final int cancel_button_image_alpha = 778;
        public static final int config_tooltipAnimTime = 779;
        public static final int status_bar_notification_info_maxnum = 780;
    }
    
    /**
     * Holds 143 constants valued 633 to 775, in rising order. The same simple name can appear in
     * more than one nested class. For example, id.title is 768 and attr.title is 284, and the
     * qualifying class name is what tells them apart.
     */
    public static final class id
    {
        /**
         * accessibility_action_clickable_span holds 633, the bottom of the id block. It comes
         * before the custom_action entries because a sorts before c.
         */
        public static final int accessibility_action_clickable_span = 633;
        /**
         * The 32 accessibility_custom_action entries fill 634 to 665 in text order of their
         * suffix, not numeric order. Adding n to the base 634 does not yield action n. For n = 2
         * the field holds 646, because 10 through 19 sort between 1 and 2. The value that n = 2
         * would suggest, 636, belongs to action 10.
         */
        public static final int accessibility_custom_action_0 = 634;
        public static final int accessibility_custom_action_1 = 635;
        public static final int accessibility_custom_action_10 = 636;
        public static final int accessibility_custom_action_11 = 637;
        public static final int accessibility_custom_action_12 = 638;
        public static final int accessibility_custom_action_13 = 639;
        public static final int accessibility_custom_action_14 = 640;
        public static final int accessibility_custom_action_15 = 641;
        public static final int accessibility_custom_action_16 = 642;
        public static final int accessibility_custom_action_17 = 643;
        public static final int accessibility_custom_action_18 = 644;
        public static final int accessibility_custom_action_19 = 645;
        /**
         * accessibility_custom_action_2 holds 646, twelve above action 1 at 635. Ten two-digit
         * suffixes beginning with 1 sit between them, and action 20 then follows at 647.
         */
        public static final int accessibility_custom_action_2 = 646;
        public static final int accessibility_custom_action_20 = 647;
        public static final int accessibility_custom_action_21 = 648;
        public static final int accessibility_custom_action_22 = 649;
        public static final int accessibility_custom_action_23 = 650;
        public static final int accessibility_custom_action_24 = 651;
        public static final int accessibility_custom_action_25 = 652;
        public static final int accessibility_custom_action_26 = 653;
        public static final int accessibility_custom_action_27 = 654;
        public static final int accessibility_custom_action_28 = 655;
        public static final int accessibility_custom_action_29 = 656;
        public static final int accessibility_custom_action_3 = 657;
        public static final int accessibility_custom_action_30 = 658;
        public static final int accessibility_custom_action_31 = 659;
        public static final int accessibility_custom_action_4 = 660;
        public static final int accessibility_custom_action_5 = 661;
        public static final int accessibility_custom_action_6 = 662;
        public static final int accessibility_custom_action_7 = 663;
        public static final int accessibility_custom_action_8 = 664;
        public static final int accessibility_custom_action_9 = 665;
        /**
         * The action_ names take 666 to 682. action_bar at 666 precedes
         * action_bar_activity_content at 667 because the bare name sorts first, and
         * action_bar_title at 672 closes that sub-run.
         */
        public static final int action_bar = 666;
        public static final int action_bar_activity_content = 667;
        public static final int action_bar_container = 668;
        public static final int action_bar_root = 669;
        public static final int action_bar_spinner = 670;
        public static final int action_bar_subtitle = 671;
        public static final int action_bar_title = 672;
        public static final int action_container = 673;
        public static final int action_context_bar = 674;
        public static final int action_divider = 675;
        public static final int action_image = 676;
        public static final int action_menu_divider = 677;
        public static final int action_menu_presenter = 678;
        public static final int action_mode_bar = 679;
        public static final int action_mode_bar_stub = 680;
        public static final int action_mode_close_button = 681;
        public static final int action_text = 682;
        /**
         * actions holds 683, after every action_ entry, because s has a higher code than an
         * underscore.
         */
        public static final int actions = 683;
        public static final int activity_chooser_view_content = 684;
        public static final int add = 685;
        public static final int alertTitle = 686;
        public static final int async = 687;
        public static final int blocking = 688;
        public static final int buttonPanel = 689;
        public static final int checkbox = 690;
        public static final int checked = 691;
        public static final int chronometer = 692;
        public static final int content = 693;
        public static final int contentPanel = 694;
        public static final int custom = 695;
        public static final int customPanel = 696;
        public static final int decor_content_parent = 697;
        public static final int default_activity_button = 698;
        public static final int dialog_button = 699;
        public static final int edit_query = 700;
        public static final int expand_activities_button = 701;
        public static final int expanded_menu = 702;
        public static final int forever = 703;
        public static final int group_divider = 704;
        public static final int home = 705;
        public static final int icon = 706;
        public static final int icon_group = 707;
        public static final int image = 708;
        public static final int info = 709;
        public static final int italic = 710;
        /**
         * item_touch_helper_previous_elevation holds 711, and dimen has item_touch_helper_ entries
         * 499 to 501. These are separate classes and separate numbers, even though the name
         * prefixes match.
         */
        public static final int item_touch_helper_previous_elevation = 711;
        public static final int line1 = 712;
        public static final int line3 = 713;
        public static final int listMode = 714;
        public static final int list_item = 715;
        public static final int message = 716;
        public static final int multiply = 717;
        public static final int none = 718;
        public static final int normal = 719;
        /**
         * notification_background at 720 and the two notification_main_column entries at 721 and
         * 722 share a prefix with layout and drawable notification entries. Each class numbers its
         * own copy.
         */
        public static final int notification_background = 720;
        public static final int notification_main_column = 721;
        public static final int notification_main_column_container = 722;
        public static final int off = 723;
        public static final int on = 724;
        public static final int parentPanel = 725;
        public static final int progress_circular = 726;
        public static final int progress_horizontal = 727;
        public static final int radio = 728;
        public static final int right_icon = 729;
        public static final int right_side = 730;
        public static final int screen = 731;
        public static final int scrollIndicatorDown = 732;
        public static final int scrollIndicatorUp = 733;
        public static final int scrollView = 734;
        public static final int search_badge = 735;
        public static final int search_bar = 736;
        public static final int search_button = 737;
        public static final int search_close_btn = 738;
        public static final int search_edit_frame = 739;
        public static final int search_go_btn = 740;
        public static final int search_mag_icon = 741;
        public static final int search_plate = 742;
        public static final int search_src_text = 743;
        public static final int search_voice_btn = 744;
        public static final int select_dialog_listview = 745;
        public static final int shortcut = 746;
        public static final int spacer = 747;
        public static final int split_action_bar = 748;
        /**
         * src_atop, src_in and src_over hold 749 to 751, in letter order of the word after src_.
         */
        public static final int src_atop = 749;
        public static final int src_in = 750;
        public static final int src_over = 751;
        public static final int submenuarrow = 752;
        public static final int submit_area = 753;
        public static final int tabMode = 754;
        /**
         * The tag_ names fill 755 to 762. tag_accessibility_actions at 755 and
         * tag_accessibility_clickable_spans at 756 come first because a sorts before c.
         */
        public static final int tag_accessibility_actions = 755;
        public static final int tag_accessibility_clickable_spans = 756;
        public static final int tag_accessibility_heading = 757;
        public static final int tag_accessibility_pane_title = 758;
        public static final int tag_screen_reader_focusable = 759;
        public static final int tag_transition_group = 760;
        public static final int tag_unhandled_key_event_manager = 761;
        public static final int tag_unhandled_key_listeners = 762;
        public static final int text = 763;
        public static final int text2 = 764;
        public static final int textSpacerNoButtons = 765;
        public static final int textSpacerNoTitle = 766;
        public static final int time = 767;
        /**
         * title holds 768 here, while attr.title holds 284 and styleable ActionBar_title holds
         * 1226. Callers must name the class to pick the intended number.
         */
        public static final int title = 768;
        public static final int titleDividerNoCustom = 769;
        public static final int title_template = 770;
        public static final int topPanel = 771;
        public static final int unchecked = 772;
        public static final int uniform = 773;
        public static final int up = 774;
        /**
         * wrap_content at 775 is the highest id and the last line of the block. The integer block
         * starts at 776.
         */
        public static final int wrap_content = 775;
    }
    
    /**
     * Holds 108 constants valued 525 to 632, in rising order. abc_ names take 525 to 610, btn_
     * names 611 to 618, notification and notify names 619 to 630, and tooltip_frame names 631 and
     * 632.
     */
    public static final class drawable
    {
        public static final int abc_ab_share_pack_mtrl_alpha = 525;
        public static final int abc_action_bar_item_background_material = 526;
        public static final int abc_btn_borderless_material = 527;
        /**
         * abc_btn_check_material at 528 comes before abc_btn_check_material_anim at 529 because
         * the shorter name sorts first. The frame entries with zero-padded suffixes follow at 530
         * and 531.
         */
        public static final int abc_btn_check_material = 528;
        public static final int abc_btn_check_material_anim = 529;
        /**
         * Frame suffixes such as 000 and 015 are zero-padded to equal width, so text order and
         * numeric order agree here. That is unlike accessibility_custom_action in the id class:
         * 000 at 530 is followed by 015 at 531.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 530;
        public static final int abc_btn_check_to_on_mtrl_015 = 531;
        public static final int abc_btn_colored_material = 532;
        public static final int abc_btn_default_mtrl_shape = 533;
        public static final int abc_btn_radio_material = 534;
        public static final int abc_btn_radio_material_anim = 535;
        public static final int abc_btn_radio_to_on_mtrl_000 = 536;
        public static final int abc_btn_radio_to_on_mtrl_015 = 537;
        /**
         * abc_btn_switch_to_on_mtrl_00001 at 538 and 00012 at 539 use five-digit padding, so they
         * also keep numeric order.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 538;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 539;
        public static final int abc_cab_background_internal_bg = 540;
        public static final int abc_cab_background_top_material = 541;
        public static final int abc_cab_background_top_mtrl_alpha = 542;
        public static final int abc_control_background_material = 543;
        public static final int abc_dialog_material_background = 544;
        public static final int abc_edit_text_material = 545;
        public static final int abc_ic_ab_back_material = 546;
        public static final int abc_ic_arrow_drop_right_black_24dp = 547;
        public static final int abc_ic_clear_material = 548;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 549;
        public static final int abc_ic_go_search_api_material = 550;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 551;
        public static final int abc_ic_menu_cut_mtrl_alpha = 552;
        public static final int abc_ic_menu_overflow_material = 553;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 554;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 555;
        public static final int abc_ic_menu_share_mtrl_alpha = 556;
        public static final int abc_ic_search_api_material = 557;
        /**
         * The star icons run 16dp, 36dp, 48dp at 558 to 560, then the half-star variants repeat
         * the sizes at 561 to 563. black sorts before half because b precedes h.
         */
        public static final int abc_ic_star_black_16dp = 558;
        public static final int abc_ic_star_black_36dp = 559;
        public static final int abc_ic_star_black_48dp = 560;
        public static final int abc_ic_star_half_black_16dp = 561;
        public static final int abc_ic_star_half_black_36dp = 562;
        public static final int abc_ic_star_half_black_48dp = 563;
        public static final int abc_ic_voice_search_api_material = 564;
        public static final int abc_item_background_holo_dark = 565;
        public static final int abc_item_background_holo_light = 566;
        public static final int abc_list_divider_material = 567;
        public static final int abc_list_divider_mtrl_alpha = 568;
        public static final int abc_list_focused_holo = 569;
        public static final int abc_list_longpressed_holo = 570;
        public static final int abc_list_pressed_holo_dark = 571;
        public static final int abc_list_pressed_holo_light = 572;
        /**
         * The list_selector background transition entries come before the disabled ones, 573 and
         * 574 against 575 and 576. Each light variant follows its dark variant because d sorts
         * before l.
         */
        public static final int abc_list_selector_background_transition_holo_dark = 573;
        public static final int abc_list_selector_background_transition_holo_light = 574;
        public static final int abc_list_selector_disabled_holo_dark = 575;
        public static final int abc_list_selector_disabled_holo_light = 576;
        public static final int abc_list_selector_holo_dark = 577;
        public static final int abc_list_selector_holo_light = 578;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 579;
        public static final int abc_popup_background_mtrl_mult = 580;
        public static final int abc_ratingbar_indicator_material = 581;
        public static final int abc_ratingbar_material = 582;
        public static final int abc_ratingbar_small_material = 583;
        public static final int abc_scrubber_control_off_mtrl_alpha = 584;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 585;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 586;
        public static final int abc_scrubber_primary_mtrl_alpha = 587;
        public static final int abc_scrubber_track_mtrl_alpha = 588;
        public static final int abc_seekbar_thumb_material = 589;
        public static final int abc_seekbar_tick_mark_material = 590;
        public static final int abc_seekbar_track_material = 591;
        public static final int abc_spinner_mtrl_am_alpha = 592;
        public static final int abc_spinner_textfield_background_material = 593;
        public static final int abc_switch_thumb_material = 594;
        public static final int abc_switch_track_mtrl_alpha = 595;
        public static final int abc_tab_indicator_material = 596;
        public static final int abc_tab_indicator_mtrl_alpha = 597;
        public static final int abc_text_cursor_material = 598;
        public static final int abc_text_select_handle_left_mtrl_dark = 599;
        public static final int abc_text_select_handle_left_mtrl_light = 600;
        public static final int abc_text_select_handle_middle_mtrl_dark = 601;
        public static final int abc_text_select_handle_middle_mtrl_light = 602;
        public static final int abc_text_select_handle_right_mtrl_dark = 603;
        public static final int abc_text_select_handle_right_mtrl_light = 604;
        public static final int abc_textfield_activated_mtrl_alpha = 605;
        public static final int abc_textfield_default_mtrl_alpha = 606;
        public static final int abc_textfield_search_activated_mtrl_alpha = 607;
        public static final int abc_textfield_search_default_mtrl_alpha = 608;
        public static final int abc_textfield_search_material = 609;
        /**
         * abc_vector_test holds 610, the last abc_ entry. The btn_checkbox entries start at 611
         * because b follows a.
         */
        public static final int abc_vector_test = 610;
        /**
         * The btn_ entries take 611 to 618. btn_checkbox_checked_mtrl at 611 precedes
         * btn_checkbox_checked_to_unchecked_mtrl_animation at 612, since the m in mtrl sorts
         * before the t in to.
         */
        public static final int btn_checkbox_checked_mtrl = 611;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 612;
        public static final int btn_checkbox_unchecked_mtrl = 613;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 614;
        public static final int btn_radio_off_mtrl = 615;
        public static final int btn_radio_off_to_on_mtrl_animation = 616;
        public static final int btn_radio_on_mtrl = 617;
        public static final int btn_radio_on_to_off_mtrl_animation = 618;
        public static final int notification_action_background = 619;
        public static final int notification_bg = 620;
        public static final int notification_bg_low = 621;
        public static final int notification_bg_low_normal = 622;
        public static final int notification_bg_low_pressed = 623;
        public static final int notification_bg_normal = 624;
        public static final int notification_bg_normal_pressed = 625;
        public static final int notification_icon_background = 626;
        public static final int notification_template_icon_bg = 627;
        public static final int notification_template_icon_low_bg = 628;
        public static final int notification_tile_bg = 629;
        /**
         * notify_panel_notification_icon_bg holds 630 and sorts after every notification_ entry.
         * The y in notify has a higher code than the c in notification.
         */
        public static final int notify_panel_notification_icon_bg = 630;
        public static final int tooltip_frame_dark = 631;
        /**
         * tooltip_frame_light at 632 closes the drawable block, and the id block resumes at 633.
         */
        public static final int tooltip_frame_light = 632;
    }
    
    /**
     * Holds 123 constants valued 402 to 524, in rising order. These are int slot numbers, not
     * sizes. For example, abc_action_bar_default_height_material is 404 because it is the third
     * slot in the block, not a height.
     */
    public static final class dimen
    {
        public static final int abc_action_bar_content_inset_material = 402;
        public static final int abc_action_bar_content_inset_with_nav = 403;
        public static final int abc_action_bar_default_height_material = 404;
        public static final int abc_action_bar_default_padding_end_material = 405;
        public static final int abc_action_bar_default_padding_start_material = 406;
        public static final int abc_action_bar_elevation_material = 407;
        public static final int abc_action_bar_icon_vertical_padding_material = 408;
        public static final int abc_action_bar_overflow_padding_end_material = 409;
        public static final int abc_action_bar_overflow_padding_start_material = 410;
        /**
         * abc_action_bar_stacked_max_height at 411 precedes stacked_tab_max_width at 412 because m
         * sorts before t.
         */
        public static final int abc_action_bar_stacked_max_height = 411;
        public static final int abc_action_bar_stacked_tab_max_width = 412;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 413;
        public static final int abc_action_bar_subtitle_top_margin_material = 414;
        public static final int abc_action_button_min_height_material = 415;
        public static final int abc_action_button_min_width_material = 416;
        public static final int abc_action_button_min_width_overflow_material = 417;
        public static final int abc_alert_dialog_button_bar_height = 418;
        public static final int abc_alert_dialog_button_dimen = 419;
        public static final int abc_button_inset_horizontal_material = 420;
        public static final int abc_button_inset_vertical_material = 421;
        public static final int abc_button_padding_horizontal_material = 422;
        public static final int abc_button_padding_vertical_material = 423;
        public static final int abc_cascading_menus_min_smallest_width = 424;
        public static final int abc_config_prefDialogWidth = 425;
        public static final int abc_control_corner_material = 426;
        public static final int abc_control_inset_material = 427;
        public static final int abc_control_padding_material = 428;
        public static final int abc_dialog_corner_radius_material = 429;
        /**
         * The four abc_dialog_fixed entries take 430 to 433, in the order height_major,
         * height_minor, width_major, width_minor. The two min_width entries follow at 436 and 437,
         * after the list_padding entries at 434 and 435.
         */
        public static final int abc_dialog_fixed_height_major = 430;
        public static final int abc_dialog_fixed_height_minor = 431;
        public static final int abc_dialog_fixed_width_major = 432;
        public static final int abc_dialog_fixed_width_minor = 433;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 434;
        public static final int abc_dialog_list_padding_top_no_title = 435;
        public static final int abc_dialog_min_width_major = 436;
        public static final int abc_dialog_min_width_minor = 437;
        public static final int abc_dialog_padding_material = 438;
        public static final int abc_dialog_padding_top_material = 439;
        public static final int abc_dialog_title_divider_material = 440;
        public static final int abc_disabled_alpha_material_dark = 441;
        public static final int abc_disabled_alpha_material_light = 442;
        public static final int abc_dropdownitem_icon_width = 443;
        public static final int abc_dropdownitem_text_padding_left = 444;
        public static final int abc_dropdownitem_text_padding_right = 445;
        public static final int abc_edit_text_inset_bottom_material = 446;
        public static final int abc_edit_text_inset_horizontal_material = 447;
        public static final int abc_edit_text_inset_top_material = 448;
        public static final int abc_floating_window_z = 449;
        public static final int abc_list_item_height_large_material = 450;
        public static final int abc_list_item_height_material = 451;
        public static final int abc_list_item_height_small_material = 452;
        public static final int abc_list_item_padding_horizontal_material = 453;
        public static final int abc_panel_menu_list_width = 454;
        public static final int abc_progress_bar_height_material = 455;
        public static final int abc_search_view_preferred_height = 456;
        public static final int abc_search_view_preferred_width = 457;
        public static final int abc_seekbar_track_background_height_material = 458;
        public static final int abc_seekbar_track_progress_height_material = 459;
        public static final int abc_select_dialog_padding_start_material = 460;
        public static final int abc_switch_padding = 461;
        /**
         * The abc_text_size entries take 462 to 479. body_1 and body_2 are 462 and 463, and
         * display_1 to display_4 are 466 to 469 in numeric order because each suffix is a single
         * digit.
         */
        public static final int abc_text_size_body_1_material = 462;
        public static final int abc_text_size_body_2_material = 463;
        public static final int abc_text_size_button_material = 464;
        public static final int abc_text_size_caption_material = 465;
        public static final int abc_text_size_display_1_material = 466;
        public static final int abc_text_size_display_2_material = 467;
        public static final int abc_text_size_display_3_material = 468;
        public static final int abc_text_size_display_4_material = 469;
        public static final int abc_text_size_headline_material = 470;
        public static final int abc_text_size_large_material = 471;
        public static final int abc_text_size_medium_material = 472;
        public static final int abc_text_size_menu_header_material = 473;
        public static final int abc_text_size_menu_material = 474;
        public static final int abc_text_size_small_material = 475;
        public static final int abc_text_size_subhead_material = 476;
        /**
         * abc_text_size_subtitle_material_toolbar at 477 and title_material_toolbar at 479 bracket
         * title_material at 478. The shorter title_material sorts before its _toolbar variant.
         */
        public static final int abc_text_size_subtitle_material_toolbar = 477;
        public static final int abc_text_size_title_material = 478;
        public static final int abc_text_size_title_material_toolbar = 479;
        /**
         * The compat_ names take 480 to 486 and repeat four button size names from the abc_ run at
         * 420 to 423 as separate slots. The offset happens to be 60 for those four.
         */
        public static final int compat_button_inset_horizontal_material = 480;
        public static final int compat_button_inset_vertical_material = 481;
        public static final int compat_button_padding_horizontal_material = 482;
        public static final int compat_button_padding_vertical_material = 483;
        public static final int compat_control_corner_material = 484;
        public static final int compat_notification_large_icon_max_height = 485;
        public static final int compat_notification_large_icon_max_width = 486;
        public static final int disabled_alpha_material_dark = 487;
        public static final int disabled_alpha_material_light = 488;
        public static final int fastscroll_default_thickness = 489;
        public static final int fastscroll_margin = 490;
        public static final int fastscroll_minimum_range = 491;
        public static final int highlight_alpha_material_colored = 492;
        public static final int highlight_alpha_material_dark = 493;
        public static final int highlight_alpha_material_light = 494;
        public static final int hint_alpha_material_dark = 495;
        public static final int hint_alpha_material_light = 496;
        public static final int hint_pressed_alpha_material_dark = 497;
        public static final int hint_pressed_alpha_material_light = 498;
        /**
         * The item_touch_helper entries hold 499 to 501. swipe_escape_max_velocity at 500 precedes
         * swipe_escape_velocity at 501 because m sorts before v.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 499;
        public static final int item_touch_helper_swipe_escape_max_velocity = 500;
        public static final int item_touch_helper_swipe_escape_velocity = 501;
        /**
         * The notification_ dimensions fill 502 to 516 in letter order of their remaining words.
         */
        public static final int notification_action_icon_size = 502;
        public static final int notification_action_text_size = 503;
        public static final int notification_big_circle_margin = 504;
        public static final int notification_content_margin_start = 505;
        public static final int notification_large_icon_height = 506;
        public static final int notification_large_icon_width = 507;
        public static final int notification_main_column_padding_top = 508;
        public static final int notification_media_narrow_margin = 509;
        public static final int notification_right_icon_size = 510;
        public static final int notification_right_side_padding_top = 511;
        public static final int notification_small_icon_background_padding = 512;
        public static final int notification_small_icon_size_as_large = 513;
        public static final int notification_subtext_size = 514;
        public static final int notification_top_pad = 515;
        public static final int notification_top_pad_large_text = 516;
        /**
         * The tooltip_ entries close the block at 517 to 524. tooltip_y_offset_non_touch at 523
         * precedes tooltip_y_offset_touch at 524 because n sorts before t. The drawable block
         * starts at 525.
         */
        public static final int tooltip_corner_radius = 517;
        public static final int tooltip_horizontal_padding = 518;
        public static final int tooltip_margin = 519;
        public static final int tooltip_precise_anchor_extra_offset = 520;
        public static final int tooltip_precise_anchor_threshold = 521;
        public static final int tooltip_vertical_padding = 522;
        public static final int tooltip_y_offset_non_touch = 523;
        public static final int tooltip_y_offset_touch = 524;
    }
    
    /**
     * Holds 84 constants valued 318 to 401, in rising order. Each is a slot number, not a packed
     * color value. Every dark variant sits one below its light variant, for example
     * accent_material_dark at 342 and accent_material_light at 343.
     */
    public static final class color
    {
        /**
         * The abc_ prefixed colors run from 318 to 341, 24 values. The five abc_tint entries close
         * that run at 337 to 341.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 318;
        public static final int abc_background_cache_hint_selector_material_light = 319;
        public static final int abc_btn_colored_borderless_text_material = 320;
        public static final int abc_btn_colored_text_material = 321;
        public static final int abc_color_highlight_material = 322;
        public static final int abc_hint_foreground_material_dark = 323;
        public static final int abc_hint_foreground_material_light = 324;
        public static final int abc_input_method_navigation_guard = 325;
        public static final int abc_primary_text_disable_only_material_dark = 326;
        public static final int abc_primary_text_disable_only_material_light = 327;
        public static final int abc_primary_text_material_dark = 328;
        public static final int abc_primary_text_material_light = 329;
        /**
         * abc_search_url_text at 330 precedes its normal, pressed and selected variants at 331 to
         * 333, since the bare name sorts first.
         */
        public static final int abc_search_url_text = 330;
        public static final int abc_search_url_text_normal = 331;
        public static final int abc_search_url_text_pressed = 332;
        public static final int abc_search_url_text_selected = 333;
        public static final int abc_secondary_text_material_dark = 334;
        public static final int abc_secondary_text_material_light = 335;
        public static final int abc_tint_btn_checkable = 336;
        public static final int abc_tint_default = 337;
        public static final int abc_tint_edittext = 338;
        public static final int abc_tint_seek_thumb = 339;
        public static final int abc_tint_spinner = 340;
        public static final int abc_tint_switch_track = 341;
        public static final int accent_material_dark = 342;
        public static final int accent_material_light = 343;
        public static final int background_floating_material_dark = 344;
        public static final int background_floating_material_light = 345;
        public static final int background_material_dark = 346;
        public static final int background_material_light = 347;
        public static final int bright_foreground_disabled_material_dark = 348;
        public static final int bright_foreground_disabled_material_light = 349;
        public static final int bright_foreground_inverse_material_dark = 350;
        public static final int bright_foreground_inverse_material_light = 351;
        public static final int bright_foreground_material_dark = 352;
        public static final int bright_foreground_material_light = 353;
        public static final int button_material_dark = 354;
        public static final int button_material_light = 355;
        public static final int dim_foreground_disabled_material_dark = 356;
        public static final int dim_foreground_disabled_material_light = 357;
        public static final int dim_foreground_material_dark = 358;
        public static final int dim_foreground_material_light = 359;
        public static final int error_color_material_dark = 360;
        public static final int error_color_material_light = 361;
        public static final int foreground_material_dark = 362;
        public static final int foreground_material_light = 363;
        public static final int highlighted_text_material_dark = 364;
        public static final int highlighted_text_material_light = 365;
        /**
         * The material_ palette entries take 366 to 377. Their number suffixes follow text order,
         * so material_grey_50 at 373 comes after material_grey_300 at 372 and before
         * material_grey_600 at 374, because 5 sorts between 3 and 6.
         */
        public static final int material_blue_grey_800 = 366;
        public static final int material_blue_grey_900 = 367;
        public static final int material_blue_grey_950 = 368;
        public static final int material_deep_teal_200 = 369;
        public static final int material_deep_teal_500 = 370;
        public static final int material_grey_100 = 371;
        public static final int material_grey_300 = 372;
        /**
         * material_grey_50 holds 373 even though 50 is the smallest grey number. A caller cannot
         * locate a grey entry by assuming its numeric suffix rises with the constant.
         */
        public static final int material_grey_50 = 373;
        public static final int material_grey_600 = 374;
        public static final int material_grey_800 = 375;
        public static final int material_grey_850 = 376;
        public static final int material_grey_900 = 377;
        /**
         * The two notification_ colors hold 378 and 379. The primary_ entries then take 380 to
         * 387, with dark before light in each pair.
         */
        public static final int notification_action_color_filter = 378;
        public static final int notification_icon_bg_color = 379;
        public static final int primary_dark_material_dark = 380;
        public static final int primary_dark_material_light = 381;
        public static final int primary_material_dark = 382;
        public static final int primary_material_light = 383;
        public static final int primary_text_default_material_dark = 384;
        public static final int primary_text_default_material_light = 385;
        public static final int primary_text_disabled_material_dark = 386;
        public static final int primary_text_disabled_material_light = 387;
        public static final int ripple_material_dark = 388;
        public static final int ripple_material_light = 389;
        public static final int secondary_text_default_material_dark = 390;
        public static final int secondary_text_default_material_light = 391;
        public static final int secondary_text_disabled_material_dark = 392;
        public static final int secondary_text_disabled_material_light = 393;
        /**
         * The switch_thumb entries take 394 to 399. The disabled pair comes before the plain pair,
         * which comes before the normal pair, because d sorts before m and m before n.
         */
        public static final int switch_thumb_disabled_material_dark = 394;
        public static final int switch_thumb_disabled_material_light = 395;
        public static final int switch_thumb_material_dark = 396;
        public static final int switch_thumb_material_light = 397;
        public static final int switch_thumb_normal_material_dark = 398;
        public static final int switch_thumb_normal_material_light = 399;
        public static final int tooltip_background_dark = 400;
        /**
         * tooltip_background_light at 401 closes the color block, and dimen begins at 402.
         */
        public static final int tooltip_background_light = 401;
    }
    
    /**
     * Holds three int constants, 315 to 317. The fields are typed int, not boolean, and each
     * non-zero value is only its slot in the shared numbering, so using one directly as a flag
     * carries no meaning.
     */
    public static final class bool
    {
        /**
         * abc_action_bar_embed_tabs at 315 follows the last attr value, 314, and
         * abc_config_actionMenuItemAllCaps at 317 precedes the first color value, 318.
         */
        public static final int abc_action_bar_embed_tabs = 315;
        public static final int abc_allow_stacked_button_bar = 316;
        public static final int abc_config_actionMenuItemAllCaps = 317;
    }
    
    /**
     * Holds 288 constants valued 27 to 314, in rising order. Names here begin with lowercase
     * letters, so uppercase letters inside a name sort before lowercase ones. For example,
     * actionBarDivider at 27 precedes actionButtonStyle at 38 because the uppercase B in Bar sorts
     * before the lowercase u in Button.
     */
    public static final class attr
    {
        /**
         * actionBarDivider at 27 starts the attr block right after the last anim value, 26. The
         * actionBar names take 27 to 37.
         */
        public static final int actionBarDivider = 27;
        public static final int actionBarItemBackground = 28;
        public static final int actionBarPopupTheme = 29;
        public static final int actionBarSize = 30;
        public static final int actionBarSplitStyle = 31;
        public static final int actionBarStyle = 32;
        public static final int actionBarTabBarStyle = 33;
        public static final int actionBarTabStyle = 34;
        public static final int actionBarTabTextStyle = 35;
        public static final int actionBarTheme = 36;
        public static final int actionBarWidgetTheme = 37;
        public static final int actionButtonStyle = 38;
        public static final int actionDropDownStyle = 39;
        public static final int actionLayout = 40;
        public static final int actionMenuTextAppearance = 41;
        public static final int actionMenuTextColor = 42;
        public static final int actionModeBackground = 43;
        public static final int actionModeCloseButtonStyle = 44;
        public static final int actionModeCloseDrawable = 45;
        public static final int actionModeCopyDrawable = 46;
        public static final int actionModeCutDrawable = 47;
        public static final int actionModeFindDrawable = 48;
        public static final int actionModePasteDrawable = 49;
        public static final int actionModePopupWindowStyle = 50;
        public static final int actionModeSelectAllDrawable = 51;
        public static final int actionModeShareDrawable = 52;
        public static final int actionModeSplitBackground = 53;
        public static final int actionModeStyle = 54;
        public static final int actionModeWebSearchDrawable = 55;
        public static final int actionOverflowButtonStyle = 56;
        public static final int actionOverflowMenuStyle = 57;
        public static final int actionProviderClass = 58;
        public static final int actionViewClass = 59;
        public static final int activityChooserViewStyle = 60;
        public static final int alertDialogButtonGroupStyle = 61;
        public static final int alertDialogCenterButtons = 62;
        public static final int alertDialogStyle = 63;
        public static final int alertDialogTheme = 64;
        public static final int allowStacking = 65;
        /**
         * alpha holds 66 here and 1420 as ColorStateListItem_alpha in styleable. The two classes
         * number independently, so an attr value cannot be used where a styleable index is
         * expected.
         */
        public static final int alpha = 66;
        public static final int alphabeticModifiers = 67;
        public static final int arrowHeadLength = 68;
        public static final int arrowShaftLength = 69;
        public static final int autoCompleteTextViewStyle = 70;
        public static final int autoSizeMaxTextSize = 71;
        public static final int autoSizeMinTextSize = 72;
        public static final int autoSizePresetSizes = 73;
        public static final int autoSizeStepGranularity = 74;
        public static final int autoSizeTextType = 75;
        public static final int background = 76;
        public static final int backgroundSplit = 77;
        public static final int backgroundStacked = 78;
        public static final int backgroundTint = 79;
        public static final int backgroundTintMode = 80;
        public static final int barLength = 81;
        public static final int borderlessButtonStyle = 82;
        public static final int buttonBarButtonStyle = 83;
        public static final int buttonBarNegativeButtonStyle = 84;
        public static final int buttonBarNeutralButtonStyle = 85;
        public static final int buttonBarPositiveButtonStyle = 86;
        public static final int buttonBarStyle = 87;
        public static final int buttonCompat = 88;
        public static final int buttonGravity = 89;
        public static final int buttonIconDimen = 90;
        public static final int buttonPanelSideLayout = 91;
        public static final int buttonStyle = 92;
        public static final int buttonStyleSmall = 93;
        public static final int buttonTint = 94;
        public static final int buttonTintMode = 95;
        public static final int checkboxStyle = 96;
        public static final int checkedTextViewStyle = 97;
        public static final int closeIcon = 98;
        public static final int closeItemLayout = 99;
        public static final int collapseContentDescription = 100;
        public static final int collapseIcon = 101;
        /**
         * color holds 102 in this class, and the file also has a nested class named color. The
         * field and the class are reached as R2.attr.color and R2.color, so the names do not
         * clash.
         */
        public static final int color = 102;
        public static final int colorAccent = 103;
        public static final int colorBackgroundFloating = 104;
        public static final int colorButtonNormal = 105;
        public static final int colorControlActivated = 106;
        public static final int colorControlHighlight = 107;
        public static final int colorControlNormal = 108;
        public static final int colorError = 109;
        public static final int colorPrimary = 110;
        public static final int colorPrimaryDark = 111;
        public static final int colorSwitchThumbNormal = 112;
        public static final int commitIcon = 113;
        public static final int contentDescription = 114;
        public static final int contentInsetEnd = 115;
        public static final int contentInsetEndWithActions = 116;
        public static final int contentInsetLeft = 117;
        public static final int contentInsetRight = 118;
        public static final int contentInsetStart = 119;
        public static final int contentInsetStartWithNavigation = 120;
        public static final int controlBackground = 121;
        public static final int customNavigationLayout = 122;
        public static final int defaultQueryHint = 123;
        public static final int dialogCornerRadius = 124;
        public static final int dialogPreferredPadding = 125;
        public static final int dialogTheme = 126;
        public static final int displayOptions = 127;
        public static final int divider = 128;
        public static final int dividerHorizontal = 129;
        public static final int dividerPadding = 130;
        public static final int dividerVertical = 131;
        public static final int drawableBottomCompat = 132;
        public static final int drawableEndCompat = 133;
        public static final int drawableLeftCompat = 134;
        public static final int drawableRightCompat = 135;
        public static final int drawableSize = 136;
        public static final int drawableStartCompat = 137;
        public static final int drawableTint = 138;
        public static final int drawableTintMode = 139;
        public static final int drawableTopCompat = 140;
        public static final int drawerArrowStyle = 141;
        public static final int dropDownListViewStyle = 142;
        public static final int dropdownListPreferredItemHeight = 143;
        public static final int editTextBackground = 144;
        public static final int editTextColor = 145;
        public static final int editTextStyle = 146;
        public static final int elevation = 147;
        public static final int expandActivityOverflowButtonDrawable = 148;
        public static final int fastScrollEnabled = 149;
        public static final int fastScrollHorizontalThumbDrawable = 150;
        public static final int fastScrollHorizontalTrackDrawable = 151;
        public static final int fastScrollVerticalThumbDrawable = 152;
        public static final int fastScrollVerticalTrackDrawable = 153;
        public static final int firstBaselineToTopHeight = 154;
        /**
         * font at 155 precedes fontFamily at 156 because the shorter name sorts first. The six
         * fontProvider entries then take 157 to 162.
         */
        public static final int font = 155;
        public static final int fontFamily = 156;
        public static final int fontProviderAuthority = 157;
        public static final int fontProviderCerts = 158;
        public static final int fontProviderFetchStrategy = 159;
        public static final int fontProviderFetchTimeout = 160;
        public static final int fontProviderPackage = 161;
        public static final int fontProviderQuery = 162;
        public static final int fontStyle = 163;
        public static final int fontVariationSettings = 164;
        public static final int fontWeight = 165;
        public static final int gapBetweenBars = 166;
        public static final int goIcon = 167;
        /**
         * height holds 168, while styleable ActionBar_height holds 1212 and ActionMode_height
         * 1233. One attr name can map to several styleable slots.
         */
        public static final int height = 168;
        public static final int hideOnContentScroll = 169;
        public static final int homeAsUpIndicator = 170;
        public static final int homeLayout = 171;
        public static final int icon = 172;
        public static final int iconTint = 173;
        public static final int iconTintMode = 174;
        public static final int iconifiedByDefault = 175;
        public static final int imageButtonStyle = 176;
        public static final int indeterminateProgressStyle = 177;
        public static final int initialActivityCount = 178;
        public static final int isLightTheme = 179;
        public static final int itemPadding = 180;
        public static final int lastBaselineToBottomHeight = 181;
        public static final int layout = 182;
        public static final int layoutManager = 183;
        public static final int lineHeight = 184;
        public static final int listChoiceBackgroundIndicator = 185;
        public static final int listChoiceIndicatorMultipleAnimated = 186;
        public static final int listChoiceIndicatorSingleAnimated = 187;
        public static final int listDividerAlertDialog = 188;
        public static final int listItemLayout = 189;
        public static final int listLayout = 190;
        public static final int listMenuViewStyle = 191;
        public static final int listPopupWindowStyle = 192;
        public static final int listPreferredItemHeight = 193;
        public static final int listPreferredItemHeightLarge = 194;
        public static final int listPreferredItemHeightSmall = 195;
        public static final int listPreferredItemPaddingEnd = 196;
        public static final int listPreferredItemPaddingLeft = 197;
        public static final int listPreferredItemPaddingRight = 198;
        public static final int listPreferredItemPaddingStart = 199;
        public static final int logo = 200;
        public static final int logoDescription = 201;
        public static final int maxButtonHeight = 202;
        public static final int measureWithLargestChild = 203;
        /**
         * menu holds 204 and sorts after measureWithLargestChild at 203 because the a in measure
         * has a lower code than the n in menu.
         */
        public static final int menu = 204;
        public static final int multiChoiceItemLayout = 205;
        public static final int navigationContentDescription = 206;
        public static final int navigationIcon = 207;
        public static final int navigationMode = 208;
        public static final int numericModifiers = 209;
        public static final int overlapAnchor = 210;
        public static final int paddingBottomNoButtons = 211;
        public static final int paddingEnd = 212;
        public static final int paddingStart = 213;
        public static final int paddingTopNoTitle = 214;
        public static final int panelBackground = 215;
        public static final int panelMenuListTheme = 216;
        public static final int panelMenuListWidth = 217;
        public static final int popupMenuStyle = 218;
        public static final int popupTheme = 219;
        public static final int popupWindowStyle = 220;
        public static final int preserveIconSpacing = 221;
        public static final int progressBarPadding = 222;
        public static final int progressBarStyle = 223;
        public static final int queryBackground = 224;
        public static final int queryHint = 225;
        public static final int radioButtonStyle = 226;
        public static final int ratingBarStyle = 227;
        public static final int ratingBarStyleIndicator = 228;
        public static final int ratingBarStyleSmall = 229;
        public static final int recyclerViewStyle = 230;
        public static final int reverseLayout = 231;
        public static final int searchHintIcon = 232;
        public static final int searchIcon = 233;
        public static final int searchViewStyle = 234;
        public static final int seekBarStyle = 235;
        public static final int selectableItemBackground = 236;
        public static final int selectableItemBackgroundBorderless = 237;
        public static final int showAsAction = 238;
        public static final int showDividers = 239;
        public static final int showText = 240;
        public static final int showTitle = 241;
        public static final int singleChoiceItemLayout = 242;
        public static final int spanCount = 243;
        public static final int spinBars = 244;
        public static final int spinnerDropDownItemStyle = 245;
        public static final int spinnerStyle = 246;
        public static final int splitTrack = 247;
        public static final int srcCompat = 248;
        public static final int stackFromEnd = 249;
        /**
         * state_above_anchor holds 250 and sorts after stackFromEnd at 249. The t in state has a
         * higher code than the c in stack.
         */
        public static final int state_above_anchor = 250;
        public static final int subMenuArrow = 251;
        public static final int submitBackground = 252;
        public static final int subtitle = 253;
        public static final int subtitleTextAppearance = 254;
        public static final int subtitleTextColor = 255;
        public static final int subtitleTextStyle = 256;
        public static final int suggestionRowLayout = 257;
        public static final int switchMinWidth = 258;
        public static final int switchPadding = 259;
        public static final int switchStyle = 260;
        public static final int switchTextAppearance = 261;
        public static final int textAllCaps = 262;
        public static final int textAppearanceLargePopupMenu = 263;
        public static final int textAppearanceListItem = 264;
        public static final int textAppearanceListItemSecondary = 265;
        public static final int textAppearanceListItemSmall = 266;
        public static final int textAppearancePopupMenuHeader = 267;
        public static final int textAppearanceSearchResultSubtitle = 268;
        public static final int textAppearanceSearchResultTitle = 269;
        public static final int textAppearanceSmallPopupMenu = 270;
        public static final int textColorAlertDialogListItem = 271;
        public static final int textColorSearchUrl = 272;
        public static final int textLocale = 273;
        public static final int theme = 274;
        public static final int thickness = 275;
        public static final int thumbTextPadding = 276;
        public static final int thumbTint = 277;
        public static final int thumbTintMode = 278;
        public static final int tickMark = 279;
        public static final int tickMarkTint = 280;
        public static final int tickMarkTintMode = 281;
        public static final int tint = 282;
        public static final int tintMode = 283;
        /**
         * title holds 284 here and 768 in the id class. titleMargin follows at 285, and
         * titleMargins at 290 comes after the four single-side margins, matching the styleable
         * ordering.
         */
        public static final int title = 284;
        public static final int titleMargin = 285;
        public static final int titleMarginBottom = 286;
        public static final int titleMarginEnd = 287;
        public static final int titleMarginStart = 288;
        public static final int titleMarginTop = 289;
        public static final int titleMargins = 290;
        public static final int titleTextAppearance = 291;
        public static final int titleTextColor = 292;
        public static final int titleTextStyle = 293;
        public static final int toolbarNavigationButtonStyle = 294;
        public static final int toolbarStyle = 295;
        public static final int tooltipForegroundColor = 296;
        public static final int tooltipFrameBackground = 297;
        public static final int tooltipText = 298;
        public static final int track = 299;
        public static final int trackTint = 300;
        public static final int trackTintMode = 301;
        /**
         * ttcIndex at 302 sorts after trackTintMode at 301 because the t in ttc has a higher code
         * than the r in track.
         */
        public static final int ttcIndex = 302;
        public static final int viewInflaterClass = 303;
        public static final int voiceIcon = 304;
        public static final int windowActionBar = 305;
        public static final int windowActionBarOverlay = 306;
        public static final int windowActionModeOverlay = 307;
        public static final int windowFixedHeightMajor = 308;
        public static final int windowFixedHeightMinor = 309;
        public static final int windowFixedWidthMajor = 310;
        public static final int windowFixedWidthMinor = 311;
        public static final int windowMinWidthMajor = 312;
        public static final int windowMinWidthMinor = 313;
        /**
         * windowNoTitle at 314 is the highest attr value, and the bool block starts at 315.
         */
        public static final int windowNoTitle = 314;
    }
    
    /**
     * Holds 26 constants valued 1 to 26, the lowest block of the shared numbering. No field
     * anywhere in R2 holds 0 or a negative number. The smallest value is abc_fade_in at 1 and the
     * largest is ViewStubCompat_android_layout at 1635.
     */
    public static final class anim
    {
        /**
         * abc_fade_in at 1 and abc_fade_out at 2 come first because f sorts before every other
         * letter that starts an abc_ name here. abc_tooltip_enter and abc_tooltip_exit close the
         * abc_ run at 11 and 12.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        /**
         * The btn_checkbox entries fill 13 to 18, and the btn_radio entries 19 to 24. Each to_off
         * entry sorts before its to_on partner because f has a lower code than n.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
        public static final int btn_checkbox_to_checked_icon_null_animation = 15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
        /**
         * translate_into at 25 and translate_out at 26 are the last anim values. The attr block
         * starts at 27, which closes the shared sequence without a gap.
         */
        public static final int translate_into = 25;
        public static final int translate_out = 26;
    }
}
