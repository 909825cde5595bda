package resolve;

public class Resolver {
}
