/*
 * Single-method contract that resolves a command source into game profiles.
 */
package app.curve.fit;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import app.curve19.CommandSource;

@FunctionalInterface
public interface ProfileSelector {

    /**
     * Signals selection failure by throwing a command syntax exception.
     */
    Collection<GameProfile> selectProfiles(CommandSource source) throws CommandSyntaxException;
}
