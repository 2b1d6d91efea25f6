package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import app.storage.Database;
import app.storage.StorageItem;

/**
 * The tagged values of an item kept in the project's user-story storage, shown as a row of a
 * grid: the row stands for the stored item of its id, which is opened (not specified) from the
 * grid and removed through the revision service.
 */
public class TaggedValueContainerImpl extends TaggedValueContainerModel {

    public TaggedValueContainerImpl(ModelContext context) {
        super(context);
    }

    /** The stored item this row stands for (the item kept for its id); null where the storage has none. */
    public StorageItem getStorageItem(Database storage) {
        if (storage != null) {
            for (StorageItem item : storage.getStorageItems().toArray()) {
                if (getId().equals(item.getTarget())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The user who owns the stored item of the key ("owner"); null where none is kept. */
    public app.storage.ElementOwner getOwner(String key) {
        String owner = getModelPropertyAsString("owner");
        return owner == null || !key.equals(getId()) ? null : new app.storage.ElementOwner(owner);
    }

    /** The user story the database keeps for this item (by its model id); null where it keeps none. */
    public app.storage.StoredItem findStoredItem(Database storage) {
        return app.storage.StoredItem.find(storage, "ModelId", getId());
    }

    /** The user story of the project's user-story database that stands for this item; null where none does. */
    public app.storage.UserStory getUserStory(app.project.Project project) {
        Database storage = project.getUxProject();
        return storage == null ? null : storage.getUserStories().findByModelId(getId());
    }

    /** Whether the model the item is in takes changes: it is in a project's model. */
    public boolean isModelEditable() {
        return getModelRepository() != null;
    }

    /** The work item as a node of the project's explorers; null where the project's model does not hold it. */
    public app.explorer.ExplorerNode getNode(app.project.Project project) {
        return project != null && project.getProjectModel().containsElement(this) ? new app.explorer.ExplorerNode(this) : null;
    }

    /** The user story the project's user-story database keeps for this item, to be asked for what it keeps with it; null where it keeps none. */
    public app.query.ItemQuery getItemQuery(app.project.Project project) {
        ModelRepository repository = project == null ? getModelRepository() : project.getModelRepository();
        Database storage = repository == null ? null : repository.getStorage();
        app.storage.StoredItem story = storage == null || storage.isClosed() ? null : findStoredItem(storage);
        return story == null ? null : new app.query.ItemQuery(storage, story.getKey(), repository);
    }
}
