package com.vp.vpserver.shared.uexceler;

/**
 * A user story shape on a diagram, naming the user story it shows.
 */
public class UxUserStoryShapeDTO {

    private int userStoryId;

    public int getUserStoryId() {
        return userStoryId;
    }

    public void setUserStoryId(int userStoryId) {
        this.userStoryId = userStoryId;
    }

}
