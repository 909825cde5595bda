/*
 * Declares a single-method callback that runs a parsed command against its Brigadier context, the
 * item stacks it targets and a feedback sink, returning an int and letting CommandSyntaxException
 * propagate.
 */
package app.curve.fit;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import app.search.Feedback;

import ai.patrol.ItemStack;

import app.curve19.CommandSource;

@FunctionalInterface
public             interface
CommandExecutor
{
     int              execute (                    final       CommandContext<CommandSource>  arguments       ,
                                                   final       List<ItemStack>                targetedItemStacks,
                                                   final       Feedback                       feedback           )
         throws CommandSyntaxException
    ;
}
