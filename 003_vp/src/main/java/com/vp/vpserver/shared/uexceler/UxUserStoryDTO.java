package com.vp.vpserver.shared.uexceler;

/**
 * A user story of a project: its id on the server, name, description and state (its status).
 */
public class UxUserStoryDTO {

    private int id;
    private String name;
    private String description;
    private Short status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }
}
