// Stand-in for the host engine's block properties: the settings a block is built with (collision,
// random ticks).
package app.geom;

public class Properties {

    private boolean hasCollision = true;

    private boolean randomTicks;

    public Properties noCollission() {
        this.hasCollision = false;
        return this;
    }

    public Properties randomTicks() {
        this.randomTicks = true;
        return this;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    public boolean isRandomlyTicking() {
        return randomTicks;
    }
}
