// Stand-in for the host engine's criterion trigger instance: the conditions of one criterion, as read from JSON.
package app.curve20;

public interface ParsedEntity {
}
