// Stand-in for the command library's message: a text shown to the user, such as a suggestion's tooltip.
package com.mojang.brigadier;

public interface Message {

    String getString();
}
