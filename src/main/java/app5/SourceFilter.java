/*
 * Declares two separate true-or-false checks that implementations run on an entity.
 */
package app5;

import app.render.Entity;

public interface SourceFilter {
    boolean matches(Entity entity);

    boolean accepts(Entity entity);
}
