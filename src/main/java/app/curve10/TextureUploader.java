/*
 * Static helpers wrap texture creation, binding, mipmap allocation and level-0 upload, each
 * calling GlStateManager.execute with a prepare step before touching GL. readStreamToBuffer and
 * readAsciiStream load a whole stream into native memory and decode it as ASCII. The instance
 * method renderWaveform walks SampleTable.points in runs and hands each run or single value to
 * InterpolationSearch.wrap, with the phase, mode and tolerance fields of InterpolationSearch
 * choosing the run length and value.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;
import org.lwjgl.system.MemoryUtil;

import app.curve3.Orientation;

import app.render.GlHelper;

import app.curve14.GlStateManager;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextureUploader {
	public static int genTexture() {
		GlStateManager.execute(GlStateManager::prepare);
		return GlHelper.genTexture();
	}

	private static final Logger logger = LogManager.getLogger();
	private static String[] textureNames;

	public static void bindTexture(int id) {
		GlStateManager.execute(GlStateManager::prepare);
		GlHelper.bindTexture(id);
	}

	/**
	 * These overloads use Orientation.DEFAULT or maxLevel 0, where 0 allocates only the base
	 * level.
	 */
	public static void uploadMipmaps(int id, int width, int height) {
		uploadMipmaps(Orientation.DEFAULT, id, 0, width, height);
	}

	public static void uploadMipmaps(Orientation format, int id, int width, int height) {
		uploadMipmaps(format, id, 0, width, height);
	}

	public static void uploadMipmaps(int id, int maxLevel, int width, int height) {
		uploadMipmaps(Orientation.DEFAULT, id, maxLevel, width, height);
	}

	/**
	 * A negative maxLevel skips both the parameter block and the loop, so only the bind happens.
	 * With width 256 and maxLevel 2, levels are 256, 128 and 64 wide; odd sizes shift down, so 5
	 * becomes 2.
	 */
	public static void uploadMipmaps(Orientation format, int id, int maxLevel, int width, int height) {
		GlStateManager.execute(GlStateManager::prepare);
		bindTexture(id);

		if (maxLevel >= 0) {
			GlHelper.setParameter(3553, 33085, maxLevel);
			GlHelper.setParameter(3553, 33082, 0);
			GlHelper.setParameter(3553, 33083, maxLevel);
			GlHelper.setParameter(3553, 34049, 0.0F);
		}

		// one empty image per mipmap level, each half the size of the previous one
		for (int l = 0; l <= maxLevel; ++l) {
			// A null buffer reserves storage for the level without filling it.
			GlHelper.uploadLevel(3553, l, format.value(),
					width >> l, height >> l,
					0,
					6408, 5121, (IntBuffer) null);
		}
	}

	private static void selectTextureUnit(int id) {
		GlStateManager.execute(GlStateManager::prepare);
		GlHelper.activeTextureUnit(id);
	}

	/**
	 * Returns the buffer with its position at the end of the data, unflipped; the caller frees it
	 * with MemoryUtil.memFree. For a non-file stream of 10000 bytes, the first 8192 fill the
	 * buffer, it grows to 16384, and reading continues.
	 */
	public static ByteBuffer readStreamToBuffer(InputStream stream) throws IOException {
		ByteBuffer bytebuffer;

		if (!(stream instanceof FileInputStream)) {
			bytebuffer = MemoryUtil.memAlloc(8192);
			ReadableByteChannel readablebytechannel = Channels.newChannel(stream);

			while (readablebytechannel.read(bytebuffer) != -1) {
				if (bytebuffer.remaining() == 0) {
					bytebuffer = MemoryUtil.memRealloc(bytebuffer, bytebuffer.capacity() * 2);
				}
			}
		} else {
			FileChannel filechannel = ((FileInputStream) stream).getChannel();
			// one spare byte so the last read can report the end of the file
			bytebuffer = MemoryUtil.memAlloc((int) filechannel.size() + 1);

			while (filechannel.read(bytebuffer) != -1) {
				;
			}
		}

		return bytebuffer;
	}

	public static String readAsciiStream(InputStream stream) {
		GlStateManager.execute(GlStateManager::prepareTexture);
		String text = null;
		ByteBuffer bytebuffer = null;

		try {
			// The position after reading is the byte count, so it is taken before rewind resets
			// it.
			bytebuffer = readStreamToBuffer(stream);
			int length = bytebuffer.position();
			bytebuffer.rewind();
			text = MemoryUtil.memASCII(bytebuffer, length);
		} catch (IOException e) {
			// an unreadable stream yields null
		} finally {
			// The finally block frees the native buffer even when decoding or reading fails.
			if (bytebuffer != null) {
				MemoryUtil.memFree(bytebuffer);
			}
		}

		return text;
	}

	/**
	 * Writes to whatever texture is bound, so bind first; five pixel-store settings go to 0 and
	 * one to 4 before level 0 is uploaded from buffer.
	 */
	public static void prepareTextureLevels(IntBuffer buffer, int width, int height) {
		GlStateManager.execute(GlStateManager::prepareTexture);
		GL11.glPixelStorei(3312, 0);
		GL11.glPixelStorei(3313, 0);
		GL11.glPixelStorei(3314, 0);
		GL11.glPixelStorei(3315, 0);
		GL11.glPixelStorei(3316, 0);
		GL11.glPixelStorei(3317, 4);
		GL11.glTexImage2D(3553, 0, 6408, width, height, 0, 32993, 33639, buffer);
		GL11.glTexParameteri(3553, 10242, 10497);
		GL11.glTexParameteri(3553, 10243, 10497);
		GL11.glTexParameteri(3553, 10240, 9728);
		GL11.glTexParameteri(3553, 10241, 9729);
	}


	public void renderWaveform(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole job to wrap(this, sampler).
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// Requires at least one point, or indexing 0 throws.
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0;
			int end;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// With tolerance 2 and first 10, next is 9.998.
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// extend the run while the following samples stay below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// A fixed window: if toInt gives 4 and start is 0, end is 3, value is points[0]
				// and next points[3]; past count, nothing is emitted and next stays 0.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean inRange = false;
			if (end < count) {
				// START takes next, any mode but CURRENT and START averages: value 2 and next 6
				// give 4.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = next;
					} else {
						value = 0.5 * (next + value);
					}
				}

				// At start 0, points[0] < first is false, so the first step is never a run in
				// PENDING.
				inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// the phase is read again here, since emitting may have changed it
			if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
				// After a run, scanning resumes past its end; otherwise it moves one sample.
				start = end + 1;
			} else {
				start++;
			}
			if (start > count - 1) {
				break;
			}
		}
	}
}
