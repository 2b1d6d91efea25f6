/*
 * Concrete permission set for a member: every AdPermissionDTO and AdClientPermission flag plus
 * memberDelete, which starts false and is not reset by the inherited clear().
 */
package com.vp.vpserver.shared.admin;

public class AdMemberPermissionDTO extends AdPermissionDTO {
    
    private boolean memberDelete;

    public boolean isMemberDelete() {
        return memberDelete;
    }

    public void setMemberDelete(boolean memberDelete) {
        this.memberDelete = memberDelete;
    }
    
}
