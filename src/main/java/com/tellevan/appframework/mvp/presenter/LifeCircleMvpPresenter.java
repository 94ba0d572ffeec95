/*
 * Base presenter that keeps its view only through a WeakReference, so holding a presenter does not
 * keep the view alive. getView falls back to the subclass's empty view when no view is attached or
 * the reference has been cleared. Callers can therefore invoke view methods without null checks.
 * The reference is dropped on onDestroy.
 */
package com.tellevan.appframework.mvp.presenter;

import com.tellevan.appframework.mvp.ILifeCircle;
import com.tellevan.appframework.mvp.IMvpView;

import java.lang.ref.WeakReference;

public abstract class LifeCircleMvpPresenter<T extends IMvpView> implements ILifeCircle {

    WeakReference<T> mWeakIMvpView;

    protected LifeCircleMvpPresenter() {
    }

    /**
     * Attaches the view before registering with that view's controller. After this, lifecycle
     * calls from the view reach the presenter; a null view throws here on getMvpController.
     */
    public LifeCircleMvpPresenter(IMvpView view) {
        attachView(view);
        view.getMvpController().savePresenter(this);
    }

    /**
     * A null view is ignored and the current one kept; the reference is only rebuilt when a
     * different view instance arrives. The cast to T is unchecked.
     */
    @Override
    public void attachView(IMvpView view) {
        if (view != null) {
            if (mWeakIMvpView == null) {
                mWeakIMvpView = new WeakReference<T>((T) view);
            } else {
                if (mWeakIMvpView.get() != view) {
                    mWeakIMvpView = new WeakReference<T>((T) view);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        mWeakIMvpView = null;
    }

    /**
     * Example: after onDestroy the reference is null, so this returns getEmptyView() rather than
     * null.
     */
    protected T getView() {
        IMvpView view = null;
        if (mWeakIMvpView != null) {
            view = mWeakIMvpView.get();
        }
        return (T) (view == null ? getEmptyView() : view);
    }

    protected abstract T getEmptyView();
}
