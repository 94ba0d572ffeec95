/*
 * Applies incoming MQTT status messages to a device held in a MutableLiveData, then re-emits that
 * same device object so observers refresh. One entry point takes one field update, named by a
 * topic segment, with a {"value": ...} payload. The other replaces the whole status object from a
 * full status JSON. Some fields are not stored on the device but are forwarded on RxBus as
 * "topic/value" strings. Both entry points change the device in place and finish by emitting it
 * with setValue or postValue, depending on the calling thread.
 */
package com.tellevan.stellarhome.mqtt;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.util.AppUtil;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.gateway.GatewayStatus;
import com.tellevan.stellarhome.data.light.LightColor;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.LightStatus;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.data.panel.PanelStatus;
import com.tellevan.stellarhome.util.RxBus;
import com.socks.library.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttDeviceStatusSyncParser {
    /**
     * mqttTopic is a single field name such as "brightness", not a full MQTT path. Each branch
     * reads "value" with a typed getter before checking the device class, so a mistyped value
     * throws even for a device the branch would skip. The device is still re-emitted afterwards,
     * unchanged.
     */
    public void syncStatus(MutableLiveData<TellevanDevice> deviceLiveData, String mqttTopic, String mqttMsg) {
        // Returns without emitting when there is no holder or it holds no device, so callers can
        // pass the result of a lookup that may have found nothing.
        if (deviceLiveData == null || deviceLiveData.getValue() == null)
            return;

        TellevanDevice device = deviceLiveData.getValue();
        try {
            KLog.d("topic ===> " + mqttTopic + ", msg ===> " + mqttMsg);
            // A payload that is not a JSON object throws at this point, so no field changes, but
            // the device is still re-emitted below.
            JSONObject object = new JSONObject(mqttMsg);
            if ("online".equals(mqttTopic)) {
                boolean isOnline = object.getBoolean("value");
                if (device instanceof LightDevice) {
                    LightDevice d = (LightDevice) device;
                    d.getDeviceStatus().setOnline(isOnline);
                } else if (device instanceof GatewayDevice) {
                    GatewayDevice d = (GatewayDevice) device;
                    d.getDeviceStatus().setOnline(isOnline);
                    // A gateway going online or offline can change the state of every device
                    // behind it, so the full device info is requested again, not just this flag.
                    TellevanApplication.get().getTellevanDataInfoStore().requestAllDevicesInfo();
                } else if (device instanceof PanelDevice) {
                    PanelDevice d = (PanelDevice) device;
                    d.getDeviceStatus().setOnline(isOnline);
                }
            } else if ("netkey".equals(mqttTopic)) {
                String netkey = object.getString("value");
                if (device instanceof GatewayDevice) {
                    GatewayDevice d = (GatewayDevice) device;
                    d.getDeviceStatus().setNetkey(netkey);
                }
            } else if ("onOff".equals(mqttTopic) || "onoff".equals(mqttTopic)) {
                String onOff = object.getString("value");
                if (device instanceof LightDevice) {
                    LightDevice d = (LightDevice) device;
                    d.getDeviceStatus().setOnOff(onOff);
                }
            } else if ("brightness".equals(mqttTopic)) {
                int brightness = object.getInt("value");
                if (device instanceof LightDevice) {
                    LightDevice d = (LightDevice) device;
                    d.getDeviceStatus().setBrightness(brightness);
                }
            } else if ("color".equals(mqttTopic)) {
                LightColor newColor = new LightColor(object.getJSONObject("value"));
                if (device instanceof LightDevice) {
                    LightDevice d = (LightDevice) device;
                    d.getDeviceStatus().setLightColor(newColor);
                }
            } else if ("cct".equals(mqttTopic)) {
                int cctValue = object.getInt("value");
                if (device instanceof LightDevice) {
                    LightDevice d = (LightDevice) device;
                    d.getDeviceStatus().setCct(cctValue);
                }

            } else if ("scene".equals(mqttTopic)) {
                int sceneID = object.getInt("value");
                if (device instanceof LightDevice) {
                    LightDevice d = (LightDevice) device;
                    d.getDeviceStatus().setScene(sceneID);
                }
            } else if ("currentMode".equals(mqttTopic)) {
                String currentMode = object.getString("value");
                if (device instanceof LightDevice) {
                    LightDevice d = (LightDevice) device;
                    d.getDeviceStatus().setCurrentMode(currentMode);
                }
            }else if ("upgradeProgress".equals(mqttTopic)) {
                // Progress is not stored on the device; a light with progress 45 produces the bus
                // string "upgradeProgress/45".
                int progress = object.getInt("value");
                if (device instanceof LightDevice) {
                    RxBus.getInstance().send(mqttTopic+"/"+progress);
                }
            } else if ("swVersion".equals(mqttTopic)) {
                // Same as progress: a light reporting version 3 sends "swVersion/3", and the
                // device object is not changed.
                int version = object.getInt("value");
                if (device instanceof LightDevice) {
                    RxBus.getInstance().send(mqttTopic+"/"+version);
                }
            }  else if ("mode".equals(mqttTopic)) {
                if (device instanceof LightDevice) {
                    LightDevice d = (LightDevice) device;
                    int mode = object.getInt("value");
                    d.setMode(mode);
                }
            }else if ("latestSwVersion".equals(mqttTopic)) {
                // Unlike the light version topic, this one is stored on the gateway's own
                // swVersion and also broadcast.
                if (device instanceof GatewayDevice) {
                    int latestSwVersion = object.getInt("value");
                    device.setSwVersion(latestSwVersion);
                    RxBus.getInstance().send(mqttTopic+"/"+latestSwVersion);
                }
            } else if ("radarLocationInfo".equals(mqttTopic)) {
                // The value is expected to be an array; an empty array sends nothing, and
                // otherwise the array's JSON text follows the slash, as in
                // "radarLocationInfo/[...]".
                JSONArray msg = (JSONArray) object.get("value");
                if (device instanceof LightDevice) {
                    if(msg.length()>0){
                        RxBus.getInstance().send(mqttTopic+"/"+msg);
                    }
                }
            } else if("radarVitalSigns".equals(mqttTopic)){
                // A JSON null or non-boolean value throws JSONException here.
                Boolean msg = object.getBoolean("value");
                if (device instanceof LightDevice) {
                    // The Boolean is turned into text, so listeners receive "radarVitalSigns/true"
                    // or "radarVitalSigns/false".
                    RxBus.getInstance().send(mqttTopic+"/"+msg);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed; the method goes on to re-emit the device either way.
            e.printStackTrace();
        }

        // setValue may only be called on the main thread. postValue can be called from any thread
        // and delivers later, merging rapid updates into the last one.
        if (AppUtil.isMainThread()) {
            deviceLiveData.setValue(device);
        } else {
            deviceLiveData.postValue(device);
        }
    }

    /**
     * Replaces the whole status of a light, gateway or panel with a new status object built from
     * the full JSON. Any other device class is left unchanged but still re-emitted.
     */
    public void syncStatus(MutableLiveData<TellevanDevice> deviceLiveData, String deviceStatusJSON) {
        if (deviceLiveData == null || deviceLiveData.getValue() == null)
            return;

        TellevanDevice device = deviceLiveData.getValue();
        try {
            JSONObject statusJSONObject = new JSONObject(deviceStatusJSON);
            if (device instanceof LightDevice) {
                LightDevice lightDevice = (LightDevice) device;
                LightStatus status = new LightStatus(statusJSONObject);
                // The serial always comes from the device already held, replacing whatever the
                // status constructor set, so the status stays tied to this device.
                status.setSn(device.getSn());
                lightDevice.setLightStatus(status);

            } else if (device instanceof GatewayDevice) {
                GatewayDevice gatewayDevice = (GatewayDevice) device;
                GatewayStatus status = new GatewayStatus(statusJSONObject);
                status.setSn(device.getSn());
                gatewayDevice.setGatewayStatus(status);

            } else if (device instanceof PanelDevice) {
                PanelDevice panelDevice = (PanelDevice) device;
                PanelStatus status = new PanelStatus(statusJSONObject);
                status.setSn(device.getSn());
                panelDevice.setPanelStatus(status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Same thread rule as the field-update method: set directly on the main thread, post from
        // others.
        if (AppUtil.isMainThread()) {
            deviceLiveData.setValue(device);
        } else {
            deviceLiveData.postValue(device);
        }
    }
}
