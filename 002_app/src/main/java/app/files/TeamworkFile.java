package app.files;

/**
 * A file kept for a project on the team server: its name, its address there and the path of its
 * local copy (which may not exist).
 */
public class TeamworkFile {

    private final String name;
    private final String url;
    private final String localPath;

    public TeamworkFile(String name, String url, String localPath) {
        this.name = name;
        this.url = url;
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String toString() {
        return name;
    }
}
