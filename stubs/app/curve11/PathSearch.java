// Stand-in for the host engine's targeting conditions: a range and a filter that a target must pass (sight, team and the like are not checked here).
package app.curve11;

import java.util.function.Predicate;

import app.audio.resample.Creature;
import app.render.Entity;

public class PathSearch {

    /** How far a target may be; 0 or less means any distance. */
    private double range = -1.0;

    private Predicate<? super Creature> filter;

    public PathSearch setRange(double range) {
        this.range = range;
        return this;
    }

    public PathSearch withRange(float range) {
        return setRange(range);
    }

    public PathSearch setRadius(double range) {
        return setRange(range);
    }

    public PathSearch withRadius(double range) {
        return setRange(range);
    }

    /** Targets behind walls count too. */
    public PathSearch ignoreWalls() {
        return this;
    }

    public PathSearch setCheckVisibility() {
        return this;
    }

    public PathSearch withCache() {
        return this;
    }

    public PathSearch setStrength() {
        return this;
    }

    public PathSearch skipCreatures() {
        return this;
    }

    public PathSearch setDepth() {
        return this;
    }

    public PathSearch withDiagonal() {
        return this;
    }

    public PathSearch setSpeed() {
        return this;
    }

    public PathSearch allowTargetsOnly() {
        return this;
    }

    /** The conditions with nothing changed. */
    public PathSearch withDefaults() {
        return this;
    }

    public PathSearch setTargetFilter(Predicate<? super Creature> filter) {
        this.filter = filter;
        return this;
    }

    public PathSearch withPredicate(Predicate<? super Creature> filter) {
        return setTargetFilter(filter);
    }

    public PathSearch withFilter(Predicate<? super Creature> filter) {
        return setTargetFilter(filter);
    }

    public PathSearch withRoute(double range) {
        return setRange(range);
    }

    public PathSearch build() {
        return this;
    }

    public PathSearch create() {
        return this;
    }

    /**
     * Whether the target passes: it exists, it passes the filter, and, where both an observer and
     * a range are given, it is within the range of the observer.
     */
    public boolean canSee(Entity observer, Creature target) {
        if (target == null) {
            return false;
        }
        if (filter != null && !filter.test(target)) {
            return false;
        }
        return observer == null || range <= 0.0 || observer.distanceSqr(target) <= range * range;
    }

    public boolean matches(Entity observer, Creature target) {
        return canSee(observer, target);
    }

    /** The same test for an observer that is not an entity, such as a world: no range applies. */
    public boolean canPass(Object observer, Creature target) {
        return canSee(observer instanceof Entity ? (Entity) observer : null, target);
    }
}
