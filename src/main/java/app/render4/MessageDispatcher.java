/*
 * Lets implementers build a layout for a container, font and text; the default method looks up the
 * container, builds the layout, stores its current value in the context, then attaches it.
 */
package app.render4;

import app.text.ITextComponent;

import app.pathing.Container;

import app.curve.fit.Context;

import app.render.BaseLayout;

import app2.ContainerType;

import app5.Holder;
import app.curve17.ComponentFont;

public interface MessageDispatcher<T extends Container, U extends BaseLayout & Holder<T>> {
	U createClock(T container, ComponentFont font, ITextComponent component);
	
	default void dispatchMessage(ITextComponent message, ContainerType<T> type, Context context, int i) {
		// context.Slots.SLOT is passed both to the container lookup with index i and as the font.
		U consumer = createClock(type.get(i, context.Slots.SLOT), context.Slots.SLOT, message);
		// Runs before attach, so context.Slots.value already holds consumer.current() when the
		// layout is attached.
		context.Slots.value = consumer.current();
		context.attach(consumer);
	}
}
