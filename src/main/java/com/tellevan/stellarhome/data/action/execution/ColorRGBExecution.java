/*
 * RGB color command that holds a LightColor and its JSON form under the "color" key of params.
 * setLightColor keeps the two in step, and the JSON constructor builds the LightColor from the
 * nested "color" object.
 */
package com.tellevan.stellarhome.data.action.execution;

import com.tellevan.stellarhome.data.light.LightColor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorRGBExecution extends Execution implements Serializable {
    private LightColor lightColor;

    public ColorRGBExecution(JSONObject jsonObject) {
        super("color",jsonObject);
        // A missing or non-object "color" entry is printed and leaves lightColor null, so
        // getLightColor can then return null.
        try {
            JSONObject data=jsonObject.getJSONObject("color");
            lightColor=new LightColor(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ColorRGBExecution(LightColor lightColor){
        super("color");
        setLightColor(lightColor);
    }

    public ColorRGBExecution(int color){
        super("color");
        setLightColor(new LightColor(color));
    }

    public LightColor getLightColor() {
        return lightColor;
    }

    /**
     * lightColor must not be null, since its JSON form is read straight away.
     */
    public void setLightColor(LightColor lightColor) {
        this.lightColor = lightColor;
        try {
            params.put("color",this.lightColor.getJsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        return "调节色彩";
    }
}
