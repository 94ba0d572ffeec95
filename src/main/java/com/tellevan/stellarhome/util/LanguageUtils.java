/*
 * Locale and phone-number helpers built on libphonenumber. The PhoneNumberUtil is created at class
 * load from the application context, so TellevanApplication.get() must be ready first. getRegion
 * reads the default locale's country, getPhoneCountry maps a region to its dialing code, and
 * isPossiblePhone validates a national number.
 */
package com.tellevan.stellarhome.util;

import android.text.TextUtils;
import android.util.Log;

import com.tellevan.stellarhome.TellevanApplication;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.Locale;

public class LanguageUtils {
    private static PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(TellevanApplication.get());

    public static boolean isChina(){
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase();
        return  true;
    }

    public static String getRegion(){
        Locale locale = Locale.getDefault();
        Log.e("getPhoneCountry", " " + locale.getCountry());
        Log.e("getPhoneCountry", " " + locale.getLanguage());
        // Returns an ISO country code such as "CN", or "" when the locale has no country.
        return locale.getCountry();
    }

    public static int getPhoneCountry(){
        // libphonenumber returns 0 for a region it does not know, including "".
        return phoneUtil.getCountryCodeForRegion(getRegion());
    }

    public static int getPhoneCountry(String region){
        return phoneUtil.getCountryCodeForRegion(region);
    }

    public static boolean isPossiblePhone(String phone, int startCode) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        try {
            // Long.valueOf rejects spaces, '+' or dashes, and the catch below turns that into
            // false. Leading zeros are lost in the conversion.
            long codeInt = Long.valueOf(phone);
            Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();
            phoneNumber.setCountryCode(startCode);
            phoneNumber.setNationalNumber(codeInt);
            // isValidNumber checks the number against the country's numbering plan, which is
            // stricter than a length check.
            return phoneUtil.isValidNumber(phoneNumber);
        } catch (Exception e) {
            return false;
        }
    }
}
