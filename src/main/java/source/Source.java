package source;

public class Source {
}
