package app.curve3;

/** Where an item behaviour works: the world and the position of the block that uses the item. */
public class Measurable {

}
