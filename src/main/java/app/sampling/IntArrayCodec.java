package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.base.Preconditions;

import io.netty.buffer.ByteBuf;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class IntArrayCodec extends Keys<int[]> {
	public IntArrayCodec() {
		super(int[].class);
	}
	
	/**
	 * Reads a length prefix, then that many values, each with LengthCodec. The precondition
	 * requires at least that many readable bytes before the array is allocated, so a too-large
	 * prefix fails before allocation.
	 */
	public int[] decodeInts(ByteBuf buf) throws Exception {
		int length=LengthCodec.read(buf);
		Preconditions.checkArgument(buf.isReadable(length));
		int[] ints=new int[length];
		int i=0;
		while(true){
			if(i>=ints.length) {
				break;
			}
			ints[i]=LengthCodec.read(buf);
			i++;
		}
		return ints;
	}
	
	public void encodeInts(ByteBuf buf, int[] vs) throws Exception {
		// Mirrors decodeInts: the array length is written first, then each element in order.
		LengthCodec.write(buf, vs.length);
		for(int v : vs) {
			LengthCodec.write(buf, v);
		}
	}
	
	@Override
	public Object decode(ByteBuf buf) throws Exception {
		return decodeInts(buf);
	}
	
	@Override
	public void encode(ByteBuf buf, Object data) throws Exception {
		// Any data that is not an int[] fails here with a ClassCastException.
		encodeInts(buf, (int[])data);
	}
	
	@Override
	public void interpolate(CurveSampler g, CurveFlattener iter){
		// A zero tolerance hands the whole job to the other wrap overload and emits nothing here.
		if(InterpolationSearch.tolerance==0.0) {
			InterpolationSearch.wrap(this, g);
			return;
		}
		int start=0;
		int count=CurveSampler.count();
		double first=SampleTable.points[0];
		Profiler.mark();
		while(true){
			double next=0.0;
			int end;
			double value;
			if(InterpolationSearch.phase!=Phase.ACTIVE) {
				// Outside ACTIVE, next is first lowered by a thousandth of the tolerance;
				// tolerance 2.0 gives first minus 0.002.
				next=first-InterpolationSearch.tolerance*0.001;
				end=start;
				// skip the samples that still lie below the first one
				while(end<count-1 && SampleTable.points[end+1]<first) {
					end++;
				}
				value=first;
			}
			else {
				// In ACTIVE the window spans toInt(tolerance) samples from start: tolerance 3 with
				// start 0 gives end 2. If end reaches count, next stays 0.0.
				end=MathUtil.toInt(InterpolationSearch.tolerance)+start-1;
				value=SampleTable.points[start];
				if(end<count) {
					next=SampleTable.points[end];
				}
			}
			boolean belowFirst;
			// A window that runs past the last sample emits nothing.
			if(end>=count) {
				belowFirst=false;
			}
			else {
				// the mode decides whether the current, the next or the mean value is plotted
				if(InterpolationSearch.mode!=Mode.CURRENT) {
					if(InterpolationSearch.mode!=Mode.START) {
						value=0.5*(next+value);
					}
					else {
						value=next;
					}
				}
				belowFirst=InterpolationSearch.phase==Phase.PENDING && SampleTable.points[start]<first;
				if(InterpolationSearch.phase==Phase.ACTIVE || belowFirst) {
					InterpolationSearch.wrap(g, value, start, end);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// A wrapped window is skipped as a whole; otherwise start moves by one, and the loop
			// ends once start passes the last index.
			if(InterpolationSearch.phase==Phase.ACTIVE || belowFirst) {
				start=end+1;
			}
			else {
				start++;
			}
			if(start>count-1) {
				return;
			}
		}
	}
}
