/*
 * Extends AdGroupBasicDTO with the group's members, permissions and project access, plus arrays
 * named as removed projects and removed members. Current and removed entries use different shapes:
 * members holds AdMemberBasicDTO objects while removedMembersId holds bare int ids, and
 * removedProjectsTwId holds twId strings rather than AdAccessProjectDTO objects.
 */
package com.vp.vpserver.shared.admin;

public class AdGroupDetailDTO extends AdGroupBasicDTO {
    
    private AdMemberBasicDTO[] members;
    
    /**
     * Typed as AdGroupPermissionDTO, which adds manageGroups on top of the shared AdPermissionDTO
     * flags.
     */
    private AdGroupPermissionDTO permission;
    
    private AdAccessProjectDTO[] projects;

    private String[] removedProjectsTwId;

    /**
     * Uses int to match AdMemberBasicDTO.id.
     */
    private int[] removedMembersId;

    public AdMemberBasicDTO[] getMembers() {
        return members;
    }

    public void setMembers(AdMemberBasicDTO[] members) {
        this.members = members;
    }

    public AdGroupPermissionDTO getPermission() {
        return permission;
    }

    public void setPermission(AdGroupPermissionDTO permission) {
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

    public int[] getRemovedMembersId() {
        return removedMembersId;
    }

    public void setRemovedMembersId(int[] removedMembersId) {
        this.removedMembersId = removedMembersId;
    }
}
