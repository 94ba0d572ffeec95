/*
 * Integer codes for each page of the add-device flow, published by the view model and mapped to
 * fragments by the activity.
 */
package com.tellevan.stellarhome.device.adddevice;

public interface AddDeviceStatus {
    int ChooseAddDeviceType = 0;
    int AddGatewayNotify = 1;

    int ChooseBindGateway = 2;
    int AddPanelNotify = 3;

    int Searching = 4;                       //设备发现中
    int DeviceNotFound = 5;
    int ResetDeviceNotify = 6;

    int MeshDevicesFound = 7;
    int OneDeviceAdding = 8;                //单个mesh设备正在添加中
    int OneDeviceAdded = 9;                 //单个mesh设备增加完成

    int DevicesAdding = 10;                  //多个mesh设备正在添加中
    int DevicesAddComplete = 11;                 //多个mesh设备添加完成

    int SuccessDeviceSetting = 12;           //单个mesh设备添加成功，并填写名字和房间信息
    int FailedNotify = 13;                   //添加失败后提示原因
    int FoundManyGateway = 14;

    int AddDeviceToWifi = 15;                  //准备连接wifi
    int AddingGateway = 16;                    //网关设备添加中


    int AddGatewaySuccess = 17;                 //网关设备添加完成
    int AddGatewayFailed = 18;                  //网关添加失败


    /**
     * Code 19 is not used; the codes go on up to 24.
     */
    int BleLightFound = 20;                         //蓝牙灯找到
    int BleSearching = 21;                          //蓝牙灯搜索中


    int WifiDevicesFound = 22;                      //添加wifi灯找到
    int AddingWifi = 23;
    int AddWifiNotify = 24;

    /**
     * The bounds cover only the codes up to AddGatewayFailed, which is 18. The BLE and Wi-Fi
     * codes, 20 to 24, lie above MaxValue.
     */
    int MinValue = ChooseAddDeviceType;
    int MaxValue = AddGatewayFailed;
}
