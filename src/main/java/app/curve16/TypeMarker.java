/*
 * Defines a marker annotation with no elements that may be placed only on type declarations.
 */
package app.curve16;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps the marker visible to reflection, such as isAnnotationPresent checks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeMarker {

}
