package model;

import app.curve8.Tag;

/**
 * Splits a curve into named pieces, making the tag that marks each piece from its name.
 */
public interface Splitter {

    Tag createTag(String name);
}
