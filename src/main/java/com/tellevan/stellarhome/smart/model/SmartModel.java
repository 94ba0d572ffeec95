/*
 * Static gateway to the REST endpoints for smart rules. Each method builds a new HttpClient for
 * one URL, issues one HTTP verb and returns before the reply, which HttpClient hands to the given
 * response object. Listing, creating, updating, deleting, enabling and disabling each map to a
 * fixed path on the same base resource.
 */
package com.tellevan.stellarhome.smart.model;

import com.tellevan.stellarhome.data.DeviceStatus;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;

public class SmartModel {

    private static final String INTELLIGENTS = "https://iot-api.example:8001/Intelligents";
    /**
     * The %s templates receive the smart id through String.format, which places it in the path
     * segment after the base resource.
     */
    private static final String INTELLIGENTS_ACTION = "https://iot-api.example:8001/Intelligents/%s";
    private static final String INTELLIGENTS_RELATION = "https://iot-api.example:8001/Intelligents/%s/relation";
    //启用、禁用
    private static final String INTELLIGENTS_ENABLE = "https://iot-api.example:8001/Intelligents/%s/enable";
    private static final String INTELLIGENTS_DISABLE= "https://iot-api.example:8001/Intelligents/%s/disable";

    /**
     * 请求智能
     */
    public static void requestSmart(ListNetResponse<Smart> dataNetResponse) {
        new HttpClient(INTELLIGENTS).get(dataNetResponse);
    }

    /**
     * 添加智能
     */
    public static void addSmart(Smart smart, DataNetResponse<String> dataNetResponse) {
        // The body is the Smart's own JSON form; the reply is typed as a String.
        new HttpClient(INTELLIGENTS).post(smart.getJsonObject(), dataNetResponse);
    }

    /**
     * remove smart
     */
    public static void removeSmart(DataNetResponse<String> dataNetResponse, String smartId) {
        new HttpClient(String.format(INTELLIGENTS_ACTION, smartId)).delete(dataNetResponse);
    }

    /**
     * 更新
     */
    public static void updateSmart(Smart smart,String smartId, DataNetResponse<Smart> dataNetResponse) {
        // PATCH sends the same JSON form as addSmart, addressed to the id's path.
        new HttpClient(String.format(INTELLIGENTS_ACTION, smartId)).patch(smart.getJsonObject(), dataNetResponse);
    }



    public static void requestSmartByRequestId(ListNetResponse<DeviceStatus> dataNetResponse) {
        new HttpClient(INTELLIGENTS_RELATION).get(dataNetResponse);
    }

    public static void executeSmartEnable(DataNetResponse<SuccessData> dataNetResponse, String smartId) {
        // Posts without a body; only the path differs from executeSmartDisable.
        new HttpClient(String.format(INTELLIGENTS_ENABLE, smartId)).post(dataNetResponse);
    }
    public static void executeSmartDisable(DataNetResponse<SuccessData> dataNetResponse, String smartId) {
        new HttpClient(String.format(INTELLIGENTS_DISABLE, smartId)).post(dataNetResponse);
    }
}
