package app.requests;

import app.workitem.transit.ModelElement2;

/** What a move did: the elements it moved, in order. */
public class MoveResult {

    private final ModelElement2[] moved;

    public MoveResult(ModelElement2[] moved) {
        this.moved = moved;
    }

    public ModelElement2[] getMoved() {
        return moved;
    }
}
