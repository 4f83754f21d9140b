/*
 * A marker annotation for methods with no members, kept at run time so it can be read through
 * reflection.
 */
package d10d1f9a495ead89a2ccfe4e65bb2435.com.obrevo.mobile.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JXCStub {
}
