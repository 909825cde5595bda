package app.codec;

/** Something that carries a flag. */
public interface Curve2 {

}
