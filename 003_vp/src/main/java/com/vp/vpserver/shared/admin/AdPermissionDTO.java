/*
 * Adds project, member and status-configuration flags to the client flags inherited from
 * AdClientPermission. It is abstract, so only subclasses such as AdGroupPermissionDTO and
 * AdMemberPermissionDTO can be created. Unlike the inherited flags, which mostly start true, every
 * one of the seven flags declared here starts false. The inherited clear() does not touch them, so
 * a cleared object keeps whatever values these seven fields already had.
 */
package com.vp.vpserver.shared.admin;

public abstract class AdPermissionDTO extends AdClientPermission {

    private boolean projectCreate;

    private boolean projectUpdate;

    private boolean projectDelete;

    /**
     * There is no memberDelete here; that flag exists only in AdMemberPermissionDTO.
     */
    private boolean memberCreate;
    
    private boolean memberUpdate;

    /**
     * These two configuration flags sit beside the configure flags of AdClientPermission but start
     * false rather than true.
     */
    private boolean configureUserStoryStatuses;

    private boolean configureTaskPoolStatuses;

    public boolean isProjectCreate() {
        return projectCreate;
    }

    public void setProjectCreate(boolean projectCreate) {
        this.projectCreate = projectCreate;
    }
    
    public boolean isProjectUpdate() {
        return projectUpdate;
    }

    public void setProjectUpdate(boolean projectUpdate) {
        this.projectUpdate = projectUpdate;
    }

    public boolean isProjectDelete() {
        return projectDelete;
    }

    public void setProjectDelete(boolean projectDelete) {
        this.projectDelete = projectDelete;
    }

    public boolean isMemberCreate() {
        return memberCreate;
    }

    public void setMemberCreate(boolean memberCreate) {
        this.memberCreate = memberCreate;
    }

    public boolean isMemberUpdate() {
        return memberUpdate;
    }

    public void setMemberUpdate(boolean memberUpdate) {
        this.memberUpdate = memberUpdate;
    }

    public boolean isConfigureUserStoryStatuses() {
        return configureUserStoryStatuses;
    }

    public void setConfigureUserStoryStatuses(boolean configureUserStoryStatuses) {
        this.configureUserStoryStatuses = configureUserStoryStatuses;
    }

    public boolean isConfigureTaskPoolStatuses() {
        return configureTaskPoolStatuses;
    }

    public void setConfigureTaskPoolStatuses(boolean configureTaskPoolStatuses) {
        this.configureTaskPoolStatuses = configureTaskPoolStatuses;
    }

}
