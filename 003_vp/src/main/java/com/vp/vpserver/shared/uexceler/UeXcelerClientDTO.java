package com.vp.vpserver.shared.uexceler;

/**
 * What the server answers when a client session starts: its session id, the project and the current user.
 */
public class UeXcelerClientDTO {

    private String sessionId;

    private UxProjectDetailDTO projectDetail;

    private UxMemberDTO currentUser;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UxProjectDetailDTO getProjectDetail() {
        return projectDetail;
    }

    public void setProjectDetail(UxProjectDetailDTO projectDetail) {
        this.projectDetail = projectDetail;
    }

    public UxMemberDTO getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UxMemberDTO currentUser) {
        this.currentUser = currentUser;
    }

}
