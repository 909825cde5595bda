package app7;

/** An arc of a search: its state and buffer. */
public class Arc {

}
