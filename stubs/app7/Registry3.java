// Stand-in for a registry of the host engine that a range condition may be made with; the condition reads nothing of it.
package app7;

public class Registry3 {
}
