/*
 * Passes an Intent together with two int picture values.
 */
package com.tellevan.stellarhome.constant.interfaces;

import android.content.Intent;

public interface SelectCallback {
    void transfer(Intent intent,int openLargePic,int normPic);
}
