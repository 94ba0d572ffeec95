/*
 * Collects the HTTP calls for lights, panels and gateways as stateless static methods built on URL
 * template constants. Each method fills its template with String.format, using a serial number, a
 * button index, a type or version id, or a time. It then builds an HttpClient, optionally builds a
 * JSONObject or JSONArray body, and issues GET, POST, PUT, PATCH or DELETE. The caller's callback
 * receives the reply. Static JSON files on the assets host are fetched with a second HttpClient
 * argument of false, which the api host calls do not pass. Batch control, room control and both
 * alarm reports all post a JSON array to the same execute endpoint.
 */
package com.tellevan.stellarhome.device;

import com.tellevan.stellarhome.data.DeviceStatus;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.light.RadarCheckRecordExits;
import com.tellevan.stellarhome.data.light.RadarLightVitalSigns;
import com.tellevan.stellarhome.data.light.RadarRecordCheck;
import com.tellevan.stellarhome.data.light.RadarVo;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.resonse.ResponseExcuteMap;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.EmptyNetResponse;
import com.tellevan.stellarhome.http.response.JsonArrayResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灯和面板设备接口类
 */
public class DeviceModel {

    //json文件路径
    private final static String DEVICE_TYPE_LIST = "https://assets.smarthome.example/devices_json/devices_list.json";

    //蓝牙设备固件版本升级地址
    private final static String BLE_DEVICE_VERSION_UPGRADE = "https://assets.smarthome.example/devices_json/%s/%s/upgrade.json";

    //mesh设备版本更新
    private final static String MESH_DEVICE_VERSION_UPGRADE = "https://api.smarthome.example:8001/devices/%s/start_upgrade";

    /**
     * The three placeholders are filled in order with the type id, the version and the detail id
     * by requestVersionDetails.
     */
    private final static String DEVICE_VERSION_DETAILS = "https://assets.smarthome.example/devices_json/%s/%s/%s.json";


    /**
     * 查询全部设备 / 添加设备
     */
    private final static String DEVICE = "https://api.smarthome.example:8001/devices";

    /**
     * 上传 所有设备
     */
    private final static String DEVICE_ADD_ALL = "https://api.smarthome.example:8001/devices/add_all";

    /**
     * 获取、删除 指定设备
     */
    private final static String DEVICE_SN = "https://api.smarthome.example:8001/devices/%s";

    /**
     * 灯/面板 手机修改设备名字
     */
    private final static String DEVICE_SN_NAME = "https://api.smarthome.example:8001/devices/%s/name";

    /**
     * 灯/面板 手机修改房间名字
     */
    private final static String DEVICE_SN_ROOM = "https://api.smarthome.example:8001/devices/%s/room";

    /**
     * 灯/面板 获取状态
     */
    private final static String DEVICE_STATUS = "https://api.smarthome.example:8001/devices/%s/status";

    /**
     * 获取多设备状态
     */
    private final static String DEVICE_ALL_STATUS = "https://api.smarthome.example:8001/devices/status";

    /**
     * 批量控制灯设备属性
     */
    private final static String DEVICE_EXCUTE = "https://api.smarthome.example:8001/devices/execute";


    /**
     * 面板 获取全部按键
     */
    private final static String DEVICE_PANEL_ALL_BTN = "https://api.smarthome.example:8001/devices/%s/buttons";

    /**
     * 面板 修改、获取 指定按键
     */
    private final static String DEVICE_PANEL_BTN = "https://api.smarthome.example:8001/devices/%s/buttons/%s";

    /**
     * 面板 执行 指定按键
     */
    private final static String DEVICE_PANEL_BTN_EXCUTE = "https://api.smarthome.example:8001/devices/%s/buttons/%s/execute";

    /**
     * 灯 获取雷达生命体征
     */
    private final static String RADAR_VITAL_SIGNS = "https://api.smarthome.example:8001/devices/%s/radar_vital_signs";

    /**
     * 灯 开启雷达生命体征上报
     */
    private final static String START_RADAR_VITAL_SIGNS = "https://api.smarthome.example:8001/devices/%s/start_radar_vital_signs";

    /**
     * 灯 停止雷达生命体征上报
     */
    private final static String STOP_RADAR_VITAL_SIGNS = "https://api.smarthome.example:8001/devices/%s/stop_radar_vital_signs";

    /**
     * 灯 获取雷达定位信息
     */
    private final static String RADAR_LOCATION_INFO = "https://api.smarthome.example:8001/devices/%s/radar_location_info";

    /**
     * 灯 获取雷达定位历史
     */
    private final static String RADAR_LOCATION_HISTORY = "https://api.smarthome.example:8001/devices/%s/radar_location_history?time=%s";

    /**
     * 灯 开启雷达定位上报
     */
    private final static String START_RADAR_LOCATION_INFO = "https://api.smarthome.example:8001/devices/%s/start_radar_location";

    /**
     * 灯 停止雷达定位上报
     */
    private final static String STOP_RADAR_LOCATION_INFO = "https://api.smarthome.example:8001/devices/%s/stop_radar_location";

    /**
     * 灯 绑定网关
     */
    private final static String DEVICE_BIND_GATEWAY = "https://api.smarthome.example:8001/devices/%s/gateway/%s";

    private final static String DEVICE_RELATION = "https://api.smarthome.example:8001/devices/%s/relation";

    /**
     * 灯 雷达上报判断是否存在
     */
    private final static String RADAR_CHECK_EXISTANCE = "https://api.smarthome.example:8001/devices/%s/radar_location_existance";


    /**
     * 灯 雷达上报判断是否存在
     */
    public static void requestRadarCheckExist(String sn, RadarRecordCheck radarRecordCheck,
                                              DataNetResponse<RadarCheckRecordExits> DataNetResponse) {
        // Posts the check record's JSON to the existence endpoint and returns the parsed existence
        // result to the callback.
        HttpClient httpClient = new HttpClient(String.format(RADAR_CHECK_EXISTANCE, sn));
        httpClient.post(radarRecordCheck.getJsonObject(), DataNetResponse);
    }

    /**
     * 获取雷达定位历史
     */
    public static void requestRadarLoactionHistory(String sn, String sTime, ListNetResponse<RadarVo> listListNetResponse) {
        // sTime is inserted as-is into the query string; String.format does no URL encoding, so
        // the caller must pass a value that is already safe for a query.
        HttpClient httpClient = new HttpClient(String.format(RADAR_LOCATION_HISTORY, sn,
                sTime));
        httpClient.get(listListNetResponse);
    }

    /**
     * mesh设备开始固件升级
     */
    public static void requestMeshDeviceVersionUpgrade(TellevanDevice tellevanDevice,
                                                       DataNetResponse<SuccessData> DataNetResponse) {
        // The device's serial number selects the path, and its latest software version forms the
        // only body field.
        HttpClient httpClient = new HttpClient(String.format(MESH_DEVICE_VERSION_UPGRADE,
                tellevanDevice.getSn()));
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the exception is printed and the body is still posted without that
            // field.
            jsonObject.put("latestSwVersion", tellevanDevice.getLatestSwVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(jsonObject, DataNetResponse);
    }

    /**
     * 获取蓝牙设备最新固件版本号
     */
    public static void requestBleDeviceVersionUpgrade(int typeId, int version,
                                                      DataNetResponse<String> DataNetResponse) {
        // Both ints are formatted as decimal path segments; for example typeId 3 and version 12
        // give ".../devices_json/3/12/upgrade.json".
        HttpClient httpClient = new HttpClient(String.format(BLE_DEVICE_VERSION_UPGRADE,
                typeId, version), false);
        httpClient.get(DataNetResponse);
    }

    /**
     * 获取版本详情
     */
    public static void requestVersionDetails(int typeId, int version, int id,
                                             DataNetResponse<String> DataNetResponse) {
        HttpClient httpClient = new HttpClient(String.format(DEVICE_VERSION_DETAILS, typeId,
                version, id), false);
        httpClient.get(DataNetResponse);
    }

    /**
     * 获取设备类型列表
     */
    public static void requestDevicesTypeList(DataNetResponse<String> dataNetResponse) {
        // The fixed list URL has no placeholders, and the reply is delivered as a raw string.
        HttpClient httpClient = new HttpClient(DEVICE_TYPE_LIST, false);
        httpClient.get(dataNetResponse);
    }

    /**
     * 灯 获取雷达生命体征
     */
    public static void requestVitalsigns(String sn, DataNetResponse<RadarLightVitalSigns> DataNetResponse) {
        // Reads the current vital-sign values of the light with this serial number.
        HttpClient httpClient = new HttpClient(String.format(RADAR_VITAL_SIGNS, sn));
        httpClient.get(DataNetResponse);
    }

    /**
     * 灯 开启雷达生命体征上报
     */
    public static void requestStartVitalsigns(String sn, DataNetResponse<SuccessData> DataNetResponse) {
        // The start and stop calls post no body; the serial number in the path is the whole
        // request.
        HttpClient httpClient = new HttpClient(String.format(START_RADAR_VITAL_SIGNS, sn));
        httpClient.post(DataNetResponse);
    }

    /**
     * 灯 停止雷达生命体征上报
     */
    public static void requestStopVitalsigns(String sn, DataNetResponse<SuccessData> DataNetResponse) {
        HttpClient httpClient = new HttpClient(String.format(STOP_RADAR_VITAL_SIGNS, sn));
        httpClient.post(DataNetResponse);
    }


    /**
     * 灯 获取雷达定位信息
     */
    public static void requestRadarLocationInfo(String sn, DataNetResponse<String> DataNetResponse) {
        // Returns the location payload as a raw string instead of a parsed type.
        HttpClient httpClient = new HttpClient(String.format(RADAR_LOCATION_INFO, sn));
        httpClient.get(DataNetResponse);
    }


    /**
     * 灯 开启雷达定位上报
     */
    public static void requestStartRadarLocation(String sn, DataNetResponse<SuccessData> DataNetResponse) {
        HttpClient httpClient = new HttpClient(String.format(START_RADAR_LOCATION_INFO, sn));
        httpClient.post(DataNetResponse);
    }


    /**
     * 灯 停止雷达定位上报
     */
    public static void requestStopRadarLocation(String sn, DataNetResponse<SuccessData> DataNetResponse) {
        HttpClient httpClient = new HttpClient(String.format(STOP_RADAR_LOCATION_INFO, sn));
        httpClient.post(DataNetResponse);
    }

    /**
     * 请求设备列表
     */
    public static void requestDevices(ListNetResponse<TellevanDevice> listNetResponse) {
        // The same DEVICE URL is read with GET here and written with POST in requestAddDevice.
        HttpClient httpClient = new HttpClient(DEVICE);
        httpClient.get(listNetResponse);
    }


    /**
     * 根据sncode和按钮编号 查询面板对应按钮功能
     */
    public static void requestButtonFuncBySnAndButtonId(String panelSec, int buttonId, DataNetResponse<PanelButton> dataNetReponse) {
        // buttonId goes into a %s slot, which formats an int as its decimal text, so button 2
        // gives ".../buttons/2".
        HttpClient httpClient = new HttpClient(String.format(DEVICE_PANEL_BTN, panelSec, buttonId));
        httpClient.get(dataNetReponse);
    }

    /**
     * 根据sncode和按钮编号 执行按钮功能
     */
    public static void exeButtonFuncBySnAndButtonId(String panelSn, int buttonIndex, ListNetResponse<SuccessData> nRetListNetResponse) {
        HttpClient httpClient = new HttpClient(String.format(DEVICE_PANEL_BTN_EXCUTE, panelSn,
                buttonIndex));
        // Posts no body; the panel serial number and button index in the path select the function
        // to run.
        httpClient.post(nRetListNetResponse);
    }

    /**
     * 根据sncode和按钮编号 更新按钮功能
     */
    public static void updateButtonFuncBySnAndButtonId(String panelSn, int buttonIndex, PanelButton panelButtonData
            , DataNetResponse<PanelButton> panelButtonDataNetResponse) {
        HttpClient httpClient = new HttpClient(String.format(DEVICE_PANEL_BTN, panelSn,
                buttonIndex));
        // PUT replaces the button at this path with the JSON from panelButtonData.
        httpClient.put(panelButtonData.getJsonObject(), panelButtonDataNetResponse);
    }

    /**
     * 根据sncode 查询面板全部按钮
     */
    public static void requestPanelAllFuncBySn(String sn, ListNetResponse<PanelButton>
            panelButtonListListNetResponse) {
        HttpClient httpClient = new HttpClient(String.format(DEVICE_PANEL_ALL_BTN, sn));
        httpClient.get(panelButtonListListNetResponse);
    }

    /**
     * 获取所有设备状态
     */
    public static void requestAllDeviceStatus(ListNetResponse<DeviceStatus> deviceStatusListListNetResponse) {

        // Requests status for all devices at once, with no serial number in the path.
        HttpClient httpClient = new HttpClient(DEVICE_ALL_STATUS);
        httpClient.get(deviceStatusListListNetResponse);
    }

    /**
     * 灯/面板 获取状态
     */
    public static void requestDeviceStatus(String sn, DataNetResponse<DeviceStatus>
            deviceStatusDataNetResponse) {

        // Fetches one device's status by serial number; the reply is parsed as a single
        // DeviceStatus.
        HttpClient httpClient = new HttpClient(String.format(DEVICE_STATUS, sn));
        httpClient.get(deviceStatusDataNetResponse);
    }



    private static void uploadTestDeviceInfo(final List<TellevanDevice> deviceList, final ListNetResponse<TellevanDevice> listNetResponse) {
        final List<Boolean> reportResult = new ArrayList<>();
        DataNetResponse responseCallback = new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int statusCode, SuccessData data) {
                reportResult.add(true);
                if (reportResult.size() == deviceList.size() && reportResult.get(reportResult.size() -
                        1)) {
                    listNetResponse.dataResponse(200, deviceList);
                }
            }

            @Override
            public void errorResponse(int nRet, String sRecvMsg) {
                reportResult.add(false);
                if (reportResult.size() == deviceList.size() && reportResult.get(reportResult.size() - 1)) {
                    listNetResponse.dataResponse(200, deviceList);
                }
            }
        };
        // Every device is posted to the add endpoint without waiting, so replies can arrive in any
        // order; reportResult gets one entry per reply.
        for (TellevanDevice data : deviceList) {
            requestAddDevice(data, responseCallback);
        }
    }

    /**
     * 房间批量控制灯
     */
    public static void requestRoomExecute(RoomAction data, JsonArrayResponse<ResponseExcuteMap> dataNetResponse) {


        // The execute endpoint takes an array, so the single room action is wrapped in a
        // one-element array.
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(data.getJsonObject());

        HttpClient httpClient = new HttpClient(DEVICE_EXCUTE);
        httpClient.post(jSONArray, dataNetResponse);
    }

    public static void requestDevicesExecute(DeviceAction data, JsonArrayResponse<ResponseExcuteMap> dataNetResponse) 
    {

        // A single device action is likewise wrapped in a one-element array before posting.
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(data.getJsonObject());

        HttpClient httpClient = new HttpClient(DEVICE_EXCUTE);
        httpClient.post(jSONArray, dataNetResponse);
    }


    /**
     * 灯 批量控制
     */
    public static void requestDevicesExecute(List<DeviceAction> data, JsonArrayResponse<ResponseExcuteMap> dataNetResponse) 
    {
        // Actions keep their list order in the array; an empty list posts "[]".
        JSONArray jSONArray = new JSONArray();
        for (DeviceAction action : data) {
            jSONArray.put(action.getJsonObject());
        }
        HttpClient httpClient = new HttpClient(DEVICE_EXCUTE);
        httpClient.post(jSONArray, dataNetResponse);
    }

    /**
     * 生命体征消失告警上报
     */
    public static void requestVitalSignDisappearAlarm(DeviceAction data, ListNetResponse<SuccessData> dataNetResponse) {
        // Vital-sign alarms go through the execute endpoint as one-action arrays, not through a
        // separate alarm URL.
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(data.getJsonObject());
        HttpClient httpClient = new HttpClient(DEVICE_EXCUTE);
        httpClient.post(jSONArray, dataNetResponse);
    }

    /**
     * 摔倒告警上报
     */
    public static void requestFallDownAlarm(DeviceAction data, ListNetResponse<SuccessData> dataNetResponse) {
        // Fall alarms use the same one-action array shape and endpoint as the vital-sign alarm.
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(data.getJsonObject());
        HttpClient httpClient = new HttpClient(DEVICE_EXCUTE);
        httpClient.post(jSONArray, dataNetResponse);
    }

    /**
     * 根据sn获取设备属性
     */
    public static void requestDeviceInfo(String sn, DataNetResponse<TellevanDevice> dataNetResponse) {
        // DEVICE_SN serves both this GET and the DELETE in requestRemoveDevice.
        HttpClient httpClient = new HttpClient(String.format(DEVICE_SN, sn));
        httpClient.get(dataNetResponse);
    }

    //添加设备
    public static void requestAddDevice(TellevanDevice data, DataNetResponse<SuccessData> dataNetResponse) {
        HttpClient httpClient = new HttpClient(DEVICE);
        // The body is the device's own JSON as returned by getJsonObject.
        httpClient.post(data.getJsonObject(), dataNetResponse);
    }

    //修改设备名
    public static void modifyDeviceName(String sn, String data, DataNetResponse<SuccessData> dataNetResponse) {

        JSONObject jsonObject = new JSONObject();
        try {
            // A null name sends an empty object instead of a "name" field.
            if (data != null) {
                jsonObject.put("name", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient httpClient = new HttpClient(String.format(DEVICE_SN_NAME, sn));
        httpClient.patch(jsonObject, dataNetResponse);
    }

    //修改设备所在的房间
    public static void modifyDeviceRoom(String sn, int data, DataNetResponse<TellevanDevice> responseCallback) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The room is sent as a JSON number under "room", and the reply is parsed as the
            // updated device.
            jsonObject.put("room", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient httpClient = new HttpClient(String.format(DEVICE_SN_ROOM, sn));
        httpClient.patch(jsonObject, responseCallback);
    }


    /**
     * 删除设备
     */
    public static void requestRemoveDevice(String sn,
                                           EmptyNetResponse emptyNetResponse) {
        // If sn is null, String.format writes the text "null" into the path, and the body below
        // stays empty.
        HttpClient httpClient = new HttpClient(String.format(DEVICE_SN, sn));
        JSONObject jsonObject = new JSONObject();
        try {
            if (sn != null) {
                jsonObject.put("sn", sn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The DELETE carries the serial number both in the path and in the JSON body.
        httpClient.delete(jsonObject, emptyNetResponse);
    }

}
