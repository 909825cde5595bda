package app4.render2;

/**
 * The settings a goal that picks a nearby point is made with. The goal reads none of them, so it
 * holds none.
 */
public class GoalConfig {
}
