/*
 * Inflates an item layout into a RecyclerView row, binds ButterKnife views, then uses reflection
 * to fill each field marked with ViewInject. Clicks on the row, and on any injected view that asks
 * for them, go through one shared listener to a single IOnItemClick, together with the position
 * last given to bindPosition. Subclasses render their items in showData.
 */
package com.tellevan.appframework.mvvm.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.mvvm.adapter.IOnItemClick;

import java.lang.reflect.Field;

public abstract class MvvmRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    private IOnItemClick<Integer> mOnItemClick;
    private int mCurrPosition;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the last bindPosition call, not from the adapter.
            // setOnItemClick must run before any click, because mOnItemClick is used here without
            // a check.
            mOnItemClick.onViewClick(v, mCurrPosition);
        }
    };

    public MvvmRecyclerViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout params.
        super(inflater.inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(mOnClickListener);

        //绑定注解
        //获得子类的所有属性，不包括父类
        Field[] declaredFields = getClass().getDeclaredFields();
        // This loop runs inside the base constructor, before the subclass's field initializers. A
        // subclass field that is annotated and also given an explicit initializer would be reset
        // after this binding.
        for (Field field : declaredFields) {
            if (field.isAnnotationPresent(ViewInject.class)) {
                bindViewField(field);
            }
        }
    }

    private void bindViewField(Field field) {
        try {
            field.setAccessible(true);
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            // A missing id gives a null view, so the field becomes null. If listenClick is set,
            // the setOnClickListener call then throws, and the catch below only logs it.
            View view = itemView.findViewById(viewInject.viewId());
            field.set(this, view);
            if (viewInject.listenClick()) {
                view.setOnClickListener(mOnClickListener);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public abstract void showData(T t);

    /**
     * Call this on every rebind; the click listener reads whatever value was stored last.
     */
    public void bindPosition(int position) {
        this.mCurrPosition = position;
    }

    public void setOnItemClick(IOnItemClick<Integer> onItemClick) {
        mOnItemClick = onItemClick;
    }
}
