package app.storage;

/** Points at a use case by its Id or, where that finds none, by its VpId. */
public class UseCaseReference {
    private final Integer id;
    private final Integer vpId;

    public UseCaseReference(Integer id, Integer vpId) {
        this.id = id;
        this.vpId = vpId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getVpId() {
        return vpId;
    }
}
