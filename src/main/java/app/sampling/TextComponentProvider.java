/*
 * Supplies a text component that implementors must provide, plus an optional fallback component
 * that is null unless overridden.
 */
package app.sampling;

import javax.annotation.Nullable;

import app.text.ITextComponent;

public interface TextComponentProvider {

   ITextComponent getTextComponent();

   /**
    * Checks only the fallback, so with the default getFallbackComponent this returns false.
    */
   default boolean hasComponent() {
      return this.getFallbackComponent() != null;
   }

   default ITextComponent resolveTextComponent() {
      return this.getTextComponent();
   }

   @Nullable
   default ITextComponent getFallbackComponent() {
      return null;
   }
}
