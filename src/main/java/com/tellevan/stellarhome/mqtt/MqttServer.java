/*
 * Singleton hub that receives the MQTT connection callbacks, decides which topics to subscribe to,
 * and routes incoming messages either to device state or to LiveData maps read by device discovery
 * and add flows. Gateway and Wi-Fi device lists are observed forever; each change subscribes
 * per-device topics. Subscriptions requested before "Connect success" are queued in a map and sent
 * when it arrives. Incoming topics are dispatched by prefix: change and status updates go through
 * MqttDeviceStatusSyncParser, search results fill the found-device map, and device-add replies
 * fill the add-result or found-gateway map. These maps are changed in place and reposted, so
 * observers always get the same accumulated instance.
 */
package com.tellevan.stellarhome.mqtt;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tellevan.appnetmodule.mqtt.MqttData;
import com.tellevan.appnetmodule.mqtt.MqttListener;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.WiFiLightDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.manager.DeviceTypeInfoStore;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttServer {

    public static final String TOPIC_NOTIFY_CHANGE = "notify/change/";
    public static final String TOPIC_NOTIFY_SEARCH = "notify/search/";
    /**
     * This path also starts with the general device-add prefix, so its messages arrive through the
     * device-add branch with "noGateway" and "hub" as the first two segments.
     */
    public static final String TOPIC_NOTIFY_GATEWAY_ADD = "notify/deviceAdd/noGateway/hub/";
    public static final String TOPIC_NOTIFY_DEVICE_ADD = "notify/deviceAdd/";
    public static final String TOPIC_NOTIFY_STATUS = "notify/status/";

    // wiFi Mqtt
    public static final String TOPIC_NOTIFY_WIFI_CHANGE = "notify/change/";
    /**
     * Both Wi-Fi prefixes have the same text as the general change and status prefixes, so Wi-Fi
     * messages are routed through those same branches.
     */
    public static final String TOPIC_NOTIFY_WIFI_STATUS = "notify/status/";


    private static MqttServer sSelf;

    /**
     * Set only by the success callback and cleared on disconnect. While false, subscribeTopic
     * queues topics instead of sending them.
     */
    boolean isConnected = false;

    public static MqttServer get() {
        if (sSelf == null) {
            synchronized (MqttServer.class) {
                if (sSelf == null) {
                    sSelf = new MqttServer();
                }
            }
        }
        return sSelf;
    }

    private MutableLiveData<String> mqttErrorData;

    private DeviceController deviceController;
    /**
     * Keyed by gateway serial; rebuilt from scratch each time the gateway list changes to a
     * non-empty list.
     */
    private Map<String, MutableLiveData<TellevanDevice>> mGatewayLiveDataMap;

    /**
     * Pending subscriptions, topic to QoS. Asking again for the same topic before connecting
     * replaces its QoS instead of queuing it twice.
     */
    private Map<String, Integer> mSubscribeTopicMap;

    private MutableLiveData<Map<String, TellevanDevice>> mFindDeviceMapLiveData;
    private MutableLiveData<Map<String, DeviceAddResult>> mAddDeviceResultMapLiveData;
    private MutableLiveData<Map<String, String>> mFindGatewayMapLiveData;


    private MqttModel mqttModel;
    private MqttDeviceStatusSyncParser mDeviceStatusSyncParser;

    private MqttListener mMqttListener = new MqttListener() {
        @Override
        public void onDataReceived(MqttData data) {
            parserMqttData(data);
        }

        @Override
        public void onResonse(String resultReason) {
            // Only this exact text counts as connected. Any other reason is posted as an error,
            // which is safe from a background thread.
            if ("Connect success".equals(resultReason)) {
                // The flag must be set before the flush. Otherwise subscribeTopic would put each
                // topic back into the map that is being iterated.
                isConnected = true;
                subscribeUnhandleTopics();
            } else {
                mqttErrorData.postValue(resultReason);
            }
        }
    };

    private MqttServer() {
        // The listener is registered before any connect, because MqttModel reads it only when
        // startConnect builds the request.
        mqttModel = MqttModel.getInstance();
        mqttModel.setMqttListener(mMqttListener);
        mqttErrorData = new MutableLiveData<>();
        deviceController = new DeviceController<>(null);
        mGatewayLiveDataMap = new HashMap<>();
        mSubscribeTopicMap = new HashMap<>();
        mFindDeviceMapLiveData = new MutableLiveData<>();
        // Each map gets an empty starting value so handlers can call getValue().put without a null
        // check. setValue requires the main thread, so the first get() must happen there.
        mFindDeviceMapLiveData.setValue(new HashMap<String, TellevanDevice>());
        mAddDeviceResultMapLiveData = new MutableLiveData<>();
        mAddDeviceResultMapLiveData.setValue(new HashMap<String, DeviceAddResult>());
        mFindGatewayMapLiveData = new MutableLiveData<>();
        mFindGatewayMapLiveData.setValue(new HashMap<String, String>());
        mDeviceStatusSyncParser = new MqttDeviceStatusSyncParser();

        deviceController.getGatewayListLiveData().observeForever(mObserver);
        KLog.d("====== 准备订阅");

        // After a one-second delay, the Wi-Fi light list is loaded and observed on the main
        // thread, where observeForever must be called.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                DeviceDataManager.get().getWiFiLight();
                deviceController.getWifiLightDeviceLiveData().observeForever(mObserverWiFiDevice);
            }
        });
    }

    public void mqttConnect() {
        mqttModel.startConnect();
    }

    public void mqttDisconnect() {
        isConnected = false;
        mqttModel.disConnect();
    }

    public LiveData<String> getMqttErrorData() {
        return mqttErrorData;
    }

    private void parserMqttData(MqttData data) {
        // Messages with no topic or body are dropped before any routing.
        if (data == null || data.getTopic() == null || data.getMsg() == null)
            return;

        // Trimming keeps stray whitespace from breaking the prefix match, and the remainder after
        // the prefix is handed to the handler. For example, "notify/change/GW1/ble/onOff/D9"
        // becomes "GW1/ble/onOff/D9".
        String topic = data.getTopic().trim();
        String msg = data.getMsg();
        Log.d("mqtt = ", "topic :" + topic + "\n   " + msg);
        if (topic.startsWith(TOPIC_NOTIFY_CHANGE)) {
            String topicEnd = topic.substring(TOPIC_NOTIFY_CHANGE.length());
            handleChangeMsg(topicEnd, msg);
        } else if (topic.startsWith(TOPIC_NOTIFY_STATUS)) {
            String topicEnd = topic.substring(TOPIC_NOTIFY_STATUS.length());
            // Status messages go through the same field-update path as change messages, not
            // through the full-status handler.
            handleChangeMsg(topicEnd, msg);
        }  else if (topic.startsWith(TOPIC_NOTIFY_SEARCH)) {
            String topicEnd = topic.substring(TOPIC_NOTIFY_SEARCH.length());
            // Search handling is serialized, so two discovery messages cannot check and fill the
            // found-device map at the same time.
            synchronized (this) {
                handleSearchMsg(topicEnd, msg);
            }
        } else if (topic.startsWith(TOPIC_NOTIFY_DEVICE_ADD)) {
            String topicEnd = topic.substring(TOPIC_NOTIFY_DEVICE_ADD.length());
            handlerDeviceAddMsg(topicEnd, msg);
        }
    }

    private void handlerDeviceAddMsg(String topicEnd, String msg) {
        // The first three non-empty segments fill deviceType, nickName and constantDeviceMac in
        // that order. An empty segment is overwritten by the next one, and extra segments are
        // ignored. For example, "noGateway/hub/GW7" gives nickName "hub" and constantDeviceMac
        // "GW7".
        String[] topics = topicEnd.split("/");
        String tmpStr;
        String constantDeviceMac = null;
        String nickName = null;
        String deviceType = null;

        // 依次取前三个非空段
        for (int i = 0; i < topics.length; i++) {
            tmpStr = topics[i];
            if (deviceType == null || deviceType.equals("")) {
                deviceType = tmpStr;
            } else if (nickName == null || nickName.equals("")) {
                nickName = tmpStr;
            } else {
                if (constantDeviceMac == null || constantDeviceMac.equals("")) {
                    constantDeviceMac = tmpStr;
                }
            }
        }

        // Fewer than three non-empty segments means there is no key to file the result under, so
        // the message is ignored.
        if (constantDeviceMac == null || constantDeviceMac.equals("")) {
            return;
        }

        if ("hub".equals(nickName)) {// 网关添加中
            // 说明网关添加成功，得到了sn。
            //作为添加网关的结果放入队列。
            mFindGatewayMapLiveData.getValue().put(constantDeviceMac, constantDeviceMac);

            mFindGatewayMapLiveData.postValue(mFindGatewayMapLiveData.getValue());

            // One reply ends the wait for this gateway, so its add topic is dropped both from the
            // broker and from the pending queue.
            unSubscribeAddMsgGatewaySn(constantDeviceMac);

        } else {// 设备添加中
            // Only a device first reported by a search can be completed. Removing it means a
            // second reply for the same key finds nothing and is ignored.
            TellevanDevice oldDevice = mFindDeviceMapLiveData.getValue().remove(constantDeviceMac);
            if (oldDevice == null)
                return;
            try {
                JSONObject object = new JSONObject(msg);
                // A reply carrying "sn" means success: the device gets its serial, joins the
                // controller's memory and is recorded as result 200. Any other reply must carry
                // "code" and "message", which are recorded as the failure.
                if (object.has("sn")) {
                    String sn = object.getString("sn");
                    oldDevice.setSn(sn);
                    // 添加进入内存
                    deviceController.addDevice(oldDevice);
                    mAddDeviceResultMapLiveData.getValue().put(constantDeviceMac, new DeviceAddResult(200, "success", oldDevice.getSn()));

                } else {
                    int code = object.getInt("code");
                    String errorDesc = object.getString("message");

                    mAddDeviceResultMapLiveData.getValue().put(constantDeviceMac, new DeviceAddResult(code, errorDesc));
                }

                // Reposting the same map lets add screens look up their device by key among all
                // results so far.
                mAddDeviceResultMapLiveData.postValue(mAddDeviceResultMapLiveData.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleSearchMsg(String topicEnd, String msg) {

        String[] topics = topicEnd.split("/");
        // Segments are read by position: gateway serial, device type, then the key the device is
        // filed under.
        String sn = topics[0];
        String deviceType = topics[1];
        String constantDeviceMac = topics[2];

        if (constantDeviceMac == null || constantDeviceMac.equals("")) {
            return;
        }

        try {
            JSONObject object = new JSONObject(msg);
            int fwType = object.getInt("fwType");
            int hwVersion = object.getInt("hwVersion");
            int swVersion = object.getInt("swVersion");
            String macAddress = object.getString("connection");

            // The payload's firmware type and hardware and software versions are used to build a
            // typed device, which arrives through the callback.
            DeviceTypeInfoStore.get().getTellevanDeviceData(macAddress, fwType, hwVersion, swVersion, new DeviceTypeInfoStore.BaseDeviceGetListener() {
                @Override
                public void tellevanDeviceDataGot(TellevanDevice baseDevice) {
                    // Gateways are skipped here. A device key already in the map keeps its first
                    // entry, so repeated search messages do not replace it or trigger extra posts.
                    if (!(baseDevice instanceof GatewayDevice)) {// 普通设备,插入设备结果list，让用户确定显示后再用于设备添加
                        TellevanDevice oldDevice = mFindDeviceMapLiveData.getValue().get(constantDeviceMac);
                        if (oldDevice == null) {
                            baseDevice.setFwType(fwType);
                            baseDevice.setMac(constantDeviceMac);
                            mFindDeviceMapLiveData.getValue().put(constantDeviceMac, baseDevice);
                            mFindDeviceMapLiveData.postValue(mFindDeviceMapLiveData.getValue());
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void handleStatusMsg(String topicEnd, String msg) {
        // 找出对应设备
        String tmpStr;
        String sn = null;
        String nickName = null;
        String deviceKeySn = null;// 设为唯一id
        // The same skip-empty parsing as the change handler, but with three positions, so the
        // third non-empty segment becomes the device key.
        String[] topics = topicEnd.split("/");
        for (int i = 0; i < topics.length; i++) {
            tmpStr = topics[i];
            if (sn == null || sn.equals("")) {
                sn = tmpStr;
            } else if (nickName == null || nickName.equals("")) {
                nickName = tmpStr;
            } else if (deviceKeySn == null || deviceKeySn.equals("")) {
                deviceKeySn = tmpStr;
            }
        }

        if (deviceKeySn == null) {
            return;
        }

        MutableLiveData<TellevanDevice> deviceLiveData = deviceController.getDeviceInfo(deviceKeySn);
        // The whole message is parsed as a full status object and replaces the device's current
        // status.
        mDeviceStatusSyncParser.syncStatus(deviceLiveData, msg);
    }

    /**
     * 用于处理mqtt下行消息
     *
     * @param topicEnd
     * @param msg
     */
    private void handleChangeMsg(String topicEnd, String msg) {
        // 找出对应设备
        String tmpStr;
        String sn = null;
        String netType = null;
        String nickName = null;
        String deviceKeySn = null;// 设为唯一id
        // The first four non-empty segments become sn, netType, nickName and deviceKeySn. For
        // "GW1/ble/onOff/D9", the light filed under "D9" gets an onOff update. Topics with fewer
        // than four segments leave deviceKeySn null and are dropped.
        String[] topics = topicEnd.split("/");
        for (int i = 0; i < topics.length; i++) {
            tmpStr = topics[i];
            if (sn == null || sn.equals("")) {
                sn = tmpStr;
            } else if (netType == null || netType.equals("")) {
                netType = tmpStr;
            } else if (nickName == null || nickName.equals("")) {
                nickName = tmpStr;
            } else if (deviceKeySn == null || deviceKeySn.equals("")) {
                deviceKeySn = tmpStr;
            }
        }

        if (deviceKeySn == null) {
            return;
        }

        MutableLiveData<TellevanDevice> deviceLiveData = deviceController.getDeviceInfo(deviceKeySn);
        // nickName names the single field to update. The lookup result may be null or empty, and
        // the parser ignores that case.
        mDeviceStatusSyncParser.syncStatus(deviceLiveData, nickName, msg);
    }

    private void subscribeUnhandleTopics() {
        Iterator<Map.Entry<String, Integer>> entries = mSubscribeTopicMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            subscribeTopic(entry.getKey(), entry.getValue());
            // Removing through the iterator is the only allowed way to delete while iterating. The
            // connected flag is already set, so subscribeTopic sends directly and does not add the
            // entry back.
            entries.remove();
        }
    }


    private Observer<List<MutableLiveData<TellevanDevice>>> mObserver = new Observer<List<MutableLiveData<TellevanDevice>>>() {
        @Override
        public void onChanged(List<MutableLiveData<TellevanDevice>> gatewaylist) {
            // An empty or null list returns before the map is cleared, so the previous gateway
            // entries are kept.
            if (gatewaylist == null || gatewaylist.size() <= 0) {
                return;
            }
            Log.d("mqtt = ", " 网关设备 :" + gatewaylist.size());
            mGatewayLiveDataMap.clear();

            for (MutableLiveData<TellevanDevice> d : gatewaylist) {
                if (d == null)
                    continue;

                TellevanDevice device = d.getValue();
                if (device == null) {
                    continue;
                }

                mGatewayLiveDataMap.put(device.getSn(), d);
                String gatewaySn = device.getSn();
                String topic;

                // Each gateway gets four wildcard subscriptions: change and status at QoS 0,
                // search and device-add at QoS 1.
                topic = TOPIC_NOTIFY_CHANGE + gatewaySn + "/#";
                subscribeTopic(topic, 0);

                topic = TOPIC_NOTIFY_STATUS + gatewaySn + "/#";
                subscribeTopic(topic, 0);

                topic = TOPIC_NOTIFY_SEARCH + gatewaySn + "/#";
                subscribeTopic(topic, 1);

                topic = TOPIC_NOTIFY_DEVICE_ADD + gatewaySn + "/#";
                subscribeTopic(topic, 1);

            }

        }
    };

    private Observer<List<WiFiLightDevice>> mObserverWiFiDevice = new Observer<List<WiFiLightDevice>>() {
        @Override
        public void onChanged(List<WiFiLightDevice> wiFiLightDeviceList) {
            KLog.d("====== 开始订阅 ");
            String topic;
            if (wiFiLightDeviceList != null && wiFiLightDeviceList.size() > 0) {
                Log.d("mqtt = ", " WiFi设备 :" + wiFiLightDeviceList.size());
                for (WiFiLightDevice device : wiFiLightDeviceList) {
                    if (device == null) {
                        continue;
                    }
                    // Each "+" matches one level, so this receives
                    // "notify/change/noGateway/<a>/<b>/<sn>" for this device. The change handler
                    // then reads "noGateway" as sn and <sn> as the device key.
                    topic = TOPIC_NOTIFY_WIFI_CHANGE + "noGateway/+/+/" + device.getSn();
                    subscribeTopic(topic, 0);

                    topic = TOPIC_NOTIFY_WIFI_STATUS + "noGateway/+/+/" + device.getSn();
                    subscribeTopic(topic, 0);
                    KLog.d("====== 订阅成功 ");
                }
            } else if (wiFiLightDeviceList != null) {
                KLog.d(" Wi-Fi设备（包括主灯在内）数量为： " + wiFiLightDeviceList.size());
            }
        }
    };

    /**
     * While not connected, the topic is queued and subscribed from onResonse.
     */
    public void subscribeTopic(String topic, int qos) {
        if (isConnected) {
            mqttModel.subscribe(topic, qos);
        } else {
            // 尚未连接，暂存待连接成功后订阅
            mSubscribeTopicMap.put(topic, qos);
        }
    }

    public void subscribeAddMsgGatewaySn(String sn) {
        // The "/#" suffix also matches messages published to the prefix itself and to any deeper
        // level under it.
        String topic = TOPIC_NOTIFY_GATEWAY_ADD + sn + "/#";
        subscribeTopic(topic, 1);
    }

    public void unSubscribeAddMsgGatewaySn(String sn) {
        String topic = TOPIC_NOTIFY_GATEWAY_ADD + sn + "/#";
        // This goes to the broker even when not connected. The pending entry is removed as well,
        // so a later connect does not subscribe it again.
        mqttModel.unsubscribe(topic);
        mSubscribeTopicMap.remove(topic);
    }

    public void subscribeSearchMsg(String sn) {
        String topic;
        topic = TOPIC_NOTIFY_SEARCH + sn + "/#";
        subscribeTopic(topic, 1);
    }

    public void unsubscribeSearchMsg(String sn) {
        String topic;
        topic = TOPIC_NOTIFY_SEARCH + sn + "/#";
        mqttModel.unsubscribe(topic);
        mSubscribeTopicMap.remove(topic);
    }

    public LiveData<Map<String, TellevanDevice>> getFindDeviceMapLiveData() {
        return mFindDeviceMapLiveData;
    }

    public LiveData<Map<String, DeviceAddResult>> getAddDeviceResultMapLiveData() {
        return mAddDeviceResultMapLiveData;
    }

    public LiveData<Map<String, String>> getFindGatewayMapLiveData() {
        return mFindGatewayMapLiveData;
    }

    public void clearFoundDeviceList() {
        // The map is cleared in place without a post, so observers are not told until the next
        // discovery message reposts it.
        mFindDeviceMapLiveData.getValue().clear();
    }

    public void clearAddDeviceList() {
        // Same as the found-device list: cleared in place, and observers see the change only on
        // the next post.
        mAddDeviceResultMapLiveData.getValue().clear();
    }
}
