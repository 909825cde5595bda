/*
 * Contract for drawing into a BufferedImage through its Graphics2D, given a FontRenderer and
 * hints.
 */
package app.geom;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import app.curve.fit.FontRenderer;

import java.awt.RenderingHints;

public interface ImageRenderer {

	void render(BufferedImage canvas, Graphics2D art, FontRenderer renderer, RenderingHints hints);
	
}
