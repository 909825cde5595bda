// Stand-in for the host engine's world-generation level: the level view that features and pieces write into.
package app2;

import app6.RenderContext;

public interface WorldGenLevel extends RenderContext {
}
