/*
 * Declares two lookups over a Brigadier command context whose source is a CommandSource, each of
 * which may fail with CommandSyntaxException.
 */
package app.curve7;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.Collection;

import search.Suggestion2;

import aac.spectrum.ResourceLocation;

import app6.ItemSet;

import app.curve19.CommandSource;

public interface ArgumentParser {
   Collection<Suggestion2> suggest(CommandContext<CommandSource> context) throws CommandSyntaxException;

   /**
    * Pairs a ResourceLocation with either one Suggestion2 or an ItemSet of them, so callers must
    * handle both sides.
    */
   Pair<ResourceLocation, Either<Suggestion2, ItemSet<Suggestion2>>> parseEither(CommandContext<CommandSource> context)
           throws CommandSyntaxException;
}
