/*
 * Each test pairs accepted inputs with rejected ones placed at or just past a rule's edge. The
 * edges tested are the lengths 5/6 and 16/17 for passwords, 32/33 for names, 1/2 and 6/7 Chinese
 * characters for device names, and 7/8 and 64/65 for Wi-Fi passwords, plus the characters each
 * rule refuses.
 */
package com.tellevan.stellarhome.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The input rules of the login, account, device, scene, smart and Wi-Fi forms, one family each.
 */
public class RegexPatternUtilTest {

    /** UserUtils and LoginModel send an account as email when isEmail matches, else as cellphone. */
    @Test
    public void emailTellsAnEmailAccountFromAPhoneNumber() {
        assertTrue(RegexPatternUtil.isEmail("li.lei@mail.example.com"));
        // A string of digits only must fail, so that the account is sent as a cellphone.
        assertFalse(RegexPatternUtil.isEmail("13800138000"));
        // A domain without a dot is refused.
        assertFalse(RegexPatternUtil.isEmail("li.lei@example"));
        // Null gives false rather than an exception.
        assertFalse(RegexPatternUtil.isEmail(null));
    }

    @Test
    public void passwordIsSixToSixteenVisibleAsciiCharacters() {
        assertTrue(RegexPatternUtil.checkPassword("abc123"));
        // This string is exactly 16 characters, the upper bound; the next case adds one more to
        // reach 17.
        assertTrue(RegexPatternUtil.checkPassword("Abc!23456789012@"));
        assertFalse(RegexPatternUtil.checkPassword("abc12"));
        assertFalse(RegexPatternUtil.checkPassword("Abc!234567890123@"));
        // The space fails even though the length is 7, so a space is not among the allowed
        // characters.
        assertFalse(RegexPatternUtil.checkPassword("abc 123"));
    }

    @Test
    public void verifyCodeIsSixDigits() {
        // The leading zero counts as a digit, so the code is checked as text and not as a number.
        assertTrue(RegexPatternUtil.checkVerifyCode("012345"));
        assertFalse(RegexPatternUtil.checkVerifyCode("12345"));
        assertFalse(RegexPatternUtil.checkVerifyCode("12345a"));
    }

    /** Smart, scene and nickname: 1 to 32 characters without the symbols of the smart-name hint. */
    @Test
    public void userNamesAreOneToThirtyTwoCharactersWithoutSymbols() {
        // Chinese, Latin letters, digits and spaces together are accepted.
        assertTrue(RegexPatternUtil.checkSmartNameRegex("回家 mode 1"));
        assertTrue(RegexPatternUtil.checkSceneName("观影模式"));
        // Thirty-two digits pass and thirty-three fail; the empty string fails too.
        assertTrue(RegexPatternUtil.checkNickname("12345678901234567890123456789012"));
        assertFalse(RegexPatternUtil.checkNickname("123456789012345678901234567890123"));
        assertFalse(RegexPatternUtil.checkSceneName(""));
        assertFalse(RegexPatternUtil.checkSmartNameRegex("a#b"));
        // Full-width brackets and the Chinese full stop count among the refused symbols, along
        // with '#'.
        assertFalse(RegexPatternUtil.checkSceneName("会议【一】"));
        assertFalse(RegexPatternUtil.checkNickname("小明。"));
    }

    /** Device names when adding and renaming: 2 to 6 Chinese characters. */
    @Test
    public void deviceNamesAreTwoToSixChineseCharacters() {
        assertTrue(RegexPatternUtil.checkDeviceName("客厅"));
        // checkSmartName follows the device-name rule of 2 to 6 Chinese characters, not the rule
        // of checkSmartNameRegex.
        assertTrue(RegexPatternUtil.checkSmartName("客厅主卧吊灯"));
        assertFalse(RegexPatternUtil.checkDeviceName("灯"));
        assertFalse(RegexPatternUtil.checkSmartName("客厅主卧大吊灯"));
        // The digit makes this fail even at a length of two.
        assertFalse(RegexPatternUtil.checkDeviceName("灯1"));
    }

    @Test
    public void wifiPasswordIsEightToSixtyFourCharacters() {
        assertTrue(RegexPatternUtil.checkWifiPSW("12345678"));
        assertFalse(RegexPatternUtil.checkWifiPSW("1234567"));
        // Replacing every NUL of a 65-char array builds a string of 65 'a's, one past the limit.
        assertFalse(RegexPatternUtil.checkWifiPSW(new String(new char[65]).replace('\0', 'a')));
    }
}
