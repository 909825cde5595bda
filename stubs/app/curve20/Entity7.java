// Stand-in for the host engine's damage source, as the breeding and loot code names it: a damage source by another name.
package app.curve20;

import app.render.Entity;

public class Entity7 extends Context {

    public Entity7(String name, Entity direct, Entity owner) {
        super(name, direct, owner);
    }
}
