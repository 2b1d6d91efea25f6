/*
 * Carries the inputs for creating a project: a target folder id, a name, three feature flags and
 * the member and group ids to add. folderId is a boxed Integer, so it can hold null, unlike the
 * primitive int id in AdFolderDTO. Each of the tasifier, postMania and ueXceler flags has both an
 * is- and a get- accessor returning the same field, so bean tools that look for either prefix find
 * it.
 */
package com.vp.vpserver.shared.admin;

public class AdCreateProjectDTO {
    
    private Integer folderId;

    private String projectName;
    
    private boolean tasifier;
    
    private boolean postMania;
    
    private boolean ueXceler;
    
    /**
     * The setters store the array reference and the getters return it without copying, so a change
     * made through either side shows up in both.
     */
    private int[] projectMemberIds;
    
    private int[] projectGroupIds;

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public boolean isTasifier() {
        return tasifier;
    }
    
    public boolean getTasifier() {
        return tasifier;
    }

    public void setTasifier(boolean tasifier) {
        this.tasifier = tasifier;
    }

    public boolean isPostMania() {
        return postMania;
    }
    
    public boolean getPostMania() {
        return postMania;
    }

    public void setPostMania(boolean postMania) {
        this.postMania = postMania;
    }

    public boolean isUeXceler() {
        return ueXceler;
    }
    
    public boolean getUeXceler() {
        return ueXceler;
    }

    public void setUeXceler(boolean ueXceler) {
        this.ueXceler = ueXceler;
    }

    public int[] getProjectMemberIds() {
        return projectMemberIds;
    }

    public void setProjectMemberIds(int[] projectMemberIds) {
        this.projectMemberIds = projectMemberIds;
    }

    public int[] getProjectGroupIds() {
        return projectGroupIds;
    }

    public void setProjectGroupIds(int[] projectGroupIds) {
        this.projectGroupIds = projectGroupIds;
    }
    
}
