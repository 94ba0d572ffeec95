/*
 * Single-method callback that hands a PanelButton to whoever asked for it.
 */
package com.tellevan.stellarhome.device.detail.panel.interfaces;

import com.tellevan.stellarhome.data.panel.PanelButton;

//按钮动作
public interface RequestPanelButtonCallback {
    void RequestPanelButtonCallback(PanelButton panelButton);
}
