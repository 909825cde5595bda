package app.path;

/**
 * Declares no members, so it serves only as a type.
 */
public interface SearchMarker
{
}
