package core.spectrum.model;

/**
 * A message that stores keep values for; a store tells messages apart as the objects they are.
 */
public interface Message {
}
