/*
 * Declares the callbacks a presenter receives: attachView hands it the view, and the rest follow
 * the lifecycle steps of an activity or fragment, with the intent and saved state where those
 * steps have them.
 */
package com.tellevan.appframework.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle callbacks of an activity or fragment, forwarded by MvpController to its presenters.
 */
public interface ILifeCircle {

    void attachView(IMvpView view);

    void onCreate(Bundle activityCompat, Intent intent, Bundle savedInstanceState);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    /**
     * Takes the same three arguments as onCreate, for a presenter of a fragment rather than an
     * activity.
     */
    void onActivityCreated(Bundle activityCompat, Intent intent, Bundle savedInstanceState);

    void onViewCreated();

    void onViewDestroy();

    void onAttach(Context context);

    void onDetach();
}
