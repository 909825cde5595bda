// Stand-in for the host engine's enum block state property.
package app8;

public class Collection2<T> {
}
