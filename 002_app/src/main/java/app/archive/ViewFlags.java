package app.archive;

import app.preferences.DiagramPreferences;

/**
 * The ViewFlags class holds the flags for each rule and sub-rule.
 */

public final class ViewFlags
{
    /**
     * Read once when the object is built, so a later change to DiagramPreferences.viewFlagsEnabled
     * does not affect existing instances.
     */
    private final boolean enabled =
        DiagramPreferences.viewFlagsEnabled;

    /**
     * Three groups of seven. The first seven are base rules and the next seven are extended rules.
     * The last seven are sub-rules, each gated by one base rule: primary by structure, secondary
     * by content, tertiary by link, quaternary by format, quinary by date, senary by size and
     * septenary by owner. No sub-rule depends on an extended rule.
     */
    private boolean
        structureRule,
        contentRule,
        linkRule,
        formatRule,
        dateRule,
        sizeRule,
        ownerRule,
        auditRule,
        versionRule,
        scopeRule,
        phaseRule,
        lockRule,
        hierarchyRule,
        typeRule,
        primaryRule,
        secondaryRule,
        tertiaryRule,
        quaternaryRule,
        quinaryRule,
        senaryRule,
        septenaryRule;

    /**
     * Create view flags with base rules enabled.
     */

    public ViewFlags()
    {
        // The default turns every base rule on.
        this(true);
    }

    /**
     * Create view flags.
     * @param baseRules whether to enable base rules
     */

    public ViewFlags(boolean baseRules)
    {
        // Base rules follow the argument and extended rules start off.
        setBaseRules(baseRules);
        setExtendedRules(false);

        // Every sub-rule flag starts true whatever baseRules is. With baseRules false, each
        // sub-rule getter still returns false until its base rule is set.
        setPrimaryRule(true);
        setSecondaryRule(true);
        setTertiaryRule(true);
        setQuaternaryRule(true);
        setQuinaryRule(true);
        setSenaryRule(true);
        setSeptenaryRule(true);
    }

    /**
     * Return whether enabled.
     * @return enabled state
     */

    public boolean isEnabled()
    {
        // Only the sub-rule getters consult this. Base and extended getters return their raw
        // fields.
        return enabled;
    }

    /**
     * Set base rules.
     * @param flag the state of all base rules
     */

    public void setBaseRules(boolean flag)
    {
        // Touches only the seven base fields. Sub-rule fields keep their own values, so turning a
        // base rule back on restores whatever its sub-rule held before.
        setStructureRule(flag);
        setContentRule(flag);
        setLinkRule(flag);
        setFormatRule(flag);
        setDateRule(flag);
        setSizeRule(flag);
        setOwnerRule(flag);
    }

    /**
     * Set structure rule.
     * @param flag the state of the structure rule
     */

    public void setStructureRule(boolean flag)
    {
        structureRule = flag;
    }

    /**
     * Return whether structure rule.
     * @return flag
     */

    public boolean isStructureRule()
    {
        return structureRule;
    }

    /**
     * Set content rule.
     * @param flag the state of the content rule
     */

    public void setContentRule(boolean flag)
    {
        contentRule = flag;
    }

    /**
     * Return whether content rule.
     * @return flag
     */

    public boolean isContentRule()
    {
        return contentRule;
    }

    /**
     * Set link rule.
     * @param flag the state of the link rule
     */

    public void setLinkRule(boolean flag)
    {
        linkRule = flag;
    }

    /**
     * Return whether link rule.
     * @return flag
     */

    public boolean isLinkRule()
    {
        return linkRule;
    }

    /**
     * Set format rule.
     * @param flag the state of the format rule
     */

    public void setFormatRule(boolean flag)
    {
        formatRule = flag;
    }

    /**
     * Return whether format rule.
     * @return flag
     */

    public boolean isFormatRule()
    {
        return formatRule;
    }

    /**
     * Set date rule.
     * @param flag the state of the date rule
     */

    public void setDateRule(boolean flag)
    {
        dateRule = flag;
    }

    /**
     * Return whether date rule.
     * @return flag
     */

    public boolean isDateRule()
    {
        return dateRule;
    }

    /**
     * Set size rule.
     * @param flag the state of the size rule
     */

    public void setSizeRule(boolean flag)
    {
        sizeRule = flag;
    }

    /**
     * Return whether size rule.
     * @return flag
     */

    public boolean isSizeRule()
    {
        return sizeRule;
    }

    /**
     * Set owner rule.
     * @param flag the state of the owner rule
     */

    public void setOwnerRule(boolean flag)
    {
        ownerRule = flag;
    }

    /**
     * Return whether owner rule.
     * @return flag
     */

    public boolean isOwnerRule()
    {
        return ownerRule;
    }

    /**
     * Set extended rules.
     * @param flag the state of all extended rules
     */

    public void setExtendedRules(boolean flag)
    {
        // None of the sub-rule getters read these seven flags.
        setAuditRule(flag);
        setVersionRule(flag);
        setScopeRule(flag);
        setPhaseRule(flag);
        setLockRule(flag);
        setHierarchyRule(flag);
        setTypeRule(flag);
    }

    /**
     * Set audit rule.
     * @param flag the state of the audit rule
     */

    public void setAuditRule(boolean flag)
    {
        auditRule = flag;
    }

    /**
     * Return whether audit rule.
     * @return flag
     */

    public boolean isAuditRule()
    {
        return auditRule;
    }

    /**
     * Set version rule.
     * @param flag the state of the version rule
     */

    public void setVersionRule(boolean flag)
    {
        versionRule = flag;
    }

    /**
     * Return whether version rule.
     * @return flag
     */

    public boolean isVersionRule()
    {
        return versionRule;
    }

    /**
     * Set scope rule.
     * @param flag the state of the scope rule
     */

    public void setScopeRule(boolean flag)
    {
        scopeRule = flag;
    }

    /**
     * Return whether scope rule.
     * @return flag
     */

    public boolean isScopeRule()
    {
        return scopeRule;
    }

    /**
     * Set phase rule.
     * @param flag the state of the phase rule
     */

    public void setPhaseRule(boolean flag)
    {
        phaseRule = flag;
    }

    /**
     * Return whether phase rule.
     * @return flag
     */

    public boolean isPhaseRule()
    {
        return phaseRule;
    }

    /**
     * Set lock rule.
     * @param flag the state of the lock rule
     */

    public void setLockRule(boolean flag)
    {
        lockRule = flag;
    }

    /**
     * Return whether lock rule.
     * @return flag
     */

    public boolean isLockRule()
    {
        return lockRule;
    }

    /**
     * Set hierarchy rule.
     * @param flag the state of the hierarchy rule
     */

    public void setHierarchyRule(boolean flag)
    {
        hierarchyRule = flag;
    }

    /**
     * Return whether hierarchy rule.
     * @return flag
     */

    public boolean isHierarchyRule()
    {
        return hierarchyRule;
    }

    /**
     * Set type rule.
     * @param flag the state of the type rule
     */

    public void setTypeRule(boolean flag)
    {
        typeRule = flag;
    }

    /**
     * Return whether type rule.
     * @return flag
     */

    public boolean isTypeRule()
    {
        return typeRule;
    }

    /**
     * Set primary rule.
     * @param flag the state of the primary rule
     */

    public void setPrimaryRule(boolean flag)
    {
        // Stores the raw flag; isPrimaryRule masks it with enabled and the structure rule.
        primaryRule = flag;
    }

    /**
     * Return whether primary rule.
     * @return flag
     */

    public boolean isPrimaryRule()
    {
        // The result is the AND of three values. For example, enabled true, structure false and
        // primary true gives false, so setPrimaryRule(true) alone never makes this true.
        return isEnabled() && isStructureRule() && primaryRule;
    }

    /**
     * Set secondary rule.
     * @param flag the state of the secondary rule
     */

    public void setSecondaryRule(boolean flag)
    {
        secondaryRule = flag;
    }

    /**
     * Return whether secondary rule.
     * @return flag
     */

    public boolean isSecondaryRule()
    {
        // Same gating pattern as isPrimaryRule, using the content rule.
        return isEnabled() && isContentRule() && secondaryRule;
    }

    /**
     * Set tertiary rule.
     * @param flag the state of the tertiary rule
     */

    public void setTertiaryRule(boolean flag)
    {
        tertiaryRule = flag;
    }

    /**
     * Return whether tertiary rule.
     * @return flag
     */

    public boolean isTertiaryRule()
    {
        return isEnabled() && isLinkRule() && tertiaryRule;
    }

    /**
     * Set quaternary rule.
     * @param flag the state of the quaternary rule
     */

    public void setQuaternaryRule(boolean flag)
    {
        quaternaryRule = flag;
    }

    /**
     * Return whether quaternary rule.
     * @return flag
     */

    public boolean isQuaternaryRule()
    {
        return isEnabled() && isFormatRule() && quaternaryRule;
    }

    /**
     * Set quinary rule.
     * @param flag the state of the quinary rule
     */

    public void setQuinaryRule(boolean flag)
    {
        quinaryRule = flag;
    }

    /**
     * Return whether quinary rule.
     * @return flag
     */

    public boolean isQuinaryRule()
    {
        return isEnabled() && isDateRule() && quinaryRule;
    }

    /**
     * Set senary rule.
     * @param flag the state of the senary rule
     */

    public void setSenaryRule(boolean flag)
    {
        senaryRule = flag;
    }

    /**
     * Return whether senary rule.
     * @return flag
     */

    public boolean isSenaryRule()
    {
        return isEnabled() && isSizeRule() && senaryRule;
    }

    /**
     * Set septenary rule.
     * @param flag the state of the septenary rule
     */

    public void setSeptenaryRule(boolean flag)
    {
        septenaryRule = flag;
    }

    /**
     * Return whether septenary rule.
     * @return flag
     */

    public boolean isSeptenaryRule()
    {
        // Same gating pattern as isPrimaryRule, using the owner rule.
        return isEnabled() && isOwnerRule() && septenaryRule;
    }
}
