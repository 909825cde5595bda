// Stand-in for the host engine's registry of render handlers: the handlers that views and blocks are drawn through.
package app.curve15;

public class HandlerRegistry {
}
