/*
 * Carries a project member's user info id, which reads as 0 until set.
 */
package com.vp.vpserver.shared.uexceler;

/**
 * A project member.
 */
public class UxMemberDTO {

    private int userInfoId;

    public int getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(int userInfoId) {
        this.userInfoId = userInfoId;
    }

}
