package com.vp.vpserver.shared.scrum;

/**
 * What the server answers when a Scrum client session starts.
 */
public class ScClientDTO {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
