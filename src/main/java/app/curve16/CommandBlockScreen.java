/*
 * Provides an abstract screen for editing a command string, with subclasses supplying the Event
 * being edited, the row of the output field and how edits are written back. init builds the
 * buttons, the command and previous-output fields, and a CommandBlockLogic bound to the command
 * field, which is updated on init, resize and every text change. Key, scroll and release events
 * reach screenLogic before the base layout, and the done button or a submit key ends in
 * sendCommand, which closes the screen. renderTileEntity walks SampleTable.points in steps chosen
 * by the InterpolationSearch settings.
 */
package app.curve16;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.text.ITextComponent;
import app.text.StringTextComponent;
import app.text.TranslationTextComponent;

import app.curve3.WrappedTextComponent;

import app.curve.fit.Context;

import app.render.BaseLayout;
import app.render.ListEntryWidget;

import app.curve7.CommandBlockLogic;
import app.curve7.ButtonType;

import app.sampling.TextFormatter;
import app.sampling.Labels;

import app.search2.SplinePath;

import app4.SampleTable;
import app.render2.CommandWidget;

import app.geom.CurveFlattener;
import app.geom.Event;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class CommandBlockScreen extends BaseLayout {
   public CommandWidget commandButton;
   public CommandWidget previousOutput;
   public ListEntryWidget doneButton;
   public ListEntryWidget cancelButton;
   public ListEntryWidget toggleButton;
   /**
    * Value written back as the executor's success flag when editing is cancelled.
    */
   public boolean trackOutput;
   /**
    * Created in init after commandButton exists, because it is bound to that field; resize and
    * onCommandChanged rely on it already being set.
    */
   private CommandBlockLogic screenLogic;

   public CommandBlockScreen() {
      super(Labels.EMPTY);
   }

   @Override
   public void tick() {
      this.commandButton.tick();
   }

   public abstract Event getExecutor();

   public abstract int getOutputY();

   @Override
   public void init() {
      this.minecraft.keyboardListener.enableRepeatEvents(true);
      // Done spans width/2-154 to width/2-4 and cancel starts at width/2+4, so the pair is centred
      // with an 8 pixel gap.
      this.doneButton = this.addWidget(new ListEntryWidget(this.width / 2 - 4 - 150, this.height / 4 + 120 + 12, 150, 20, ButtonType.PRIMARY, (button) -> {
         this.sendCommand();
      }));
      this.cancelButton = this.addWidget(new ListEntryWidget(this.width / 2 + 4, this.height / 4 + 120 + 12, 150, 20, ButtonType.SECONDARY, (button) -> {
         this.cancelEdit();
      }));
      // Sits on the output row at width/2+130, just right of the previous-output field, which runs
      // from width/2-150 to width/2+126.
      this.toggleButton = this.addWidget(new ListEntryWidget(this.width / 2 + 150 - 20, this.getOutputY(), 20, 20, new StringTextComponent("O"), (button) -> {
         Event executor = this.getExecutor();
         // Flips the executor's success flag, then refreshes the label and output text to match.
         executor.setSuccess(!executor.isSuccess());
         this.updateToggleButton();
      }));
      this.commandButton = new WrappedTextComponent(this, this.font, this.width / 2 - 150, 50, 300, 20, new TranslationTextComponent("advMode.command"));
      this.commandButton.setMaxLength(32500);
      this.commandButton.setResponder(this::onCommandChanged);
      this.children.add(this.commandButton);
      this.previousOutput = new CommandWidget(this.font, this.width / 2 - 150, this.getOutputY(), 276, 20, new TranslationTextComponent("advMode.previousOutput"));
      this.previousOutput.setMaxLength(32500);
      // Read-only display; updateToggleButton rewrites its text.
      this.previousOutput.setEditable(false);
      this.previousOutput.setText("-");
      this.children.add(this.previousOutput);
      this.setInitialFocus(this.commandButton);
      this.commandButton.setFocused(true);
      this.screenLogic = new CommandBlockLogic(this.minecraft, this, this.commandButton, this.font, true, true, 0, 7, false, Integer.MIN_VALUE);
      // Output tracking is switched on before the first update so that update already runs with it
      // set.
      this.screenLogic.setTrackOutput(true);
      this.screenLogic.update();
   }

   @Override
   public void resize(Context minecraft, int width, int height) {
      // The text is captured before initScreen and put back afterwards, so a resize keeps what was
      // typed; screenLogic is then updated against the restored text.
      String oldText = this.commandButton.getText();
      this.initScreen(minecraft, width, height);
      this.commandButton.setText(oldText);
      this.screenLogic.update();
   }

   public void updateToggleButton() {
      // Success shows "O" with the executor's message text, failure shows "X" with "-".
      if(!this.getExecutor().isSuccess()) {
         this.toggleButton.setMessage(new StringTextComponent("X"));
         this.previousOutput.setText("-");
      } else {
         this.toggleButton.setMessage(new StringTextComponent("O"));
         this.previousOutput.setText(this.getExecutor().getMessage().getString());
      }

   }

   public void sendCommand() {
      Event executor = this.getExecutor();
      // The subclass applies the edit first; a failed executor then has its message cleared before
      // the screen closes.
      this.applyExecutor(executor);
      if(!executor.isSuccess()) {
         executor.setMessage((ITextComponent)null);
      }

      this.minecraft.displayScreen((BaseLayout)null);
   }

   @Override
   public void onClose() {
      this.minecraft.keyboardListener.enableRepeatEvents(false);
   }

   public abstract void applyExecutor(Event executor);

   @Override
   public void cancelEdit() {
      // Discards the edit by resetting the success flag from trackOutput rather than from the
      // toggle's state.
      this.getExecutor().setSuccess(this.trackOutput);
      this.minecraft.displayScreen((BaseLayout)null);
   }

   private void onCommandChanged(String text) {
      this.screenLogic.update();
   }

   @Override
   public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
      // screenLogic gets the first chance at every key, then the base layout; only keys neither
      // consumes can submit.
      if(this.screenLogic.keyPressed(keyCode, scanCode, modifiers)) {
         return true;
      } else if(super.keyPressed(keyCode, scanCode, modifiers)) {
         return true;
      } else if(keyCode != 257 && keyCode != 335) {
         return false;
      } else {
         // these two codes submit the command
         this.sendCommand();
         return true;
      }
   }

   @Override
   public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
      // A scroll that screenLogic reports as scrollable is consumed here and never reaches the
      // base layout.
      return !this.screenLogic.isScrollable(amount)?super.mouseScrolled(mouseX, mouseY, amount):true;
   }

   @Override
   public boolean mouseReleased(double mouseX, double mouseY, int button) {
      return !this.screenLogic.mouseReleased(mouseX, mouseY, button)?super.mouseReleased(mouseX, mouseY, button):true;
   }

   @Override
   public void render(SplinePath mouseX, int mouseY, int partialTicks, float delta) {
      this.renderBackground(mouseX);
      this.drawCenteredString(mouseX, this.font, TextFormatter.translate("advMode.setCommand", new Object[0]), this.width / 2, 20, 16777215);
      this.drawString(mouseX, this.font, TextFormatter.translate("advMode.command", new Object[0]), this.width / 2 - 150, 40, 10526880);
      this.commandButton.render(mouseX, mouseY, partialTicks, delta);
      int outputY = 75;
      // The label is offset by getOutputY() relative to 135: with getOutputY() at 135 it is drawn
      // at 75+46+4 = 125.
      if(!this.previousOutput.getText().isEmpty()) {
         outputY = outputY + (46 + this.getOutputY() - 135);
         this.drawString(mouseX, this.font, TextFormatter.translate("advMode.previousOutput", new Object[0]), this.width / 2 - 150, outputY + 4, 10526880);
         this.previousOutput.render(mouseX, mouseY, partialTicks, delta);
      }

      super.render(mouseX, mouseY, partialTicks, delta);
      this.screenLogic.renderLogic(mouseX, mouseY, partialTicks);
   }

   public static CommandBlockLogic getLogic(CommandBlockScreen screen) {
      return screen.screenLogic;
   }

   @Override
   public void renderTileEntity(CurveSampler pathMatrix, CurveFlattener iDontEvenKnowWhatThisIs) {
      // A zero tolerance hands the whole sampler to InterpolationSearch.wrap at once instead of
      // stepping through the points.
      if(InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, pathMatrix);
      } else {
         int start = 0;
         int end = CurveSampler.count();
         // The reference value is always the first sample, whatever start becomes.
         double value = SampleTable.points[0];
         Profiler.mark();

         while(true) {
            double floor = 0.0D;
            int position;
            double interpolation;
            if(InterpolationSearch.phase != Phase.ACTIVE) {
               // Outside the active phase, position runs forward while the next point is below
               // value, and floor sits tolerance/1000 under value.
               floor = value - InterpolationSearch.tolerance * 0.001D;
               position = start;
               while(position < end - 1 && SampleTable.points[position + 1] < value) {
                  ++position;
               }
               interpolation = value;
            } else {
               // In the active phase the range covers tolerance points from start: if
               // MathUtil.toInt gives 3 at start 0, position is 2 and floor is points[2].
               position = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
               interpolation = SampleTable.points[start];
               if(position < end) {
                  floor = SampleTable.points[position];
               }
            }

            boolean pending = false;
            // CURRENT keeps interpolation as is, START replaces it with floor, and any other mode
            // takes the midpoint, so floor 2 and interpolation 4 give 3.
            if(position < end) {
               if(InterpolationSearch.mode != Mode.CURRENT) {
                  if(InterpolationSearch.mode != Mode.START) {
                     interpolation = 0.5D * (floor + interpolation);
                  } else {
                     interpolation = floor;
                  }
               }

               pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < value;
               // Outside the active phase and with no pending range reached, a single value goes
               // to the current sampler; otherwise the span from start to position is wrapped.
               if(InterpolationSearch.phase != Phase.ACTIVE && !pending) {
                  InterpolationSearch.wrap(CurveSampler.current(), interpolation, 0.0D);
               } else {
                  InterpolationSearch.wrap(pathMatrix, interpolation, start, position);
               }
            }

            // the start moves past the range in the active phase or once a pending range was reached,
            // otherwise one sample on
            if(InterpolationSearch.phase == Phase.ACTIVE || pending) {
               start = position + 1;
            } else {
               ++start;
            }

            // The walk ends once start passes the last index, end-1.
            if(start > end - 1) {
               return;
            }
         }
      }
   }
}
