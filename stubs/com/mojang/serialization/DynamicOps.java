// Stand-in for the host engine's serialization data format operations: how values of one data format (T) are made and read.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
