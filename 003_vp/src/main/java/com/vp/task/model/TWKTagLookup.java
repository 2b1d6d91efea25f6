package com.vp.task.model;

/**
 * A tag of the task manager.
 */
public class TWKTagLookup {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
