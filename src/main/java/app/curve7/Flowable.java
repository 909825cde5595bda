package app.curve7;

import app8.Result;

/** A step that searches and gives what it found. */
public interface Flowable {

    Result search();
}
