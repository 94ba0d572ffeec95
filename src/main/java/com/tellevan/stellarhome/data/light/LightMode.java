/*
 * String constants naming light settings, each equal to its own field name.
 */
package com.tellevan.stellarhome.data.light;

public interface LightMode {
    String mode = "mode";
    String color = "color";
    String brightness = "brightness";
    String cct = "cct";
    String scene = "scene";
    String countdown = "countdown";
}
