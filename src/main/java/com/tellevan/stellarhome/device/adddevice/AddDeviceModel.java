/*
 * Wraps four HTTP POST calls for finding and adding devices, each building an HttpClient for a
 * fixed endpoint and passing the result to the given response callback. Starting and stopping
 * discovery take a device id that is formatted into the path. Adding sends either a JSON array of
 * devices for a gateway or one device's JSON object for a local add, and stopping discovery
 * ignores both success and error.
 */
package com.tellevan.stellarhome.device.adddevice;

import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.EmptyNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 获取数据的类
 */
public class AddDeviceModel {
    /**
     * The %s in the two search endpoints is replaced by the device id.
     */
    private static final String START_SEARCH_DEVICE = "https://iot.example:8001/devices/%s/start_search";
    private static final String STOP_SEARCH_DEVICE = "https://iot.example:8001/devices/%s/stop_search";
    private static final String ADD_DEVICES = "https://iot.example:8001/devices/add_to_gateway";
    private static final String ADD_LOCALLY = "https://iot.example:8001/devices/add_locally";


    //开启设备发现
    public static void startSearchDevice(String deviceId, EmptyNetResponse netResponse) {
        HttpClient httpClient = new HttpClient(String.format(START_SEARCH_DEVICE, deviceId));
        JSONObject body = new JSONObject();
        try {
            // Asks for a search time of 60. With a fixed non-null key the exception cannot occur
            // here, so the catch only prints.
            body.put("time", 60);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(body,netResponse);
    }

    //停止设备发现
    public static void stopSearchDevice(String deviceId){
        HttpClient httpClient = new HttpClient(String.format(STOP_SEARCH_DEVICE, deviceId));
        // Both callbacks are empty, so the stop result is neither reported nor retried.
        httpClient.post( new EmptyNetResponse() {
            @Override
            public void dataResponse(int code, String msg) {

            }

            @Override
            public void errorResponse(int code, String msg) {

            }
        });
    }

    //开始添加设备
    public static void startAddDevice(List<TellevanDevice> devices, ListNetResponse<SuccessData> netResponse){
        JSONArray jsonArray = new JSONArray();

        // Keeps the list's order; an empty list posts an empty array.
        for (int i = 0; i < devices.size(); i++) {
            jsonArray.put(devices.get(i).getJsonObject());
        }
        HttpClient httpClient = new HttpClient(ADD_DEVICES);
        httpClient.post(jsonArray,netResponse);
    }

    public static void startAddLocallyDevice(TellevanDevice device, DataNetResponse<SuccessData> netResponse){
        HttpClient httpClient = new HttpClient(ADD_LOCALLY);
        // Posts the single device's JSON object rather than an array.
        httpClient.post(device.getJsonObject(),netResponse);
    }

}
