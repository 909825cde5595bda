/*
 * Declares an empty interface; implementing it requires and adds no methods.
 */
package app.render;

public interface MarkerInterface
{

}
