/*
 * Shows the colour-temperature step editor from fragment_increase_cct for the "cct" tag of
 * LightStreamIncreaseActivity; initViews calls setActivitySettingVisible(true) and
 * setDarkTheme(true), and no observers are registered.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.fragment;

import android.os.Bundle;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;

@ViewInject(rootLayoutId = R.layout.fragment_increase_cct)
public class IncreaseCctFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {

    }
}
