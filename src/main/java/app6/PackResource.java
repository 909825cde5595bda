/*
 * Wraps a primary stream and an optional secondary stream of JSON metadata; get parses the
 * secondary stream once, on first lookup, and reads values by key from the parsed object. Equality
 * and hashing depend only on name and config. close shuts both streams. flatten walks
 * SampleTable.points in windows shaped by InterpolationSearch's tolerance, phase and mode, and
 * hands each window to InterpolationSearch.wrap.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;

import app.curve.fit.ResourceKey;

import geometry.GsonUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.geometry2.Resource;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PackResource implements Resource {

  private static String[] keys;
  private final String name;
  private final ResourceLocation config;
  private final InputStream primaryStream;
  private final InputStream secondaryStream;

  private boolean loaded;
  private JsonObject json;

  /**
   * The secondary stream may be null, which makes every get return null; the primary stream is
   * closed unconditionally in close, so it must be non-null.
   */
  public PackResource(String name, ResourceLocation config, InputStream primaryStream, InputStream secondaryStream) {
    this.name = name;
    this.config = config;
    this.primaryStream = primaryStream;
    this.secondaryStream = secondaryStream;
  }

  @Override
  public ResourceLocation getConfig() {
    return config;
  }

  @Override
  public InputStream getPrimaryStream() {
    return this.primaryStream;
  }

  public boolean hasSecondaryStream() {
    return this.secondaryStream != null;
  }

  @Nullable
  @Override
  public <T> T get(ResourceKey<T> key) {
    if (!hasSecondaryStream()) {
      return null;
    } else {
      // the secondary stream is parsed at most once
      if (this.json == null && !this.loaded) {
        // Setting the flag before parsing means a parse that throws or yields null is never
        // retried; later calls see loaded true with json null and return null.
        this.loaded = true;
        BufferedReader reader = null;
        try {
          reader = new BufferedReader(new InputStreamReader(this.secondaryStream, StandardCharsets.UTF_8));
          this.json = GsonUtil.parse(reader);
        } finally {
          // Closing the reader also closes the secondary stream, so the single parse is the only
          // read it gets.
          IOUtils.closeQuietly(reader);
        }
      }
      if (this.json == null) {
        return null;
      } else {
        final String key$key = key.key();
        // A missing key gives null rather than handing key.read an absent element.
        return ((this.json.has(key$key)) ? key.read(GsonUtil.getElement(this.json, key$key)) : null);
      }
    }
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof PackResource)) {
        return false;
      }
      final PackResource that = (PackResource) other;
      // Both fields are compared null-safely; streams and parsed state are ignored, matching
      // hashCode.
      if (this.config != null ? !this.config.equals(that.config) : that.config != null) {
        return false;
      }
      return this.name != null ? this.name.equals(that.name) : that.name == null;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return 31 * ((this.name == null) ? 0 : this.name.hashCode()) + ((this.config == null) ? 0 : this.config.hashCode());
  }

  @Override
  public void close() throws IOException {
    // Requires a non-null primary stream; the secondary one is closed only if present.
    this.primaryStream.close();
    if (this.secondaryStream != null) {
      this.secondaryStream.close();
    }
  }

  public void flatten(CurveSampler sampler, CurveFlattener flattener) {
    // Zero tolerance hands the whole resource to wrap and skips the windowing below.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    final int rawCount = CurveSampler.count();
    final double rawStart = SampleTable.points[0];
    Profiler.mark();

    int sampleIndex = 0;
    while (true) {
      double lowerValue = 0.0;
      double sampleValue;
      int sampleEnd;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside the active phase the window runs from sampleIndex while the next point stays
        // below rawStart; lowerValue sits tolerance/1000 below rawStart, so tolerance 50 gives
        // rawStart minus 0.05.
        lowerValue = rawStart - InterpolationSearch.tolerance * 0.001;
        sampleEnd = sampleIndex;
        while (sampleEnd < rawCount - 1 && SampleTable.points[sampleEnd + 1] < rawStart) {
          sampleEnd++;
        }
        sampleValue = rawStart;
      } else {
        // In the active phase a window covers round(tolerance) samples: tolerance 3.4 at index 5
        // gives sampleEnd 7, spanning 5 to 7.
        sampleEnd = MathUtil.round(InterpolationSearch.tolerance) + sampleIndex - 1;
        sampleValue = SampleTable.points[sampleIndex];
        if (sampleEnd < rawCount) {
          lowerValue = SampleTable.points[sampleEnd];
        }
      }
      boolean traced = false;
      if (sampleEnd < rawCount) {
        // CURRENT keeps sampleValue, START takes lowerValue, and any other mode uses their
        // midpoint.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            sampleValue = 0.5 * (lowerValue + sampleValue);
          } else {
            sampleValue = lowerValue;
          }
        }
        traced = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[sampleIndex] < rawStart;
        if (InterpolationSearch.phase == Phase.ACTIVE || traced) {
          InterpolationSearch.wrap(sampler, sampleValue, sampleIndex, sampleEnd);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0.0);
        }
      }
      // outside the active phase an untraced sample moves the start one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || traced) {
        // Jumps past the whole window so no sample is passed to wrap twice.
        sampleIndex = sampleEnd + 1;
      } else {
        sampleIndex++;
      }
      // Stops once the index passes the last point.
      if (sampleIndex > rawCount - 1) {
        return;
      }
    }
  }
}
