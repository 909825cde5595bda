/*
 * Declares a single-method contract that turns a text component, its property list, a style string
 * and a cursor-typed font into an entry list.
 */
package app.curve12;

import java.util.List;

import app.text.ITextComponent;
import app.text.ITextProperties;

import app.curve3.AbstractEntryList;

import app.curve13.Cursor;

@FunctionalInterface
public interface LineSplitter<T extends Cursor<T>> {
	
	AbstractEntryList split(ITextComponent component, List<ITextProperties> list, String styleText, T font);

}
