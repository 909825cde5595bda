/*
 * Declares a generic component contract that combines naming and logging accessors, task posting
 * and scheduling, flag storage keyed by UUID, and access to result serialization, state,
 * configuration, a cache directory, JSON export and a scheduler.
 */
package app.curve7;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.UUID;
import java.util.logging.Logger;

import app.pathing.ScheduledTask;

import inventory.IdSerializer;

import app4.PropertyStore;
import app4.Probe;

import app7.IdRegistry;

import app6.Scheduler;

public interface TaskManager<T> {
	Logger getLogger();
	String getName();
	String getGroup();
	String getTag();

	ScheduledTask post(Runnable task);

	ScheduledTask schedule(Runnable task);
	ScheduledTask scheduleDelayed(Runnable task, Long delay);
	ScheduledTask scheduleRepeating(Runnable task, Long period);

	/**
	 * Takes a handle returned by post or one of the schedule methods.
	 */
	void remove(ScheduledTask task);

	IdRegistry[] getItems();
	void store(UUID id, String flag);
	boolean update(UUID id, String flag);
	boolean isEmpty();

	IdSerializer<T> getResult();

	Probe getState();
	PropertyStore getConfig();

	File getCacheDir();
	void flush();

	JsonObject toJson();

	boolean isActive();

	Scheduler getScheduler();
}
