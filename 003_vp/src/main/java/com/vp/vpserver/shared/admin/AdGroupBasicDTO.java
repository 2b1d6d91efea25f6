/*
 * Minimal group view with a twId string and a name; AdGroupDTO and AdGroupDetailDTO extend it, and
 * AdMemberDetailDTO uses it as the element type of its groups array.
 */
package com.vp.vpserver.shared.admin;

public class AdGroupBasicDTO {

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
