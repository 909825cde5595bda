// Stand-in for the AAC decoding library's decoder error: a stream could not be decoded.
package net.sourceforge.jaad.aac;

public class AACException extends Exception {
}
