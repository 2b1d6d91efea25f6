/*
 * Holds one use case row, filled field by field through setters; its VpId key comes from Entity2,
 * and toString gives the name so the object can be listed as it is.
 */
package app.storage;

/** A use case of the user-story database (a row of UxUseCase). */
public class UseCase extends Entity2 {
    private Integer id;
    /**
     * The VpId of the branch row the use case belongs to; null until set.
     */
    private Integer branchVpId;
    private String modelId;
    private String name;
    private String description;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBranchVpId() {
        return branchVpId;
    }

    public void setBranchVpId(Integer branchVpId) {
        this.branchVpId = branchVpId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // An unnamed use case shows as an empty string, not as the text "null".
        return getName() != null ? getName() : "";
    }
}
