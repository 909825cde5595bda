/*
 * Parses descriptors from a BitSource and walks sample values. readDescriptor reads a tag and a
 * variable-length size, builds a subclass chosen by the tag, lets its decode read the payload, and
 * skips whatever decode left unread. Subclasses holding nested descriptors call readChildren from
 * decode, which repeats readDescriptor until the payload is used up. fillSampleOffsets steps
 * through values in SampleTable under settings held in static fields of InterpolationSearch,
 * passing each value and index range to InterpolationSearch.wrap.
 */
package app3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.curve7.DataBox;

import stream.ESDescriptor;
import app.curve15.StreamHeader;

import app4.SampleTable;

import app.geom.UnknownDescriptor;
import app.geom.CurveFlattener;
import app.aac.spectrum.BitSource;

import app.curve18.CurveSampler;

import app.math.PageLayout;
import app.math.InterpolationSearch;

import app.curve19.PathRenderer;

public abstract class Descriptor {

	/**
	 * Tag values are read as each descriptor's first byte; tags without a case in
	 * createDescriptor, including 0x06 and 0x0E, fall to its default.
	 */
	public static final int TAG_ES = 0x01;
	public static final int TAG_OBJECT = 0x02;
	public static final int TAG_SL_CONFIG = 0x03;
	public static final int TAG_DECODER_CONFIG = 0x04;
	public static final int TAG_DECODER_INFO = 0x05;
	public static final int TAG_CONFIG_EXT = 0x06;

	public static final int TAG_EXTENDED = 0x0E;

	//alternative tag, read like TAG_OBJECT
	public static final int TAG_OBJECT_ALT = 0x10;

	public int tag;
	/**
	 * Holds the payload size while decode runs, and the total size including the header once
	 * readDescriptor returns.
	 */
	public int length;
	/**
	 * Reader position just after the header, where the payload begins.
	 */
	public long startPosition;
	private List<Descriptor> children;

	public static Descriptor readDescriptor(BitSource bitReader) throws IOException {
		int tag = bitReader.read();
		//counts the tag byte and every byte of the size field
		int headerSize = 1;
		int size = 0;
		int b;
		do {
			//the size field takes at most four bytes (ISO/IEC 14496-1 expandable size)
			if (headerSize > 4) {
				throw new IOException("Descriptor size field longer than 4 bytes");
			}
			b = bitReader.read();
			// Each size byte adds seven bits, and a set high bit means another byte follows; bytes
			// 0x81 0x10 give (1 << 7) | 0x10 = 144 with headerSize 3.
			size = size << 7 | b & 0x7F;
			headerSize++;
		} while ((b & 0x80) == 0x80);

		Descriptor desc = createDescriptor(tag);
		desc.tag = tag;
		desc.length = size;
		desc.startPosition = bitReader.getPosition();
		desc.decode(bitReader);

		// Skipping unconsumed payload bytes leaves the reader at the next descriptor.
		long left = size - (bitReader.getPosition() - desc.startPosition);
		if (left > 0) {
			Logger.getLogger("MP4 Boxes").log(Level.INFO, "Descriptor: bytes left: {0}, offset: {1}",
					new Long[]{left, bitReader.getPosition()});
			bitReader.skipBytes(left);
		}
		// This is added only after decode, so readChildren still measures against the payload
		// size; the 144 example ends with length 147.
		desc.length += headerSize;
		return desc;
	}

	private static Descriptor createDescriptor(int tag) {
		Descriptor desc;
		switch (tag) {
			case TAG_ES:
				desc = new ESDescriptor();
				break;
			case TAG_OBJECT:
			case TAG_OBJECT_ALT:
				desc = new PageLayout();
				break;
			case TAG_SL_CONFIG:
				desc = new PathRenderer();
				break;
			case TAG_DECODER_CONFIG:
				desc = new StreamHeader();
				break;
			case TAG_DECODER_INFO:
				desc = new DataBox();
				break;
			default:
				Logger.getLogger("MP4 Boxes").log(Level.INFO, "Unknown descriptor type: {0}", Integer.valueOf(tag));
				desc = new UnknownDescriptor();
				break;
		}
		return desc;
	}

	public Descriptor() {
		children = new ArrayList<>();
	}

	public abstract void decode(BitSource bitReader) throws IOException;

	public void readChildren(BitSource bitReader) throws IOException {
		// The loop runs while payload bytes remain, so it is correct only when called from decode,
		// before the header size is added to length.
		while (length - (bitReader.getPosition() - startPosition) > 0) {
			Descriptor d = Descriptor.readDescriptor(bitReader);
			this.children.add(d);
		}
	}

	public List<Descriptor> getChildren() {
		return Collections.unmodifiableList(this.children);
	}

	public int getTag() {
		return this.tag;
	}

	public int getLength() {
		return this.length;
	}

	public void fillSampleOffsets(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		do {
			double other = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, a run starts at start and grows while the following points stay
				// below the first value.
				other = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				//advance while the following values stay below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// In ACTIVE the window spans toInt(tolerance) samples; tolerance 4 at start 0
				// gives end 3, with value from the first sample and other from the last.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					other = SampleTable.points[end];
				}
			}

			int next;
			// end reaches count only in ACTIVE, since the other branch stops end at count - 1;
			// next = end + 1 then ends the loop.
			if (end >= count) {
				//past the last sample: nothing is applied
				next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
			} else {
				// CURRENT keeps value, START takes other, and any other mode uses their midpoint,
				// so 2.0 and 3.0 give 2.5.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (other + value);
					} else {
						value = other;
					}
				}
				// A range call covers start to end and moves past it; otherwise one value goes to
				// the current sampler and the loop advances one sample.
				boolean split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || split) {
					InterpolationSearch.wrap(sampler, value, start, end);
					next = end + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					next = start + 1;
				}
			}
			start = next;
		} while (start <= count - 1);
	}
}
