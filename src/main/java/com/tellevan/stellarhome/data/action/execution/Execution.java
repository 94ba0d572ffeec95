/*
 * Base type for device commands, each holding a command name, a JSONObject of parameters and a
 * device reference set only through setDeviceData. Subclasses supply a display name and write
 * their typed values into params, so params must exist first.
 */
package com.tellevan.stellarhome.data.action.execution;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.data.TellevanDevice;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class Execution extends BaseJsonData implements Serializable {
    /**
     * 命令
     */
    private String command;
    /**
     * 命令参数
     */
    protected JSONObject params;
    private TellevanDevice deviceData;


    public Execution(String command,JSONObject jsonObject) {
        this.command=command;
        // The given object is kept by reference, so later puts by subclass setters also change the
        // caller's JSONObject.
        this.params=jsonObject;
    }

    public Execution(String command){
        this.command=command;
        this.params=new JSONObject();
    }
    /**
     * Leaves command and params null, so setParams must run before any subclass setter writes to
     * params.
     */
    protected Execution(){}

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setParams(JSONObject params){
        this.params=params;
    }

    public TellevanDevice getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(TellevanDevice deviceData) {
        this.deviceData = deviceData;
    }

    public JSONObject getParams() {
        return params;
    }

    public abstract String getOperationName();
}
