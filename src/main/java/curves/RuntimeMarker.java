/*
 * Declares a deprecated marker annotation for types, kept at run time so reflection can read its
 * optional label.
 */
package curves;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
@Deprecated
public @interface RuntimeMarker
 {
  String label() default "";
 }
