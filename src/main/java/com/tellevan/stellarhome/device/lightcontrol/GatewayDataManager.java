/*
 * Keeps the list of gateway devices as LiveData, reusing the per-serial-number holders passed in
 * rather than making its own. syncTellevanDevice adds a gateway's holder on its first sync, and
 * removeGateway takes it out and stops MQTT search messages for it. clearAll empties both
 * structures without notifying. Mutating methods are synchronized and the list is copy-on-write,
 * so an iterator over a published list works on a snapshot.
 */
package com.tellevan.stellarhome.device.lightcontrol;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.util.AppUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.mqtt.MqttServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatewayDataManager {
    private static GatewayDataManager sSelf;
    MutableLiveData<List<MutableLiveData<TellevanDevice>>> mGatewayListLiveData;
    List<MutableLiveData<TellevanDevice>> mGatewayLiveDataList;
    Map<String, MutableLiveData<TellevanDevice>> mGatewayMap;

    public static GatewayDataManager get(){
        if(sSelf == null) {
            synchronized (GatewayDataManager.class){
                if(sSelf == null){
                    sSelf = new GatewayDataManager();
                }
            }
        }
        return sSelf;
    }

    private GatewayDataManager(){
        mGatewayMap = new ConcurrentHashMap<>();
        mGatewayListLiveData = new MutableLiveData<>();
        mGatewayLiveDataList = new CopyOnWriteArrayList<>();
        // Publishes the empty list at once so observers get a non-null list; from a background
        // thread the value arrives only after main-thread dispatch.
        notifyGatewayListObserver();
    }

    private void notifyGatewayListObserver() {
        if (AppUtil.isMainThread()) {
            mGatewayListLiveData.setValue(mGatewayLiveDataList);
        } else {
            mGatewayListLiveData.postValue(mGatewayLiveDataList);
        }
    }

    /**
     * Ignores non-gateway devices. A gateway's holder joins the list only the first time its
     * serial number is seen; later syncs just replace the map entry.
     */
    public synchronized void syncTellevanDevice(MutableLiveData<TellevanDevice> deviceInfo, TellevanDevice tellevanDevice){
        if (tellevanDevice == null) {
            return;
        }

        if (tellevanDevice instanceof GatewayDevice) {
            String sn = tellevanDevice.getSn();
            MutableLiveData<TellevanDevice> gatewayLiveData = mGatewayMap.get(sn);
            if (gatewayLiveData == null){
                mGatewayLiveDataList.add(deviceInfo);
                notifyGatewayListObserver();
            }
            mGatewayMap.put(sn, deviceInfo);
        }

    }


    public LiveData<List<MutableLiveData<TellevanDevice>>> getGatewayListLiveData(){
        return mGatewayListLiveData;
    }


    public LiveData<TellevanDevice> getGatewayLiveData(String sn) {
        return mGatewayMap.get(sn);
    }

    public synchronized void clearAll(){
        mGatewayMap.clear();
        mGatewayLiveDataList.clear();

    }

    /**
     * Unsubscribes and notifies only when a list entry matches, either by holder identity or by
     * the serial number of its current value; removing an unknown gateway changes nothing else.
     */
    public synchronized void removeGateway(TellevanDevice tellevanDevice) {
        MutableLiveData<TellevanDevice> gatewayLiveData = mGatewayMap.remove(tellevanDevice.getSn());
        for (int i=0; i < mGatewayLiveDataList.size(); i++) {
            MutableLiveData<TellevanDevice> data = mGatewayLiveDataList.get(i);
            if (data == gatewayLiveData || (data.getValue() != null && data.getValue().getSn().equals(tellevanDevice.getSn()))) {
                mGatewayLiveDataList.remove(i);
                MqttServer.get().unsubscribeSearchMsg(tellevanDevice.getSn());
                notifyGatewayListObserver();
                break;
            }
        }
    }
}
