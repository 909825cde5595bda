package app.search;

import app.curve2.Filter;

public class ConvolutionFilter implements Filter {

	private int size ;
	private float [][] outputBuffer ;
	private float[][][] frames ;
	private float[][][] bones ;
	private int [] binCounts ;
	private int [] altBinCounts;
	private static String[] labels;

	/**
	 * size must be non-negative, or the array allocations below throw NegativeArraySizeException.
	 */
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
		frames = new float[5][2][2];
		// Allocates size times twelve two-float rows up front.
		bones = new float[this.size][12][2];
	}
	
}
