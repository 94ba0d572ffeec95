/*
 * Maps each of 60 non-cycling wheel positions to index+1 minutes. Default position 14 gives the
 * label with 15, angle 90 and time 900000 milliseconds.
 */
package com.gcssloop.widget;

public class DefaultTimeAdapter implements CountdownTimePicker.WheelAdapter{
    @Override
    public String getText(int index) {
        return (index + 1) + " 分钟";
    }

    @Override
    public boolean canCycle() {
        return false;
    }

    @Override
    public float getAngle(int index) {
        // Six per step, so the last index, 59, reaches 360.
        return 6 * (index+1);
    }

    @Override
    public long getTime(int index) {
        return 60 * (index + 1) * 1000;
    }

    @Override
    public int getDefaultPos() {
        return 14;
    }

    @Override
    public int getCount() {
        return 60;
    }

    @Override
    public void onSelectChanged(int select) {

    }
}
