/*
 * Holds database connection settings: host, port, name, user and password strings, a connection
 * URL string, a Boolean isDbConnectionUrl flag and an Integer dbType. Only dbType,
 * isDbConnectionUrl and dbConnectionUrl start non-null; every other field is null until its setter
 * runs.
 */
package com.vp.vpserver.shared.admin;

public class AdDatabaseSettingDTO {
    
    /**
     * Boxed, so a setter call can store null in place of the initial 5.
     */
    private Integer dbType = 5;
    
    /**
     * The accessors are named getIsDbConnectionUrl and setIsDbConnectionUrl, so bean tools see a
     * property called isDbConnectionUrl, which keeps it apart from the dbConnectionUrl string.
     */
    private Boolean isDbConnectionUrl = false;
    
    private String dbHost;
    
    /**
     * Kept as a String, so no parsing or range check happens in this class.
     */
    private String dbPort;
    
    private String dbName;
    
    private String dbConnectionUrl = "jdbc://";
    
    private String dbUser;
    
    private String dbPassword;

    public Integer getDbType() {
        return dbType;
    }

    public void setDbType(Integer dbType) {
        this.dbType = dbType;
    }

    public Boolean getIsDbConnectionUrl() {
        return isDbConnectionUrl;
    }

    public void setIsDbConnectionUrl(Boolean isDbConnectionUrl) {
        this.isDbConnectionUrl = isDbConnectionUrl;
    }

    public String getDbHost() {
        return dbHost;
    }

    public void setDbHost(String dbHost) {
        this.dbHost = dbHost;
    }

    public String getDbPort() {
        return dbPort;
    }

    public void setDbPort(String dbPort) {
        this.dbPort = dbPort;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbConnectionUrl() {
        return dbConnectionUrl;
    }

    public void setDbConnectionUrl(String dbConnectionUrl) {
        this.dbConnectionUrl = dbConnectionUrl;
    }

    public String getDbUser() {
        return dbUser;
    }

    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }

    public String getDbPassword() {
        return dbPassword;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

}
