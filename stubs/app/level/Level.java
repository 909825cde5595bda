// Stand-in for the host engine's level, as block and particle code names it: what a world is (the world implements it).
package app.level;

public interface Level extends app6.RenderContext {
}
