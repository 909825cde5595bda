package aac.spectrum;

public class ModelRegistry {
}
