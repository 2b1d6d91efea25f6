/*
 * Holds a set of boolean client permission flags as a mutable bean with one getter and one setter
 * per flag. A new instance starts with accessLockedContent false and every other flag true, so an
 * object built without any setter calls grants everything except locked-content access. clear()
 * turns every flag declared here off in place and returns the same object, so a caller can write
 * new AdClientPermission().clear() and then switch on only the flags it wants. AdPermissionDTO
 * extends this class, so its subclasses inherit these flags, their defaults and clear(), but
 * clear() does not reach fields that subclasses add.
 */
package com.vp.vpserver.shared.admin;

public class AdClientPermission {
    /**
     * Left at the Java default of false, unlike every field below it, so locked-content access is
     * opt-in even on a fresh instance.
     */
    private boolean accessLockedContent;
    /**
     * This and each later flag starts true, so a new object allows these actions until a setter or
     * clear() turns them off.
     */
    private boolean changeProjectOptions = true;
    private boolean manageReferenceProject = true;
    private boolean configureProjectStereotypes = true;
    private boolean configureProjectManagementLookups = true;
    private boolean configureDefaultTaggedValues = true;
    private boolean configureBusinessRuleKeywords = true;
    private boolean configureRequirements = true;
    private boolean configureDesignPattern = true;
    private boolean configureViewpoints = true;
    private boolean configureDocComposerElementTemplates = true;
    /**
     * The tag and branch flags follow the same true default and are also reset by clear().
     */
    private boolean tagCreate = true;
    private boolean branchCreate = true;
    private boolean branchMerge = true;
    private boolean branchDelete = true;

    /**
     * Reads false on a fresh instance because the field has no initializer.
     */
    public boolean isAccessLockedContent() {
        return accessLockedContent;
    }

    public void setAccessLockedContent(boolean accessLockedContent) {
        this.accessLockedContent = accessLockedContent;
    }

    /**
     * Reads true on a fresh instance, as do the getters for all the later flags, until a setter or
     * clear() changes them.
     */
    public boolean isChangeProjectOptions() {
        return changeProjectOptions;
    }

    public void setChangeProjectOptions(boolean changeProjectOptions) {
        this.changeProjectOptions = changeProjectOptions;
    }

    public boolean isManageReferenceProject() {
        return manageReferenceProject;
    }

    public void setManageReferenceProject(boolean manageReferenceProject) {
        this.manageReferenceProject = manageReferenceProject;
    }

    public boolean isConfigureProjectStereotypes() {
        return configureProjectStereotypes;
    }

    public void setConfigureProjectStereotypes(boolean configureProjectStereotypes) {
        this.configureProjectStereotypes = configureProjectStereotypes;
    }

    public boolean isConfigureProjectManagementLookups() {
        return configureProjectManagementLookups;
    }

    public void setConfigureProjectManagementLookups(boolean configureProjectManagementLookups) {
        this.configureProjectManagementLookups = configureProjectManagementLookups;
    }

    public boolean isConfigureDefaultTaggedValues() {
        return configureDefaultTaggedValues;
    }

    public void setConfigureDefaultTaggedValues(boolean configureDefaultTaggedValues) {
        this.configureDefaultTaggedValues = configureDefaultTaggedValues;
    }

    public boolean isConfigureBusinessRuleKeywords() {
        return configureBusinessRuleKeywords;
    }

    public void setConfigureBusinessRuleKeywords(boolean configureBusinessRuleKeywords) {
        this.configureBusinessRuleKeywords = configureBusinessRuleKeywords;
    }

    public boolean isConfigureRequirements() {
        return configureRequirements;
    }

    public void setConfigureRequirements(boolean configureRequirements) {
        this.configureRequirements = configureRequirements;
    }

    public boolean isConfigureDesignPattern() {
        return configureDesignPattern;
    }

    public void setConfigureDesignPattern(boolean configureDesignPattern) {
        this.configureDesignPattern = configureDesignPattern;
    }

    public boolean isConfigureViewpoints() {
        return configureViewpoints;
    }

    public void setConfigureViewpoints(boolean configureViewpoints) {
        this.configureViewpoints = configureViewpoints;
    }

    public boolean isConfigureDocComposerElementTemplates() {
        return configureDocComposerElementTemplates;
    }

    public void setConfigureDocComposerElementTemplates(boolean configureDocComposerElementTemplates) {
        this.configureDocComposerElementTemplates = configureDocComposerElementTemplates;
    }

    public boolean isTagCreate() {
        return tagCreate;
    }

    public void setTagCreate(boolean tagCreate) {
        this.tagCreate = tagCreate;
    }

    public boolean isBranchCreate() {
        return branchCreate;
    }

    public void setBranchCreate(boolean branchCreate) {
        this.branchCreate = branchCreate;
    }

    public boolean isBranchMerge() {
        return branchMerge;
    }

    public void setBranchMerge(boolean branchMerge) {
        this.branchMerge = branchMerge;
    }

    public boolean isBranchDelete() {
        return branchDelete;
    }

    public void setBranchDelete(boolean branchDelete) {
        this.branchDelete = branchDelete;
    }

    /**
     * Sets every client permission to false.
     * @return this instance for chaining
     */
    public AdClientPermission clear() {
        // Each assignment matches one field declared above; a flag added to this class must also
        // be added here, or it keeps its true default after clear().
        this.accessLockedContent = false;
        this.changeProjectOptions = false;
        this.manageReferenceProject = false;
        this.configureProjectStereotypes = false;
        this.configureProjectManagementLookups = false;
        this.configureDefaultTaggedValues = false;
        this.configureBusinessRuleKeywords = false;
        this.configureRequirements = false;
        this.configureDesignPattern = false;
        this.configureViewpoints = false;
        this.configureDocComposerElementTemplates = false;
        this.tagCreate = false;
        this.branchCreate = false;
        this.branchMerge = false;
        this.branchDelete = false;
        // Returning the same object lets clear() be used inline, as in new
        // AdClientPermission().clear(); the setters return void, so further changes need separate
        // statements.
        return this;
    }
}
