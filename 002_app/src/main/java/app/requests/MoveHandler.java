package app.requests;

/** Carries out the moves asked of the model tree. */
public interface MoveHandler {
    MoveResult move(MoveRequest request);
}
