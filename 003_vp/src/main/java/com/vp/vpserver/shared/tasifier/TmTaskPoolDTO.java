package com.vp.vpserver.shared.tasifier;

/**
 * A task pool with its description, as sent to create one.
 */
public class TmTaskPoolDTO extends TmTaskPoolBasicDTO {

    private String description;

    public TmTaskPoolDTO() {
    }

    public TmTaskPoolDTO(int taskPoolId, String name, String description) {
        setTaskPoolId(taskPoolId);
        setName(name);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
