/*
 * Constants shared by the Bluetooth light flow: integer event codes 0x01 to 0x0F for connecting,
 * sending, receiving, discovery and Bluetooth on/off, a 15000 ms operation timeout, string keys
 * for finding and accessing a specific light, and the hex strings and UUIDs used to match the
 * light's service and characteristics.
 */
package com.tellevan.stellarhome.ble;

public interface BLELightConstant {

    /**
     * 设备连接接口
     */
    public static final int CONNECT_SUCCESS = 0X01;
    public static final int CONNECT_FAILURE = 0X02;
    public static final int DISCONNECT_SUCCESS = 0X03;
    public static final int SEND_SUCCESS = 0X04;
    public static final int SEND_FAILURE = 0X05;
    public static final int RECEIVE_SUCCESS = 0X06;
    public static final int RECEIVE_FAILURE = 0X07;
    public static final int START_DISCOVERY = 0X08;
    public static final int STOP_DISCOVERY = 0X09;
    public static final int DISCOVERY_DEVICE = 0X0A;
    public static final int DISCOVERY_OUT_TIME = 0X0B;
    public static final int SELECT_DEVICE = 0X0C;
    public static final int BT_OPENED = 0X0D;
    public static final int BT_CLOSED = 0X0E;
    /**
     * The event codes are consecutive and distinct, so each one can serve as a unique message or
     * case value.
     */
    public static final int DISCOVERY_SPECIFIC_DEVICE = 0X0F;

    /**
     * 蓝牙操作超时时间
     */
    public static final int TIMEOUT = 15000;

    /**
     * 发现指定灯具
     */
    public static final String SpecificBleDeviceScanSuccess = "SpecificBleDeviceScanSuccess";

    /**
     * 蓝牙 uuid 数据格式
     */
    public static final String COMPANY = "73616E7369";
    /**
     * Hex text kept as strings and not parsed into numbers.
     */
    public static final String DEVICETYPE = "6105";
    public static final String SERVICE_UUID = "00010203-0405-0607-0873-616e73690001";
    public static final String WRITE_UUID = "00010203-0405-0607-0873-616e73690002";
    /**
     * Same value as WRITE_UUID, so reads and writes go through a single characteristic.
     */
    public static final String READ_UUID = "00010203-0405-0607-0873-616e73690002";

    /**
     * Interface fields are implicitly public static final, so this is a constant like the ones
     * declared explicitly above.
     */
    String SpecificBleDeviceAccessSuccess = "SpecificBleDeviceAccessSuccess";
}
