// Stand-in for the host engine's network packet listener: the handler side that packets are handed to.
package app6;

public interface Visitable {
}
