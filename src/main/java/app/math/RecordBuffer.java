/*
 * Declares operations to obtain and offer records, reset, and report size and capacity.
 */
package app.math;

import javax.annotation.Nullable;

import app.curve12.Record;

public interface RecordBuffer {
    /**
     * Callers must handle a null result, as the annotation allows.
     */
    @Nullable Record obtainRecord();

    boolean offerRecord(Record record);

    void reset();

    int size();

    int capacity();
}
