// Stand-in for the host engine's tool tier: how long the tools of a tier last and how fast they mine.
package curve.fit;

public class Tier {

    private final float speed;

    public Tier(int uses, float speed) {
        this.speed = speed;
    }

    /** @return the mining speed on the blocks the tool is made for */
    public float getSpeed() {
        return speed;
    }
}
