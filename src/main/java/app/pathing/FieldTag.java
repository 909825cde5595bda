/*
 * Declares a field annotation holding a text value plus numeric minimum and maximum, kept at
 * runtime so reflection can read them.
 */
package app.pathing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Deprecated
public @interface FieldTag {
    String text() default "";
    double minimum() default 0;
    /**
     * Defaults to the largest finite double.
     */
    double maximum() default Double.MAX_VALUE;
}
