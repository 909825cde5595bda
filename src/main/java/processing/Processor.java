package processing;

public interface Processor {
}
