/*
 * Base Fragment with the same reflection wiring as the dialog base: a class-level ViewInject gives
 * the layout, and ButterKnife binds its own annotations on the inflated view. In onViewCreated,
 * annotated fields then get views or view models, OnClick methods are registered, and initViews
 * and initViewObservers run. The provider, click map and listener are created in onCreate, which
 * comes before onCreateView. View models live in the host activity's store, so fragments of one
 * activity share instances of the same class and key.
 */
package com.tellevan.appframework.mvvm.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import butterknife.ButterKnife;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.ViewModelInject;
import com.tellevan.appframework.mvvm.model.BaseViewModelProvider;
import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class MvvmBaseFragment extends Fragment {
    protected BaseViewModelProvider mViewModelProvider;
    protected Map<Integer, Method> mClickMap;
    protected BaseOnClickListener mOnClickListener;

    abstract protected void initViews();
    abstract protected void initViewObservers();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scopes view models to requireActivity(), not to this fragment.
        mViewModelProvider = new BaseViewModelProvider(this);
        mClickMap = new HashMap<>();
        mOnClickListener = new BaseOnClickListener();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing ViewInject or a non-positive rootLayoutId throws before inflation.
        ViewInject annotation = getClass().getAnnotation(ViewInject.class);
        if (annotation == null)
            throw new RuntimeException("annotation = null");
        int rootLayoutId = annotation.rootLayoutId();
        if (rootLayoutId <= 0)
            throw new RuntimeException("rootLayoutId < 0");
        View view = inflater.inflate(rootLayoutId, container,false);
        // ButterKnife binds here, before onViewCreated, so its views are ready when the reflective
        // binding and initViews run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has returned, so getView() is non-null for the helpers below.
        bindViewsAndViewModels();
        initOnClickMethods();
        initViews();
        initViewObservers();
    }

    /**
     * Protected, unlike the other helpers, so subclasses can override or call it. Only fields
     * declared on the concrete class are visited.
     */
    protected void bindViewsAndViewModels() {
        Field[] fileds = getClass().getDeclaredFields();
        for (Field field:fileds) {
            if(field.isAnnotationPresent(ViewInject.class)) {
                bindViewField(field);
            } else if (field.isAnnotationPresent(ViewModelInject.class)
                    || (ViewModel.class.isAssignableFrom(field.getType()))){
                initViewModelField(field);
            }
        }
    }

    private void initViewModelField(Field field) {
        field.setAccessible(true);
        ViewModelInject modelInject = null;
        if(field.isAnnotationPresent(ViewModelInject.class)) {
            try {
                modelInject = field.getAnnotation(ViewModelInject.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        try {
            Class clazz = field.getType();
            if (modelInject == null) {
                // Plain fields use the default key for the class; ViewModelInject fields use
                // key(), giving a separate instance.
                field.set(this, mViewModelProvider.get(clazz));
            } else {
                field.set(this, mViewModelProvider.get(modelInject.key(), clazz));
            }
            ViewModel viewModel = (ViewModel) field.get(this);
            // init(this) runs immediately with the fragment as argument, so view fields not yet
            // visited by the loop may still be null.
            if(viewModel instanceof BaseViewModel) {
                ((BaseViewModel) viewModel).init(this);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void bindViewField(Field field) {
        try {
            field.setAccessible(true);
            ViewInject annotation = field.getAnnotation(ViewInject.class);
            // A missing view sets the field to null. A NullPointerException here is printed and
            // swallowed.
            field.set(this, getView().findViewById(annotation.viewId()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initOnClickMethods() {
        Method[] methodList = getClass().getDeclaredMethods();
        for (Method method: methodList) {
            method.setAccessible(true);
            OnClick annotation = method.getAnnotation(OnClick.class);
            if (annotation != null) {
                int[] viewList = annotation.value();
                for(int viewId:viewList) {
                    // Ids equal to -1 are skipped. Ids with no view in the layout stay out of
                    // mClickMap until setViewOnClickListen registers them.
                    if (viewId != -1) {
                        View view = getView().findViewById(viewId);
                        if (view != null) {
                            view.setOnClickListener(mOnClickListener);
                            mClickMap.put(viewId, method);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds a view that is passed in directly to every OnClick method listing id. The last match
     * scanned wins in mClickMap.
     */
    protected void setViewOnClickListen(View view, int id) {
        Method[] methodList = getClass().getDeclaredMethods();
        for (Method method: methodList) {
            method.setAccessible(true);
            OnClick annotation = method.getAnnotation(OnClick.class);
            if (annotation != null) {
                int[] viewList = annotation.value();
                for(int viewId:viewList) {
                    if (viewId == id) {
                        view.setOnClickListener(mOnClickListener);
                        mClickMap.put(viewId, method);
                    }
                }
            }
        }
    }

    class BaseOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The method is invoked with no arguments, so handlers must take none. Reflection
            // failures and handler exceptions are printed, not rethrown.
            Method method = mClickMap.get(v.getId());
            if(method != null) {
                try {
                    method.setAccessible(true);
                    method.invoke(MvvmBaseFragment.this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the instance under the default key, the same one a plain field of this type
     * receives.
     */
    public ViewModel initViewModel(Class<? extends ViewModel> clazz) {
        return mViewModelProvider.get(clazz);
    }

    /**
     * Distinct keys give distinct instances of one class in the activity's store.
     */
    public ViewModel initViewModel(String key, Class<? extends ViewModel> clazz) {
        return mViewModelProvider.get(key, clazz);
    }
}
