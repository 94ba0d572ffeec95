/*
 * Hands fixed light-stream lists to callers through INetResponse, building every SmartItemEntity
 * in code from string literals and drawable resource ids. Each method fills a list, reports it
 * with code 200 and then starts a thread. In requestLightStreamList and requestLightStreamList2
 * that thread reports a second time, so a caller gets two callbacks, the second off its own
 * thread. requestCreateStreamList reports only once, synchronously.
 */
package com.tellevan.stellarhome.device.detail.lightStream.model;

import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and constants; no state is kept between calls, and each call builds fresh
 * lists and entities.
 */
public class LightStreamModel {

    private static final String DEVICE = "/devices";
    private static final String DEVICE_ADD_ALL = "/devices/add_all";
    private static final String DEVICE_SN = "/devices/s%";
    /**
     * Built by appending to DEVICE, so these two give "/devices/status" and "/devices/execute".
     */
    private static final String DEVICE_ALL_STATUS = DEVICE + "/status";
    private static final String DEVICE_EXCUTE = DEVICE + "/execute";

    /**
     * Calls response twice. The first call is synchronous and gets a copy holding only device1. The
     * second comes from a new thread, so it runs off the caller's thread, after device2, device3,
     * device4, device1 and device5 are appended. That makes six entries with device1 at index 0 and
     * index 4; the first list stays as it was.
     */
    public static void requestLightStreamList(INetResponse<List<SmartItemEntity>> response){


        // Declared final because the anonymous Thread below captures it and appends to this same
        // list after the first callback has run.
        final List<SmartItemEntity> devices = new ArrayList<>();
        SmartItemEntity device1 = new SmartItemEntity();
        device1.setName("七彩流光");
        device1.setCommit("picture");
        device1.setUrl(R.drawable.icon_streamer_more28);
        device1.setBg(R.drawable.bg_streamer_colorful);

        SmartItemEntity device2 = new SmartItemEntity();
        device2.setName("红蓝渐变");
        device2.setCommit("picture");
        device2.setUrl(R.drawable.icon_streamer_suspend);
        device2.setBg(R.drawable.bg_streamer_red_blue);

        SmartItemEntity device3 = new SmartItemEntity();
        device3.setName("红绿渐变");
        device3.setCommit("picture");
        device3.setUrl(R.drawable.icon_streamer_suspend);
        device3.setBg(R.drawable.bg_streamer_red_green);

        SmartItemEntity device4 = new SmartItemEntity();
        device4.setName("蓝绿渐变");
        device4.setCommit("picture");
        device4.setUrl(R.drawable.icon_streamer_suspend);
        device4.setBg(R.drawable.bg_streamer_blue_green);

        SmartItemEntity device5 = new SmartItemEntity();
        device5.setName("单色流光");
        device5.setCommit("custom");
        device5.setUrl(R.drawable.icon_streamer_suspend);
        // device5 is the one entry with commit "custom" and a background of 0 rather than a
        // drawable id; the other four use "picture".
        device5.setBg(0);
        devices.add(device1);
        // At this point the list has one entry; the rest are added only on the background thread,
        // so the first callback gets a copy that no other thread changes.
        response.dataResponse(200, new ArrayList<>(devices));

        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        // A JSONException from either put is printed and not rethrown, so the object is still
        // added to the array with whichever keys were set.
        try {
            object.put("code", 0);
            object.put("message", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);

        new Thread(){

            @Override
            public void run() {
                try {
                    // sleep(0) requests no delay; an interrupt is only printed, and the appends
                    // and the second callback still run.
                    sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                devices.add(device2);
                devices.add(device3);
                devices.add(device4);
                devices.add(device1);
                devices.add(device5);

                // The live list is passed, not a copy, so this receiver and the local devices
                // variable refer to the same six-entry ArrayList.
                response.dataResponse(200, devices);
            }
        }.start();
    }

    /**
     * Same two-callback flow as requestLightStreamList, but none of the entities built below is
     * added to devices, so the synchronous call and the one from the new thread both receive the
     * same empty list object.
     */
    public static void requestLightStreamList2(INetResponse<List<SmartItemEntity>> response){


        final List<SmartItemEntity> devices = new ArrayList<>();
        SmartItemEntity device1 = new SmartItemEntity();
        device1.setName("七彩流光");
        device1.setCommit("picture");
        device1.setUrl(R.drawable.icon_streamer_more28);
        device1.setBg(R.drawable.bg_streamer_colorful);

        SmartItemEntity device2 = new SmartItemEntity();
        device2.setName("红蓝渐变");
        device2.setCommit("picture");
        device2.setUrl(R.drawable.icon_streamer_suspend);
        device2.setBg(R.drawable.bg_streamer_red_blue);

        SmartItemEntity device3 = new SmartItemEntity();
        device3.setName("红绿渐变");
        device3.setCommit("picture");
        device3.setUrl(R.drawable.icon_streamer_suspend);
        device3.setBg(R.drawable.bg_streamer_red_green);

        SmartItemEntity device4 = new SmartItemEntity();
        device4.setName("蓝绿渐变");
        device4.setCommit("picture");
        device4.setUrl(R.drawable.icon_streamer_suspend);
        device4.setBg(R.drawable.bg_streamer_blue_green);

        SmartItemEntity device5 = new SmartItemEntity();
        device5.setName("单色流光");
        device5.setCommit("custom");
        device5.setUrl(R.drawable.icon_streamer_suspend);
        device5.setBg(0);

        // First delivery, made synchronously, of a list of size 0; no copy is made, so the thread
        // below passes this same object.
        response.dataResponse(200, devices);

        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("code", 0);
            object.put("message", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);

        new Thread(){

            @Override
            public void run() {
                try {
                    sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Second delivery, from the new thread, of the same list, still empty.
                response.dataResponse(200, devices);
            }
        }.start();
    }

    /**
     * Builds seven entries that set only Birght, Timebacket and view type, adds them in order
     * device1 to device7, and reports them with code 200.
     */
    public static void requestCreateStreamList(INetResponse<List<SmartItemEntity>> response){


        final List<SmartItemEntity> devices = new ArrayList<>();
        SmartItemEntity device1 = new SmartItemEntity();
        device1.setBirght("90%");
        device1.setTimebacket("0.99");
        device1.setViewType(1);

        SmartItemEntity device2 = new SmartItemEntity();
        device2.setBirght("10%");
        device2.setTimebacket("0.07");
        device2.setViewType(1);

        SmartItemEntity device3 = new SmartItemEntity();
        device3.setBirght("85%");
        device3.setTimebacket("1.07");
        device3.setViewType(1);

        SmartItemEntity device4 = new SmartItemEntity();
        device4.setBirght("85%");
        device4.setTimebacket("1.09");
        device4.setViewType(1);

        SmartItemEntity device5 = new SmartItemEntity();
        device5.setBirght("85%");
        device5.setTimebacket("1.11");
        device5.setViewType(1);

        SmartItemEntity device6 = new SmartItemEntity();
        device6.setBirght("86%");
        device6.setTimebacket("1.19");
        device6.setViewType(1);

        SmartItemEntity device7 = new SmartItemEntity();
        device7.setBirght("99%");
        device7.setTimebacket("1.29");
        // device7 alone has view type 0; the six before it use 1, so index 6 is the only entry of
        // that type.
        device7.setViewType(0);

        devices.add(device1);
        devices.add(device2);
        devices.add(device3);
        devices.add(device4);
        devices.add(device5);
        devices.add(device6);
        devices.add(device7);
        // The only callback this method makes; the thread started below sleeps and returns without
        // calling response.
        response.dataResponse(200, devices);

        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("code", 0);
            object.put("message", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);

        new Thread(){

            @Override
            public void run() {
                try {
                    sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
