/*
 * Holds a network obtained from a Wi-Fi request together with the callback that keeps that request
 * alive. Callers use the network, then call either unregisterNetworkCallback or
 * disconnetWaitNetworkAvaliable. The latter unregisters first, then polls the connectivity service
 * until the default network has moved off the held one.
 */
package lite.wifi;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

 public class NetworkChannelHolder{

    private static final String TAG = "NetworkChannelHolder";
     private final ConnectivityManager connectivityManager;
     private final ConnectivityManager.NetworkCallback networkCallback;
     private final Network network;
     private boolean isCallUnregister=false;

    /**
     * The callback may be null, as when an already-connected network is wrapped; only the
     * connectivity manager is required.
     */
    public NetworkChannelHolder(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback, Network network) {
        if(connectivityManager==null){
            throw new IllegalArgumentException("connectivityManager must not null");
        }
        this.connectivityManager = connectivityManager;
        this.networkCallback = networkCallback;
        this.network = network;
    }

    public void unregisterNetworkCallback(){
        if(!isCallUnregister){
            if(networkCallback!=null)
            this.connectivityManager.unregisterNetworkCallback(networkCallback);
            isCallUnregister=true;
        }
    }

    public Network getNetwork() {
        return network;
    }

     /**
      * 断开网络并等待网络稳定（每秒检测一次）
      */
    public Single<Network> disconnetWaitNetworkAvaliable(){
        // Ten attempts in all: the first plus nine retries.
        return disconnetWaitNetworkAvaliable(1,TimeUnit.SECONDS,10-1);
     }
     /**
      * 断开网络并等待网络稳定（按指定间隔检测，最多重试retryCount次）
      */
     public Single<Network> disconnetWaitNetworkAvaliable(long delay,TimeUnit timeUnit,long retryCount){
         // retry resubscribes the whole chain, timer included, so every attempt waits the delay
         // first; with 1 second and 9 retries, success must come within about 10 seconds or the
         // last TimeoutException is emitted.
         return Single.timer(delay,timeUnit)
         .flatMap(a->Single.create(new SingleOnSubscribe<Network>() {
             @Override
             public void subscribe(SingleEmitter<Network> emitter) throws Exception {
                 // Runs on every attempt, but the isCallUnregister flag lets only the first one
                 // reach the connectivity manager.
                 unregisterNetworkCallback();
                 //检查活跃网络是不是已经不是当前配置的网络了
                 Network activeNetwork = connectivityManager.getActiveNetwork();
                 Log.d(TAG, "activeNetwork:"+activeNetwork+",config network:"+network);
                 if(!emitter.isDisposed()){
                     // Succeeds only when some other network is now active; no active network, or
                     // the held one still active, fails the attempt and triggers a retry.
                     if(activeNetwork!=null&&!activeNetwork.equals(network)){
                         emitter.onSuccess(activeNetwork);
                     }else {
                         emitter.onError(new TimeoutException("activeNetwork:"+activeNetwork+",config network:"+network));
                     }
                 }
             }
         })).retry(retryCount);
     }

 }
