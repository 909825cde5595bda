package ai.patrol;

public class Entry {
}
