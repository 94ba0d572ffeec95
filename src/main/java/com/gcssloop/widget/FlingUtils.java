/*
 * Converts between fling velocity, distance and duration with a spline deceleration model scaled
 * by screen density and the platform scroll friction. Distance and duration both start from the
 * log value returned by getSplineDeceleration, and getVelocityByDistance inverts the distance
 * formula.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingUtils {
    private float INFLEXION;
    private float mFlingFriction;
    private float mPhysicalCoeff;
    private float DECELERATION_RATE;

    public FlingUtils(Context context){
        float ppi = context.getResources().getDisplayMetrics().density * 160;

        // pixels per inch * gravity in inch/s^2 * tuning factor
        mPhysicalCoeff = ppi * 386.0878f * 0.84f;
        INFLEXION = 0.35f;
        mFlingFriction = ViewConfiguration.getScrollFriction();
        // ln(0.78)/ln(0.9) is about 2.358, so D-1 in the formulas below is about 1.358.
        DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    }

    public double getSplineDeceleration(float velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (mFlingFriction * mPhysicalCoeff));
    }

    public double getSplineDecelerationByDistance(double distance) {
        return (DECELERATION_RATE - 1.0) * Math.log(distance / (mFlingFriction * mPhysicalCoeff)) / DECELERATION_RATE;
    }

    public double getSplineFlingDistance(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return mFlingFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }


    /**
     * Undoes getSplineFlingDistance: the log from getSplineDecelerationByDistance equals
     * getSplineDeceleration of the returned speed, and distance 0 yields 0.
     */
    public int getVelocityByDistance(double distance) {
        return Math.abs((int) (Math.exp(getSplineDecelerationByDistance(distance))* mFlingFriction * mPhysicalCoeff / INFLEXION));
    }


    /**
     * A zero velocity makes the log negative infinity, so the result in milliseconds is 0.
     */
    public int getSplineFlingDuration(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return (int) (1000.0 * Math.exp(l / decelMinusOne));
    }
}
