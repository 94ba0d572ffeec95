package com.tellevan.stellarhome;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.quavador.dca.DcaSdk;
import com.tellevan.stellarhome.manager.TellevanDataInfoStore;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.util.BeanManager;

/**
 * The application object. get() is the app-wide Context used by singletons, view holders and
 * static initialisers (FilesPath, LanguageUtils); the app-wide data store lives here too.
 */
public class TellevanApplication extends Application {

    private static TellevanApplication sInstance;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Name part of the stored avatar file: AWSUtil writes "<mHeadPhoto>_<time>.png" into
     * FilesPath.avatarPath and AvatorUtil picks the file whose name contains it.
     */
    public String mHeadPhoto = "headPhoto";

    private TellevanDataInfoStore mTellevanDataInfoStore;

    public TellevanApplication() {
        // Set before anything else runs, because static initialisers read get().
        sInstance = this;
    }

    public static TellevanApplication get() {
        return sInstance;
    }

    /**
     * Runs the task on the main thread, after the work already queued there.
     */
    public static void runUIThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        initLibraries();

        BeanManager.getInstance().init(this);
        // Loads the stored session, rooms, devices and device types and starts the login observer.
        mTellevanDataInfoStore = new TellevanDataInfoStore(this);
    }

    /**
     * Set-up of the libraries the singletons rely on (cache, voice SDK, share SDK, loggers). It
     * must stay ahead of the data store, whose managers read the cache as they are built.
     */
    private void initLibraries() {
        Utils.init(this);
        CacheUtils.configureCache(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        DcaSdk.init(this);
        // Built here, on the main thread: its Handler takes the looper of the thread that first
        // calls get(), and the login chain's first call comes from a network thread.
        DcaManager.get();
    }

    public TellevanDataInfoStore getTellevanDataInfoStore() {
        return mTellevanDataInfoStore;
    }
}
