package app4.render2;

/**
 * A point of a path, as a path sink takes it. The classes in the tree only hand it on, so it holds
 * no members.
 */
public class PathPoint {
}
