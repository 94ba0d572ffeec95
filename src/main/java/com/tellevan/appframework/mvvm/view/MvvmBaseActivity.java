/*
 * Base activity that wires its subclass by reflection: the class-level ViewInject annotation
 * supplies the layout, annotated fields receive views or view models, and OnClick-annotated
 * methods become click handlers. onCreate runs the steps in a fixed order: it sets the layout,
 * fills the fields, hands the intent to initIntent, calls init on each collected BaseViewModel,
 * registers the click methods, and then calls the subclass's initViews and initViewObservers.
 * Every click goes through one shared listener, which looks up the clicked view's id in mClickMap
 * and invokes the mapped method with no arguments.
 */
package com.tellevan.appframework.mvvm.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.ViewModelInject;
import com.tellevan.appframework.mvvm.model.BaseViewModelProvider;
import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MvvmBaseActivity extends AppCompatActivity {
    private static final String TAG = "Activity";
    protected BaseViewModelProvider mViewModelProvider;
    /**
     * Maps a view id to the OnClick method to invoke. A later put for the same id replaces the
     * earlier method.
     */
    protected Map<Integer, Method> mClickMap;
    protected BaseOnClickListener mOnClickListener;
    /**
     * BaseViewModel instances found while fields are bound. Their init call waits until initIntent
     * has run.
     */
    private List<BaseViewModel> mBaseViewModelList;

    protected abstract void initViews();
    protected abstract void initViewObservers();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "===> onCreate:"+getClass().getName());
        mBaseViewModelList = new ArrayList<>();
        mViewModelProvider = new BaseViewModelProvider(this);
        super.onCreate(savedInstanceState);
        mClickMap = new HashMap<>();
        mOnClickListener = new BaseOnClickListener();
        // The subclass must carry ViewInject with a positive rootLayoutId, or onCreate throws
        // before any view is set.
        ViewInject annotation = getClass().getAnnotation(ViewInject.class);
        if (annotation == null)
            throw new RuntimeException("annotation = null");
        int rootLayoutId = annotation.rootLayoutId();
        if (rootLayoutId <= 0)
            throw new RuntimeException("rootLayoutId < 0");
        // The content view must be set before field binding and click registration, because both
        // look views up with findViewById.
        setContentView(rootLayoutId);
        bindViewsAndViewModels();
        initDataAndViewModel();
        initOnClickMethods();
        initViews();
        initViewObservers();
    }

    /**
     * Runs after the fields are bound, so initIntent can use injected views and view models, and
     * each BaseViewModel gets init(this) only after the intent has been handled.
     */
    protected void initDataAndViewModel() {
        Intent intent = getIntent();
        if(intent!= null) {
            initIntent(intent);
        }

        for (BaseViewModel model:mBaseViewModelList) {
            model.init(this);
        }
    }

    /**
     * Hook for subclasses; the default ignores the intent.
     */
    protected void initIntent(Intent intent){}

    /**
     * Binds a handler to a view that is passed in rather than found with findViewById. It scans
     * the declared OnClick methods for any whose id list contains id, and if several match, the
     * last one scanned stays in mClickMap.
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

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return super.getViewModelStore();
    }

    /**
     * getDeclaredFields sees only fields declared on the concrete class, not inherited ones. A
     * ViewInject field is bound as a view even if its type is a ViewModel. Other fields get a view
     * model if they carry ViewModelInject or their type is a ViewModel subclass.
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
            // Without ViewModelInject the provider's default key for the class is used, so every
            // plain field of one type gets the same instance. With the annotation, key() selects a
            // separate instance.
            if (modelInject == null) {
                field.set(this, mViewModelProvider.get(clazz));
            } else {
                field.set(this, mViewModelProvider.get(modelInject.key(), clazz));
            }
            ViewModel viewModel = (ViewModel) field.get(this);
            // Only BaseViewModel instances are collected for the later init call; plain ViewModels
            // are stored but get no init.
            if(viewModel instanceof BaseViewModel) {
                mBaseViewModelList.add((BaseViewModel) viewModel);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the instance under the default key for clazz, the same one a plain field of that
     * type receives.
     */
    public ViewModel initViewModel(Class<? extends ViewModel> clazz) {
        return mViewModelProvider.get(clazz);
    }

    /**
     * If no view has viewId, findViewById returns null and the field is set to null. A reflection
     * failure is printed and leaves the field unchanged.
     */
    private void bindViewField(Field field) {
        try {
            field.setAccessible(true);
            ViewInject annotation = field.getAnnotation(ViewInject.class);
            field.set(this, findViewById(annotation.viewId()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }



    /**
     * Ids equal to -1 are skipped. An id with no view in the current layout is left out of
     * mClickMap, and it can be registered later with setViewOnClickListen.
     */
    private void initOnClickMethods() {
        Method[] methodList = getClass().getDeclaredMethods();
        for (Method method: methodList) {
            method.setAccessible(true);
            OnClick annotation = method.getAnnotation(OnClick.class);
            if (annotation != null) {
                int[] viewList = annotation.value();
                for(int viewId:viewList) {
                    if (viewId != -1) {
                        View view = findViewById(viewId);
                        if (view != null) {
                            view.setOnClickListener(mOnClickListener);
                            mClickMap.put(viewId, method);
                        }
                    }
                }
            }
        }
    }

    class BaseOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Handler methods must take no parameters, because invoke passes none. Exceptions
            // thrown inside a handler arrive wrapped in InvocationTargetException; they are
            // printed and swallowed.
            Method method = mClickMap.get(v.getId());
            if(method != null) {
                try {
                    method.setAccessible(true);
                    method.invoke(MvvmBaseActivity.this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "<=== onDestory:"+getClass().getName());
    }
}
