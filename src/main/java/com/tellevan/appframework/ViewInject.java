/*
 * Runtime-retained annotation for types and fields; BaseRecyclerViewHolder reads viewId to find a
 * field's view and listenClick to attach clicks.
 */
package com.tellevan.appframework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int viewId() default -1;

    int rootLayoutId() default -1;

    boolean listenClick() default false;

}
