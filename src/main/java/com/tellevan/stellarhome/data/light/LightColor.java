package com.tellevan.stellarhome.data.light;

import android.graphics.Color;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

/**
 * Light colour as red, green, blue and white channels (0-255), e.g. {"r":255,"g":128,"b":0,"w":0};
 * the action views read the channels under these names.
 */
public class LightColor extends BaseJsonData {
    private int r;
    private int g;
    private int b;
    private int w;

    public LightColor(int red, int green, int blue) {
        this.r = red;
        this.g = green;
        this.b = blue;
    }

    /**
     * Takes a packed colour int; the alpha byte is dropped and white is 0. For example 0xFF8040
     * gives red 255, green 128, blue 64.
     */
    public LightColor(int color) {
        this(Color.red(color), Color.green(color), Color.blue(color));
    }

    public LightColor(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Opaque packed colour of the RGB channels; white is not part of it.
     */
    public int getColor() {
        return Color.argb(255, r, g, b);
    }

    /**
     * The channels in the order red, green, blue, white.
     */
    public int[] getIntArrColor() {
        return new int[]{r, g, b, w};
    }
}
