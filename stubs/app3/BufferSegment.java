// Stand-in for the host engine's compound tag: named values of a saved object.
package app3;

public class BufferSegment {

}
