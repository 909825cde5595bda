package ai.memory.goal;

public class Config {
}
