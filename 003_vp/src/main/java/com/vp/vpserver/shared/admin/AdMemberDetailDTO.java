/*
 * Extends AdMemberBasicDTO with a password, googleId, permissions, project access, group
 * membership and two status flags. The projects and groups arrays hold full entries, while
 * removedProjectsTwId and removedGroupsTwId hold twId strings kept apart from them, the same
 * pairing as in AdGroupDetailDTO. The class does not check that a twId appears in only one of its
 * lists.
 */
package com.vp.vpserver.shared.admin;

public class AdMemberDetailDTO extends AdMemberBasicDTO {

    /**
     * Holds whatever string is set; unlike AdInstallContextDTO there is no flag saying whether it
     * is encoded.
     */
    private String password;

    private String googleId;
    
    /**
     * Typed as AdMemberPermissionDTO, which adds memberDelete to the shared AdPermissionDTO flags,
     * unlike the group form that adds manageGroups.
     */
    private AdMemberPermissionDTO permission;
    
    private AdAccessProjectDTO[] projects;

    private String[] removedProjectsTwId;
    
    /**
     * This flag and waitingAccept have only is- accessors, unlike several parent fields that also
     * have get- forms.
     */
    private boolean cloudManager;
    
    private boolean waitingAccept;
    
    /**
     * Elements are AdGroupBasicDTO, so only twId and name are carried per group, not the counts
     * held by AdGroupDTO.
     */
    private AdGroupBasicDTO[] groups;

    private String[] removedGroupsTwId;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public AdMemberPermissionDTO getPermission() {
        return permission;
    }

    public void setPermission(AdMemberPermissionDTO permission) {
        this.permission = permission;
    }

    public AdAccessProjectDTO[] getProjects() {
        return projects;
    }

    public void setProjects(AdAccessProjectDTO[] projects) {
        this.projects = projects;
    }

    public String[] getRemovedProjectsTwId() {
        return removedProjectsTwId;
    }

    public void setRemovedProjectsTwId(String[] removedProjectsTwId) {
        this.removedProjectsTwId = removedProjectsTwId;
    }

    public String[] getRemovedGroupsTwId() {
        return removedGroupsTwId;
    }

    public void setRemovedGroupsTwId(String[] removedGroupsTwId) {
        this.removedGroupsTwId = removedGroupsTwId;
    }

    public boolean isCloudManager() {
        return cloudManager;
    }

    public void setCloudManager(boolean cloudManager) {
        this.cloudManager = cloudManager;
    }

    public boolean isWaitingAccept() {
        return waitingAccept;
    }

    public void setWaitingAccept(boolean waitingAccept) {
        this.waitingAccept = waitingAccept;
    }

    public AdGroupBasicDTO[] getGroups() {
        return groups;
    }

    public void setGroups(AdGroupBasicDTO[] groups) {
        this.groups = groups;
    }

}
