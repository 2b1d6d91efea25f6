/*
 * Adds a numeric project id, revision and member counts, a last commit value, a size and five
 * booleans to the fields of AdProjectBasicDTO. All are primitives, so unset numbers read 0 and
 * unset flags read false. Here members is a count, whereas AdGroupDetailDTO.members is an array of
 * member objects.
 */
package com.vp.vpserver.shared.admin;

public class AdProjectDTO extends AdProjectBasicDTO {

    private int projectId;

    private int revisions;

    private int members;

    /**
     * Stored as a long with no unit fixed by this class.
     */
    private long lastCommit;

    private long size;

    /**
     * Spelled postmania in lower case, so its accessors are isPostmania and setPostmania, while
     * AdCreateProjectDTO uses postMania with isPostMania and getPostMania; bean tools treat these
     * as different property names.
     */
    private boolean postmania;
    
    private boolean tasifier;
    
    private boolean ueXceler;
    
    /**
     * scrum is the only flag in this class with both is- and get- accessors.
     */
    private boolean scrum;

    private boolean projectAdmin;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getRevisions() {
        return revisions;
    }

    public void setRevisions(int revisions) {
        this.revisions = revisions;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public long getLastCommit() {
        return lastCommit;
    }

    public void setLastCommit(long lastCommit) {
        this.lastCommit = lastCommit;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isPostmania() {
        return postmania;
    }

    public void setPostmania(boolean postmania) {
        this.postmania = postmania;
    }

    public boolean isTasifier() {
        return tasifier;
    }

    public void setTasifier(boolean tasifier) {
        this.tasifier = tasifier;
    }

    public boolean isUeXceler() {
        return ueXceler;
    }

    public void setUeXceler(boolean ueXceler) {
        this.ueXceler = ueXceler;
    }

    public boolean isScrum() {
        return scrum;
    }

    public boolean getScrum() {
        return scrum;
    }

    public void setScrum(boolean scrum) {
        this.scrum = scrum;
    }

    public boolean isProjectAdmin() {
        return projectAdmin;
    }

    public void setProjectAdmin(boolean projectAdmin) {
        this.projectAdmin = projectAdmin;
    }

}
