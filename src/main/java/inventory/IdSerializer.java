/*
 * Declares a contract that maps elements or UUIDs to integer ids, writes either one into a Netty
 * ByteBuf, and builds AbstractIdIndex instances from a name, color and style.
 */
package inventory;

import io.netty.buffer.ByteBuf;

import java.util.SortedSet;
import java.util.UUID;

import app.curve3.AbstractIdIndex;

import app.pathing.BossBarColor;

import app2.BossBarStyle;

public interface IdSerializer<T> {

	int getId(T element);

	/**
	 * Looks an id up by UUID alone, without needing the element itself.
	 */
	int getId(UUID uuid);

	// Older name for contains(UUID), kept for existing callers.
	@Deprecated
	default boolean has(UUID uuid) {
		return contains(uuid);
	}

	boolean contains(UUID uuid);

	String getName();

	void write(T element, ByteBuf buffer);

	void write(UUID uuid, ByteBuf buffer);

	AbstractIdIndex create(String name, BossBarColor value, BossBarStyle style);

	/**
	 * Same as the other create overload but also takes a progress value.
	 */
	AbstractIdIndex create(String name, float progress, BossBarColor value, BossBarStyle style);

	SortedSet<Integer> getIds();

}
