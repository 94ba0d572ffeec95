/*
 * Wraps one preset mode read from JSON: an int id, a name and a params object, plus an isCheck
 * flag that starts false. The getCCT and getBrightness methods pull single values out of params
 * and return 0 when the key is absent.
 */
package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.appframework.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalMode extends BaseJsonData {
    private int id;
    private String name;
    private JSONObject params;

    private boolean isCheck;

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
            // Reads the "cct" entry from params; a missing key raises JSONException, which is
            // logged, and 0 is returned.
            cct = (int) params.get("cct");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cct;
    }

    public int getBrightness() {
        int brightness = 0;
        try {
            brightness = (int) params.get("brightness");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    public InternalMode(JSONObject jsonObject) {
        // Fields are read in the order id, name, params; if one lookup throws, the later fields
        // keep their defaults of 0 or null.
        try {
            id = JsonUtil.getInt(jsonObject, "id");
            name = JsonUtil.getString(jsonObject, "name");
            params = JsonUtil.getJsonObject(jsonObject, "params");
            isCheck = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
