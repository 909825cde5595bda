/*
 * Serializes FlatItem arrays as a short element count followed by each element through
 * Keys.itemCodec, and walks SampleTable.points in windows, passing each window's value to
 * InterpolationSearch.wrap. decode and encode forward to decodeItems and encodeItems, so the wire
 * format is defined in one place. process reads the static tolerance, phase and mode on
 * InterpolationSearch on every pass, so changing them between calls changes how windows are
 * formed.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import io.netty.buffer.ByteBuf;

import app.search2.ItemCodec;

import app4.SampleTable;

import app.curve16.FlatItem;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class FlatItemArrayCodec extends ItemCodec<FlatItem[]>{

    public FlatItemArrayCodec(){
        super("Flat Item Array");
    }

    public FlatItem[] decodeItems(ByteBuf bb) throws Exception{
        // The array length comes from the count prefix that encodeItems writes, and every element
        // is read with the same item codec used to write it.
        FlatItem[] items = new FlatItem[Keys.Primitives.readShort(bb)];

        for(int i = 0; i < items.length; i++){
            items[i] = Keys.itemCodec.decode(bb);
        }

        return items;
    }

    public void encodeItems(ByteBuf bb, FlatItem[] items) throws Exception{
        // The cast keeps only the low 16 bits of the length, so the prefix equals the array length
        // only while that length fits in a short.
        Keys.Primitives.writeShort(bb, (short)items.length);
        for(FlatItem item : items){
            Keys.itemCodec.encode(bb, item);
        }
    }

    @Override
    public FlatItem[] decode(ByteBuf bb) throws Exception{
        return decodeItems(bb);
    }

    @Override
    public void encode(ByteBuf bb, FlatItem[] data) throws Exception{
        encodeItems(bb, data);
    }

    @Override
    public void process(CurveSampler path, CurveFlattener target){
        // A zero tolerance skips the windowed walk and hands the whole sampler to
        // InterpolationSearch in one call.
        if(InterpolationSearch.tolerance == 0.0){
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while(true){
            double previous = 0.0;
            int index;
            double value;
            int end;
            if(InterpolationSearch.phase != Phase.ACTIVE){
                // Outside INDEXED phase, previous sits a thousandth of span below first. For
                // example, span 200 gives previous = first - 0.2.
                previous = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // skip ahead while the following sample is still below the first value
                while(index < count - 1 && SampleTable.points[index + 1] < first){
                    index++;
                }
                value = first;
                end = index;
            }else{
                // In ACTIVE phase a window covers floor(tolerance) samples from start; with
                // tolerance 3.7 and start 4, index is 6, covering samples 4 to 6.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if(index < count){
                    previous = SampleTable.points[index];
                }
            }

            boolean inRange;
            // A window that reaches past the last sample makes no wrap call; in ACTIVE phase the
            // advance below then moves start past the end, which ends the loop.
            if(end >= count){
                inRange = false;
            }else{
                // CURRENT keeps value, START takes previous, and any other mode uses the midpoint,
                // so previous 4 and value 6 give 5.
                if(InterpolationSearch.mode != Mode.CURRENT){
                    if(InterpolationSearch.mode != Mode.START){
                        value = 0.5 * (previous + value);
                    }else{
                        value = previous;
                    }
                }
                inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                // ACTIVE windows, and PENDING windows whose start sample lies below first, pass
                // their sample range; all others go to the sampler's current curve with 0.0 as the
                // last argument.
                if(InterpolationSearch.phase == Phase.ACTIVE || inRange){
                    InterpolationSearch.wrap(path, value, start, end);
                }else{
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // otherwise the start index moves one sample on
            if(InterpolationSearch.phase == Phase.ACTIVE || inRange){
                start = end + 1;
            }else{
                start++;
            }
            // This return is the only exit from the loop.
            if(start > count - 1){
                return;
            }
        }
    }
}
