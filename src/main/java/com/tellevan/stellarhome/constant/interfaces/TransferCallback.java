/*
 * Passes an Intent together with an int that marks where it came from.
 */
package com.tellevan.stellarhome.constant.interfaces;

import android.content.Intent;

public interface TransferCallback {
    void transfer(Intent intent,int fromwhich);

}
