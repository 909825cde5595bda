package cache;

public class Cache {
}
