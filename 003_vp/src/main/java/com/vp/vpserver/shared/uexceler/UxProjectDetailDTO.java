/*
 * Holds the project that a client session works on: a string twId, a numeric project id and a
 * tasifier flag, each read and written through a plain accessor.
 */
package com.vp.vpserver.shared.uexceler;

/**
 * The project a client session works on.
 */
public class UxProjectDetailDTO {

    private String twId;

    private int projectId;

    /**
     * False until set, like any boolean field.
     */
    private boolean tasifier;

    public String getTwId() {
        return twId;
    }

    public void setTwId(String twId) {
        this.twId = twId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public boolean isTasifier() {
        return tasifier;
    }

    public void setTasifier(boolean tasifier) {
        this.tasifier = tasifier;
    }

}
