package app.project;

import java.io.File;

import app.workspace.BrowserItem;

/** A folder of the projects browser, below its root. */
public class FolderNode implements BrowserItem {
    /** The folder's identity: its id is taken from its absolute path. */
    public static class Entity {
        private final Integer id;

        Entity(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }
    }

    private final File directory;
    private final Entity entity;

    public FolderNode(File directory) {
        this.directory = directory;
        this.entity = new Entity(directory.getAbsolutePath().hashCode());
    }

    public File getDirectory() {
        return directory;
    }

    public Entity getEntity() {
        return entity;
    }

    public String getName() {
        return directory.getName();
    }
}
