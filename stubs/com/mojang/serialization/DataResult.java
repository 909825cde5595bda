// Stand-in for the host engine's serialization result: a value of type R, or the error that kept it from being made.
package com.mojang.serialization;

public class DataResult<R> {
}
