/*
 * A RecyclerView adapter whose rows come from a list of MutableLiveData held by an
 * AdapterViewModel. The view model is created through the owning activity, dialog or fragment, and
 * when the list changes it pushes it to mObserver. That observer switches between an empty state,
 * which shows one placeholder row and the empty layout manager, and a data state. Each bound
 * position gets a DataObserver that refreshes only the holder currently showing that position.
 * View holders come from subclass hooks or, failing that, are built by reflection from type
 * argument H. Item clicks are turned from positions back into data before reaching the caller's
 * callback.
 */
package com.tellevan.appframework.mvvm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.mvvm.view.MvvmBaseActivity;
import com.tellevan.appframework.mvvm.view.MvvmBaseDialog;
import com.tellevan.appframework.mvvm.view.MvvmBaseFragment;
import com.tellevan.appframework.mvvm.viewholder.MvvmRecyclerViewHolder;
import com.tellevan.appframework.mvvm.viewmodel.AdapterViewModel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MvvmRecyclerViewAdapter<H extends MvvmRecyclerViewHolder, D, T extends AdapterViewModel<D>>
        extends RecyclerView.Adapter<MvvmRecyclerViewHolder> {

    protected LayoutInflater mInflater;
    protected T mViewModel;

    /**
     * Starts true, so before any list arrives the adapter reports one placeholder row.
     */
    private boolean isEmpty = true;
    private LifecycleOwner mLifecycleOwner;
    private RecyclerView mRecyclerView;
    private IOnItemClick<D> mCallback;
    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Replaced wholesale each time the view model emits; getData and onBindViewHolder read from it
     * by index.
     */
    List<MutableLiveData<D>> mLiveDataList;
    /**
     * One per-item observer per bound position, created on first bind and removed when a new
     * non-empty list arrives.
     */
    private Map<Integer, DataObserver> mObserverMap;
    /**
     * Weak, so recycled holders can still be garbage collected; a later bind at the same position
     * overwrites the entry.
     */
    private Map<Integer, WeakReference<MvvmRecyclerViewHolder>> mViewHolderMap;

    public MvvmRecyclerViewAdapter(MvvmBaseActivity mvvmBaseActivity) {
        super();
        mLifecycleOwner = mvvmBaseActivity;
        // Index 2 is T. This needs the concrete class to extend this adapter directly with
        // concrete type arguments; otherwise getGenericSuperclass is not a ParameterizedType and
        // the cast fails.
        Class adapterViewModelClass = (Class<AdapterViewModel<D>>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[2];
        mViewModel = (T) mvvmBaseActivity.initViewModel(adapterViewModelClass);
        mInflater = LayoutInflater.from(mvvmBaseActivity);
        initAdapter();
    }

    public MvvmRecyclerViewAdapter(String key, MvvmBaseDialog dialog) {
        super();
        mLifecycleOwner = dialog;
        Class adapterViewModelClass = (Class<AdapterViewModel<D>>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[2];
        mViewModel = (T) dialog.initViewModel(adapterViewModelClass);
        mInflater = LayoutInflater.from(dialog.getContext());
        initAdapter();
    }

    public MvvmRecyclerViewAdapter(String key, MvvmBaseFragment fragment) {
        super();
        mLifecycleOwner = fragment;
        Class adapterViewModelClass = (Class<AdapterViewModel<D>>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[2];
        // Only the fragment path passes key to initViewModel.
        mViewModel = (T) fragment.initViewModel(key, adapterViewModelClass);
        mInflater = LayoutInflater.from(fragment.getContext());
        initAdapter();
    }

    public T getViewModel() {
        return mViewModel;
    }

    public void setOnItemClick(IOnItemClick<D> callback) {
        mCallback = callback;
    }

    /**
     * Must run after mViewModel and mLifecycleOwner are set, because it registers mObserver
     * against that owner.
     */
    private void initAdapter() {
        mObserverMap = new HashMap<>();
        mViewHolderMap = new HashMap<>();
        mViewModel.setAdapterObserver(mLifecycleOwner, mObserver);
    }

    /**
     * Returns null while empty or before a list arrives; a position past the list end throws from
     * List.get.
     */
    public D getData(int position) {
        D data = null;
        if (!isEmpty && mLiveDataList != null) {
            MutableLiveData<D> liveData = mLiveDataList.get(position);
            if (liveData != null) {
                data = liveData.getValue();
            }
        }
        return data;
    }

    /**
     * Example: while empty, a three-item list arrives. Old item observers are detached, isEmpty
     * becomes false, the RecyclerView gets the data layout manager and decoration, and
     * getItemCount becomes 3. An empty or null list while showing data switches back to the
     * placeholder. Before initRecyclerView has stored a RecyclerView, the reconfiguration call
     * returns at once.
     */
    private Observer<List<MutableLiveData<D>>> mObserver = new Observer<List<MutableLiveData<D>>>() {
        @Override
        public void onChanged(List<MutableLiveData<D>> liveDataList) {
            mLiveDataList = liveDataList;
            if (mLiveDataList != null && mLiveDataList.size() > 0) {
                for (DataObserver dataObserver : mObserverMap.values()) {
                    dataObserver.mLiveData.removeObserver(dataObserver);
                }
                mObserverMap.clear();
                if (isEmpty) {
                    isEmpty = false;
                    initRecyclerView(mRecyclerView);
                }
            } else if (!isEmpty) {
                isEmpty = true;
                initRecyclerView(mRecyclerView);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Pushes one item's updates to the holder bound at its index, and only while that holder is
     * alive and the data is non-null.
     */
    private class DataObserver implements Observer<D> {

        int mDataIndex;
        MutableLiveData<D> mLiveData;

        DataObserver(int position) {
            super();
            mDataIndex = position;
        }

        @Override
        public void onChanged(D data) {
            WeakReference<MvvmRecyclerViewHolder> refViewHolder = mViewHolderMap.get(mDataIndex);
            MvvmRecyclerViewHolder viewHolder;
            if (refViewHolder != null && refViewHolder.get() != null && data != null) {
                viewHolder = refViewHolder.get();
                // A holder that was recycled to another position still sits in the map under the
                // old index, so it is skipped rather than shown the wrong item.
                if (viewHolder.getAdapterPosition() != mDataIndex) {
                    return;
                }
                viewHolder.showData(data);
            }
        }
    }

    /**
     * Empty state uses the placeholder hook; otherwise the subclass hook is tried, and only a null
     * from it triggers reflective construction of H.
     */
    @Override
    public MvvmRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MvvmRecyclerViewHolder viewHolder = null;
        if (isEmpty) {
            viewHolder = onCreateEmptyViewHolder(mInflater, parent);
        } else {
            viewHolder = onCreateViewHolder(mInflater, parent, viewType);
        }
        if (viewHolder == null) {
            // 获取泛型的类型
            Class viewHolderType = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                // 获取内部类的外部类
                Class adapterClass = getClass();
                final Class adapterTopClass = adapterClass.getEnclosingClass();
                final Class viewHolderTopClass = viewHolderType.getEnclosingClass();
                Object adapter;
                // Case one: this adapter and H are both inner classes of the same outer class, so
                // H's public constructor needs that outer instance, read from the compiler's
                // this$0 field.
                if (adapterTopClass != null && viewHolderTopClass != null && adapterTopClass.getName().equals(viewHolderTopClass.getName())) {
                    final Field field = adapterClass.getDeclaredField("this$0");
                    field.setAccessible(true);
                    adapter = field.get(this);
                    Constructor constructor = viewHolderType.getConstructor(adapter.getClass(), LayoutInflater.class, ViewGroup.class);
                    constructor.setAccessible(true);
                    viewHolder = (MvvmRecyclerViewHolder) constructor.newInstance(adapter, mInflater, parent);
                } else if (viewHolderTopClass != null && viewHolderTopClass.getName().equals(getClass().getName())) {
                    Constructor constructor = viewHolderType.getConstructor(getClass(), LayoutInflater.class, ViewGroup.class);
                    constructor.setAccessible(true);
                    viewHolder = (MvvmRecyclerViewHolder) constructor.newInstance(this, mInflater, parent);
                } else {
                    // Case three: H must have a public (LayoutInflater, ViewGroup) constructor.
                    // Reflection failures below are only printed, leaving viewHolder null.
                    Constructor constructor = viewHolderType.getConstructor(LayoutInflater.class, ViewGroup.class);
                    viewHolder = (MvvmRecyclerViewHolder) constructor.newInstance(mInflater, parent);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        if (viewHolder != null) {
            // Every created holder reports clicks by position through mOnItemClick, which looks
            // the data up later.
            viewHolder.setOnItemClick(mOnItemClick);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MvvmRecyclerViewHolder holder, int position) {
        // The position is set even on the placeholder holder, before the empty-state early return.
        holder.bindPosition(position);
        if (isEmpty) {
            return;
        }
        mViewHolderMap.put(position, new WeakReference<>(holder));
        // Observers are reused across rebinds of the same position, so one LiveData is observed
        // only once until the next list replaces the map.
        DataObserver observer = mObserverMap.get(position);
        MutableLiveData<D> liveData = mLiveDataList.get(position);
        if (liveData != null) {
            if (observer == null) {
                observer = new DataObserver(position);
                observer.mLiveData = liveData;
                liveData.observe(mLifecycleOwner, observer);
                mObserverMap.put(position, observer);
            }
            // Shows the current value immediately; the observer then covers later changes.
            D data = liveData.getValue();
            if (data != null) {
                holder.showData(data);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The single placeholder row.
        if (isEmpty) {
            return 1;
        }
        return mLiveDataList != null ? mLiveDataList.size() : 0;
    }

    /**
     * Callers hand the RecyclerView in here. The first call stores it and attaches this adapter,
     * and the data observer later calls this again to switch between empty and data layouts.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // The old decoration is always removed; a new one is added only in the data state, so the
        // placeholder is never decorated.
        if (mItemDecoration != null) {
            recyclerView.removeItemDecoration(mItemDecoration);
            mItemDecoration = null;
        }
        RecyclerView.ItemDecoration itemDecoration = onCreateItemDecoration();
        if (itemDecoration != null && !isEmpty) {
            recyclerView.addItemDecoration(itemDecoration);
            mItemDecoration = itemDecoration;
        }
        RecyclerView.LayoutManager layoutManager = isEmpty ? onCreateEmptyLayoutManager() : onCreateLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // Holders built for the other state share the default view type, so clearing the pool
        // keeps a placeholder holder from being reused for a data row, or the reverse.
        recyclerView.getRecycledViewPool().clear();
        // Only the first non-null RecyclerView gets this adapter. Later calls only set the layout
        // manager and, when non-empty, replace the decoration.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
            recyclerView.setAdapter(this);
        }
    }

    protected RecyclerView.ItemDecoration onCreateItemDecoration() {
        return null;
    }

    protected MvvmRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    protected abstract MvvmRecyclerViewHolder onCreateEmptyViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.LayoutManager onCreateLayoutManager();

    protected abstract RecyclerView.LayoutManager onCreateEmptyLayoutManager();

    /**
     * Converts the holder's position into data through getData. In the empty state the callback
     * receives null data.
     */
    private IOnItemClick<Integer> mOnItemClick = new IOnItemClick<Integer>() {
        @Override
        public void onViewClick(View view, Integer position) {
            if (mCallback != null) {
                mCallback.onViewClick(view, getData(position));
            }
        }
    };

}
