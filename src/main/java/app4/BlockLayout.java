package app4;

public class BlockLayout {
}
