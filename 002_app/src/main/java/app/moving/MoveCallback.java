package app.moving;

import app.requests.MoveResult;

/** Told once a move is done, with what it moved. */
public interface MoveCallback {
    void moveDone(MoveResult result);
}
