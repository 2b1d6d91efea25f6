/*
 * Holds one use case statement row: the three text parts, the VpId of the owning use case and the
 * list position, each set through its own setter. The statement's own VpId comes from Entity2.
 */
package app.storage;

/** A use case statement (actor, function, business value) of a use case, at its place in the statement list (a row of UxUseCaseStatement). */
public class UseCaseStatement extends Entity2 implements Listed {
    /**
     * A plain Integer that stays null until set; it is separate from the VpId inherited from
     * Entity2.
     */
    private Integer id;
    private String modelId;
    private String actor;
    private String function;
    private String businessValue;
    /**
     * Links the statement to its use case by that use case's VpId, not by its Id.
     */
    private Integer useCaseVpId;
    /**
     * Primitive, so a statement whose place was never set sits at index 0 rather than null.
     */
    private int listIndex;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getBusinessValue() {
        return businessValue;
    }

    public void setBusinessValue(String businessValue) {
        this.businessValue = businessValue;
    }

    public Integer getUseCaseVpId() {
        return useCaseVpId;
    }

    public void setUseCaseVpId(Integer useCaseVpId) {
        this.useCaseVpId = useCaseVpId;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }
}
