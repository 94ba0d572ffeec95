/*
 * Shared constants for panel screens: an alpha range from 0.6 to 1.0, the room-scope values "one"
 * and "all", and keys for the room type and for adding conditions or operations.
 */
package com.tellevan.stellarhome.device.detail.panel.entity;

public interface PanelConstant {
    float AlphaMax = 1.0f;
    float AlphaMin = 0.6f;
     String RoomOneType="one";
     String RoomAllType="all";
     String PANEL_BUTTON_ROOMTYPE="PANEL_BUTTON_ROOMTYPE";
     String panel_add_condition="panel_add_condition";
     String panel_add_operation="panel_add_operation";
}
