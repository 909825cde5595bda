/*
 * Builds one track's list of frames from its atom tree, each frame holding a file offset, a byte
 * length and a timestamp, and then reads those frames in order from a shared DataSource. The
 * constructor takes the header and media-header children, works out whether media data is local or
 * at an external URL, and fills and sorts the frame list through parseSampleTables when the sample
 * table has children. readNextFrame, seek and getLastFrameTime share frameIndex as a cursor over
 * that list, and getDuration counts only frames the stream can already reach. readSampleIndex is
 * separate: it walks SampleTable.points using the static InterpolationSearch settings.
 */
package app.curve19;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.audio.resample.RangeMarker;

import app.curve7.DataBox;
import app.curve7.TreeNode;

import app2.TimeConverter;
import app2.TimeIndex;

import app3.Descriptor;
import app3.Header;

import chunk.ChunkOffsetBox;

import app4.SampleTable;
import app.curve16.InputStream2;

import app.geom.CurveFlattener;
import aac.spectrum.DataSource;

import app6.UrlBox;

import app.curve18.MovieBox;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ChunkOffsets;

import app.curve20.SampleDelta;
import app.curve20.ScoreKey;

import app.codec2.ChunkTable;
import app.codec2.MediaHeader;
import app8.MovieHeader;

public abstract class Mp4Track {

	private final DataSource dataSource;
	private final MediaHeader mediaInfo;
	public final Header header;
	/**
	 * Public and never assigned here; getInput returns whatever a caller stored.
	 */
	public InputStream2 input;
	public TimeIndex timeline;
	private final boolean hasUrl;
	private URL url;
	/**
	 * Sorted after parsing; it is an immutable empty list when the sample table is a leaf.
	 */
	private final List<ScoreKey> frames;
	/**
	 * Cursor into frames: readNextFrame advances it only after a successful read, and seek moves
	 * it.
	 */
	private int frameIndex;
	/**
	 * Set only by readChildren, so getMediaData needs readChildren to have found a matching
	 * descriptor first.
	 */
	public DataBox sampleBox;

	public abstract Bounds getMediaHandler();

	public Mp4Track(TreeNode atom, DataSource dataSource) {
		this.dataSource = dataSource;
		header = (Header) atom.findChild(0x746B6864L);

		// media box
		TreeNode minfAtom = atom.findChild(0x6D646961L);
		mediaInfo = (MediaHeader) minfAtom.findChild(0x6D646864L);

		// media information box
		TreeNode dinf = minfAtom.findChild(0x6D696E66L);
		MovieBox dref = (MovieBox) dinf.findChild(0x64696E66L).findChild(0x64726566L);

		// data reference: media data in this file or at a URL
		if (dref.hasChild(0x75726C20L)) {
			UrlBox url = (UrlBox) dref.findChild(0x75726C20L);
			// The flag is true for self-contained data, so url is parsed only when the data lives
			// elsewhere.
			hasUrl = url.isSelfContained();
			if (!hasUrl) {
				try {
					this.url = new URL(url.getLocation());
				} catch (MalformedURLException ex) {
					Logger.getLogger("MP4 API").log(
							Level.WARNING,
							"Parsing URL-Box failed: {0}, url: {1}",
							new Object[] { ex.toString(), url.getLocation() });
					// A malformed location leaves url null while isUrlValid still returns false.
					this.url = null;
				}
			}
		} else {
			hasUrl = true;
			url = null;
		}

		// parse sample tables (samples -> media frames)
		TreeNode stbl = dinf.findChild(0x7374626CL);
		// parseSampleTables calls the abstract getMediaHandler, so subclass state it depends on is
		// not yet initialised during this constructor call.
		if (!stbl.isLeaf()) {
			frames = new ArrayList<ScoreKey>();
			parseSampleTables(stbl);
		} else {
			frames = Collections.emptyList();
		}
		frameIndex = 0;
	}

	private void parseSampleTables(TreeNode stbl) {
		double timeScale = mediaInfo.getTimescale();

		Bounds metKey = getMediaHandler();

		// sample sizes
		SampleDelta stsz = (SampleDelta) stbl.findChild(0x7374737AL);
		long[] sampleSizes = stsz.getDeltas();

		// chunk offsets (32 or 64 bit)
		ChunkOffsetBox stco;
		// Falls back to the other offset box when the first is absent; either way the result is a
		// flat array indexed by zero-based chunk number.
		if (!stbl.hasChild(0x7374636FL)) {
			stco = (ChunkOffsetBox) stbl.findChild(0x636F3634L);
		} else {
			stco = (ChunkOffsetBox) stbl.findChild(0x7374636FL);
		}
		long[] chunkOffsets = stco.getOffsets();

		// sample to chunk mapping
		ChunkTable stsc = (ChunkTable) stbl.findChild(0x73747363L);
		long[] chunkIndex = stsc.getFirstChunks();
		long[] samplesPerChunk = stsc.getSamplesPerChunk();

		// decoding time to sample
		ChunkOffsets stts = (ChunkOffsets) stbl.findChild(0x73747473L);
		long[] chunkCount = stts.getRunCounts();
		long[] chunkDuration = stts.getRunDeltas();
		long[] sample = new long[sampleSizes.length];

		// decoding time of each sample
		long timecode = 0L;
		// Expands the run-length time table into one decode time per sample, e.g. counts [3,2]
		// with deltas [10,20] give 0,10,20,30,50; extra runs beyond the sample count are ignored.
		int chunk = 0, firstSample = 0;
		while (chunk < chunkCount.length && chunk < chunkDuration.length
				&& firstSample < sample.length) {
			for (long i = 0; i < chunkCount[chunk]
					&& firstSample < sample.length; i++) {
				sample[firstSample++] = timecode;
				timecode += chunkDuration[chunk];
			}
			chunk++;
		}

		int index = 0;
		chunk = 0;
		while (chunk < chunkIndex.length && chunk < samplesPerChunk.length) {
			long last;
			// Each mapping entry covers chunks from its one-based first chunk up to the next
			// entry's first chunk, e.g. first chunks [1,3] map entry 0 to zero-based chunks 0 and
			// 1; the last entry runs to the final chunk offset.
			if (chunk < chunkIndex.length - 1) {
				last = chunkIndex[chunk + 1] - 1;
			} else {
				last = chunkOffsets.length;
			}
			last = Math.min(last, chunkOffsets.length);
			long start = Math.max(chunkIndex[chunk] - 1, 0L);
			for (long i = start; i < last; i++) {
				long offset = chunkOffsets[(int) i];
				// Samples inside a chunk are contiguous, so each sample starts where the previous
				// one ended, e.g. offset 1000 with sizes 200 and 300 gives frames at 1000 and
				// 1200.
				for (long j = 0; j < samplesPerChunk[chunk]
						&& index < sampleSizes.length
						&& index < sample.length; j++) {
					// Converts media time units to seconds, e.g. 30 with a timescale of 10 gives
					// 3.0.
					double score = sample[index] / timeScale;
					frames.add(new ScoreKey(metKey, offset,
									sampleSizes[index], score));

					offset += sampleSizes[index++];
				}
			}
			chunk++;
		}
		// Orders frames by ScoreKey's own comparison, so frames is not necessarily in file order.
		Collections.sort(frames);
	}

	public void readChildren(MovieHeader header) {
		Descriptor tree = header.getDescriptor();
		// Only grandchildren of the descriptor are checked, and a later match with tag 5 replaces
		// an earlier one.
		for (Descriptor atom : tree.getChildren()) {
			for (Descriptor child : atom.getChildren()) {
				switch (child.getTag()) {
				case 5:
					sampleBox = (DataBox) child;
					break;
				}
			}
		}
	}

	/**
	 * Creates an instance of the given class and prints whether it has the
	 * type of the given atom.
	 * 
	 * @param atom
	 *            the atom to compare with
	 * @param name
	 *            the class to instantiate
	 */
	public <T> void createInstance(TreeNode atom, Class<T> name) {
		try {
			Object track = name.newInstance();
			if (atom.getClass().isInstance(track)) {
				System.out.println("true");
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	public abstract RangeMarker getTrackHeader();

	public boolean isValid() {
		return header.isValid();
	}

	public boolean hasSyncSamples() {
		return header.hasSyncSamples();
	}

	public boolean hasCompositionOffsets() {
		return header.hasCompositionOffsets();
	}

	public Date getCreationTime() {
		return TimeConverter.toDate(header.getCreationTime());
	}

	public Date getModificationTime() {
		return TimeConverter.toDate(header.getModificationTime());
	}

	public Locale getLocale() {
		// Builds the locale from the language string of the media header.
		return new Locale(mediaInfo.getLanguage());
	}

	public boolean isUrlValid() {
		return hasUrl;
	}

	public URL getUrl() {
		return url;
	}

	public byte[] getMediaData() {
		return sampleBox.getBytes();
	}

	public InputStream2 getInput() {
		return input;
	}

	public TimeIndex getTimeline() {
		return timeline;
	}

	public boolean hasNextFrame() {
		boolean hasNext;
		if (frameIndex < frames.size()) {
			hasNext = true;
		} else {
			hasNext = false;
		}
		return hasNext;
	}

	public ScoreKey readNextFrame() throws IOException {
		ScoreKey frame = null;
		if (hasNextFrame()) {
			frame = frames.get(frameIndex);
			// frame lies behind the current stream position
			if (frame.getFrom() < dataSource.getPosition()) {
				dataSource.rewind();
			}
			long offset = frame.getFrom()
					- dataSource.getPosition();
			if (offset > 0L) {
				dataSource.skip(offset);
			} else if (offset < 0L) {
				// frame already skipped, only random access can reach it
				if (dataSource.canSeek()) {
					dataSource.seekTo(frame.getFrom());
				} else {
					Logger.getLogger("MP4 API").log(Level.WARNING,
							"readNextFrame failed: frame {0} already skipped, offset:{1}, stream:{2}",
							new Object[] { frameIndex,
									frame.getFrom(),
									dataSource.getPosition() });
					throw new IOException(
							"frame already skipped and no random access");
				}
			}

			// copy bytes to frame
			long size = frame.getTo();
			if (size < 0L || size > Integer.MAX_VALUE) {
				throw new IOException("invalid frame size: " + size);
			}
			byte[] payload = new byte[(int) size];
			try {
				dataSource.readFully(payload); // throws EOF
			} catch (EOFException ex) {
				Logger.getLogger("MP4 API").log(
						Level.WARNING,
						"readNextFrame failed: tried to read {0} bytes at {1}",
						new Long[] { frame.getTo(), dataSource.getPosition() });
				throw ex;
			}
			// The cursor moves only after all bytes arrived, so a failed read can be retried on
			// the same frame.
			frame.setPayload(payload);
			frameIndex += 1;
		}
		// Null means every frame has already been read.
		return frame;
	}

	public double seek(double time) {
		// Picks the first frame whose time is strictly later than the requested one, e.g. times 0,
		// 1, 2 with time 1.0 set frameIndex to 2 and return 2.0. If no frame is later, frameIndex
		// is unchanged and the last frame's time is returned; with no frames the result is -1.
		if (!(time > getDuration())) {
			ScoreKey frame = null;
			for (int i = 0; i < frames.size(); i++) {
				frame = frames.get(i);
				if (frame.getScore() > time) {
					frameIndex = i;
					break;
				}
			}
			return frame != null ? frame.getScore() : -1.0;
		}
		return getLastFrameTime();
	}

	public double getDuration() {
		double duration = 0;
		for (int i = 0; i < frames.size(); i++) {
			ScoreKey frame = frames.get(i);
			try {
				// only frames already available in the stream are counted
				if (frame.getFrom() > dataSource.getPosition()
						+ dataSource.available()) {
					continue;
				}
				duration = Math.max(frame.getScore(), duration);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return duration;
	}

	public double getLastFrameTime() {
		// With no frames this returns -1.
		if (frames.isEmpty()) {
			return -1.0;
		}
		// Clamps the cursor so that once every frame has been read this returns the last frame's
		// time.
		return frames.get(Math.min(frameIndex, frames.size() - 1))
				.getScore();
	}

	// walks the segment clock times and binds each matched range to the
	// sampler
	public void readSampleIndex(final CurveSampler segment,
			final CurveFlattener target) {
		// A zero tolerance hands the whole track to InterpolationSearch in one call.
		if (InterpolationSearch.tolerance == 0.0d) {
			InterpolationSearch.wrap(this, segment);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// The reference time stays at the first point throughout, and an empty points array throws
		// here.
		double actual = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double previousTarget = 0.0d;
			double currentTarget;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the ACTIVE phase the window ends at the last point before actual, and
				// the earlier bound is actual less tolerance scaled by one thousandth.
				previousTarget = actual
						- InterpolationSearch.tolerance * 0.001d;

				// linear search for the last time before the actual one
				end = start;
				while (end < count - 1
						&& SampleTable.points[end + 1] < actual) {
					end++;
				}
				currentTarget = actual;
			} else {
				// In the ACTIVE phase the window is a fixed width, e.g. tolerance 2.5 and start 4
				// give end 6.
				end = MathUtil.ceil(InterpolationSearch.tolerance)
						+ start - 1;
				currentTarget = SampleTable.points[start];
				if (end < count) {
					previousTarget = SampleTable.points[end];
				}
			}

			boolean matched = false;
			// A window running past the last point wraps nothing, but start still advances.
			if (end < count) {
				// CURRENT keeps the later target, START uses the earlier one and any other mode
				// uses their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						currentTarget = previousTarget;
					} else {
						currentTarget = 0.5d * (previousTarget + currentTarget);
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < actual;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(segment, currentTarget,
							start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(),
							currentTarget, 0.0d);
				}
			}

			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				// start moves past the range when the phase is ACTIVE or the range matched,
				// otherwise one sample on.
				start = end + 1;
			} else {
				start++;
			}
			// The loop ends only when start passes the last index, and start rises by at least one
			// each pass.
			if (start > count - 1) {
				return;
			}
		}
	}

}
