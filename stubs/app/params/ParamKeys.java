// Stand-in for the host engine's loot context parameters, under the type that loot functions give them (app.search2.EntityType, as app.curve7.Base's dependencies are): the entity the loot is rolled for.
package app.params;

import app.render.Entity;
import app.search2.EntityType;

public final class ParamKeys {

    public static final EntityType<Entity> DELAY = new EntityType<>("this_entity", null, 0.0F, 0.0F);

    private ParamKeys() {
    }
}
