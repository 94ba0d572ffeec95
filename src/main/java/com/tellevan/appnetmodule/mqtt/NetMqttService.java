/*
 * Runs MQTT clients inside a bound Android service, at most one per server address, and passes
 * incoming messages and status text to remote IMqttDataListener callbacks registered for that
 * address. Every binder call is posted to a main-looper handler, so the work behind those calls
 * runs one at a time in arrival order. A connect registers the listener, then builds a TLS client
 * and connects it; while the attempt is open the client sits in mPendingClientMap, and on success
 * it moves to mAndroidClientMap. Topics are remembered per address in allSubscribeTopicMap and
 * replayed after each successful connect and each automatic reconnect.
 */
package com.tellevan.appnetmodule.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.tellevan.appnetmodule.TlsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class NetMqttService extends Service {
	
	public static final String TAG = NetMqttService.class.getSimpleName();
	public static final String ERROR_CONNECT = "";
	/** A failed connect is tried again after this many milliseconds. */
	private static final long RECONNECT_DELAY = 5000;
	MqttBinder mBinder = new MqttBinder();
	/**
	 * Serialises binder work and delayed reconnect attempts on the main thread; onDestroy drops
	 * everything still queued.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Clients whose connect is in flight or awaiting a retry, keyed by server address; while an
	 * entry exists, further connects for that address return early.
	 */
	Map<String,MqttAndroidClient> mPendingClientMap = new HashMap<>();
	/**
	 * Clients that have connected, keyed by server address, the same key the binder calls pass as
	 * url or mac.
	 */
	Map<String,MqttAndroidClient> mAndroidClientMap;
	/**
	 * Listeners per server address, held weakly; entries whose target is gone are dropped while
	 * dispatching.
	 */
	Map<String,List<WeakReference<IMqttDataListener>>> mDataListenerMap;
	/**
	 * Server address to (topic to QoS); it is kept while a client is disconnected so the topics
	 * can be subscribed again later.
	 */
	private HashMap<String, HashMap<String, Integer>> allSubscribeTopicMap;

	@Override
	public IBinder onBind(Intent intent) {
		
		return mBinder ;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mAndroidClientMap = new HashMap<String,MqttAndroidClient>();
		mDataListenerMap = new HashMap<String,List<WeakReference<IMqttDataListener>>>();
		allSubscribeTopicMap = new HashMap<>();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	/**
	 * Each method only posts the work and returns, so a remote caller never gets an exception or
	 * result from the MQTT operation itself.
	 */
	class MqttBinder extends INetMqttService.Stub{
		@Override
		public void connectMqttServer(MqttRequestOption option, IMqttDataListener dataListenerBinder) throws RemoteException {
			mMainHandler.post(() -> NetMqttService.this.connectMqttServer(option,dataListenerBinder));
		}

		@Override
		public void disConnectMqtt(String mac) throws RemoteException {
			mMainHandler.post(() -> NetMqttService.this.disConnectMqtt(mac));
		}

		@Override
		public void publishMsg(String url, String topic, String msg, int qos, boolean retained) throws RemoteException {
			mMainHandler.post(() -> NetMqttService.this.publishMsg(url,topic,msg,qos,retained));
		}

		@Override
		public void subscribe(String url, String topic, int qos) throws RemoteException {
			mMainHandler.post(() -> NetMqttService.this.subscribe(url,topic,qos));
		}

		@Override
		public void unsubscribe(String url, String topic) throws RemoteException {
		mMainHandler.post(() -> NetMqttService.this.unsubscribe(url,topic));
		}
	}


	/**
	 * The listener is added before the early return, so several callers can share one client; the
	 * same listener passed twice is stored twice and gets each status and message twice.
	 */
	private void connectMqttServer(MqttRequestOption option, IMqttDataListener dataListenerBinder){

		List<WeakReference<IMqttDataListener>> listenerList = mDataListenerMap.get(option.getServerAddress());
		if (listenerList == null){
			listenerList = new ArrayList<>();
			mDataListenerMap.put(option.getServerAddress(),listenerList);
		}
		listenerList.add(new WeakReference<>(dataListenerBinder));

		MqttAndroidClient androidClient = mAndroidClientMap.get(option.getServerAddress());
		// When a client for this address exists or is pending, this call's credentials, client id
		// and certificate are not used.
		if (androidClient != null || mPendingClientMap.containsKey(option.getServerAddress())){
			Log.i(TAG,"mqtt server:" + option.getServerAddress() + " has been conncted");
			return;
		}
		String clientId = option.getClientId();
		androidClient = new MqttAndroidClient(this,option.getServerAddress(),clientId);
		androidClient.setCallback(new MqttCallbackExtended() {
			@Override
			public void connectComplete(boolean reconnect, String serverURI) {
				// A first connect restores subscriptions in onSuccess instead, so only automatic
				// reconnects are handled here.
				if (reconnect){
					resubscribeAllTopic(option.getServerAddress());
				}
			}

			@Override
			public void connectionLost(Throwable throwable) {

				// Only reports the loss to listeners; reconnecting is left to the client's
				// automatic reconnect set below.
				connectStatusResponse(option.getServerAddress(),"Connection lost");
			}

			@Override
			public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
				Log.d(TAG, "<== " + topic + ":\n" + mqttMessage);
				//得到消息处理
				connectDataResponse(option.getServerAddress(),topic, mqttMessage);
			}

			@Override
			public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

			}
		});
		MqttConnectOptions connectOptions = new MqttConnectOptions();
		// 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，
		// 设置为true表示每次连接到服务器都以新的身份连接
		connectOptions.setCleanSession(false);
		// Paho takes both values in seconds: a 60 s connect timeout and a 20 s keep-alive.
		connectOptions.setConnectionTimeout(60);
		connectOptions.setKeepAliveInterval(20);
		connectOptions.setAutomaticReconnect(true);
		String mqttUserName = option.getUserName();
		connectOptions.setUserName(mqttUserName);
		String password = option.getUserPassword();
		if (password != null) connectOptions.setPassword(password.toCharArray());
		// The socket factory used for the connection is built by TlsUtils from the option's
		// certId.
		final TlsUtils.SSLParams sslParams = TlsUtils.getDefualtSslSocketFactory(this, option.getCertId());
		final TlsUtils.UnSafeHostnameVerifier mHostnameVerifier = new TlsUtils.UnSafeHostnameVerifier();
		connectOptions.setSocketFactory(sslParams.sSLSocketFactory);
		connectOptions.setSSLHostnameVerifier(mHostnameVerifier);

		doClientConnection(androidClient,connectOptions,option, dataListenerBinder);
	}
	
	/**
	 * Sends a status string to every live listener of url. After a removal i is decremented so the
	 * element shifted into slot i is still visited: for [A, dead, B], index 1 is removed, i goes
	 * back to 0 and then 1, and B, now at 1, is called. A RemoteException from one listener is
	 * printed, and the rest are still called.
	 */
	private void connectStatusResponse(String url,String status){
		List<WeakReference<IMqttDataListener>>  listeners = null;
		listeners = mDataListenerMap.get(url);
		if (listeners == null) return;
		for (int i = 0 ;i<listeners.size();i++) {
			WeakReference<IMqttDataListener> listener = listeners.get(i);
			if (listener == null || listener.get() == null) {
				listeners.remove(i--);
				continue;
			}
			try {
				listener.get().onResponse(status);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void connectDataResponse(String url,String topic, MqttMessage mqttMessage){
		List<WeakReference<IMqttDataListener>>  listeners = null;
		listeners = mDataListenerMap.get(url);
		if (listeners == null) return;
		for (int i = 0;i<listeners.size();i++ ) {
			WeakReference<IMqttDataListener>  listener = listeners.get(i);
			if (listener == null || listener.get() == null) {
				listeners.remove(i--);
				continue;
			}
			try {
				// A new MqttData is built for each listener from the topic, the message id and the
				// message's toString text.
				MqttData data = new MqttData(topic, mqttMessage.getId(), mqttMessage.toString());
				listener.get().onDataReceived(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Nothing is queued; a message for a missing or disconnected client is dropped, and the
	 * payload is encoded with the platform default charset.
	 */
	public void publishMsg(String androidClientKey, String topic, String context, int qos, boolean isRetained){
		MqttAndroidClient androidClient = mAndroidClientMap.get(androidClientKey);
		// The binder posts its calls, so the client may have been disconnected since (its handle is then gone).
		if (androidClient == null || !androidClient.isConnected()) return;
		try {
			androidClient.publish(topic, context.getBytes(), qos, isRetained);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The topic is recorded before the connection check, so it is replayed once the client
	 * connects even if none exists yet; subscribing to the same topic again replaces its stored
	 * QoS.
	 */
	public void subscribe(String androidClientKey, String topic, int qos){
		int[] qosLevels = new int[1];//MqttQos
		qosLevels[0] = qos;
		String topics[] = new String[1];
		topics[0] = topic;
		HashMap<String, Integer> topicsHashMap = allSubscribeTopicMap.get(androidClientKey);
		if (topicsHashMap == null){
			topicsHashMap = new HashMap<>();
			allSubscribeTopicMap.put(androidClientKey,topicsHashMap);
		}
		topicsHashMap.put(topic,qos);
		MqttAndroidClient androidClient = mAndroidClientMap.get(androidClientKey);
		// Subscribed again on connect when the client is disconnected now.
		if (androidClient == null || !androidClient.isConnected()) return;
		try {
			androidClient.subscribe(topics, qosLevels);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Subscribes each remembered topic one at a time; a failure on one topic is printed and the
	 * loop goes on with the rest.
	 */
	private void resubscribeAllTopic(String serverAddress){
		MqttAndroidClient androidClient = mAndroidClientMap.get(serverAddress);
		if (androidClient == null) return;
		HashMap<String, Integer> stringIntegerHashMap = allSubscribeTopicMap.get(serverAddress);
		if (stringIntegerHashMap != null){
			for (Map.Entry<String,Integer> entry : stringIntegerHashMap.entrySet()){
				try {
					androidClient.subscribe(entry.getKey(),entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Topics passed here are not recorded in allSubscribeTopicMap, so they are not replayed after
	 * a reconnect.
	 */
	public void subscribe(String androidClientKey, String[] topic, int[] qos){
		MqttAndroidClient androidClient = mAndroidClientMap.get(androidClientKey);
		if (androidClient == null) return;
		try {
			androidClient.subscribe(topic, qos);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The stored topic is removed only when a client exists for the key; with no client the method
	 * returns before touching allSubscribeTopicMap.
	 */
	public void unsubscribe(String androidClientKey, String topic){
		MqttAndroidClient androidClient = mAndroidClientMap.get(androidClientKey);
		if (androidClient == null) return;
		HashMap<String, Integer> topicAndQos = allSubscribeTopicMap.get(androidClientKey);
		if (topicAndQos != null){
			topicAndQos.remove(topic);
		}
		if (!androidClient.isConnected()) return;
		try {
			androidClient.unsubscribe(topic);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does not update allSubscribeTopicMap, so topics recorded by the single-topic subscribe are
	 * still replayed on the next connect.
	 */
	public void unsubscribe(String androidClientKey, String[] topic){
		MqttAndroidClient androidClient = mAndroidClientMap.get(androidClientKey);
		if (androidClient == null) return;
		try {
			androidClient.unsubscribe(topic);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing when the client is already connected. With no network only this caller's
	 * listener is told and no retry is set up. A failed attempt is retried every RECONNECT_DELAY
	 * (5000 ms) with no limit, and the client stays pending between attempts.
	 */
	private void doClientConnection(final MqttAndroidClient androidClient, final MqttConnectOptions connectOptions, final MqttRequestOption requestOption, final IMqttDataListener dataListenerBinder) {
		if (!androidClient.isConnected() ) {
			if (!isConnectIsNomarl()) {
				try {
					dataListenerBinder.onResponse("No network exist");
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mPendingClientMap.remove(requestOption.getServerAddress());
				return;
			}
			// Marked pending before connect so that a connect call handled in the meantime returns
			// early instead of building a second client.
			mPendingClientMap.put(requestOption.getServerAddress(), androidClient);
			try {

				androidClient.connect(connectOptions, null, new IMqttActionListener() {
					@Override
					public void onSuccess(IMqttToken iMqttToken) {
						Log.i(TAG,"连接成功 ");
						// The client moves to the connected map before the status report and
						// resubscribe, so resubscribeAllTopic finds it by address.
						mAndroidClientMap.put(requestOption.getServerAddress(), androidClient);
						mPendingClientMap.remove(requestOption.getServerAddress());
						connectStatusResponse(requestOption.getServerAddress(),"Connect success");

						resubscribeAllTopic(requestOption.getServerAddress());
					}

					// Failure does not notify listeners; the retry is posted to the main handler,
					// so onDestroy's removeCallbacksAndMessages cancels it.
					@Override
					public void onFailure(IMqttToken iMqttToken, Throwable throwable) {

						throwable.printStackTrace();
						Log.i(TAG,"连接失败 " );
						// 连接失败，稍后重连
						mMainHandler.postDelayed(() -> doClientConnection(androidClient, connectOptions,requestOption, dataListenerBinder), RECONNECT_DELAY);
					}
				});
			} catch (MqttException e1) {
				// When connect throws at once, the pending entry is cleared, no retry is scheduled
				// and no listener is told.
				mPendingClientMap.remove(requestOption.getServerAddress());
				e1.printStackTrace();
			}
		}
	}
	/**
	 * True when the system reports an active network that is available; the network's type name is
	 * only logged.
	 */
	private boolean isConnectIsNomarl() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			String name = info.getTypeName();
			Log.i(TAG, "当前网络名称：" + name);
			return true;
		} else {
			Log.i(TAG, "没有可用网络");
			return false;
		}
	}
	@Override
	public void onDestroy() {
		// Drops queued binder work and pending reconnect attempts first, so none runs against
		// clients being torn down.
		mMainHandler.removeCallbacksAndMessages(null);
		Iterator<Map.Entry<String, MqttAndroidClient>> iterator = mAndroidClientMap.entrySet().iterator();
		while (iterator.hasNext()) {
			MqttAndroidClient androidClient = iterator.next().getValue();
			if (androidClient != null) {
				try {
					// If disconnect or unregisterResources throws, iterator.remove is skipped and
					// that client stays in the map.
					androidClient.disconnect();
					androidClient.unregisterResources();
					iterator.remove();
				} catch (MqttException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onDestroy();
	}
	/**
	 * unregisterResources runs even when disconnect throws. The client entry and this address's
	 * listeners are cleared, but its recorded topics stay and are replayed if the address is
	 * connected again.
	 */
	private void disConnectMqtt(String androidClientKey) {
		MqttAndroidClient androidClient = mAndroidClientMap.get(androidClientKey);
		if (androidClient != null) {
			try {
				androidClient.disconnect();
			} catch (MqttException e) {
				e.printStackTrace();
			}
			androidClient.unregisterResources();
		}
		mAndroidClientMap.remove(androidClientKey);
		List<WeakReference<IMqttDataListener>> dataListeners = mDataListenerMap.get(androidClientKey);
		if (dataListeners != null){
			dataListeners.clear();
		}
	}
	
	
}
