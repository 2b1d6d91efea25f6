package app.storage;

/**
 * A row that a table of the user-story database reads and writes ({@link AbstractTable}); a row of
 * a table keyed by VpId carries it here, the database gives it on insert.
 */
public abstract class Entity2 extends Record {
    private Integer vpId;

    public Integer getVpId() {
        return vpId;
    }

    public void setVpId(Integer vpId) {
        this.vpId = vpId;
    }
}
