/*
 * Runtime-retained method annotation holding an array of int values, which defaults to the single
 * value -1.
 */
package com.tellevan.appframework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value() default -1;
}
