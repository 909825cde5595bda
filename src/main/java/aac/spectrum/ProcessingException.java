package aac.spectrum;

public class ProcessingException extends Exception {
}
