/*
 * Gathers setup values in one mutable bean: organisation name and admin password, server base URL,
 * repository folder, license and evaluation choices, a nested AdDatabaseSettingDTO, migration
 * inputs, proxy settings and mail server settings. It holds no logic; each method reads or writes
 * a single field. Several primitive booleans have both is- and get- accessors returning the same
 * value, while the boxed Boolean fields have only get-, so bean tools see each property under one
 * name. AdInstallWithZipContextDTO wraps one of these objects.
 */
package com.vp.vpserver.shared.admin;

public class AdInstallContextDTO {
    
    private String orgName;

    /**
     * Starts false; this class never encodes or decodes adminPassword, it only carries this flag
     * next to it.
     */
    private boolean adminPasswordEncoded = false;

    /**
     * Stored as given; whether it holds encoded text is recorded only by adminPasswordEncoded.
     */
    private String adminPassword;

    private String serverBaseUrl;

    /**
     * Starts true, the only field in this class with a true initial value.
     */
    private boolean teamwork = true;

    private String repositoryFolder;

    /**
     * Starts false, the same as the Java default for a primitive boolean.
     */
    private boolean evaluate = false;

    /**
     * Holds an id string only; this class does not resolve it to anything.
     */
    private String licenseUploadId;

    /**
     * Null until set, since there is no default nested object, so a reader must check for null
     * before reading any database field.
     */
    private AdDatabaseSettingDTO dbSetting;

    /**
     * Boxed Boolean starting at false; setLicense(null) still stores null, getLicense() then
     * returns null, and unboxing that value throws NullPointerException.
     */
    private Boolean license = false;

    /**
     * Same boxed pattern as license: false at first, but null can be stored.
     */
    private Boolean update = false;
    
    /**
     * The migration fields that follow pair a file name with an absolute path for a data zip and a
     * project zip, plus a temporary folder; this class does not check that a name matches its
     * path.
     */
    private String migrationDataZipFileName;

    private String migrationDataZipFileAbsolutePath;

    private String migrationProjectZipFileName;

    private String migrationProjectZipFileAbsolutePath;

    private String migrationZipFileTempFolder;

    /**
     * Primitive int, so 0 when never set.
     */
    private int migrationVersion;

    /**
     * Primitive, so false when never set and never null, unlike license and update.
     */
    private boolean migrationSkipTWRepository;

    private String migrationOldTWRepositoryFolder;

    /**
     * Both counts are plain ints; nothing here keeps them in line with what is on disk.
     */
    private int migrationOldTWRepositoryProjectsFolderChildCount;

    private int migrationTWRepositoryFileCount;
    
    /**
     * Ports for the proxy and the mail server are Strings, so no numeric parsing or range check
     * happens in this class.
     */
    private String proxyHost;

    private String proxyPort;

    private String proxyUsername;

    /**
     * Stored as given; unlike adminPassword there is no flag recording whether it is encoded, and
     * the same holds for mailServerPassword.
     */
    private String proxyPassword;
    
    private String mailServerHost;

    private String mailServerPort;

    private String mailServerUsername;

    private String mailServerPassword;

    private String adminEmail;

    private String serverEmail;

    /**
     * Boxed with no initializer, so null until set, unlike license and update which start at
     * false.
     */
    private Boolean licenseServerConfigureMailServer;

    /**
     * Also null until set, so callers that unbox it must handle null first.
     */
    private Boolean updateUseProxy;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isAdminPasswordEncoded() {
        return adminPasswordEncoded;
    }
    
    /**
     * Second accessor for the same field as isAdminPasswordEncoded(), giving the property both
     * bean prefixes; the paired accessors for teamwork, evaluate and migrationSkipTWRepository
     * follow the same pattern.
     */
    public boolean getAdminPasswordEncoded() {
        return adminPasswordEncoded;
    }

    public void setAdminPasswordEncoded(boolean adminPasswordEncoded) {
        this.adminPasswordEncoded = adminPasswordEncoded;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public String getServerBaseUrl() {
        return serverBaseUrl;
    }

    public void setServerBaseUrl(String serverBaseUrl) {
        this.serverBaseUrl = serverBaseUrl;
    }

    public boolean isTeamwork() {
        return teamwork;
    }

    public boolean getTeamwork() {
        return teamwork;
    }

    public void setTeamwork(boolean teamwork) {
        this.teamwork = teamwork;
    }

    public String getRepositoryFolder() {
        return repositoryFolder;
    }

    public void setRepositoryFolder(String repositoryFolder) {
        this.repositoryFolder = repositoryFolder;
    }

    public boolean isEvaluate() {
        return evaluate;
    }
    
    public boolean getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public String getLicenseUploadId() {
        return licenseUploadId;
    }

    public void setLicenseUploadId(String licenseUploadId) {
        this.licenseUploadId = licenseUploadId;
    }

    public AdDatabaseSettingDTO getDbSetting() {
        return dbSetting;
    }

    /**
     * Stores the reference, so later changes to the passed AdDatabaseSettingDTO show through
     * getDbSetting().
     */
    public void setDbSetting(AdDatabaseSettingDTO dbSetting) {
        this.dbSetting = dbSetting;
    }

    /**
     * Returns the boxed value as stored, which is null if setLicense(null) was called.
     */
    public Boolean getLicense() {
        return license;
    }

    public void setLicense(Boolean license) {
        this.license = license;
    }

    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    public String getMigrationDataZipFileName() {
        return migrationDataZipFileName;
    }

    public void setMigrationDataZipFileName(String migrationDataZipFileName) {
        this.migrationDataZipFileName = migrationDataZipFileName;
    }

    public String getMigrationDataZipFileAbsolutePath() {
        return migrationDataZipFileAbsolutePath;
    }

    public void setMigrationDataZipFileAbsolutePath(String migrationDataZipFileAbsolutePath) {
        this.migrationDataZipFileAbsolutePath = migrationDataZipFileAbsolutePath;
    }

    public String getMigrationProjectZipFileName() {
        return migrationProjectZipFileName;
    }

    public void setMigrationProjectZipFileName(String migrationProjectZipFileName) {
        this.migrationProjectZipFileName = migrationProjectZipFileName;
    }

    public String getMigrationProjectZipFileAbsolutePath() {
        return migrationProjectZipFileAbsolutePath;
    }

    public void setMigrationProjectZipFileAbsolutePath(String migrationProjectZipFileAbsolutePath) {
        this.migrationProjectZipFileAbsolutePath = migrationProjectZipFileAbsolutePath;
    }

    public String getMigrationZipFileTempFolder() {
        return migrationZipFileTempFolder;
    }

    public void setMigrationZipFileTempFolder(String migrationZipFileTempFolder) {
        this.migrationZipFileTempFolder = migrationZipFileTempFolder;
    }

    public int getMigrationVersion() {
        return migrationVersion;
    }

    public void setMigrationVersion(int migrationVersion) {
        this.migrationVersion = migrationVersion;
    }

    public boolean isMigrationSkipTWRepository() {
        return migrationSkipTWRepository;
    }

    public boolean getMigrationSkipTWRepository() {
        return migrationSkipTWRepository;
    }

    public void setMigrationSkipTWRepository(boolean migrationSkipTWRepository) {
        this.migrationSkipTWRepository = migrationSkipTWRepository;
    }

    public String getMigrationOldTWRepositoryFolder() {
        return migrationOldTWRepositoryFolder;
    }

    public void setMigrationOldTWRepositoryFolder(String migrationOldTWRepositoryFolder) {
        this.migrationOldTWRepositoryFolder = migrationOldTWRepositoryFolder;
    }

    public int getMigrationOldTWRepositoryProjectsFolderChildCount() {
        return migrationOldTWRepositoryProjectsFolderChildCount;
    }

    public void setMigrationOldTWRepositoryProjectsFolderChildCount(int migrationOldTWRepositoryProjectsFolderChildCount) {
        this.migrationOldTWRepositoryProjectsFolderChildCount = migrationOldTWRepositoryProjectsFolderChildCount;
    }

    public int getMigrationTWRepositoryFileCount() {
        return migrationTWRepositoryFileCount;
    }

    public void setMigrationTWRepositoryFileCount(int migrationTWRepositoryFileCount) {
        this.migrationTWRepositoryFileCount = migrationTWRepositoryFileCount;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyUsername() {
        return proxyUsername;
    }

    public void setProxyUsername(String proxyUsername) {
        this.proxyUsername = proxyUsername;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public String getMailServerHost() {
        return mailServerHost;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public String getMailServerPort() {
        return mailServerPort;
    }

    public void setMailServerPort(String mailServerPort) {
        this.mailServerPort = mailServerPort;
    }

    public String getMailServerUsername() {
        return mailServerUsername;
    }

    public void setMailServerUsername(String mailServerUsername) {
        this.mailServerUsername = mailServerUsername;
    }

    public String getMailServerPassword() {
        return mailServerPassword;
    }

    public void setMailServerPassword(String mailServerPassword) {
        this.mailServerPassword = mailServerPassword;
    }

    public String getAdminEmail() {
        return adminEmail;
    }

    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    public String getServerEmail() {
        return serverEmail;
    }

    public void setServerEmail(String serverEmail) {
        this.serverEmail = serverEmail;
    }

    public Boolean getLicenseServerConfigureMailServer() {
        return licenseServerConfigureMailServer;
    }

    public void setLicenseServerConfigureMailServer(Boolean licenseServerConfigureMailServer) {
        this.licenseServerConfigureMailServer = licenseServerConfigureMailServer;
    }

    public Boolean getUpdateUseProxy() {
        return updateUseProxy;
    }

    public void setUpdateUseProxy(Boolean updateUseProxy) {
        this.updateUseProxy = updateUseProxy;
    }

}
