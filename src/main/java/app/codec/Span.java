package app.codec;

import app.search2.Range;

import app.curve14.VoxelShape;

/**
 * Span of a range and its pixels.
 */
public interface Span
{
	/**
	 * @return start absolute
	 */
	public double getStart();
	/**
	 * @return end absolute
	 */
	public double getEnd();
	/**
	 * @return middle absolute
	 */
	public double getMid();
	/**
	 * @return size absolute
	 */
	public double getSize();
	/**
	 * @return top relative
	 */
	public double getTop();
	/**
	 * @return bottom relative
	 */
	public double getBottom();
	/**
	 * @return number of possible coordinates
	 */
	public long getCount();
	/**
	 * @return scale of top value
	 */
	public double getScale();
	
	
	/**
	 * @return get range type of this span
	 */
	public Range getRange();
	/**
	 * Reset to default state.
	 */
	public void reset();
	/**
	 * Clear all content
	 */
	public void clear();
	
	/**
	 * @return copy of this span
	 */
	public Span copy();
	
	/**
	 * @return convert span to a voxelshape
	 */
	public VoxelShape toShape();
}
