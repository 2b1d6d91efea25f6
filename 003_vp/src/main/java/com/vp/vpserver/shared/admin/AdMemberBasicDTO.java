/*
 * Describes one entry in a member list with id, name, email, status flags and license fields, plus
 * a group flag and a nullable memberCount. group, defaultShowEmail, active, expired and eval each
 * expose both is- and get- accessors on one field, while ldap has only isLdap(). AdMemberDetailDTO
 * extends this class.
 */
package com.vp.vpserver.shared.admin;

public class AdMemberBasicDTO {
    
    private int id;
    
    private String name;

    private String email;

    private boolean group;

    private boolean defaultShowEmail;

    /**
     * Boxed Long, so it can be null, while licenseEndDate is a primitive long that reads 0 when
     * never set.
     */
    private Long lastLogin;
    
    private boolean active;

    /**
     * Boxed Integer left null unless setMemberCount is called.
     */
    private Integer memberCount;

    private boolean ldap;

    /**
     * Free-form String; no set of allowed values is checked here.
     */
    private String edition;

    private boolean expired;

    private boolean eval;

    private long licenseEndDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isGroup() {
        return group;
    }
    
    public boolean getGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isDefaultShowEmail() {
        return defaultShowEmail;
    }
    
    public boolean getDefaultShowEmail() {
        return defaultShowEmail;
    }

    public void setDefaultShowEmail(boolean defaultShowEmail) {
        this.defaultShowEmail = defaultShowEmail;
    }

    public Long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Long lastLogin) {
        this.lastLogin = lastLogin;
    }
    
    /**
     * setActive sits before its getters, but member order has no effect; isActive() and
     * getActive() both read this one field.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
    
    public boolean isActive() {
        return active;
    }
    
    public boolean getActive() {
        return active;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isLdap() {
        return ldap;
    }

    public void setLdap(boolean ldap) {
        this.ldap = ldap;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public boolean isExpired() {
        return expired;
    }
    
    public boolean getExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isEval() {
        return eval;
    }

    public boolean getEval() {
        return eval;
    }

    public void setEval(boolean eval) {
        this.eval = eval;
    }

    public long getLicenseEndDate() {
        return licenseEndDate;
    }

    public void setLicenseEndDate(long licenseEndDate) {
        this.licenseEndDate = licenseEndDate;
    }

}
