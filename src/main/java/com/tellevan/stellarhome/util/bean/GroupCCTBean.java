/*
 * Holds one group's id, name, check flag and colour-temperature data on top of BaseJsonData.
 * Colour temperature exists twice: a plain cct field with its own setter and getter, and a value
 * that getCCT reads from the params JSON object on every call.
 */
package com.tellevan.stellarhome.util.bean;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCCTBean extends BaseJsonData {

    private int id;
    private String name;
    private JSONObject params;
    private int cct;
    private String cctColor;
    private boolean isCheck;

    public void setCct(int cct) {
        this.cct = cct;
    }

    public void setCctColor(String cctColor) {
        this.cctColor = cctColor;
    }

    public int getCct() {
        return cct;
    }

    public String getCctColor() {
        return cctColor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public JSONObject getParams() {
        return params;
    }

    public int getCCT() {
        int cct = 0;
        try {
            // If params has no "cct" key, JSONObject.get throws JSONException, which is caught, so
            // the method returns 0.
            cct = (Integer) params.get("cct");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cct;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
