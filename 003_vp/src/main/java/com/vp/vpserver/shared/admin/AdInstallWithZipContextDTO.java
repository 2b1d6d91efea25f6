/*
 * Pairs a zip file name and absolute path with an error message string and a nested
 * AdInstallContextDTO; all four fields start null and each setter stores whatever reference it
 * receives.
 */
package com.vp.vpserver.shared.admin;

public class AdInstallWithZipContextDTO {

    private String zipFileName;

    private String zipFileAbsolutePath;

    /**
     * Null until set; this class does not link it to the state of installContext.
     */
    private String errorMessage;

    /**
     * Stored by reference, so edits to the nested context after setInstallContext are visible
     * through getInstallContext.
     */
    private AdInstallContextDTO installContext;

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public String getZipFileAbsolutePath() {
        return zipFileAbsolutePath;
    }

    public void setZipFileAbsolutePath(String zipFileAbsolutePath) {
        this.zipFileAbsolutePath = zipFileAbsolutePath;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public AdInstallContextDTO getInstallContext() {
        return installContext;
    }

    public void setInstallContext(AdInstallContextDTO installContext) {
        this.installContext = installContext;
    }

}
