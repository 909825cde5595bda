// Stand-in for the host engine's damage source dealt by an entity: a damage source with the entity that struck and the one behind it.
package transport.curve9;

import app.curve20.Context;
import app.render.Entity;

public class Vehicle extends Context {

    public Vehicle(String name, Entity direct, Entity owner) {
        super(name, direct, owner);
    }
}
