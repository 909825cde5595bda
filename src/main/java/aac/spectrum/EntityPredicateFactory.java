package aac.spectrum;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

import app.curve19.CommandSource;

import app.render.Entity;

/**
 * Converts parsed predicate information into a Predicate which can be tested
 * against instances of {@link Entity}.
 */
public interface EntityPredicateFactory {

    /**
     * Creates a predicate used to filter entities by attributes and properties of said entities.
     *
     * @param source the source which executed this command
     * @return the describing entity predicate
     * @throws CommandSyntaxException if the predicate cannot be created
     */
    Predicate<Entity> predicate(CommandSource source) throws CommandSyntaxException;
}
