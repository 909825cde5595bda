/*
 * Contract for converting a Brigadier argument type to and from a DataStream buffer, and writing
 * it into JSON.
 */
package app.curve.fit;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

import app.curve18.DataStream;

public interface ArgumentSerializer<T extends ArgumentType<?>> {
  void serializeToBuffer(T argument, DataStream buffer);

  T deserializeFromBuffer(DataStream buffer);

  void serializeToJson(T argument, JsonObject json);
}
