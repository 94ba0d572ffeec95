/*
 * Base DialogFragment with the same reflection wiring as the activity base. The class-level
 * ViewInject gives the layout inflated in onCreateView, and once the view exists, annotated fields
 * get views or view models and OnClick methods are registered, followed by initViews and
 * initViewObservers. onCreate must run first, since it creates the provider, click map and
 * listener that onViewCreated relies on. View models come from the host activity's store, so the
 * dialog shares them with that activity. onStart sizes the window from getWidthDimen and
 * getHeightDimen.
 */
package com.tellevan.appframework.mvvm.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.ViewModelInject;
import com.tellevan.appframework.mvvm.model.BaseViewModelProvider;
import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.appframework.util.SizeUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class MvvmBaseDialog extends DialogFragment {
    protected BaseViewModelProvider mViewModelProvider;
    protected Map<Integer, Method> mClickMap;
    protected BaseOnClickListener mOnClickListener;
    /**
     * The inflated layout, kept from onCreateView.
     */
    protected View rootView;

    abstract protected void initViews();
    abstract protected void initViewObservers();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment constructor scopes the provider to requireActivity(), so these view models
        // outlive the dialog.
        mViewModelProvider = new BaseViewModelProvider(this);
        mClickMap = new HashMap<>();
        mOnClickListener = new BaseOnClickListener();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        float widthDimen = getWidthDimen();
        float heightDimen = getHeightDimen();
        // If either dimension is 0 (the default from both getters), the window fills the width and
        // wraps its content height. Otherwise both values are converted with SizeUtil.dipToPx. For
        // example, returning 300 for the width and 0 for the height still gives full width and
        // wrapped height, because one zero is enough.
        if (widthDimen == 0 || heightDimen==0) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else{
            // Only width and height are overwritten in the existing attributes, so the window's
            // other settings stay as they were.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = SizeUtil.dipToPx(getContext(), widthDimen);
            params.height = SizeUtil.dipToPx(getContext(), heightDimen);
            window.setAttributes(params);
        }
    }

    /**
     * Override this together with getWidthDimen to get a fixed size; both must be non-zero for it
     * to apply.
     */
    protected float getHeightDimen() {
        return 0;
    }

    protected float getWidthDimen() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing ViewInject or a non-positive rootLayoutId throws before anything is inflated.
        ViewInject annotation = getClass().getAnnotation(ViewInject.class);
        if (annotation == null)
            throw new RuntimeException("annotation = null");
        int rootLayoutId = annotation.rootLayoutId();
        if (rootLayoutId <= 0)
            throw new RuntimeException("rootLayoutId < 0");
        // Inflates with getContext() rather than the supplied inflater. attachToRoot is false
        // because the fragment manager adds the returned view itself.
        rootView = LayoutInflater.from(getContext()).inflate(rootLayoutId, container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has returned by now, so getView() is non-null for bindViewField and
        // initOnClickMethods.
        bindViewsAndViewModels();
        initOnClickMethods();
        initViews();
        initViewObservers();
    }

    /**
     * Returns false when no dialog object exists, as well as when the dialog is hidden.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Only fields declared on the concrete class are visited. ViewInject takes precedence over the
     * view-model rules.
     */
    private void bindViewsAndViewModels() {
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
            // Without ViewModelInject the default key for the class is used; with it, key() picks
            // a separate instance in the activity's store.
            if (modelInject == null) {
                field.set(this, mViewModelProvider.get(clazz));
            } else {
                field.set(this, mViewModelProvider.get(modelInject.key(), clazz));
            }
            ViewModel viewModel = (ViewModel) field.get(this);
            // Unlike the activity base, init(this) is called at once with the dialog as argument,
            // while fields are still being bound. View fields visited later in the loop may not be
            // set yet at that point.
            if(viewModel instanceof BaseViewModel) {
                ((BaseViewModel) viewModel).init(this);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are looked up in getView(), the inflated rootView. A missing id sets the field to
     * null, and a NullPointerException is printed rather than thrown.
     */
    private void bindViewField(Field field) {
        try {
            field.setAccessible(true);
            ViewInject annotation = field.getAnnotation(ViewInject.class);
            field.set(this, getView().findViewById(annotation.viewId()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * No setAccessible call is made here, but onClick calls it before invoking, so private
     * handlers still run.
     */
    private void initOnClickMethods() {
        Method[] methodList = getClass().getDeclaredMethods();
        for (Method method: methodList) {
            OnClick annotation = method.getAnnotation(OnClick.class);
            if (annotation != null) {
                int[] viewList = annotation.value();
                for(int viewId:viewList) {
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
     * Scans every OnClick method for one that lists id; the last match scanned stays in mClickMap
     * for that id.
     */
    protected void setViewOnClickListen(View view, int id) {
        Method[] methodList = getClass().getDeclaredMethods();
        for (Method method: methodList) {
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
            // Handlers must take no parameters. Failures, including exceptions thrown by the
            // handler, are printed and swallowed.
            Method method = mClickMap.get(v.getId());
            if(method != null) {
                try {
                    method.setAccessible(true);
                    method.invoke(MvvmBaseDialog.this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ViewModel initViewModel(Class<? extends ViewModel> clazz) {
        return mViewModelProvider.get(clazz);
    }

    /**
     * Different keys give different instances of the same class in the activity's store.
     */
    public ViewModel initViewModel(String key, Class<? extends ViewModel> clazz) {
        return mViewModelProvider.get(key, clazz);
    }
}
