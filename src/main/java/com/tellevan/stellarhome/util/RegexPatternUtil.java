package com.tellevan.stellarhome.util;

import java.util.regex.Pattern;

/**
 * Input rules of the account, device, scene and smart forms. A null input never matches.
 */
public class RegexPatternUtil {

    /**
     * The symbols names may not contain, as listed by the smart-name hint:
     * `~!#$^&()=|{}':;',[].<>/?￥……——【】‘；：”“'。，、
     */
    private static final String NAME_SYMBOLS = "`~!#$^&()=|{}':;,\\[\\].<>/?￥…—【】‘；：”“。，、";

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 1 to 32 characters without the NAME_SYMBOLS. */
    private static final Pattern NAME_1_32 = Pattern.compile("^[^" + NAME_SYMBOLS + "]{1,32}$");
    /** 2 to 6 Chinese characters. */
    private static final Pattern CHINESE_2_6 = Pattern.compile("^[\\u4e00-\\u9fa5]{2,6}$");
    /** 6 to 16 printable ASCII characters, no blank (the password field already drops Chinese). */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    /** The 6 digits of an SMS or e-mail code (CustomEditText limits the code field to 6). */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{6}$");
    /** "WiFi密码由8到64位组成". */
    private static final Pattern WIFI_PSW = Pattern.compile("^.{8,64}$");

    public static boolean isEmail(String str) {
        return matches(EMAIL, str);
    }

    /**
     * Smart (automation) name: "1~32位，不支持符号：`~!#$^&()=|{}':;',[].<>/?￥……——【】‘；：”“'。，、".
     */
    public static boolean checkSmartNameRegex(String str) {
        return matches(NAME_1_32, str);
    }

    /**
     * Scene name: the same rule as the smart name (1 to 32 characters without the listed
     * symbols). It is looser than checkDeviceName, which the device-name flow applies afterwards.
     */
    public static boolean checkSceneName(String str) {
        return matches(NAME_1_32, str);
    }

    /**
     * Nickname: "昵称长度为1-32位 并且不包含特殊字符".
     */
    public static boolean checkNickname(String str) {
        return matches(NAME_1_32, str);
    }

    public static boolean checkPassword(String str) {
        return matches(PASSWORD, str);
    }

    public static boolean checkVerifyCode(String str) {
        return matches(VERIFY_CODE, str);
    }

    /**
     * Device name when a device is added: "设备名称为2-6位中文字符".
     */
    public static boolean checkDeviceName(String str) {
        return matches(CHINESE_2_6, str);
    }

    public static boolean checkWifiPSW(String str) {
        return matches(WIFI_PSW, str);
    }

    /**
     * Device rename in the device settings: "请输入2-6位中文", the same rule as checkDeviceName.
     */
    public static boolean checkSmartName(String str) {
        return matches(CHINESE_2_6, str);
    }

    private static boolean matches(Pattern pattern, String str) {
        return str != null && pattern.matcher(str).matches();
    }
}
