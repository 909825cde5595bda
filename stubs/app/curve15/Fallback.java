// Stand-in for the host engine's brain behaviour of working at a site, in the kind some villagers use in place of the plain one, made with nothing.
package app.curve15;

public class Fallback extends app3.goals.PathNavigator {
}
