package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.device.adddevice.AddDeviceType;

import org.json.JSONObject;

/**
 * One entry of the device type list (devices_list.json), keyed by fwtype. The same field names are
 * read by Gson (DeviceTypeInfoStore) and by the JSONObject constructor.
 */
public class DeviceTypeDetailsInfo extends BaseJsonData {

    private int fwtype;         //固件类型
    private String name;        //名称
    private String type;        //设备类型 light mainLight hub panel
    private String remoteType;  //远程指令方式 directly needGateway locally
    private String model;       //型号
    private String appShownType;    //在添加列表中的分类
    private boolean onSale;     //是否在售
    private String linkName;    //连接方式的显示名称，由客户端设置

    public DeviceTypeDetailsInfo(JSONObject jsonObject) {
        super(jsonObject);
    }

    public Integer getFwtype() {
        return fwtype;
    }

    public int getFwType() {
        return fwtype;
    }

    /**
     * The add flow type: hub adds a gateway, panel a panel, light and mainLight a light. Any other
     * type gives NoType.
     */
    public int getIntType() {
        if ("hub".equals(type)) {
            return AddDeviceType.AddGateway;
        } else if ("panel".equals(type)) {
            return AddDeviceType.AddPanel;
        } else if ("light".equals(type) || "mainLight".equals(type)) {
            return AddDeviceType.AddLight;
        }
        return AddDeviceType.NoType;
    }

    public boolean needGateway() {
        return "needGateway".equals(remoteType);
    }

    public String getType() {
        return type;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getAppShownType() {
        return appShownType;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }
}
