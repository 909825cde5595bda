/*
 * Splits blocks of complex samples into finer sub-bins by running each of 3 or 5 blocks through a
 * symmetric 13-tap weighting and one of four transforms, then regroups the sub-bins into bands.
 * filterBlocks drives this: for each block it stages a 12-row history plus the new rows in
 * outputBuffer, picks a transform from the block's bin count, writes the result into the scratch
 * array bones, and copies it to the caller's output at a running bin offset. The per-block history
 * in frames carries over from one call to the next, so calls must follow the input's order.
 * accumulateFrames sums the sub-bins back into one value per block using the same count tables.
 * interpolateSamples is separate: it steps through SampleTable points and passes value ranges to
 * InterpolationSearch.wrap.
 */
package app.search;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve2.Filter;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ConvolutionFilter implements Filter {

	/**
	 * Rows (time slots) handled per call; every transform below runs this many times per block.
	 */
	private int size ;
	private float [][] outputBuffer ;
	/**
	 * Per-block history of the 12 most recent staged rows, indexed [block][row][real or
	 * imaginary].
	 */
	private float[][][] frames ;
	/**
	 * Scratch output of the active transform, [row][bin][real or imaginary]; 12 bins covers the
	 * largest count.
	 */
	private float[][][] bones ;
	/**
	 * Bins per block when up is false; 8 + 2 + 2 gives 12 output bins.
	 */
	private int [] binCounts ;
	/**
	 * Bins per block when up is true; 12 + 8 + 4 + 4 + 4 gives 32 output bins.
	 */
	private int [] altBinCounts;
	private static String[] labels;

	public ConvolutionFilter(int size) {
		binCounts = new int[3];
		altBinCounts = new int[5];
		altBinCounts[0] = 12;
		altBinCounts[1] = 8;
		altBinCounts[2] = 4;
		altBinCounts[3] = 4;
		altBinCounts[4] = 4;
		binCounts[0] = 8;
		binCounts[1] = 2;
		binCounts[2] = 2;
		this.size = size;
		// 12 extra rows beyond the requested size
		outputBuffer = new float[this.size + 12][2];
		frames = new float[5][12][2];
		bones = new float[this.size][12][2];
	}

    /**
     * Input rows from 6 to size + 5 are read, so input needs at least size + 6 rows and blockCount
     * entries in its second dimension. With up false the offsets run 0, 8, 10, so block 0 fills
     * bins 0..7, block 1 bins 8..9 and block 2 bins 10..11.
     */
    public void filterBlocks(float[][][] input,
                             float[][][] output,
                             boolean         up,
                             int            end) {
        final int blockCount = up ? 5 : 3;
        final int[] bc = up ? altBinCounts : binCounts;
        int offset = 0;
        for (int block = 0; block < blockCount; ++block) {
            // Stage the kept history of this block, then the new input rows, in the shared buffer.
            for (int row = 0; row < 12; ++row) {
                outputBuffer[row][0] = frames[block][row][0];
                outputBuffer[row][1] = frames[block][row][1];
            }
            for (int band = 0; band < size; ++band) {
                // Row 12 + band is the newest sample, so a transform started at row band sees taps
                // band..band+12 with the 12 older rows in front.
                outputBuffer[12 + band][0] = input[band + 6][block][0];
                outputBuffer[12 + band][1] = input[band + 6][block][1];
            }
            // The last 12 rows of the buffer become the history for the next call.
            for (int row = 0; row < 12; ++row) {
                // When size is below 12, some of these rows are older history that is carried
                // forward again.
                frames[block][row][0] = outputBuffer[size + row][0];
                frames[block][row][1] = outputBuffer[size + row][1];
            }
            // The bin count selects the transform: 2 bins use the real two-band split, 4 the
            // rotated four-band one, 8 the eight-band one and 12 the twelve-band one.
            switch (bc[block]) {
                case 2:
                    spectrumTransform(size, spectrumWeights, outputBuffer, bones);
                    break;
                case 4:
                    transformRotated(size, windowWeights, outputBuffer, bones);
                    break;
                case 8:
                    final int sizeCopy = size;
                    final float[] rotatedSets =
                        (up) ? setWeights : reverseSetWeights;
                    inverseTransformBlocks(sizeCopy, rotatedSets, outputBuffer, bones);
                    break;
                case 12:
                    forwardTransformBlocks(size, plainWeights, outputBuffer, bones);
                    break;
                default:
                    break;
            }
            // Append the transformed bins of this block after those of the previous blocks.
            for (int band = 0; band < size; ++band) {
                for (int k = 0; k < bc[block]; ++k) {
                    output[band][offset + k][0] = bones[band][k][0];
                    output[band][offset + k][1] = bones[band][k][1];
                }
            }
            offset += bc[block];
        }
        if (up)
            return;
        // Fold bins 4 and 5 into bins 3 and 2, then clear them.
        for (int row = 0; row < end; ++row) {
            output[row][3][0] += output[row][4][0];
            output[row][3][1] += output[row][4][1];
            output[row][4][0] = 0.0F;
            output[row][4][1] = 0.0F;
            output[row][2][0] += output[row][5][0];
            output[row][2][1] += output[row][5][1];
            output[row][5][0] = 0.0F;
            output[row][5][1] = 0.0F;
        }
    }

  // Each block reads kernel rows block..block+12 as (real, imaginary) pairs and writes
  // output rows 0..7 of output[block], combining them through four 4-point transforms.
  public void inverseTransformBlocks(int blockCount, float[] input, float[][] kernel, float[][][] output) {
    float[] realSum = new float[4];
    float[] realDiff = new float[4];
    float[] imagDiff = new float[4];
    float[] imagSum = new float[4];
    float[] exData = new float[4];

    // input[i] weights taps i and 12 - i together, so each sum or difference pairs rows block+i
    // and block+12-i around the centre row block+6.
    for(int block = 0; block < blockCount; block++) {
      realSum[0] = input[6]*kernel[6+block][0];
      realSum[1] = input[5]*(kernel[5+block][0]+kernel[7+block][0]);
      realSum[2] = -(input[0]*(kernel[block][0]+kernel[12+block][0]))+input[4]*(kernel[4+block][0]+kernel[8+block][0]);
      realSum[3] = -(input[1]*(kernel[1+block][0]+kernel[11+block][0]))+input[3]*(kernel[3+block][0]+kernel[9+block][0]);

      imagDiff[0] = input[5]*(kernel[7+block][1]-kernel[5+block][1]);
      imagDiff[1] = input[0]*(kernel[12+block][1]-kernel[block][1])+input[4]*(kernel[8+block][1]-kernel[4+block][1]);
      imagDiff[2] = input[1]*(kernel[11+block][1]-kernel[1+block][1])+input[3]*(kernel[9+block][1]-kernel[3+block][1]);
      imagDiff[3] = input[2]*(kernel[10+block][1]-kernel[2+block][1]);

      for(int i = 0; i < 4; i++) {
        // Reversing the difference array, index 3 - i, lines each symmetric sum up with the
        // matching antisymmetric term before the four-point transform.
        exData[i] = realSum[i]-imagDiff[3-i];
      }
      // The transform runs in place; dctROn copies its input first, so aliasing is allowed. This
      // pass fills odd rows 7, 5, 3 and 1 in that order; the next pass fills the even rows.
      dctROn(exData, exData);
      output[block][7][0] = exData[0];
      output[block][5][0] = exData[2];
      output[block][3][0] = exData[3];
      output[block][1][0] = exData[1];

      for(int i = 0; i < 4; i++) {
        exData[i] = realSum[i]+imagDiff[3-i];
      }
      dctROn(exData, exData);
      output[block][6][0] = exData[1];
      output[block][4][0] = exData[3];
      output[block][2][0] = exData[2];
      output[block][0][0] = exData[0];

      // The imaginary part repeats the same steps with real and imaginary parts swapped and the
      // signs of the difference terms flipped.
      imagSum[0] = input[6]*kernel[6+block][1];
      imagSum[1] = input[5]*(kernel[5+block][1]+kernel[7+block][1]);
      imagSum[2] = -(input[0]*(kernel[block][1]+kernel[12+block][1]))+input[4]*(kernel[4+block][1]+kernel[8+block][1]);
      imagSum[3] = -(input[1]*(kernel[1+block][1]+kernel[11+block][1]))+input[3]*(kernel[3+block][1]+kernel[9+block][1]);

      realDiff[0] = input[5]*(kernel[7+block][0]-kernel[5+block][0]);
      realDiff[1] = input[0]*(kernel[12+block][0]-kernel[block][0])+input[4]*(kernel[8+block][0]-kernel[4+block][0]);
      realDiff[2] = input[1]*(kernel[11+block][0]-kernel[1+block][0])+input[3]*(kernel[9+block][0]-kernel[3+block][0]);
      realDiff[3] = input[2]*(kernel[10+block][0]-kernel[2+block][0]);

      for(int i = 0; i < 4; i++) {
        exData[i] = imagSum[i]+realDiff[3-i];
      }
      dctROn(exData, exData);
      output[block][7][1] = exData[0];
      output[block][5][1] = exData[2];
      output[block][3][1] = exData[3];
      output[block][1][1] = exData[1];

      for(int i = 0; i < 4; i++) {
        exData[i] = imagSum[i]-realDiff[3-i];
      }
      dctROn(exData, exData);
      output[block][6][1] = exData[1];
      output[block][4][1] = exData[3];
      output[block][2][1] = exData[2];
      output[block][0][1] = exData[0];
    }
  }

  // Six-point transform of input into output.
  public void dct8(float[] output, float[] input) {
    // Every input value is read into a local before output is written, and output[1] and output[4]
    // read input[4] only before index 4 is overwritten.
    float evenSum = input[0] + input[3] * 0.70710677f;
    float evenDiff = input[0] - input[3] * 0.70710677f;
    float oddDiff = (input[1] - input[5]) * 0.70710677f;
    float cosTerm = input[2] * 0.8660254f + input[4] * 0.5f;
    float cosTermDiff = cosTerm - input[4];
    float oddRotated = input[1] * 0.9659258f + input[5] * 0.25881904f;
    float oddRotatedDiff = oddRotated - oddDiff;

    output[0] = evenSum + oddRotated + cosTerm;
    output[1] = (evenDiff + oddDiff) - input[4];
    output[2] = (oddRotatedDiff + evenDiff) - cosTermDiff;
    output[3] = (evenSum - oddRotatedDiff) - cosTermDiff;
    output[4] = (evenSum - oddDiff) - input[4];
    output[5] = (evenDiff - oddRotated) + cosTerm;
  }

  // Each block reads kernel rows block..block+12 as (real, imaginary) pairs and writes
  // output rows 0..11 of output[block] from four 6-point transforms.
  public void forwardTransformBlocks(int blockCount, float[] input, float[][] kernel, float[][][] output) {
    float[] B0 = new float[6];
    float[] B1 = new float[6];

    float[] B2 = new float[6];
    float[] B3 = new float[6];

    float[] C0 = new float[6];
    float[] C1 = new float[6];

    float[] C2 = new float[6];
    float[] C3 = new float[6];

    // The left halves of the 12 output rows come from the first loop index i and the right halves
    // from the mirrored 11 - i and 10 - i.
    for(int block = 0; block < blockCount; block++) {
      for(int i = 0; i < 6; i++) {
        // The centre tap has no partner and would index B0[6], past the end, so it goes into slot
        // 0 on its own, weighted by input[6].
        if(i == 0) {
          B0[0] = kernel[6+block][0]*input[6];
          B1[0] = kernel[6+block][1]*input[6];
        } else {
          B0[6-i] = (kernel[i+block][0]+kernel[12-i+block][0])*input[i];
          B1[6-i] = (kernel[i+block][1]+kernel[12-i+block][1])*input[i];
        }
        // Differences of mirrored taps are stored unreversed. At i = 0 they pair rows block and
        // block+12, weighted by input[0].
        B3[i] = (kernel[i+block][0]-kernel[12-i+block][0])*input[i];
        B2[i] = (kernel[i+block][1]-kernel[12-i+block][1])*input[i];
      }
      dct8(C0,B0);
      dct8(C1,B1);
      dct8(C2,B2);
      dct8(C3,B3);
      // Each step writes four rows. For i = 0 these are rows 0, 1, 10 and 11, which covers all 12
      // rows in three steps.
      for(int i = 0; i < 6; i += 2) {
        output[block][i][0] = C0[i]-C2[i];
        output[block][i][1] = C1[i]+C3[i];
        output[block][i+1][0] = C0[i+1]+C2[i+1];
        output[block][i+1][1] = C1[i+1]-C3[i+1];
        output[block][10-i][0] = C0[i+1]-C2[i+1];
        output[block][10-i][1] = C1[i+1]+C3[i+1];
        output[block][11-i][0] = C0[i]+C2[i];
        output[block][11-i][1] = C1[i]-C3[i];
      }
    }
  }

	/**
	 * Counts follow the same tables as filterBlocks, so with binCountSwitch false, band 0 sums
	 * bins 0..7, band 1 bins 8..9 and band 2 bins 10..11 of each of the first size channels.
	 */
	public void accumulateFrames(float[][][] bands,
			float[][][] bins, boolean binCountSwitch, int length)
	{
		int offset = 0;
		int bandCount;
		int[] counts;

		if (!binCountSwitch)
		{
			bandCount = 3;
			counts = binCounts;
		} else
		{
			bandCount = 5;
			counts = altBinCounts;
		}

		// each band sums the next counts[band] bins of every channel
		for (int band = 0; band < bandCount; band++)
		{
			for (int channel = 0; channel < size; channel++)
			{
				// Each band is reset first, so stale values from an earlier call never add into
				// the sum.
				bands[channel][band][0] = 0.0F;
				bands[channel][band][1] = 0.0F;

				for (int k = 0; k < counts[band]; k++)
				{
					bands[channel][band][0] += bins[channel][offset + k][0];
					bands[channel][band][1] += bins[channel][offset + k][1];
				}
			}

			offset += counts[band];
		}
	}

	public void interpolateSamples(CurveSampler sampler, CurveFlattener flattener)
	{
		// With a zero tolerance the whole job goes to InterpolationSearch.wrap and no stepping is
		// done.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// Every non-active step measures against the first table point.
		double origin = SampleTable.points[0];

		Profiler.mark();

		while (true)
		{
			double upper = 0.0;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside the active phase the lower bound is origin less tolerance thousandths,
				// and end runs ahead from start while the next point is still below origin.
				upper = origin - InterpolationSearch.tolerance * 0.001;

				int index = start;

				while (index < count - 1 && SampleTable.points[index + 1] < origin)
					index++;

				value = origin;
				end = index;
			} else
			{
				// In the active phase the window spans tolerance points, rounded by
				// MathUtil.toInt: tolerance 4 and start 0 give end 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];

				if (end < count)
					upper = SampleTable.points[end];
			}

			boolean advance;

			// A window past the table's end leaves the search untouched.
			if (end >= count)
			{
				advance = false;
			} else
			{
				// START keeps the lower value, END takes the upper one, anything else averages them
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (upper + value);
					else
						value = upper;
				}

				// In the pending phase a step only counts as an advance while the start point lies
				// below origin.
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < origin;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			int next;

			// Active or advancing steps jump past the window, and any other step moves one point.
			// The loop stops once next passes the last index.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				next = end + 1;
			else
				next = start + 1;

			start = next;

			if (next > count - 1)
				return;
		}
	}

	// Half of each symmetric 13-tap prototype filter (taps 0..6, tap 6 the centre), as the
	// standard's parametric stereo hybrid filter bank gives them: the 2-band and 8-band filters of
	// the 20-band layout, and the 12-, 8- and 4-band filters of the 34-band layout.
	private static final float[] spectrumWeights = {0.0f, 0.01899487526049f, 0.0f, -0.07293139167538f, 0.0f, 0.30596630545168f, 0.5f};
	private static final float[] reverseSetWeights = {0.00746082949812f, 0.02270420949825f, 0.04546865930473f, 0.07266113929591f, 0.09885108575264f, 0.11793710567217f, 0.125f};
	private static final float[] plainWeights = {0.04081179924692f, 0.03812810994926f, 0.05144908135699f, 0.06399831151592f, 0.07428313801106f, 0.08100347892914f, 0.08333333333333f};
	private static final float[] setWeights = {0.01565675600122f, 0.03752716391991f, 0.05417891378782f, 0.08417044116767f, 0.10307344158036f, 0.12222452249753f, 0.125f};
	private static final float[] windowWeights = {-0.05908211155639f, -0.04871498374946f, 0.0f, 0.07778723915851f, 0.16486303567403f, 0.23279856662996f, 0.25f};

	// Two real bands: row 0 the plain filter, row 1 the filter with every other tap negated.
	public void spectrumTransform(int blockCount, float[] input, float[][] kernel, float[][][] output) {
		for (int block = 0; block < blockCount; block++) {
			for (int c = 0; c < 2; c++) {
				float low = 0.0f, high = 0.0f;
				for (int i = 0; i <= 12; i++) {
					// Math.min(i, 12 - i) mirrors the 7-entry half table onto 13 taps; i = 9 uses
					// input[3].
					float v = input[Math.min(i, 12 - i)] * kernel[block + i][c];
					low += v;
					// Even taps add and odd taps subtract, so row 1 holds the filter modulated by
					// (-1)^i.
					high += (i % 2 == 0) ? v : -v;
				}
				output[block][0][c] = low;
				output[block][1][c] = high;
			}
		}
	}

	// Four complex bands: band q turns tap i by -pi (2q + 1) (i - 6) / 4, as the 8-band blocks do by 8.
	public void transformRotated(int blockCount, float[] input, float[][] kernel, float[][][] output) {
		for (int block = 0; block < blockCount; block++) {
			for (int q = 0; q < 4; q++) {
				float re = 0.0f, im = 0.0f;
				for (int i = 0; i <= 12; i++) {
					// The centre tap, i = 6, always has angle 0 and is never rotated; for q = 0
					// and i = 7 the angle is -pi / 4.
					double angle = -Math.PI * (2 * q + 1) * (i - 6) / 4.0;
					float w = input[Math.min(i, 12 - i)], c = (float) Math.cos(angle), s = (float) Math.sin(angle);
					re += w * (kernel[block + i][0] * c - kernel[block + i][1] * s);
					im += w * (kernel[block + i][0] * s + kernel[block + i][1] * c);
				}
				output[block][q][0] = re;
				output[block][q][1] = im;
			}
		}
	}

	// Four-point transform: output[k] = sum of input[n] cos(pi (2k + 1) n / 8); output may be input.
	public void dctROn(float[] output, float[] input) {
		// Working from a copy lets callers pass the same array as input and output, as
		// inverseTransformBlocks does.
		float[] in = input.clone();
		for (int k = 0; k < 4; k++) {
			float sum = 0.0f;
			for (int n = 0; n < 4; n++) {
				sum += in[n] * (float) Math.cos(Math.PI * (2 * k + 1) * n / 8.0);
			}
			output[k] = sum;
		}
	}
}
