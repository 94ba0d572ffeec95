/*
 * Fans each lifecycle callback it receives out to every registered ILifeCircle, so a view owns one
 * controller and presenters register with it instead of hooking the view directly. A presenter is
 * added by savePresenter, and from then on each forwarded call reaches it with the same arguments.
 * The exceptions are the two creation callbacks, which replace a null Intent or saved-state Bundle
 * with an empty one first. Registration order is not kept, so presenters must not depend on being
 * called in any particular order.
 */
package com.tellevan.appframework.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class MvpController implements ILifeCircle {

    /**
     * A HashSet, so adding the same presenter twice keeps one entry, and iteration order is
     * unspecified.
     */
    private Set<ILifeCircle> mLifeCircleSet = new HashSet<>();

    /**
     * Presenters are only ever added, never removed, so a registered presenter keeps receiving
     * callbacks for as long as this controller lives.
     */
    public void savePresenter(ILifeCircle presenter) {
        mLifeCircleSet.add(presenter);
    }

    @Override
    public void attachView(IMvpView view) {
        // Passes the same view to every presenter; with no presenters registered, nothing happens.
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.attachView(view);
        }
    }

    @Override
    public void onCreate(Bundle activityCompat, Intent intent, Bundle savedInstanceState) {
        // The null checks sit inside the loop, so the first pass replaces a null intent or bundle
        // and every presenter then shares that same instance; with an empty set no placeholder is
        // created.
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            if (intent == null) {
                intent = new Intent();
            }
            if (savedInstanceState == null) {
                savedInstanceState = new Bundle();
            }
            lifeCircle.onCreate(activityCompat, intent, savedInstanceState);
        }
    }

    @Override
    public void onRestart() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onRestart();
        }
    }

    @Override
    public void onStart() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onStart();
        }
    }


    @Override
    public void onResume() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onResume();
        }
    }

    @Override
    public void onPause() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onPause();
        }
    }

    @Override
    public void onStop() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityCreated(Bundle activityCompat, Intent intent, Bundle savedInstanceState) {
        // Same null substitution as onCreate, so presenters never receive a null Intent or
        // saved-state Bundle here either.
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            if (intent == null) {
                intent = new Intent();
            }
            if (savedInstanceState == null) {
                savedInstanceState = new Bundle();
            }
            lifeCircle.onActivityCreated(activityCompat, intent, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onViewCreated();
        }
    }

    @Override
    public void onViewDestroy() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onViewDestroy();
        }
    }

    @Override
    public void onAttach(Context context) {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onAttach(context);
        }
    }

    @Override
    public void onDetach() {
        for (ILifeCircle lifeCircle : mLifeCircleSet) {
            lifeCircle.onDetach();
        }
    }
}
