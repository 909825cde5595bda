package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;

import app.curve12.RenderFactory;

import graphics.GlUtil;

import app4.SampleTable;
import app4.DataProvider;

import app.geom.CurveFlattener;
import app.geom.ItemRenderer;

import imaging.pixels.PixelConverter;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextureLoader {

	private static String[] names;
	
	public TextureLoader() {
	}
	
	/**
	 * Loads a texture.
	 * @param name the texture name
	 * @param image the image data
	 * @return the loaded texture
	 */
	public static DataProvider loadTexture(String name, BufferedImage image) throws IOException {
		return loadTexture(name, image, 0x0DE1, 0x1908, 0x2601, 0x2601);
	}
	
	/**
	 * Loads a texture.
	 * @param name the texture name
	 * @param image the image data
	 * @param filter the texture filter used for both minification and magnification
	 * @return the loaded texture
	 */
	public static DataProvider loadTexture(String name, BufferedImage image, int filter) throws IOException {
		return loadTexture(name, image, 0x0DE1, 0x1908, filter, filter);
	}

	/**
	 * Loads a texture.
	 * @param name the texture name
	 * @param image the image data
	 * @param target the texture target
	 * @param internalFormat the internal pixel format of the texture
	 * @param minFilter the minification filter
	 * @param magFilter the magnification filter
	 * @return the loaded texture
	 */
	public static DataProvider loadTexture(String name, BufferedImage image, int target, int internalFormat, int minFilter, int magFilter) throws IOException {

		// create the texture
		PixelConverter converter = new PixelConverter();
		int format = 0;
		int id = GlUtil.genTexture();

		ItemRenderer texture = new ItemRenderer(name, target, id);
		RenderFactory.gl().enable(0x0DE1);
		// The texture must be bound before the parameter and upload calls below, since they act on
		// the bound texture.
		RenderFactory.gl().bindTexture(target, id);
		BufferedImage img = image;
		ByteBuffer buffer;

		texture.setWidth(img.getWidth());
		texture.setHeight(img.getHeight());

		if (img.getColorModel().hasAlpha()) {
			format = 0x1908;
		} else {
			format = 0x1907;
		}
		buffer = converter.toBuffer(img, false, false, null);
		texture.setFormat(converter.getFormat());
		texture.setType(converter.getType());
		// The alpha flag follows the converter's pixel size: 32 bits, e.g. four 8-bit channels,
		// counts as alpha.
		texture.setAlpha(converter.getBitsPerPixel() == 32);

		// set the filtering and wrapping modes
		if (target == 0x0DE1) {
			// Filters and wrap modes are set only for the overloads' default target; any other
			// target keeps whatever parameters it already has.
			RenderFactory.gl().texParameter(target, 0x2801,
					minFilter);
			RenderFactory.gl().texParameter(target, 0x2800,
					magFilter);
			if (!RenderFactory.gl().isPowerOfTwo()) {
				RenderFactory.gl().texParameter(0x0DE1, 0x2802,
						0x2900);
				RenderFactory.gl().texParameter(0x0DE1, 0x2803,
						0x2900);
			} else {
				RenderFactory.gl().texParameter(0x0DE1, 0x2802,
						34627);
				RenderFactory.gl().texParameter(0x0DE1, 0x2803,
						34627);
			}
		}

		// copy the image pixel data
		GL11.glPixelStorei(GL11.GL_UNPACK_SWAP_BYTES, 0);
		GL11.glPixelStorei(GL11.GL_UNPACK_LSB_FIRST, 0);
		// Zero row length and zero skips make rows read back-to-back from the start of the buffer,
		// using the upload width.
		GL11.glPixelStorei(GL11.GL_UNPACK_ROW_LENGTH, 0);

		GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_ROWS, 0);

		GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_PIXELS, 0);

		// Alignment 4 means each buffer row starts on a 4-byte boundary, e.g. a 5-pixel row of
		// 3-byte pixels is 15 bytes and is read as 16.
		GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 4);
		RenderFactory.gl().texImage2D(target, 0,
			internalFormat, texture.getWidth(), texture.getHeight(), 0,
			format, 0x1401, buffer);
		return texture;
	}

	/**
	 * Copies a region of the image to an offset position within the same image.
	 * @param image the image to draw on
	 * @param x the x offset of the region
	 * @param y the y offset of the region
	 * @param width the width of the region
	 * @param height the height of the region
	 * @param dx the horizontal offset of the copy
	 * @param dy the vertical offset of the copy
	 */
	@SuppressWarnings("unused")
	private static void drawSubimage(BufferedImage image, int x, int y,
			int width, int height, int dx, int dy) {
		Graphics2D graphics = (Graphics2D) image.getGraphics();
		// The subimage shares pixel data with the image, so overlapping source and destination
		// regions read pixels this draw is already changing.
		BufferedImage subimage = image.getSubimage(x, y, width, height);
		graphics.drawImage(subimage, x + dx, y + dy, null);
	}

	/**
	 * Walks the sample table and hands the sampled values to the interpolation search.
	 * @param sampler the curve sampler
	 * @param flattener the curve flattener
	 */
	public void tessellate(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole job to one wrap call and skips the loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int end = CurveSampler.count();
		// The sample table must hold at least one point.
		double origin = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double limit = 0.0;
			double value;
			int index;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Tolerance is scaled by 0.001, e.g. 500 puts the limit 0.5 below origin.
				limit = origin - InterpolationSearch.tolerance * 0.001;
				index = start;
				// Stops at end - 1 so index + 1 stays in range.
				while (index < end - 1 && SampleTable.points[index + 1] < origin) {
					index++;
				}
				value = origin;
			} else {
				// Window of round(tolerance) samples from start, e.g. tolerance 4 and start 10
				// give index 13.
				index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (index < end) {
					limit = SampleTable.points[index];
				}
			}
			boolean below = false;
			if (index < end) {
				// START keeps the current value, END takes the limit, any other mode the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (limit + value);
					} else {
						value = limit;
					}
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, start, index);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// move past the handled samples, or one sample on from the current start
			int next = (InterpolationSearch.phase == Phase.ACTIVE || below) ? index + 1 : start + 1;
			start = next;
			// The loop ends only once next passes the last index, end - 1.
			if (next > end - 1) {
				return;
			}
		}
	}
}
