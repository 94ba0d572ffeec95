package com.tellevan.stellarhome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tellevan.stellarhome.scene.entity.RxbusSceneFinishActivityBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @After
    public void tearDown() {
        RxBus.getInstance().unSubcribe();
    }

    /** Strings (MQTT upgrade progress, refresh requests) and scene beans each reach only their own subscribers. */
    @Test
    public void eventsReachOnlySubscribersOfTheirClass() {
        List<String> strings = new ArrayList<>();
        List<RxbusSceneFinishActivityBean> beans = new ArrayList<>();
        RxBus.getInstance().subscribe(String.class, strings::add);
        RxBus.getInstance().subscribe(RxbusSceneFinishActivityBean.class, beans::add);

        RxBus.getInstance().send("upgradeProgress/42");
        RxBus.getInstance().send(new RxbusSceneFinishActivityBean(true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, strings.size());
        assertEquals("upgradeProgress/42", strings.get(0));
        assertEquals(1, beans.size());
        assertTrue(beans.get(0).isFinishActivity());
    }

    /** A screen's onDestroy calls unSubcribe: later events reach no earlier subscriber. */
    @Test
    public void unSubcribeStopsDelivery() {
        List<String> strings = new ArrayList<>();
        RxBus.getInstance().subscribe(String.class, strings::add);

        RxBus.getInstance().unSubcribe();
        RxBus.getInstance().send("REFRESHDEVICES");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(strings.isEmpty());
    }
}
