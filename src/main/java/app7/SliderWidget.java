/*
 * A horizontal slider button that holds a fraction and turns mouse and key input into new values
 * through setValue, which clamps the value, calls updateMessage only when it changed, and calls
 * applyValue on every call. Subclasses supply both hooks. renderBackground draws the handle at a
 * position proportional to the value. sample walks SampleTable.points in runs and hands each run
 * to InterpolationSearch.wrap, steered by that class's static tolerance, phase and mode.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.text.IFormattableTextComponent;
import app.text.ITextComponent;
import app.text.TranslationTextComponent;

import app.curve3.InputEvent;

import app.curve.fit.Context;

import app.geometry.ButtonWidget;

import app.curve14.GlStateManager;

import app.search2.SplinePath;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class SliderWidget
  extends ButtonWidget
{
  /**
   * Lies in 0..1 after any setValue call; the constructor stores initialValue without clamping.
   */
  public double value;
  
  public SliderWidget(int x, int y, int width, int height, ITextComponent component, double initialValue)
  {
    super(x, y, width, height, component);
    this.value = initialValue;
  }
  
  @Override
  public int getYImage(boolean hovered)
  {
    return 0;
  }
  
  @Override
  public IFormattableTextComponent createNarration()
  {
    return new TranslationTextComponent("gui.narrate.slider", new Object[] { getMessage() });
  }
  
  @Override
  public void renderBackground(SplinePath matrixStack, Context context, int mouseX, int mouseY)
  {
    context.getTextureManager().bindTexture(TEXTURE);
    GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
    int offsetY;
    if (!isHoveredOrFocused())
    {
      offsetY = 1;
    }
    else
    {
      offsetY = 2;
    }
    // Selects the texture row: 20 when neither hovered nor focused, 40 otherwise, so v is 66 or
    // 86.
    offsetY *= 20;
    
    // The handle travels over width minus 8 pixels. For example, width 200 and value 0.5 put it at
    // x+96, drawn as two 4-pixel halves taken from u 0 and u 196.
    drawTexture(matrixStack, this.x + (int)(this.value * (this.width - 8)), this.y, 0, 46 + offsetY, 4, 20);
    drawTexture(matrixStack, this.x + (int)(this.value * (this.width - 8)) + 4, this.y, 196, 46 + offsetY, 4, 20);
  }
  
  @Override
  public void onClick(double mouseX, double mouseY)
  {
    setValueFromMouse(mouseX);
  }
  
  @Override
  public boolean isValid(int keyCode, int scanCode, int modifiers)
  {
    // Key code 263 moves the slider down by one step, 262 moves it up.
    boolean left = keyCode == 263;
    if (left || keyCode == 262)
    {
      float direction = left ? -1.0F : 1.0F;
      // One step is 1/(width-8), which is one pixel of handle travel.
      setValue(this.value + direction / (this.width - 8));
    }
    // Returns false even when the key moved the slider.
    return false;
  }
  
  private void setValueFromMouse(double mouseX)
  {
    // Maps x+4 to 0 and x+width-4 to 1. For example, x 10, width 208 and mouse 114 give 100/200 =
    // 0.5; out-of-range results are clamped in setValue.
    setValue((mouseX - (this.x + 4)) / (this.width - 8));
  }
  
  private void setValue(double valueIn)
  {
    double oldValue = this.value;
    this.value = MathHelper.clamp(valueIn, 0.0D, 1.0D);
    if (oldValue != this.value) {
      updateMessage();
    }
    applyValue();
  }
  
  @Override
  public void onSelect(double mouseX, double mouseY, double dragX, double dragY)
  {
    setValueFromMouse(mouseX);
    super.onSelect(mouseX, mouseY, dragX, dragY);
  }
  
  @Override
  public void playSound(app.curve3.EventQueue event) {}
  
  @Override
  public void onRelease(double mouseX, double mouseY)
  {
    super.playSound(Context.getInstance().getEvent());
  }
  
  public abstract void applyValue();
  
  public abstract void updateMessage();
  
  @Override
  public void sample(CurveSampler sampler, CurveFlattener target)
  {
    // A zero tolerance hands the whole widget to the search and skips the walk.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    
    // Walk the sample table run by run, handing each run to the search.
    for (;;)
    {
      double lower = 0.0D;
      double value;
      int end;
      // Outside the active phase, a run extends from start while the following samples stay below
      // the first one, and lower sits tolerance/1000 below the first sample.
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        lower = first - InterpolationSearch.tolerance * 0.001D;
        int scan = start;
        while ((scan < count - 1) && 
          (SampleTable.points[(scan + 1)] < first)) {
          scan++;
        }
        end = scan;
        value = first;
      }
      else
      {
        // In the active phase a run spans floor(tolerance) samples from start. For example,
        // tolerance 4 and start 0 cover samples 0..3, and the next run starts at 4.
        int last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        end = last;
        if (last < count)
        {
          // The end sample is read only when it exists. Otherwise end >= count and nothing is
          // emitted for this run.
          lower = SampleTable.points[last];
        }
      }
      boolean ahead = false;
      if (end < count)
      {
        // CURRENT keeps value and START uses lower. Any other mode averages the two, so lower 2
        // and value 4 give 3.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode == Mode.START) {
            value = lower;
          } else {
            value = 0.5D * (lower + value);
          }
        }
        ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }
      int next;
      // A run passed with a zero offset advances by one sample. Otherwise the walk jumps past the
      // run's end.
      if (InterpolationSearch.phase != Phase.ACTIVE && !ahead) {
        next = start + 1;
      } else {
        next = end + 1;
      }
      start = next;
      if (next > count - 1) {
        return;
      }
    }
  }
}
