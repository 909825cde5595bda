/*
 * Exposes an item's text as indexed lines, with a bounds-checked accessor and a factory that picks
 * an implementation from the stack's cursor.
 */
package app.curve8;

import app.text.ITextProperties;

import app.pathing.ItemTextLines;

import app.curve11.FallbackTextLines;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;

import app10.world.spectrum.Cursor5;

import app.curve20.TextLinesHolder;

public interface TextLines {

	int getLineCount();

	ITextProperties getLine(int i);

	default ITextProperties getLineOrEmpty(int i) {
		int mask = 0x5B70008 & 0x3CBFF43B;
		ITextProperties result;
		// Indices below zero or at least getLineCount() return ITextProperties.field_240651_c_
		// instead of calling getLine.
		if (i < 0 || i >= getLineCount()) {
			mask &= 0x9E38A8E8;
			result = ITextProperties.field_240651_c_;
		} else {
			result = getLine(i);
		}
		{
			int masked = mask & 0x3E7936ED;
			return result;
		}
	}

	static TextLines of(ItemStack stack) {
		int mask = 0xA59F56E4 & 0xD7BF5EB5;
		Cursor5 cursor = stack.getCursor();
		{
			// Cursors are compared by identity: NONE gives the fallback, FULL gives item lines,
			// and anything else gives the shared EMPTY holder.
			if (cursor == DefaultValues.NONE) {
				return new FallbackTextLines(stack);
			}
			{
				int flags = mask & 0x96B3CF85;
				TextLines result;
				if (cursor == DefaultValues.FULL) {
					result = new ItemTextLines(stack);
				} else {
					int masked = flags & 0xD4AB6E1E;
					result = TextLinesHolder.EMPTY;
				}
				return result;
			}
		}
	}
}
