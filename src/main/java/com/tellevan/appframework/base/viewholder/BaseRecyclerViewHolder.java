/*
 * Base RecyclerView holder that inflates a layout, binds views with ButterKnife and through
 * @ViewInject fields, and later attaches an OnItemClickListener to the views marked listenClick.
 * The adapter must call setViewClickListener after construction, since it reads the injected
 * fields, and bindPosition on each bind to update the listener's position.
 */
package com.tellevan.appframework.base.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataBinder;

import java.lang.reflect.Field;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements IDataBinder<T> {

    public OnItemClickListener viewClickListener;

    public BaseRecyclerViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int layoutId) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds itemView to the
        // parent.
        super(inflater.inflate(layoutId, viewGroup, false));
        ButterKnife.bind(this, itemView);

        // Only fields declared on the runtime class are scanned; @ViewInject fields in
        // intermediate superclasses are not filled.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(ViewInject.class)) {
                field.setAccessible(true);
                bindViewField(field);
            }
        }
    }

    private void bindViewField(Field field) {
        try {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            field.set(this, itemView.findViewById(viewInject.viewId()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void bindPosition(int position) {
        // Does nothing when no listener was set, which is the case when the adapter has no data
        // click listener.
        if (viewClickListener != null) {
            viewClickListener.setPosition(position);
        }
    }

    public void setViewClickListener(OnItemClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;

        Field[] fields = getClass().getDeclaredFields();
        // The same listener instance is set on every marked view, so all of them report the one
        // stored position.
        for (Field field : fields) {
            field.setAccessible(true);
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) continue;

            if (View.class.isAssignableFrom(field.getType()) && viewInject.listenClick()) {
                try {
                    Object obj = field.get(this);
                    if (obj != null) {
                        ((View) obj).setOnClickListener(viewClickListener);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
