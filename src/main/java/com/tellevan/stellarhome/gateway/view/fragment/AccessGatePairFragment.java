package com.tellevan.stellarhome.gateway.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.gateway.view.activity.AccessGateResultActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 网关配对中界面: shown by AccessGatePairActivity while the gateway pairs. Like the scan step of
 * this flow it waits 2 s, then opens the result screen in place of the pairing screen.
 */
@ViewInject(rootLayoutId = R.layout.fragment_access_pair_gate)
public class AccessGatePairFragment extends BaseFragment {

    @ViewInject(viewId = R.id.tv_pair_notify)
    TextView tvPairNotify;

    private Disposable pairDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pairDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        startActivity(new Intent(activity, AccessGateResultActivity.class));
                        activity.finish();
                    }
                });
    }

    @Override
    protected void initViews() {
        tvPairNotify.setText(R.string.gateway_pairing_notify);
    }

    @Override
    protected void initViewObservers() {

    }

    /**
     * Leaving the pairing screen early cancels the pending switch to the result screen.
     */
    @Override
    public void onDestroy() {
        if (pairDisposable != null) {
            pairDisposable.dispose();
        }
        super.onDestroy();
    }
}
