/*
 * Runtime-retained field annotation carrying a string key whose default is "PublicKey" when none
 * is given.
 */
package com.tellevan.appframework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModelInject {
    String key() default "PublicKey";
}
