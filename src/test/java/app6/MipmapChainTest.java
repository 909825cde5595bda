package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.ai.goal.BakedModel;
import app.curve11.Bits;
import app.curve12.BufferBuilder;

/** The mip chain of an animated texture: the frame shown and the next, blended by the time spent. */
class MipmapChainTest {

    /** A 2 by 2 sprite of two frames side by side, black then white, each shown for two ticks. */
    private static BakedModel blackThenWhite() {
        BufferBuilder image = new BufferBuilder(4, 2, false);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 4; x++) {
                image.setPixel(x, y, x < 2 ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return new BakedModel(2, 2, 0, 1, 0, 1, new BufferBuilder[] {image}, new int[] {0, 1}, new int[] {0, 0},
            new BakedModel.Grid(new int[0], new int[0], 2), new Bits(2, 2));
    }

    @Test
    void halfWayThroughAFrameEveryPixelIsHalfWayToTheNext() {
        BakedModel sprite = blackThenWhite();
        sprite.tick();
        try (MipmapChain chain = new MipmapChain(sprite, new Bits(2, 2), 0, null)) {
            MipmapChain.generate(chain);
            BufferBuilder level = sprite.getUploaded()[0];
            for (int y = 0; y < 2; y++) {
                for (int x = 0; x < 2; x++) {
                    assertEquals(0xFF7F7F7F, level.getPixel(x, y));
                }
            }
        }
    }
}
