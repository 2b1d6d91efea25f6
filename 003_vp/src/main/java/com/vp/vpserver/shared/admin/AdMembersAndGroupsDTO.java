/*
 * Carries two int id arrays, one for members and one for groups; both start null and are stored
 * and returned by reference without copying.
 */
package com.vp.vpserver.shared.admin;

public class AdMembersAndGroupsDTO {
    
    private int[] members;
    
    private int[] groups;

    public int[] getMembers() {
        return members;
    }

    public void setMembers(int[] members) {
        this.members = members;
    }

    public int[] getGroups() {
        return groups;
    }

    public void setGroups(int[] groups) {
        this.groups = groups;
    }

}
