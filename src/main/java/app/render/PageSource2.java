/*
 * Interface for holding a single current entry provider: releaseCurrent passes a non-empty current
 * entry to a filler to be counted and then clears it, and tryAssign decides whether an entry may
 * become current.
 */
package app.render;

import java.util.Collections;

import javax.annotation.Nullable;

import app.curve5.EntryProvider;

import app.curve20.World;

import app.curve15.Buffer2;

import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;

public interface PageSource2 {
	public void setCurrent(EntryProvider<?> in);
	public @Nullable EntryProvider<?> getCurrent();
	
	/**
	 * A missing or empty current entry is left in place and nothing is counted.
	 */
	public default void releaseCurrent(AbstractCurveFiller filler) {
		EntryProvider<?> current = getCurrent();
		if (current == null || current.isEmpty()) {
			return;
		}
		filler.countEntries(Collections.singleton(current));
		// Clearing after counting means a repeated call counts nothing more.
		setCurrent(null);
	}
	public default boolean tryAssign(World world, CacheKey cacheKey, EntryProvider<?> entry) {
		// The entry is taken when it is empty, the flag is off, or the cache accepts it
		if (entry.isEmpty() || !world.getSettings().hasFlag(Buffer2.REQUIRED) || cacheKey.getCache().accepts(entry)) {
			setCurrent(entry);
			return true;
		}
		// On refusal the previous current entry stays as it was.
		return false;
	}
}
