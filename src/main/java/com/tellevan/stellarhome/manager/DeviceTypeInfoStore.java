/*
 * Process-wide store for device type descriptions, and a gateway for radar and vital-sign
 * requests. Creating the singleton starts a network request for the type list. analyticalData
 * parses a successful response, the saved cache or a bundled raw file into a map keyed by firmware
 * type, writes the text back to the cache and posts the map to deviceTypeListLiveData.
 * getTellevanDeviceData keeps a separate in-memory map of device descriptions per version triple;
 * on a miss it fetches one from the server and then calls itself to answer from the map.
 */
package com.tellevan.stellarhome.manager;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.BleConfigDeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.DeviceParser;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.DuiConfigDeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.MeshDeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.SoftAPInfoDeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.light.RadarCheckRecordExits;
import com.tellevan.stellarhome.data.light.RadarLightVitalSigns;
import com.tellevan.stellarhome.data.light.RadarRecordCheck;
import com.tellevan.stellarhome.data.light.RadarVo;
import com.tellevan.stellarhome.device.DeviceModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.util.AWSUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTypeInfoStore {

    /**
     * This is created lazily in get, using double-checked locking.
     */
    private static DeviceTypeInfoStore sSelf;
    /**
     * CacheUtils file name under which the last successfully parsed type-list text is stored.
     */
    private final String mDeviceTypeDetailsInfoKey = "DeviceTypeDetailsInfoKey";

    private MutableLiveData<Map<Integer, DeviceTypeDetailsInfo>> deviceTypeListLiveData;
    private MutableLiveData<List<RadarVo>> trailsRecordMutableLiveData;
    /**
     * Keys have the form fwType_hwVersion_swVersion. Only getTellevanDeviceData fills this map,
     * and nothing here removes entries.
     */
    private Map<String,TellevanDevice> mVersionAndTellevanDeviceMap = new HashMap<>();
    private AWSUtil awsUtil;

    public static DeviceTypeInfoStore get() {
        if (sSelf == null) {
            synchronized (DeviceTypeInfoStore.class) {
                if (sSelf == null) {
                    sSelf = new DeviceTypeInfoStore();
                }
            }
        }
        return sSelf;
    }

    /**
     * Instances come only from get. The LiveData fields are created before the request starts
     * because analyticalData posts to deviceTypeListLiveData.
     */
    private DeviceTypeInfoStore() {
        awsUtil = AWSUtil.get();
        initAllDevicesTypeList();
        requestAllDevicesTypeList();
    }

    private void initAllDevicesTypeList() {
        deviceTypeListLiveData = new MutableLiveData<>();
        trailsRecordMutableLiveData = new MutableLiveData<>();
    }

    public void requestAllDevicesTypeList() {
        // An error or any non-200 code falls back to getCache, so observers still receive a map
        // built from stored or bundled data.
        DeviceModel.requestDevicesTypeList(new DataNetResponse<String>() {

            @Override
            public void errorResponse(int requestCode, String errorMsg) {
                getCache();
            }

            @Override
            public void dataResponse(int responseCode,String data) {
                if(responseCode == 200){
                    analyticalData(data);
                }else{
                    getCache();
                }

            }
        });
    }

    public void requestVitalsigns(String deviceId, DataNetResponse<RadarLightVitalSigns> dataNetResponse) {
        DeviceModel.requestVitalsigns(deviceId, dataNetResponse);
    }

    public void requestStartVitalsigns(String deviceId, DataNetResponse<SuccessData> dataNetResponse) {
        DeviceModel.requestStartVitalsigns(deviceId, dataNetResponse);
    }

    public void requestStopVitalsigns(String deviceId, DataNetResponse<SuccessData> dataNetResponse) {
        DeviceModel.requestStopVitalsigns(deviceId, dataNetResponse);
    }

    public void requestRadarLocationInfo(String deviceId, DataNetResponse<String> dataNetResponse) {
        DeviceModel.requestRadarLocationInfo(deviceId, dataNetResponse);
    }

    public void requestStartRadarLocation(String deviceId, DataNetResponse<SuccessData> dataNetResponse) {
        DeviceModel.requestStartRadarLocation(deviceId, dataNetResponse);
    }

    public void requestStopRadarLocation(String deviceId, DataNetResponse<SuccessData> dataNetResponse) {
        DeviceModel.requestStopRadarLocation(deviceId, dataNetResponse);
    }

    public void requestRadarLoactionHistory(String devieId, String time, ListNetResponse<RadarVo> dataNetResponse) {
        DeviceModel.requestRadarLoactionHistory(devieId, time, dataNetResponse);
    }

    public void requestRadarCheckExist(String deviceId, RadarRecordCheck radarRecordCheck, DataNetResponse<RadarCheckRecordExits> dataNetResponse) {
        DeviceModel.requestRadarCheckExist(deviceId, radarRecordCheck, dataNetResponse);
    }

    /**
     * Reads the last saved type-list text. When that text is null or empty, it uses the bundled
     * R.raw.devicetype file instead. Either text goes through analyticalData, which also rewrites
     * the cache and posts the map.
     */
    public Map<Integer, DeviceTypeDetailsInfo> getCache(){
        String json  = CacheUtils.readFile(mDeviceTypeDetailsInfoKey);
        if(StringUtils.isEmpty(json)){
            json = ResourceUtils.readRaw2String(R.raw.devicetype);
            return analyticalData(json);
        }else{
            return analyticalData(json);
        }
    }

    public Map<Integer, DeviceTypeDetailsInfo> analyticalData(String data){
        // Null input returns null without posting or caching anything.
        if(data == null){
            return null;
        }
        try {
            Gson gson = new Gson();
            // The text must be a JSON object with arrays under mesh, softAP, dui and ble. A
            // missing key throws JSONException, which is caught below and yields null. A value
            // that is not an array fails the cast with ClassCastException, which is not caught
            // here.
            JSONObject jsonObject = new JSONObject(data);
            Map<Integer, DeviceTypeDetailsInfo> map = new HashMap<>();

            List<MeshDeviceTypeDetailsInfo> meshInfoList = gson.fromJson(((JSONArray) jsonObject.get("mesh")).toString(),
                    new TypeToken<List<MeshDeviceTypeDetailsInfo>>(){}.getType());
            List<SoftAPInfoDeviceTypeDetailsInfo> wifiInfoList = gson.fromJson(((JSONArray) jsonObject.get("softAP")).toString(),
                    new TypeToken<List<SoftAPInfoDeviceTypeDetailsInfo>>(){}.getType());
            List<DuiConfigDeviceTypeDetailsInfo> duiInfoList = gson.fromJson(((JSONArray) jsonObject.get("dui")).toString(),
                    new TypeToken<List<DuiConfigDeviceTypeDetailsInfo>>(){}.getType());
            List<BleConfigDeviceTypeDetailsInfo> bleConfigDeviceTypeDetailsInfoList = gson.fromJson(((JSONArray) jsonObject.get("ble")).toString(),
                    new TypeToken<List<BleConfigDeviceTypeDetailsInfo>>(){}.getType());

            // All four lists feed one map keyed by fwtype, in the order mesh, softAP, dui, ble, so
            // a type listed twice keeps the later entry. For example, a fwtype present in both
            // mesh and ble ends up as the ble entry. Mesh and dui entries get the ble label,
            // softAP entries get wi_fi, and ble entries keep the link name they were parsed with.
            for(MeshDeviceTypeDetailsInfo deviceInfo : meshInfoList){
                deviceInfo.setLinkName(TellevanApplication.get().getResources().getString(R.string.ble));
                map.put(deviceInfo.getFwtype(),deviceInfo);
            }

            for(SoftAPInfoDeviceTypeDetailsInfo deviceInfo : wifiInfoList){
                deviceInfo.setLinkName(TellevanApplication.get().getResources().getString(R.string.wi_fi));
                map.put(deviceInfo.getFwtype(),deviceInfo);
            }

            for(DuiConfigDeviceTypeDetailsInfo deviceInfo : duiInfoList){
                deviceInfo.setLinkName(TellevanApplication.get().getResources().getString(R.string.ble));
                map.put(deviceInfo.getFwtype(),deviceInfo);
            }

            for(BleConfigDeviceTypeDetailsInfo deviceInfo : bleConfigDeviceTypeDetailsInfoList){
                map.put(deviceInfo.getFwtype(),deviceInfo);
            }

            // The cache is written only after every list has parsed, so text that fails above is
            // never stored. The bundled raw fallback is also written here once it parses.
            CacheUtils.writeFile(mDeviceTypeDetailsInfoKey, data);
            // postValue lets this run on a network callback thread; observers receive the map on
            // the main thread.
            deviceTypeListLiveData.postValue(map);
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public MutableLiveData<Map<Integer, DeviceTypeDetailsInfo>> getAllDevicesTypeList() {
        return deviceTypeListLiveData;
    }

    public MutableLiveData<List<RadarVo>> getRadarTrailsRecord() {
        return trailsRecordMutableLiveData;
    }

    /**
     * 获取设备信息
     */
    public void getTellevanDeviceData(String connection,int fwType,int hwVersion,int swVersion, BaseDeviceGetListener tellevanDevicelistener){
        // The key joins the three numbers, e.g. fwType 3, hwVersion 1, swVersion 12 gives
        // "3_1_12". connection is not part of the key, so an entry built for one connection also
        // serves another. Each caller gets a device of its own, built from a copy of the entry's
        // description, since callers set its mac and sn.
        TellevanDevice tellevanDevice = mVersionAndTellevanDeviceMap.get(fwType + "_" + hwVersion + "_" + swVersion);
        if (tellevanDevice != null){
            // If re-reading the copied JSON throws, the error is only printed and the listener is
            // not called.
            try {
                tellevanDevicelistener.tellevanDeviceDataGot(DeviceParser.parserJsonByVersionObject(connection, fwType,
                        new JSONObject(tellevanDevice.getJsonObject().toString())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // On a miss, the server is asked for this version triple. On an error response nothing
            // is stored and the listener is not called.
            DeviceModel.requestVersionDetails(fwType, hwVersion, swVersion, new DataNetResponse<String>() {
                @Override
                public void dataResponse(int code, String data) {
                    JSONObject jsonObject = null;
                    try {
                        // If data is not valid JSON, jsonObject stays null and is still passed to
                        // the parser.
                        jsonObject = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TellevanDevice tellevanDevice = DeviceParser.parserJsonByVersionObject(connection,fwType,jsonObject);
                    // The entry is stored under the same key format as the lookup above, so the
                    // recursive call that follows takes the hit branch and answers the listener.
                    mVersionAndTellevanDeviceMap.put(fwType + "_" + hwVersion + "_" + swVersion,tellevanDevice);
                    getTellevanDeviceData(connection, fwType, hwVersion, swVersion, tellevanDevicelistener);
                }

                @Override
                public void errorResponse(int code, String data) {
                }
            });
        }
    }


    /**
     * Receives the device built by getTellevanDeviceData. This happens at once on a map hit, or
     * later from the network callback on a miss.
     */
    public interface BaseDeviceGetListener{
        void tellevanDeviceDataGot(TellevanDevice tellevanDevice);
    }
}
