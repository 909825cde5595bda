// Stand-in for the host engine's account profile: an id, a name and its properties.
package com.mojang.authlib;

public class GameProfile {
}
