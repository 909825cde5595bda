package app.ai.goal;

import java.awt.image.BufferedImage;

/**
 * A notification of the feed. Items with the same title are the same notification.
 */
public class Item {

    public String title;

    public String subtitle;

    public BufferedImage texture;

    /** How often the item was shown again. */
    public int age;

    /** How long the item stays, in milliseconds of game time. */
    public long lifetime;

    public Timeline timeline = new Timeline();

    /** Colors sampled along the top edge. */
    public int[] topColors = new int[3];

    /** Colors sampled along the bottom edge. */
    public int[] bottomColors = new int[3];

    public Item(String title, String subtitle, BufferedImage texture, long lifetime) {
        this.title = title;
        this.subtitle = subtitle;
        this.texture = texture;
        this.lifetime = lifetime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Item && ((Item) o).title.equals(title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
