/*
 * Holds text lines, style and drawing settings. drawComponent gets an id from the player through a
 * callback that builds a MenuScreen around this renderer, then passes the lines and settings to
 * player.paint.
 */
package app.sampling;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import app.text.ITextComponent;

import app.curve.DrawContext;

import app.curve3.DataListener;

import app.render.TextStyle;

import app.curve7.Level5;

import app.sampling.MenuScreen;

import ai.patrol.EventHandler;

import app.curve17.Player;

import app.curve20.DrawCallback;

public interface ChatComponentRenderer {
  void setRenderContext(Player player);
  @Nullable Player getRenderContext();
  DataListener getLines();
  void setLines(DataListener lines);
  void setStyle(TextStyle style);
  void setEventHandler(EventHandler eventHandler);
  Level5 getBounds();
  int getMaxWidth();
  void setOpacity(int opacity);
  boolean isAnimated();
  DrawContext getAlignment();

  /**
   * Shadow stays off unless an implementer overrides this.
   */
  default boolean hasShadow() {
    return false;
  }

  default void drawComponent(Player player, ITextComponent component, int offset) {
    OptionalInt lineSink = player.findToken(new DrawCallback((containerId, menu, viewer) -> {
      return new MenuScreen(containerId, menu, this);
    }, component));

    // An empty result from findToken means nothing is painted.
    if (lineSink.isPresent()) {
      DataListener lines = getLines();
      // paint is only called when there are lines to draw.
      if (!lines.isEmpty()) {
        player.paint(lineSink.getAsInt(), lines, offset, getMaxWidth(), isAnimated(), hasShadow());
      }
    }
  }
}
