package app2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.annotation.Nullable;

import app4.SampleTable;
import app.render2.ThrowingFunction;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class StreamCodec {

   private final int id;

   /**
    * Wraps into a new input stream if this codec is based on streaming; if no wrapping is necessary, returns the
    * original stream.
    */
   private final ThrowingFunction<InputStream> inputWrapper;

   /**
    * Wraps into a new output stream if this codec is based on streaming; if no wrapping is necessary, returns the
    * original stream.
    */
   private final ThrowingFunction<OutputStream> outputWrapper;

   private StreamCodec( int id, ThrowingFunction<InputStream> inputWrapper, ThrowingFunction<OutputStream> outputWrapper ) {
      this.id = id;
      this.inputWrapper = inputWrapper;
      this.outputWrapper = outputWrapper;
   }

   public int getCodecId() {
      return id;
   }

   public OutputStream wrapOutput( OutputStream out ) throws IOException {
      return outputWrapper.apply( out );
   }

   public InputStream wrapInput( InputStream in ) throws IOException {
      return inputWrapper.apply( in );
   }

   public void processSamples( CurveSampler sampler, CurveFlattener flattener ) {

      // without a tolerance the sampler is handed over as a whole
      if ( InterpolationSearch.tolerance == 0.0 ) {
         InterpolationSearch.wrap( this, sampler );
         return;
      }

      int startIndex = 0;
      int totalDivs = CurveSampler.count();
      // Needs a non-empty sample table.
      double firstPoint = SampleTable.points[ 0 ];

      Profiler.mark();

      while ( true ) {

         double endValue = 0.0;
         double value;
         int endIndex;

         if ( InterpolationSearch.phase != Phase.ACTIVE ) {
            endValue = firstPoint - InterpolationSearch.tolerance * 0.001;
            int i = startIndex;
            // Stops at totalDivs - 1 so points[i + 1] stays in bounds; i ends at the last sample
            // before firstPoint.
            while ( i < totalDivs - 1 && SampleTable.points[ i + 1 ] < firstPoint ) {
               i++;
            }
            value = firstPoint;
            endIndex = i;
         } else {
            // Ranges hold roundIndex(tolerance) samples: if it yields 4 and startIndex is 0, the
            // range is 0..3 and the next start is 4.
            endIndex = MathUtil.round( InterpolationSearch.tolerance ) + startIndex - 1;
            value = SampleTable.points[ startIndex ];
            // A short final range past the table keeps endValue at 0.0 and is not emitted below.
            if ( endIndex < totalDivs ) {
               endValue = SampleTable.points[ endIndex ];
            }
         }

         boolean partial = false;

         if ( endIndex < totalDivs ) {

            // START keeps the start value, END takes the end value, anything else their midpoint
            if ( InterpolationSearch.mode != Mode.CURRENT ) {
               if ( InterpolationSearch.mode != Mode.START ) {
                  value = 0.5 * ( endValue + value );
               } else {
                  value = endValue;
               }
            }

            partial = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ startIndex ] < firstPoint;

            if ( InterpolationSearch.phase == Phase.ACTIVE || partial ) {
               InterpolationSearch.wrap( sampler, value, startIndex, endIndex );
            } else {
               InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
            }
         }

         // a range advances past its end, a single point moves the start one sample on
         if ( InterpolationSearch.phase == Phase.ACTIVE || partial ) {
            startIndex = endIndex + 1;
         } else {
            startIndex++;
         }

         // Ends once the next start would pass the last sample index.
         if ( startIndex > totalDivs - 1 ) {
            return;
         }
      }
   }

   /**
    * Returns null for an unregistered id; hasCodec() checks first.
    */
   @Nullable
   public static StreamCodec forId( int id ) {
      return registry.get( id );
   }

   /**
    * Determines if the codec identifier is recognized.
    *
    * @param codecId identifier of a codec
    *
    * @return true if the codec is recognized, false if not
    */
   public static boolean hasCodec( int codecId ) {
      return registry.containsKey( codecId );
   }

   /**
    * Ids must be unique; a second codec with the same id replaces the first in the map.
    */
   private static StreamCodec register( StreamCodec codec ) {
      registry.put( codec.id, codec );
      return codec;
   }

   /**
    * Must stay declared above the codec constants: static fields initialize in textual order, so
    * register() would otherwise find a null map.
    */
   private static final Int2ObjectMap<StreamCodec> registry = new Int2ObjectOpenHashMap();

   public static final StreamCodec GZIP = register( new StreamCodec( 1, GZIPInputStream::new, GZIPOutputStream::new ) );

   public static final StreamCodec DEFLATE = register( new StreamCodec( 2, InflaterInputStream::new, DeflaterOutputStream::new ) );

   /**
    * Both wrappers return the caller's stream unchanged, so closing the result closes the
    * original.
    */
   public static final StreamCodec PLAIN = register( new StreamCodec( 3, s -> s, s -> s ) );

   private static String[] names;

}
