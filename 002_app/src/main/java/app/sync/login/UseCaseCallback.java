package app.sync.login;

import app.storage.UseCase;
import app.usecase.UseCaseHandler;

/** A use case opened in the Use Case tab gets a user story, as the window makes one. */
class UseCaseCallback implements UseCaseHandler {

    final UeXcelerFrame frame;

    UseCaseCallback(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void createUserStory(UseCase useCase) {
        frame.createStory(useCase);
    }
}
