package com.vp.vpserver.shared.uexceler;

/**
 * A user story shape on a diagram, naming the user story it shows and the story's name, which the
 * shape shows.
 */
public class UxUserStoryShapeDTO {

    private int userStoryId;
    private String name;

    public int getUserStoryId() {
        return userStoryId;
    }

    public void setUserStoryId(int userStoryId) {
        this.userStoryId = userStoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
