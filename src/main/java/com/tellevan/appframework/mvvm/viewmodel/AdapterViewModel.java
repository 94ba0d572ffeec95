package com.tellevan.appframework.mvvm.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * RecyclerView适配器的ViewModel
 */
public abstract class AdapterViewModel<D> extends ViewModel {
    /**
     * Starts non-null, so setAdapterObserver begins observing at once, even before
     * setAdapterLiveData is called.
     */
    private MutableLiveData<List<MutableLiveData<D>>> mAdapterLiveData = new MutableLiveData<>();

    private Observer<List<MutableLiveData<D>>> mAdapterObserver;
    private LifecycleOwner mAdapterLifeOwner;

    /**
     * 设置Adapter的数据源
     */
    public void setAdapterLiveData(MutableLiveData<List<MutableLiveData<D>>> adapterLiveData) {
        // The previous LiveData is unobserved here, so it stops notifying the same observer.
        if (mAdapterLiveData != null && mAdapterObserver != null) {
            mAdapterLiveData.removeObserver(mAdapterObserver);
        }
        mAdapterLiveData = adapterLiveData;
        if (mAdapterLiveData != null && mAdapterLifeOwner != null && mAdapterObserver != null){
            // Otherwise setAdapterObserver starts observing once it is called.
            mAdapterLiveData.observe(mAdapterLifeOwner, mAdapterObserver);
        }
    }

    /**
     * 设置Adapter的监听
     *
     * @param owner    Adapter依赖的LifecycleOwner  ,一般Fragment或Activity
     * @param observer 如何观察
     */
    public void setAdapterObserver(LifecycleOwner owner, Observer<List<MutableLiveData<D>>> observer) {
        mAdapterObserver = observer;
        mAdapterLifeOwner = owner;
        if (mAdapterLiveData != null) {
            mAdapterLiveData.observe(owner, observer);
        }
    }


}
