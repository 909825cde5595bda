package ai.memory.goal;

public class Entry {
}
