// Stand-in for the data fixer library's type: the shape of the data that a registered kind is saved as.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
