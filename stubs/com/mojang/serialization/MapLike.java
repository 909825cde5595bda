// Stand-in for the host engine's serialization map view: the entries of a map in one data format (T).
package com.mojang.serialization;

public interface MapLike<T> {
}
