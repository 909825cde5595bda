// Stand-in for the host engine's vertex consumer: takes the vertices of one draw call.
package app.codec2;

public interface Brush2 {
}
