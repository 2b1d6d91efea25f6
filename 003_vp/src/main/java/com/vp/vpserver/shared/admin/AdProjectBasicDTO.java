package com.vp.vpserver.shared.admin;

/**
 * Project list row: the project's twId, by which removed projects are named, and its name.
 */
public class AdProjectBasicDTO {

    private String twId;

    private String name;

    public String getTwId() {
        return twId;
    }

    public void setTwId(String twId) {
        this.twId = twId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
