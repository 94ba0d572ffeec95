/*
 * Carries a single boolean, fixed at construction and read back through isFinishActivity, with no
 * other state.
 */
package com.tellevan.stellarhome.scene.entity;

public class RxbusSceneFinishActivityBean {
    private boolean mFinishActivity;

    public RxbusSceneFinishActivityBean(boolean finishActivity) {
        mFinishActivity = finishActivity;
    }

    public boolean isFinishActivity() {
        return  mFinishActivity;
    }
}
