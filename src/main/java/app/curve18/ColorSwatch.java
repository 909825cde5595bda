/*
 * Implements a hue-fixed saturation/brightness picker: pressing sets animating, and each draw then
 * maps the mouse position to clamped saturation and brightness until release clears it. Setters
 * fire change events only when the clamped value actually changes. paint renders two stacked
 * gradients inside a scissor and places a marker at the inverse of that same mapping. handleInput
 * walks SampleTable.points in index ranges chosen by InterpolationSearch's phase, mode and
 * tolerance, passing each range or point to InterpolationSearch.wrap.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.awt.Color;

import app.curve8.PathEvent;
import curve.marker.MarkerRenderer;

import app.sampling.Container2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.spectrum.ColorUtil;

import app.math.InterpolationSearch;

import app.render4.ShapeRenderer;

import app.codec2.Palette;

/**
 * A swatch holds a color consisting of a hue value, a saturation value
 * and a brightness value. Dragging inside the swatch picks saturation
 * (horizontal) and brightness (vertical) for the current hue.
 */
public class ColorSwatch extends PathEvent
{
  private static String[] strings;
  public float hue;
  private float saturation = 0.0F;
  private float brightness = 1.0F;
  /**
   * True from onPress until onRelease; while set, each draw overwrites saturation and brightness
   * from the mouse.
   */
  public boolean animating;
  
  public ColorSwatch(Container2 container, String name, int x, int y, int width, int height, float hue, float saturation, float brightness)
  {
    super(container, name, x, y, width, height, false);
    this.animating = false;
    this.hue = hue;
    this.saturation = saturation;
    this.brightness = brightness;
  }
  
  /**
   * Unlike the saturation and brightness setters, hue is neither clamped nor reported through
   * fireChange; paint simply reads it next time.
   */
  public void setHue(float hue)
  {
    this.hue = hue;
  }
  
  @Override
  public void draw(int mouseX, int mouseY)
  {
    if (this.animating)
    {
      // With width 100 and the mouse 25 pixels right of the left edge, saturation becomes 0.25;
      // positions outside the swatch clamp to 0 or 1.
      setSaturation((float)(getMouseX() - getAbsoluteX()) / getWidth());
      // Inverted so the top edge is full brightness: 75 pixels down in a height of 100 gives 0.25.
      setBrightness(1.0F - (float)(getMouseY() - getAbsoluteY()) / getHeight());
    }
    super.draw(mouseX, mouseY);
  }
  
  @Override
  public void paint(float alpha)
  {
    // Zero saturation at full brightness is white whatever the hue.
    int white = ColorUtil.withAlpha(Color.HSBtoRGB(this.hue, 0.0F, 1.0F), alpha);
    int fullHue = ColorUtil.withAlpha(Color.HSBtoRGB(this.hue, 1.0F, 1.0F), alpha);
    int outline = ColorUtil.withAlpha(Palette.Shade.OUTLINE, alpha);
    // Paired with popScissor below, so every drawing step in between is clipped to the swatch.
    ShapeRenderer.setScissor(this);
    // horizontal gradient from white to the full hue
    ShapeRenderer.drawGradientRect(getX(), getY(), getX() + getWidth(), getY() + getHeight(), white, fullHue, fullHue, white);
    // vertical fade to the outline shade for brightness
    ShapeRenderer.drawGradientRect(getX(), getY(), getX() + getWidth(), getY() + getHeight(), ColorUtil.withAlpha(Palette.Shade.OUTLINE, 0.0F), ColorUtil.withAlpha(Palette.Shade.OUTLINE, 0.0F), outline, outline);
    // Inverse of the mapping in draw, so the marker sits where the mouse last set the values.
    MarkerRenderer.drawMarker(x + Math.round(width * getSaturation()), y + Math.round(height * (1.0F - getBrightness())), Color.HSBtoRGB(this.hue, this.saturation, this.brightness), alpha);
    ShapeRenderer.drawOutline(getX(), getY(), getX() + getWidth(), getY() + getHeight(), ColorUtil.withAlpha(Palette.Shade.OUTLINE, 0.25F * alpha));
    ShapeRenderer.popScissor();
    super.paint(alpha);
  }
  
  @Override
  public boolean onPress(int mouseX, int mouseY, int button)
  {
    // Set before the super check, so dragging starts even when the parent rejects the press.
    this.animating = true;
    if (!super.onPress(mouseX, mouseY, button)) {
      return false;
    }
    return true;
  }
  
  @Override
  public void onRelease(int mouseX, int mouseY, int button)
  {
    this.animating = false;
  }
  
  public float getSaturation()
  {
    return this.saturation;
  }
  
  public void setSaturation(float value)
  {
    setSaturation(value, true);
  }
  
  public void setSaturation(float value, boolean notify)
  {
    float clamped = Math.min(Math.max(value, 0.0F), 1.0F);
    float previous = this.saturation;
    this.saturation = clamped;
    // Passing notify false updates silently, and an unchanged clamped value fires nothing, so
    // holding the mouse still emits no events.
    if ((notify) && (previous != clamped)) {
      fireChange();
    }
  }
  
  public float getBrightness()
  {
    return this.brightness;
  }
  
  public void setBrightness(float value)
  {
    setBrightness(value, true);
  }
  
  public void setBrightness(float value, boolean notify)
  {
    float clamped = Math.min(Math.max(value, 0.0F), 1.0F);
    float previous = this.brightness;
    this.brightness = clamped;
    if ((notify) && (previous != clamped)) {
      fireChange();
    }
  }
  
  public int getRgb()
  {
    // Color.HSBtoRGB returns packed RGB with an opaque alpha byte.
    return Color.HSBtoRGB(this.hue, this.saturation, this.brightness);
  }
  
  @Override
  public void handleInput(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance skips the range walk and hands the whole sampler to a single wrap call.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int i = 0;
    int j = CurveSampler.count();
    // Every pass compares against this first sample as the reference point.
    double first = SampleTable.points[0];
    Profiler.mark();
    for (;;)
    {
      double bound = 0.0D;
      int k;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Outside ACTIVE, tolerance is scaled by 0.001 into an offset below the reference point
        // first.
        bound = first - InterpolationSearch.tolerance * 0.001D;
        k = i;
        // advance to the last sample before the reference point
        while ((k < j - 1) && (SampleTable.points[k + 1] < first)) {
          k++;
        }
        value = first;
      }
      else
      {
        // The window spans floor(tolerance) samples starting at i: tolerance 3.7 and i 2 give k 4,
        // covering points 2 to 4.
        k = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
        value = SampleTable.points[i];
        if (k < j) {
          bound = SampleTable.points[k];
        }
      }
      boolean ranged = false;
      if (k < j)
      {
        // START keeps value, CURRENT takes bound and any other mode uses the midpoint; bound 2 and value 4
        // give 3.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5D * (bound + value);
          } else {
            value = bound;
          }
        }
        // In PENDING a range is emitted only while sample i still lies before the reference point.
        ranged = (InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[i] < first);
        if ((InterpolationSearch.phase == Phase.ACTIVE) || (ranged)) {
          InterpolationSearch.wrap(sampler, value, i, k);
        } else {
          // Otherwise a single value goes out with the current sampler and a zero offset.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }
      // move on past the handled range once it was emitted, otherwise one vertex on
      if ((InterpolationSearch.phase == Phase.ACTIVE) || (ranged)) {
        i = k + 1;
      } else {
        i++;
      }
      // The walk ends once i passes the last sample index.
      if (i > j - 1) {
        return;
      }
    }
  }
}
