/*
 * Holds a mutable record of what a project file says of itself, where every field keeps its Java
 * default (null, 0 or false) until its setter runs. ModelContext.getProject hands out such an
 * empty record before one is set.
 */
package app.storage;

/** What a project file says of itself: its id, name, versions, product and build, and whether it is read-only. */
public class ProjectInfo {
    private String id;
    private String name;
    private String baseVersion;
    private String formatVersion;
    private String productName;
    private int build;
    /**
     * Starts false, so a record whose setter never ran counts as not read-only.
     */
    private boolean readOnly;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public String getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
