/*
 * Converts a whole number of up to five digits into Chinese numerals. It branches on the number of
 * decimal digits, writes the leading digit plus its unit, and recurses on the remainder. It
 * inserts 零 when the remainder has fewer digits than its place needs, so skipped places are
 * marked.
 */
package com.tellevan.stellarhome.util;

public class IntToSmallChineseNumber {

    /**
     * Numbers with six or more digits match no branch and give "". 0 also gives "", because
     * GetCH(0) is empty.
     */
    public static String ToCH(int intInput) {
        String SingleNum = "";
        String SingleChinese = intInput + "";
        if (SingleChinese.length() == 1) {
            SingleNum = SingleNum + GetCH(intInput);
            return SingleNum;
        } else if (SingleChinese.length() == 2) {
            String je = SingleChinese.substring(0, 1);
            // Teens drop the leading 一: 15 gives 十五, and 10 gives 十 plus ToCH(0), which is "".
            if (je.equals("1")) {
                SingleNum += "十";
                SingleNum += ToCH(intInput % 10);
            } else {
                SingleNum += GetCH(intInput / 10) + "十";
                SingleNum += ToCH(intInput % 10);
            }
        } else if (SingleChinese.length() == 3) {
            SingleNum += GetCH(intInput / 100) + "百";
            // 105 has remainder 5, a single digit, so it gives 一百零五. 110 has remainder 10, two
            // digits, so no 零 is added and it gives 一百十.
            if (intInput % 100 != 0 && String.valueOf(intInput % 100).length() < 2) {
                SingleNum += "零";
            }
            SingleNum += ToCH(intInput % 100);
        } else if (SingleChinese.length() == 4) {
            SingleNum += GetCH(intInput / 1000) + "千";
            // 1005 gives 一千零五, and 1050 gives 一千零 followed by ToCH(50), which is 五十.
            if (intInput % 1000 != 0 && String.valueOf(intInput % 1000).length() < 3) {
                SingleNum += "零";
            }
            SingleNum += ToCH(intInput % 1000);
        } else if (SingleChinese.length() == 5) {
            // Uses 萬 for the ten-thousands place, so 10000 gives 一萬 with an empty remainder.
            SingleNum += GetCH(intInput / 10000) + "萬";
            if (intInput % 10000 != 0 && String.valueOf(intInput % 10000).length() < 4) {
                SingleNum += "零";
            }
            SingleNum += ToCH(intInput % 10000);
        }
        return SingleNum;
    }

    /**
     * Any value outside 1 to 9 maps to "", which is why zero remainders add nothing to the result.
     */
    private static String GetCH(int intInput) {
        String SingleNum = "";
        switch (intInput) {
            case 1:
                SingleNum = "一";
                break;
            case 2:
                SingleNum = "二";
                break;
            case 3:
                SingleNum = "三";
                break;
            case 4:
                SingleNum = "四";
                break;
            case 5:
                SingleNum = "五";
                break;
            case 6:
                SingleNum = "六";
                break;
            case 7:
                SingleNum = "七";
                break;
            case 8:
                SingleNum = "八";
                break;
            case 9:
                SingleNum = "九";
                break;
        }
        return SingleNum;
    }
}
