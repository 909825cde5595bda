package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve12.Record;
import app.curve16.SessionKey;

class SessionManagerTest {

    private final SessionKey stored = new SessionKey();

    private final Record record = new Record(stored, "row");

    private final SessionManager manager = new SessionManager(key -> key == stored ? record : null, Runnable::run);

    private List<Record> pending() {
        List<Record> seen = new ArrayList<>();
        manager.consumeSessions(stream -> seen.addAll(stream.collect(Collectors.toList())));
        return seen;
    }

    @Test
    void aStoredRecordGetsALoaderWhoseRecordIsPendingUntilItsStartedRecordIsPruned() throws Exception {
        assertNull(manager.openSession(new SessionKey()).get());
        assertNotNull(manager.openSession(stored).get());
        assertEquals(List.of(record), pending());

        manager.pruneClosed();
        assertEquals(List.of(), pending());
    }
}
