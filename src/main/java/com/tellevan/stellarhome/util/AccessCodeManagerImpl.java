package com.tellevan.stellarhome.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the access code in SharedPreferences together with the time it was stored. A code counts
 * as valid for VALIDITY_MILLIS (10 minutes, the validity AccountInfoActivity works with) after it
 * was stored.
 */
public class AccessCodeManagerImpl implements AccessCodeManager {

    private static final String SP_NAME = "access_code";
    private static final String KEY_ACCESS_CODE = "accessCode";
    private static final String KEY_STORE_TIME = "storeTime";
    static final long VALIDITY_MILLIS = 10 * 60 * 1000L;

    private final SharedPreferences sp;

    public AccessCodeManagerImpl(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setAccessCode(String accessCode) {
        sp.edit()
                .putString(KEY_ACCESS_CODE, accessCode)
                .putLong(KEY_STORE_TIME, System.currentTimeMillis())
                .apply();
    }

    @Override
    public String getAccessCode() {
        return sp.getString(KEY_ACCESS_CODE, null);
    }

    /**
     * A stored time in the future (clock moved back) also counts as expired.
     */
    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(getAccessCode())) {
            return false;
        }
        long age = System.currentTimeMillis() - sp.getLong(KEY_STORE_TIME, 0);
        return age >= 0 && age < VALIDITY_MILLIS;
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }
}
