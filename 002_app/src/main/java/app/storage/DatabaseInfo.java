/*
 * Holds what one user-story data file says of itself. Each value is fixed at construction except
 * the name, which setName can change later.
 */
package app.storage;

/** What a user-story data file says of itself: the project it belongs to, its versions and where it was made. */
public class DatabaseInfo {
    /**
     * The name is the only field that is not final, so a renamed file keeps every other value it
     * was built with.
     */
    private String name;
    private final String baseVersion;
    private final String projectId;
    private final String formatVersion;
    private final String productName;
    private final long created;
    private final long modified;
    private final String platformId;

    /**
     * Arguments are positional, and baseVersion, projectId, formatVersion and productName are four
     * Strings in a row, so swapping two of them compiles and goes unnoticed. The same holds for
     * created and modified, both longs.
     */
    public DatabaseInfo(String name, String baseVersion, String projectId, String formatVersion, String productName,
            long created, long modified, String platformId) {
        this.name = name;
        this.baseVersion = baseVersion;
        this.projectId = projectId;
        this.formatVersion = formatVersion;
        this.productName = productName;
        this.created = created;
        this.modified = modified;
        this.platformId = platformId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getFormatVersion() {
        return formatVersion;
    }

    public String getProductName() {
        return productName;
    }

    public long getCreated() {
        return created;
    }

    public long getModified() {
        return modified;
    }

    public String getPlatformId() {
        return platformId;
    }
}
