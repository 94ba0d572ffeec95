package com.tellevan.appframework.mvvm.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * Holds one main LiveData, created once by init, plus an error-message LiveData.
 */
public abstract class BaseViewModel<T> extends ViewModel {
    /**
     * Makes init run onCreateMainLiveData only once per ViewModel, even when a recreated Activity
     * or Fragment calls init again.
     */
    volatile boolean hasObserveMainData = false;
    protected MutableLiveData<String> mErrorMsgLiveData = new MutableLiveData<>();
    /**
     * 读取的UI数据
     */
    private LiveData<T> mMainLiveData;
    private Lifecycle mMainLifecycle;

    private Observer<T> mMainObserver = new Observer<T>() {
        @Override
        public void onChanged(T t) {
            onMainLiveDataValueChanged(t);
        }
    };

    /**
     * Fragment或Activity 初始化的时候,进行LiveData的创建.
     */
    public void init(LifecycleOwner owner) {
        if (!hasObserveMainData) {
            hasObserveMainData = true;
            mMainLiveData = onCreateMainLiveData();
        }
        // The internal observer stays with its owner; once that owner is destroyed (which removed
        // it), the next init call observes again with its own owner.
        if (mMainLiveData != null && (mMainLifecycle == null
                || mMainLifecycle.getCurrentState() == Lifecycle.State.DESTROYED)) {
            mMainLifecycle = owner.getLifecycle();
            mMainLiveData.removeObserver(mMainObserver);
            mMainLiveData.observe(owner, mMainObserver);
        }
    }

    /**
     * 该方法将创建mMainLiveData
     *
     * @return 关联LiveData
     */
    public abstract LiveData<T> onCreateMainLiveData();

    /**
     * 观察主数据的变化
     *
     * @param owner    目标生命周期
     * @param observer 如何观察
     */
    public void observerMainData(LifecycleOwner owner, Observer<T> observer) {
        // Before init, or when onCreateMainLiveData returned null, the observer is dropped without
        // notice.
        if (mMainLiveData != null) {
            mMainLiveData.observe(owner, observer);
        }
    }

    /**
     * 观察错误信息的变化
     *
     * @param owner    目标生命周期
     * @param observer 如何观察
     */
    public void observerErrorMsg(LifecycleOwner owner, Observer<String> observer) {
        if (mErrorMsgLiveData != null) {
            mErrorMsgLiveData.observe(owner, observer);
        }
    }

    /**
     * 主数据LiveData的变化
     *
     * @param t Modle变化了
     */
    protected abstract void onMainLiveDataValueChanged(T t);

    /**
     * 获取主LiveData
     */
    public LiveData<T> getMainLiveData() {
        return mMainLiveData;
    }

    /**
     * 获取当前LiveData存储的数据
     *
     * @return 主数据
     */
    public T getMainData() {
        // Returns null before init and also while no value has been set.
        return mMainLiveData == null ? null : mMainLiveData.getValue();
    }
}
