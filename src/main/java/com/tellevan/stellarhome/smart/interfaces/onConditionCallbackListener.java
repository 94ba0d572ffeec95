/*
 * Single-method callback; initParseCondition reports status 0 through it for timing conditions.
 */
package com.tellevan.stellarhome.smart.interfaces;

public interface onConditionCallbackListener {

    void onConditionCallback(int status);

}
