/*
 * Generic RecyclerView adapter that creates view holders, through a subclass hook or by reflection
 * on its holder type argument, and binds each holder to the item from getData. When a data click
 * listener is given, each holder's marked views report clicks, and the adapter resolves the item
 * from the holder's current adapter position before calling the listener. Subclasses supply
 * getData and may override the three-argument onCreateViewHolder.
 */
package com.tellevan.appframework.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.appframework.base.viewholder.OnItemClickListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

public abstract class BaseRecyclerViewAdapter<T extends BaseRecyclerViewHolder, D> extends RecyclerView.Adapter<T> {

    private LayoutInflater inflater;
    protected IDataClickListener<D> dataClickListener;

    public BaseRecyclerViewAdapter(LayoutInflater inflater, IDataClickListener<D> dataClickListener) {
        this.inflater = inflater;
        this.dataClickListener = dataClickListener;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    protected Context getContext() {
        return inflater.getContext();
    }

    /**
     * Called with the bound position in onBindViewHolder and with the current adapter position on
     * click; it must return the item for any valid position.
     */
    public abstract D getData(int pos);

    @Override
    public T onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A non-null holder from the subclass hook skips reflection entirely.
        T holder = onCreateViewHolder(inflater, viewGroup, viewType);
        if (holder == null) {
            try {
                // Reads the holder class from the first type argument of the direct generic
                // superclass, so the concrete adapter must extend this class with explicit type
                // arguments.
                Class<?> clz = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                Class<?> enclosingClz = getClass().getEnclosingClass();
                Class<?> clzClz = clz.getEnclosingClass();
                // Case one: adapter and holder are both inner classes of the same outer class; the
                // outer instance taken from the adapter's this$0 field is passed as the holder's
                // first constructor argument.
                if (enclosingClz != null && clzClz != null && enclosingClz.getName().equals(clzClz.getName())) {
                    Field field = getClass().getDeclaredField("this$0");
                    field.setAccessible(true);
                    Object obj = field.get(this);
                    Constructor<?> constructor = clz.getConstructor(obj.getClass(), LayoutInflater.class, ViewGroup.class);
                    constructor.setAccessible(true);
                    holder = (T) constructor.newInstance(obj, inflater, viewGroup);
                } else if (clzClz != null && clzClz.getName().equals(getClass().getName())) {
                    Constructor<?> constructor = clz.getConstructor(getClass(), LayoutInflater.class, ViewGroup.class);
                    constructor.setAccessible(true);
                    holder = (T) constructor.newInstance(this, inflater, viewGroup);
                } else {
                    Constructor<?> constructor = clz.getConstructor(LayoutInflater.class, ViewGroup.class);
                    constructor.setAccessible(true);
                    holder = (T) constructor.newInstance(inflater, viewGroup);
                }

                // If reflection failed, holder is never created and an exception is thrown below.
                if (dataClickListener != null) {
                    final T created = holder;
                    holder.setViewClickListener(new OnItemClickListener() {
                        @Override
                        public void onViewClick(View v, int position) {
                            // The position passed by OnItemClickListener is ignored; the holder's
                            // adapter position at click time is used, and clicks while it is
                            // NO_POSITION are dropped.
                            int current = created.getAdapterPosition();
                            if (current != RecyclerView.NO_POSITION) {
                                dataClickListener.onDataClickListener(v, getData(current));
                            }
                        }
                    });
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
        } else {
            // Holders from the subclass hook get the same click wiring as reflected ones.
            if (dataClickListener != null) {
                final T created = holder;
                holder.setViewClickListener(new OnItemClickListener() {
                    @Override
                    public void onViewClick(View v, int position) {
                        int current = created.getAdapterPosition();
                        if (current != RecyclerView.NO_POSITION) {
                            dataClickListener.onDataClickListener(v, getData(current));
                        }
                    }
                });
            }
        }

        if (holder == null) {
            throw new IllegalStateException("Cannot create view holder for " + getClass().getName());
        }
        return holder;
    }

    /**
     * The default returns null, which selects reflective creation; viewType plays no part on that
     * path.
     */
    protected T onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(T holder, int i) {
        // The position must be set before showData; clicks resolve the item from the holder's
        // current adapter position; recycled
        // holders are updated on every bind.
        holder.bindPosition(i);
        holder.showData(getData(i));
    }
}
