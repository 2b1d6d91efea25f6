package app.query;

import app.storage.Database;
import app.workitem.transit.ModelRepository;

/**
 * A user story as the project's user-story database keeps it, to be asked for what the database
 * keeps with it (app.agile.AgileQueries): the database, the story's key (VpId of UxUserStory) and
 * the model the story belongs to.
 */
public class ItemQuery {

    private final Database storage;
    private final int storyKey;
    private final ModelRepository repository;

    public ItemQuery(Database storage, int storyKey, ModelRepository repository) {
        this.storage = storage;
        this.storyKey = storyKey;
        this.repository = repository;
    }

    public Database getStorage() {
        return storage;
    }

    public int getStoryKey() {
        return storyKey;
    }

    public ModelRepository getRepository() {
        return repository;
    }
}
