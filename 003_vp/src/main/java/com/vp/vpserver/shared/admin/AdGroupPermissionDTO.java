/*
 * Concrete permission set for a group: every AdPermissionDTO and AdClientPermission flag plus
 * manageGroups, which starts false and is not reset by the inherited clear().
 */
package com.vp.vpserver.shared.admin;

public class AdGroupPermissionDTO extends AdPermissionDTO {
    
    private boolean manageGroups;

    public boolean isManageGroups() {
        return manageGroups;
    }

    public void setManageGroups(boolean manageGroups) {
        this.manageGroups = manageGroups;
    }
    
}
