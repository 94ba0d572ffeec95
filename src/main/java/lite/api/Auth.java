/*
 * Runtime method annotation that ServiceInvocationHandler reads from proxied service methods.
 * Setting isCheckStatus to false stops the handler from calling connectCheck before that method
 * runs.
 */
package lite.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Auth {

	String value() default "";

	boolean isAuthRequire() default false;

	boolean isCheckStatus() default true;

}
