// Stand-in for the host engine's ray trace context: the ray from one point to another and what it stops at.
package app.curve11;

public class RayTraceContext {
}
