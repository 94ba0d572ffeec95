/*
 * Extends Intelligent with a trigger condition, a remaining countdown used when that condition is
 * time-based, and a list of device actions. The JSON goes to the parent constructor. condition and
 * the countdown have setters, while actions can only be read here.
 */
package com.tellevan.stellarhome.data.intelligent;

import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.smart.Condition;

import java.util.List;

import org.json.JSONObject;

public class IntelligentDetail extends Intelligent {
    private Condition condition; // 触发条件
    private int restCountdownTime; //条件为时间时，还剩下的时间戳
    private List<DeviceAction> actions;// 动作集合

    public IntelligentDetail(JSONObject jsonObject) {
        super(jsonObject);
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public int getRestCountdownTime() {
        return restCountdownTime;
    }

    public void setRestCountdownTime(int restCountdownTime) {
        this.restCountdownTime = restCountdownTime;
    }

    public List<DeviceAction> getActions() {// 动作集合
        return actions;
    }

}
