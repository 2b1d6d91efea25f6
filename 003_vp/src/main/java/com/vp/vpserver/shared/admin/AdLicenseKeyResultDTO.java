/*
 * Reports a result as a success flag and four fc-prefixed flags: fcPublisher, fcTasifier,
 * fcUeXceler and fcConfigClientPermission. All are primitives, so a new instance reads false for
 * each until set, and the class does not tie the fc flags to success.
 */
package com.vp.vpserver.shared.admin;

public class AdLicenseKeyResultDTO {

    private boolean success;

    private boolean fcPublisher;

    private boolean fcTasifier;

    private boolean fcUeXceler;

    /**
     * Shares a name with the AdClientPermission flags only; nothing in this class reads or changes
     * an AdClientPermission.
     */
    private boolean fcConfigClientPermission;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFcPublisher() {
        return fcPublisher;
    }

    public void setFcPublisher(boolean fcPublisher) {
        this.fcPublisher = fcPublisher;
    }

    public boolean isFcTasifier() {
        return fcTasifier;
    }

    public void setFcTasifier(boolean fcTasifier) {
        this.fcTasifier = fcTasifier;
    }

    public boolean isFcUeXceler() {
        return fcUeXceler;
    }

    public void setFcUeXceler(boolean fcUeXceler) {
        this.fcUeXceler = fcUeXceler;
    }

    public boolean isFcConfigClientPermission() {
        return fcConfigClientPermission;
    }

    public void setFcConfigClientPermission(boolean fcConfigClientPermission) {
        this.fcConfigClientPermission = fcConfigClientPermission;
    }

}
