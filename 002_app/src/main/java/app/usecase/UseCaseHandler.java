package app.usecase;

import app.storage.UseCase;

/** What the Use Case tab asks of its window: to make a user story of the use case opened. */
public interface UseCaseHandler {

    void createUserStory(UseCase useCase);
}
