// Stand-in for the host engine's JSON reading context: what a criterion trigger reads nested JSON values with.
package app;

public class Context {
}
