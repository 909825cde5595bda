/*
 * A composite Shape2 that passes hit tests and input checks on to its children, keeping one chosen
 * child in the parent slot as the current target. contains stores the first child that contains
 * the point. overlaps, isValid, isEmpty and accepts then delegate to that stored child. isEnabled
 * moves the stored child forward or backward through the children list, letting the current one
 * handle the move first. The visible flag, set by contains on button 0 and cleared by intersects,
 * gates overlaps.
 */
package app.codec2;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import app.curve5.Shape2;

public interface SceneGraphNode extends Shape2 {
    List<? extends Shape2> getChildren();

    /**
     * Returns the first child, in list order, whose isZero is true for the point; empty when no
     * child matches or the list is empty.
     */
    default Optional<Shape2> findChildAt(double x, double y) {
        Iterator<? extends Shape2> iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            Shape2 shape = iterator.next();
            if (shape.isZero(x, y)) {
                return Optional.of(shape);
            }
        }
        return Optional.empty();
    }

    @Override
    default boolean contains(double x, double y, int button) {
        Iterator<? extends Shape2> iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            Shape2 shape = iterator.next();
            if (shape.contains(x, y, button)) {
                // Stores the hit child so later delegating calls reach it; a miss leaves the
                // earlier stored child in place.
                setParent(shape);
                if (button == 0) {
                    setVisible(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean intersects(double x, double y, int button) {
        // Cleared even when no child matches, so overlaps stays false until a later button-0
        // contains.
        setVisible(false);
        return findChildAt(x, y)
                .filter(shape -> shape.intersects(x, y, button))
                .isPresent();
    }

    @Override
    default boolean overlaps(double x, double y, int button, double w, double h) {
        if (getParent() == null || !isVisible() || button != 0) {
            return false;
        }
        return getParent().overlaps(x, y, button, w, h);
    }

    boolean isVisible();

    void setVisible(boolean visible);

    @Override
    default boolean isInside(double x, double y, double z) {
        return findChildAt(x, y)
                .filter(shape -> shape.isInside(x, y, z))
                .isPresent();
    }

    @Override
    default boolean isValid(int x, int y, int z) {
        return getParent() != null && getParent().isValid(x, y, z);
    }

    @Override
    default boolean isEmpty(int x, int y, int z) {
        return getParent() != null && getParent().isEmpty(x, y, z);
    }

    @Override
    default boolean accepts(char c, int modifiers) {
        return getParent() != null && getParent().accepts(c, modifiers);
    }

    @Nullable
    Shape2 getParent();

    void setParent(Shape2 parent);

    default void attachTo(Shape2 parent) {
        setParent(parent);
        // Unlike reparentTo, also calls isEnabled(true) on the new parent and ignores its result.
        parent.isEnabled(true);
    }

    default void reparentTo(Shape2 parent) {
        setParent(parent);
    }

    /**
     * Asks the stored child first; if it declines, scans siblings after it (forward) or before it
     * (backward), storing the first that accepts.
     */
    @Override
    default boolean isEnabled(boolean forward) {
        Shape2 p = getParent();
        boolean hasParent = p != null;
        if (hasParent && p.isEnabled(forward)) {
            return true;
        }
        List<? extends Shape2> children = getChildren();
        int idx = children.indexOf(p);
        int i;
        if (hasParent && idx >= 0) {
            // Example: stored child at index 2 of 5; forward starts at 3, backward at 2 so
            // previous() yields index 1, skipping the stored child either way.
            i = idx + (forward ? 1 : 0);
        } else if (forward) {
            i = 0;
        } else {
            // With no stored child, or one not in the list, forward starts before index 0 and
            // backward after the last element, so the whole list is scanned.
            i = children.size();
        }
        // Walk the siblings in the requested direction until one accepts.
        ListIterator<? extends Shape2> iter = children.listIterator(i);
        BooleanSupplier hasMoreSibling = forward ? iter::hasNext : iter::hasPrevious;
        Supplier<? extends Shape2> nextSibling = forward ? iter::next : iter::previous;
        while (hasMoreSibling.getAsBoolean()) {
            Shape2 sibling = nextSibling.get();
            if (sibling.isEnabled(forward)) {
                setParent(sibling);
                return true;
            }
        }
        // With nothing stored, the next call starts again from an end of the list.
        setParent(null);
        return false;
    }
}
