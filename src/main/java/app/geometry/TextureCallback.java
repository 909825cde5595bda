/*
 * Callback interface receiving a profile texture's type, its resolved location, and the texture
 * itself.
 */
package app.geometry;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import app.render.assets.textures.TextureLocation;

public interface TextureCallback {
   
   void onTexture(
      MinecraftProfileTexture.Type type, 
      TextureLocation location, 
      MinecraftProfileTexture profileTexture);
}
