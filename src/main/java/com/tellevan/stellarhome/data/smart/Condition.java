/*
 * Builds the condition of a smart rule as a type string plus a JSONObject of params, either read
 * from a raw JSON record or assembled by one of the typed constructors for timing, weekday timing,
 * sensor and countdown conditions. Each typed constructor sets type and writes a fixed set of keys
 * into a new params object, which getParams hands back as the same object, not a copy.
 */
package com.tellevan.stellarhome.data.smart;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.appframework.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Condition extends BaseJsonData {
    private String type;
    private JSONObject params;

    public Condition(JSONObject rawData) {
        super(rawData);
        try {
            // Only params is taken from the raw record here; type is left for setType to assign.
            params = JsonUtil.getJsonObject(rawData, "params");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Condition(String time) {
        this.type = "timing";
        params = new JSONObject();
        try {
            params.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public Condition(int[] weekdays, String time) {
        this.type = "timing";
        params = new JSONObject();
        try {
            JSONArray days = new JSONArray();
            // Weekdays go into the array in the given order, e.g. {1, 3} with time t gives params
            // {"weekdays":[1,3],"time":t}; an empty array gives an empty list, and a null array
            // throws NullPointerException, which the JSONException catch below does not stop.
            for (int weekday : weekdays) {
                days.put(weekday);
            }
            params.put("weekdays", days);
            params.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Condition(String sn, String senserType, String reloation, String value) {
        this.type = "sensor";
        params = new JSONObject();
        try {

            params.put("sn", sn);
            params.put("senserType", senserType);
            params.put("reloation", reloation);
            params.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Condition(int countdownTime) {
        this.type = "countdown";
        params = new JSONObject();
        try {
            params.put("countdownTime", countdownTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public JSONObject getParams() {
        return params;
    }
}
