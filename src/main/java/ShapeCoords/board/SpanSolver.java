package ShapeCoords.board;

/** A notice that app.curve11.MessageRouter posts to the client's outbox: the id of what it tells. */
public class SpanSolver {

    private final int id;

    public SpanSolver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
