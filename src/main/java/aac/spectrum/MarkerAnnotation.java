/*
 * Declares an annotation with no elements, so it carries no values.
 */
package aac.spectrum;

public @interface MarkerAnnotation {
}
