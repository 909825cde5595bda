/*
 * Holds up to 64 bits in two ints, low and high, with bitCount saying how many are valid, and
 * reads them from the top of that count downward. load fills the pair from a BitStream, readBits
 * looks at bits, consumeBits drops them, and peekBits and readBit do both, giving -1 on underflow.
 * decode walks SampleTable points in windows, passing each window to InterpolationSearch.wrap.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import net.sourceforge.jaad.aac.AACException;

import app.pathing.BitOps;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.model.BitStream;
import app.math.InterpolationSearch;

public class BitReader
{
	private static String[] labels;

	public int low,high,bitCount;

	public BitReader()
	{
		bitCount=0;
	}

	public int getBitCount()
	{
		return bitCount;
	}

	// returns the next bits without consuming them
	public int readBits( final int bits )
	{
		// Zero is answered directly because -1>>>32 shifts by 0 in Java and the mask would keep
		// every bit.
		if(bits!=0)
		{
			if(bitCount<=32)
			{
				// Too few bits held: they move up and zeros fill the bottom, e.g. bitCount 2, bits
				// 4, low 0b11 gives 0b1100.
				if(bitCount<bits)
					return (low<<(bits-bitCount))&(-1>>>(32-bits));
				return (low>>(bitCount-bits))&(-1>>>(32-bits));
			}
			if(bitCount-bits>=32)
				return (high>>(bitCount-bits-32))&(-1>>>(32-bits));
			// The request straddles both words, e.g. bitCount 40, bits 12: the 8 valid high bits
			// shift up by 4 and the top 4 bits of low fill beneath.
			return ((high&(-1>>>(64-bitCount)))<<(bits-bitCount+32))|(low>>>(bitCount-bits));
		}
		return 0;
	}

	// drops bits; on underflow the count is cleared and false returned
	public boolean consumeBits( final int bits )
	{
		bitCount-=bits;
		if(bitCount>=0)
			return true;
		bitCount=0;
		return false;
	}

	public int peekBits( final int bits )
	{
		int m=readBits(bits);
		if(!consumeBits(bits))m=-1;
		return m;
	}

	public int readBit()
	{
		int m=readBits(1);
		if(!consumeBits(1))m=-1;
		return m;
	}

	public void refill()
	{
		if(bitCount!=0)
		{
			final int[] reversed=BitOps.reverseBits(high,low,bitCount);
			high=reversed[0];
			low=reversed[1];
		}
	}

	// appends the bits of b above the bits held here
	public void copyFrom( final BitReader b )
	{
		if(b.bitCount!=0)
		{
			final int otherLow=b.low,otherHigh=b.high;
			int l,h,l2,h2;
			if(bitCount<32)
			{
				l=low&((1<<bitCount)-1);
				h=0;
				// The other reader's low word splits: its lower part lands in low above the held
				// bits and its top bitCount bits carry into high.
				h2=(otherHigh<<bitCount)|(int)((otherLow&0xFFFFFFFFL)>>>(32-bitCount));
				l2=otherLow<<bitCount;
			}else{
				l=low;
				h=high&((1<<(bitCount-32))-1);
				h2=otherLow<<(bitCount-32);
				l2=0;
			}
			low=l|l2;
			high=h|h2;
			bitCount+=b.bitCount;
		}
	}

	public void load(int bitCount, BitStream stream)throws AACException
	{
		this.bitCount=bitCount;
		if(bitCount<=32)
		{
			low=stream.readBits(bitCount);
			high=0;
		}else {
			// Earlier stream bits go to high, so readBits returns them first.
			high=stream.readBits(bitCount-32);
			low=stream.readBits(32);
		}
	}

	public void decode(CurveSampler sampler,CurveFlattener flattener )
	{
		if(InterpolationSearch.tolerance==0.0)
		{
			InterpolationSearch.wrap(this,sampler);
			return;
		}
		int start=0;
		int count=CurveSampler.count();
		double time=SampleTable.points[0];
		Profiler.mark();
		do
		{
			double endValue=0.0;
			double value;
			int last;
			if(InterpolationSearch.phase!=Phase.ACTIVE)
			{
				// Outside ACTIVE, the window grows over every following point below time.
				endValue=time-InterpolationSearch.tolerance*0.001;
				int end=start;
				while(end<count-1&&SampleTable.points[end+1]<time)
					end++;
				value=time;
				last=end;
			}else{
				// In ACTIVE the window is toInt(tolerance) points, e.g. tolerance 4 at start 0
				// gives last 3.
				last=MathUtil.toInt(InterpolationSearch.tolerance)+start-1;
				value=SampleTable.points[start];
				if(last<count)
					endValue=SampleTable.points[last];
			}
			boolean advance=false;
			if(last<count)
			{
				// START keeps the start value, END takes the end value, others use the midpoint
				if(InterpolationSearch.mode!=Mode.CURRENT)
				{
					// CURRENT keeps value, START takes endValue and other modes average the two.
					if(InterpolationSearch.mode!=Mode.START)
						value=0.5*(endValue+value);
					else
						value=endValue;
				}
				advance=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[start]<time;
				if(InterpolationSearch.phase==Phase.ACTIVE||advance)
					InterpolationSearch.wrap(sampler,value,start,last);
				else
					InterpolationSearch.wrap(CurveSampler.current(),value,0.0);
			}
			// fixed windows always move past last; otherwise only when advance is set, else one on
			if(InterpolationSearch.phase==Phase.ACTIVE||advance)
				start=last+1;
			else
				start++;
		}
		while(start<=count-1);
	}
}
