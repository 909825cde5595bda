// Stand-in for the host engine's texture of a slider's border: the image the host would load from
// the client's resources. None ship here, so it is a plain white image of the slider's size, which
// takes the colour it is drawn in.
package ai.memory.goal;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class BorderTexture {

    public static final BufferedImage texture = new BufferedImage(187, 36, BufferedImage.TYPE_INT_ARGB);

    static {
        Graphics2D g = texture.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, texture.getWidth(), texture.getHeight());
        g.dispose();
    }

    private BorderTexture() {
    }
}
