package app.ai.goal;

public class ByteSink {
}
