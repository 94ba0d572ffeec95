/*
 * Shared constants for the BLE frame classes. They include the names that BleProtocol setters
 * switch on and turn into hex codes, and the two-digit sequence code each request class presets.
 * There are also setup-way values, delay durations and boolean aliases for setRequestCode.
 * Implementing this interface lets BleProtocol and its subclasses use the names unqualified.
 */
package com.tellevan.stellarhome.data.ble;

public interface IBLELight {

    /**
     * Used as the frame length for requests without content; LightOnOffProtocol adds 1 for its
     * single content byte, giving "0008".
     */
    int COMMAND_LENGTH_EXCEPT_CONTENT = 7;

    String REQUEST = "REQUEST";
    String RESPONSE = "RESPONSE";

    String LIGHTONOFF_SETUP = "LIGHTONOFF_SETUP";
    String LIGHTONOFF_QUERY = "LIGHTONOFF_QUERY";

    String LIGHTON = "LIGHTON";
    String LIGHTOFF = "LIGHTOFF";
    String LIGHTAUTO = "LIGHTAUTO";

    String LIGHTLIGHTNESS_SETUP = "LIGHTLIGHTNESS_SETUP";
    String LIGHTLIGHTNESS_QUERY = "LIGHTLIGHTNESS_QUERY";

    /**
     * These match the only values the setWay methods store: "00", "01" and "02".
     */
    String setValue = "00";
    String setAddValue = "01";
    String setReduceValue = "02";


    String QUERY_LIGHTNESS_STATUS = "QUERY_LIGHTNESS_STATUS";

    String LIGHTCCT_SETUP = "LIGHTCCT_SETUP";
    String LIGHTCCT_QUERY = "LIGHTCCT_QUERY";

    String GET_SN_FROM_DEVICE = "GET_SN_FROM_DEVICE";
    String GET_INFO_FROM_DEVICE = "GET_INFO_FROM_DEVICE";

    String QUERY_CCT_STATUS = "QUERY_CCT_STATUS";

    String SETUP_DELAY_ON_OFF_STATUS = "SETUP_DELAY_ON_OFF_STATUS";

    String QUERY_DELAY_ON_OFF_STATUS = "QUERY_DELAY_ON_OFF_STATUS";

    String CANCEL_DELAY_ON_OFF_STATUS = "CANCEL_DELAY_ON_OFF_STATUS";

    String GET_ON_OFF_STATUS = "GET_ON_OFF_STATUS";

    String SETUP_DELAY_ONOFF = "SETUP_DELAY_ONOFF";

    String QUERY_DELAY_ONOFF = "QUERY_DELAY_ONOFF";

    /**
     * Decimal durations that BleProtocol.setCommandContent rewrites as two-byte hex, so 30 becomes
     * "001e". CANCELDELAYDURATION is already hex and passes through as "0000".
     */
    String DELAYDURATION1 = "30";
    String DELAYDURATION2 = "60";
    String DELAYDURATION3 = "90";
    String CANCELDELAYDURATION = "0000";

    String REQUEST_INFO = "REQUEST_INFO";
    String REQUEST_SN = "REQUEST_SN";

    String BREAK_CONNECT_SUCCESS = "BREAK_CONNECT_SUCCESS";

    String LIGHTCCT_START_UPGRADE = "LIGHTCCT_START_UPGRADE";
    String LIGHTCCT_EXECUTE_UPGRADE = "LIGHTCCT_EXECUTE_UPGRADE";


    /**
     * Sequence codes: each request class sets one with setSequenceCode, some only after the
     * command type is chosen.
     */
    String GetSnFromDevice = "01";
    String GetInfoFromDevice = "02";

    String SetupOnoffStatus = "04";
    String QueryOnoffStatus = "03";

    String SetupLightDelayOnOffProtocol = "05";
    String QueryLightDelayOnOffProtocol = "06";

    String SetupLightLightnessProtocol = "08";
    String QueryLightLightnessProtocol = "07";

    String SetupLightCCTProtocol = "11";
    String QueryLightCCTProtocol = "09";

    String Need_UPGRADE = "Need_UPGRADE";
    String Need_NOT_UPGRADE = "Need_NOT_UPGRADE";

    String StartLightUpgradeProtocol = "13";
    String ExecuteLightUpgradeProtocol = "14";

    String QueryLightModeProtocol = "12";


    /**
     * Aliases for the argument of setRequestCode: true writes "80", false writes "00".
     */
    boolean DO_WITH_RESPONSE_CODE = true;

    boolean NOT_WITH_RESPONSE_CODE = false;


    /**
     * 生产数据帧
     */
    String onCreatorCommand();


}
