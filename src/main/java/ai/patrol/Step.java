package ai.patrol;

public interface Step {
}
