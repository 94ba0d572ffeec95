/*
 * Abstract base for all device models, holding the attributes every device shares (type, names,
 * versions, room, connection details). Subclasses supply status, name and online state through the
 * abstract methods. The nested Creator turns a device JSON into a concrete subclass by reading
 * "type" and, for lights, "remoteType". A few setters also touch the JSON kept in BaseJsonData:
 * setDeviceType writes "type" into it, and setName and changeRoomId call clearJsonObject. The
 * plain field setters leave the JSON as it is.
 */
package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.MainLightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.http.IJsonDataCreator;
import com.tellevan.stellarhome.user.RoomManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种设备的基类
 */
public abstract class TellevanDevice extends BaseJsonData {

    String type;    //平台定义的设备类型  如：light
    String name;    //名称
    String description; //描述
    String sn;  //序列号
    String mac; //蓝牙设备的Mac地址
    String connection;  //连接方式
    String manufacturer;    //厂商标识
    String model;   //类型标识 关联各种设备类型详情
    /**
     * Creator reads the values "locally", "directly" and "needGateway" to choose a light subclass.
     */
    String remoteType;  //需要下发的远程指令方式  如： locally
    int hwVersion;  //硬件版本号
    int latestSwVersion;    //最新软件版本号
    int swVersion;  //当前软件版本号
    /**
     * Room id only; getRoom turns it into a display name through RoomManager.
     */
    int room;   //设备所在房间id
    boolean willReportState;    //是否实时接收设备状态推送
    int fwType; //固件类型
    List<String> traits;

    public TellevanDevice() {
    }

    public TellevanDevice(JSONObject jsonObject) {
        super(jsonObject);
    }

    public int getFwType() {
        return this.fwType;
    }

    /**
     * Maps fwType to a drawable through FwTypeUtil, so devices with the same firmware type share
     * one image.
     */
    public int getDeviceImgResId() {
        return FwTypeUtil.getDrawableResByFwType(this.fwType);
    }

    /**
     * Keeps the field and the inherited JSON's "type" key in step. A JSONException from put is
     * only printed, and the field is still updated.
     */
    protected void setDeviceType(String type) {
        this.type = type;

        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    abstract public int getDiaplayStatusResId();

    abstract public int getDisplayNameResId();

    public List<String> getTraits() {
        return traits;
    }

    abstract public boolean isOnLine();

    public void setType(String type) {
        this.type = type;
    }

    public void setFwType(int fwType) {
        this.fwType = fwType;
    }

    public String getDescription() {
        return description;
    }

    public String getSn() {
        return sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getType() {
        return type;
    }

    /**
     * An empty or null name falls back to description. For example, name "" and description "Lamp"
     * give "Lamp", which may itself be null.
     */
    public String getName() {
        if (name == null || name.equals("")) {
            return description;
        } else {
            return name;
        }
    }

    public int getLatestSwVersion() {
        return latestSwVersion;
    }

    /**
     * Looks up the name on each call through the RoomManager singleton, so it reflects that
     * manager's current room list and not a cached value.
     */
    public String getRoom() {
        return RoomManager.get().getRoomName(room);
    }

    public int getRoomId() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public void setWillReportState(boolean willReportState) {
        this.willReportState = willReportState;
    }

    public void setTraits(List<String> traits) {
        this.traits = traits;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public int getHwVersion() {
        return hwVersion;
    }

    public void setHwVersion(int hwVersion) {
        this.hwVersion = hwVersion;
    }

    /**
     * A stored 0 is reported as 1.0, and any other value is widened unchanged. For example, 0
     * gives 1.0 and 3 gives 3.0.
     */
    public double getSwVersion() {
        if (swVersion == 0) {
            return 1.0;
        }
        return (double) swVersion;
    }

    public void setSwVersion(int swVersion) {
        this.swVersion = swVersion;
    }

    public boolean isWillReportState() {
        return willReportState;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    /**
     * Unlike setRoom and setRoomId, this also calls clearJsonObject after changing the id.
     */
    public void changeRoomId(int nRoomId) {
        room = nRoomId;
        clearJsonObject();
    }

    /**
     * Chooses the subclass from "type". For "light", it chooses from "remoteType": "locally" gives
     * BLELightDevice, "directly" gives WiFiLightDevice, "needGateway" gives MeshLightDevice, and
     * any other value gives LightDevice. "hub", "panel" and "mainLight" map to GatewayDevice,
     * PanelDevice and MainLightDevice.
     */
    public static class Creator implements IJsonDataCreator<TellevanDevice> {

        @Override
        public TellevanDevice createInstance(JSONObject jsonObject) {
            TellevanDevice tellevanDevice = null;

            try {
                // getString throws when the key is missing. That exception, and a missing
                // "remoteType" for a light, is caught below, so the method returns null.
                String type = jsonObject.getString("type");

                if ("light".equals(type)) {
                    String remoteType = jsonObject.getString("remoteType");

                    switch (remoteType) {
                        case "locally":
                            tellevanDevice = new BLELightDevice(jsonObject);
                            break;

                        case "directly":
                            tellevanDevice = new WiFiLightDevice(jsonObject);
                            int fwType = tellevanDevice.fwType;
                            break;

                        case "needGateway":
                            tellevanDevice = new MeshLightDevice(jsonObject);
                            break;

                        default:
                            tellevanDevice = new LightDevice(jsonObject);
                            break;
                    }
                } else if ("hub".equals(type)) {
                    tellevanDevice = new GatewayDevice(jsonObject);
                } else if ("panel".equals(type)) {
                    tellevanDevice = new PanelDevice(jsonObject);
                } else if ("mainLight".equals(type)) {
                    tellevanDevice = new MainLightDevice(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Null for an unknown type or a parse failure, so callers must check before use.
            return tellevanDevice;
        }
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Besides setting the field, calls clearJsonObject, as changeRoomId does.
     */
    public void setName(String name) {
        this.name = name;
        clearJsonObject();
    }

    public void setRoomId(int roomId) {
        this.room = roomId;
    }
}
