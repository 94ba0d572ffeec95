/*
 * Simulates a gateway scan. Two seconds after it is created, a timer picks one of two next screens
 * at random and pushes it, with the shared FragmentSwitch, into R.id.fg_content. The Disposable
 * ties the timer to the fragment's life so that it cannot fire after onDestroy. mFragmentSwitch
 * must be set before the timer fires.
 */
package com.tellevan.stellarhome.gateway.view.fragment;

import android.os.Bundle;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 网关扫描界面
 */
@ViewInject(rootLayoutId = R.layout.fragment_scan_gate)
public class AccessGateScanFragment extends BaseFragment{

    FragmentSwitch mFragmentSwitch;

    private Disposable mTimerDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delay runs on the io scheduler, but the result comes to the main thread, because
        // fragment transactions have to happen on the UI thread. The Long it emits is always 0 and
        // is not used.
        mTimerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // The draw gives an integer from 0 to 99; values from 61 to 99 (39 of 100)
                        // show no available gateway, and 0 to 60 (61 of 100) show the list.
                        if((int)(Math.random()*100)>60){
                            NoAvailableGateFragment fragment = new NoAvailableGateFragment();
                            fragment.setmFragmentSwitch(mFragmentSwitch);
                            mFragmentSwitch.pushContentFragment(fragment,R.id.fg_content);
                        }else{
                            AccessGateListFragment fragment = new AccessGateListFragment();
                            fragment.setmFragmentSwitch(mFragmentSwitch);
                            mFragmentSwitch.pushContentFragment(fragment,R.id.fg_content);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // This cancels the timer if the fragment goes away within the 2000 ms, so no fragment is
        // pushed for a screen that no longer exists. The checks skip a null or already disposed
        // timer.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {

    }

    public void setmFragmentSwitch(FragmentSwitch fragmentSwitch){
        mFragmentSwitch = fragmentSwitch;
    }

    public FragmentSwitch getmFragmentSwitch(){
        return mFragmentSwitch;
    }
}
