// Stand-in for the host engine's message handler contract, which MessageSink joins; no caller uses a member of it.
package curves;

public interface Handler {
}
