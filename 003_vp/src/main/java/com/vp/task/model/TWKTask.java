package com.vp.task.model;

/**
 * A task of the task manager.
 */
public class TWKTask {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
