package sinks;

public class Sink {
}
