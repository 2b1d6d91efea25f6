package app.model;

/** An element that keeps a use case (an actor goal keeps the one generated from it). */
public interface UseCaseReference {

    /** The use case; null where none is kept. */
    UseCase getUseCase();
}
