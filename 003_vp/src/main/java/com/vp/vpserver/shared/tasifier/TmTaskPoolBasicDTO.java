/*
 * Holds a task pool's id and name for list rows. TmTaskPoolDTO extends it and fills both fields
 * through these setters.
 */
package com.vp.vpserver.shared.tasifier;

/**
 * Task pool list row.
 */
public class TmTaskPoolBasicDTO {

    private int taskPoolId;

    private String name;

    public int getTaskPoolId() {
        return taskPoolId;
    }

    public void setTaskPoolId(int taskPoolId) {
        this.taskPoolId = taskPoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
