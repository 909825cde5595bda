/*
 * Declares a source that supplies a title and a list of HudElement lines.
 */
package app;

import java.util.List;

import app.text.ITextComponent;

import app.search2.HudElement;

public interface PageSource {
   List<HudElement> getLines();

   ITextComponent getTitle();
}
