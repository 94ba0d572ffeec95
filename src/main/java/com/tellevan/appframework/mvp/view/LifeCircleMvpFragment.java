/*
 * Fragment base that turns its own lifecycle callbacks into calls on a lazily created
 * MvpController, so presenters registered with that controller follow the fragment. Each override
 * calls super first and then the controller. onDestroyView is reported to the controller as
 * onViewDestroy. In both creation callbacks, savedInstanceState goes in the first slot and
 * getArguments() in the third, with no Intent. onViewStateRestored and onCreateView only call
 * super.
 */
package com.tellevan.appframework.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tellevan.appframework.mvp.IMvpView;
import com.tellevan.appframework.mvp.MvpController;

public class LifeCircleMvpFragment extends Fragment implements IMvpView {
    /**
     * Created on first use by getMvpController, not in a constructor.
     */
    private MvpController mMvpController;

    /**
     * Lazy creation means a presenter built from this view (which calls getMvpController) gets the
     * same controller the lifecycle callbacks use.
     */
    @Override
    public MvpController getMvpController() {
        if (mMvpController == null) {
            mMvpController = new MvpController();
        }
        return mMvpController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle goes in the third slot, where the controller swaps a null for an
        // empty Bundle. The saved state in the first slot is passed as is and may be null.
        getMvpController().onCreate(savedInstanceState, null, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns whatever the base Fragment creates; a subclass that needs a layout must override
        // this.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpController().onViewCreated();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same argument placement as in onCreate: saved state first, no Intent, arguments third.
        getMvpController().onActivityCreated(savedInstanceState, null, getArguments());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpController().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpController().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpController().onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpController().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpController().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller method for this callback is onViewDestroy, not onDestroyView.
        getMvpController().onViewDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters extending LifeCircleMvpPresenter drop their view reference on this call,
        // after which their getView returns the empty view.
        getMvpController().onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getMvpController().onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpController().onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getMvpController().onActivityResult(requestCode, resultCode, data);
    }


}
