// Stand-in for the host engine's serialization record builder: collects the fields of a record in one data format (T).
package com.mojang.serialization;

public interface RecordBuilder<T> {
}
