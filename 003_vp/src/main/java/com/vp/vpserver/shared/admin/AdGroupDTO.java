/*
 * Extends AdGroupBasicDTO with a member count, a project count and an ldap flag, all primitives
 * that read 0 or false until set, so none of them can be null.
 */
package com.vp.vpserver.shared.admin;

public class AdGroupDTO extends AdGroupBasicDTO {

    private int memberCount;

    private int projectCount;

    private boolean ldap;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public boolean isLdap() {
        return ldap;
    }

    public void setLdap(boolean ldap) {
        this.ldap = ldap;
    }

}
