package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.expression.Expression;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * This class is the checking condition for model elements
 */
public class ConditionFilter extends BaseRenderer implements CheckerInterface {
    /**
     * Must be exactly "true" or "false". Any other value makes matches always return false, so
     * nothing renders and every target is rejected.
     */
    private String flagValue = "true";
    private Expression sourceValue = null;
    private Expression compareValue = null;    
    private boolean filterHidden = false;
    private boolean includeAllLevels = false;
    private boolean includeConnectors = false;
    private String valueConditionCheckerId;

    public String describe() {
        return toString();
    }

    public void setFlagValue(String flagValue) {
        this.flagValue = flagValue;
    }

    public String getFlagValue() {
        return this.flagValue;
    }

    public void setSourceValue(Expression sourceValue) {
        this.sourceValue = sourceValue;
    }
    
    public void setCompareValue(Expression compareValue) {
        this.compareValue = compareValue;
    }
    
    public void setFilterHidden(boolean filterHidden) {
        this.filterHidden = filterHidden;
    }

    public void setIncludeAllLevels(boolean all) {
        this.includeAllLevels = all;
    }

    public boolean isIncludeAllLevels() {
        return this.includeAllLevels;
    }

    public void setIncludeConnectors(boolean flag) {
        this.includeConnectors = flag;
    }

    public boolean isIncludeConnectors() {
        return this.includeConnectors;
    }

    public void setValueConditionCheckerId(String id) {
        this.valueConditionCheckerId = id;
    }

    public String getValueConditionCheckerId() {
        return this.valueConditionCheckerId;
    }

    @Override
    public void render(Node painter, ModelElement node, VariableSettings vsettings, Context context, RenderOptions options) {
        if (this.matches(node, vsettings, context)) {
            super.render(true, painter, node, vsettings, context, options);
        }
    }

    /**
     * Three steps must all pass: the flag check, the selection check, and an optional value check.
     */
    private boolean matches(ModelElement node, VariableSettings settings, Context context) {
        if (!this.flagValue.equals("true") && !this.flagValue.equals("false")) {
            return false;
        }
        boolean expectMatch = this.flagValue.equals("true");
        ModelSelector selector = new ModelSelector();
        
        String[] srcValue = this.sourceValue == null ? null : this.sourceValue.evaluateAll(settings);
        selector.setModelTypes(srcValue);
        
        String[] dstValue = this.compareValue == null ? null : this.compareValue.evaluateAll(settings);
        selector.setStereotypes(dstValue);
        
        selector.setFilterHidden(this.filterHidden);
        selector.setAllLevel(this.includeAllLevels);
        selector.setIncludeConnectors(this.includeConnectors);
        // Selects targets under the node that match the source and compare texts, using the
        // hidden, level and connector options.
        ModelTarget[] nodes = selector.select(node);
        boolean hasRootMatch = nodes != null && nodes.length > 0;
        // With flag "true", at least one target must be selected. With "false", none may be.
        if (hasRootMatch != expectMatch) {
            return false;
        }
        boolean hasValueMatch = true;
        // An unset or unresolved checker id passes the value check. A resolved checker must accept
        // at least one selected target.
        if (this.valueConditionCheckerId != null) {
            NodeChecker checker = this.getCheckerRegistry().find(this.valueConditionCheckerId);
            if (checker != null) {
                hasValueMatch = false;
                if (nodes != null) {
                    // The loop continues after a hit, but a single accepting target is enough.
                    for (ModelTarget childNode : nodes) {
                        if (!checker.check((ModelElement) childNode, settings, context)) continue;
                        hasValueMatch = true;
                    }
                }
            }
        }
        if (!hasValueMatch) {
            return false;
        }
        return true;
    }

    /**
     * Checks if a link should be rejected based on the given conditions.
     *
     * @param link The link to be checked.
     * @param vsettings The variable settings.
     * @param context The evaluation context.
     * @return true if the link should be rejected, false otherwise.
     */
    public boolean rejects(ModelTarget link, VariableSettings vsettings, Context context) {
        // The three reject methods are exact negations of matches, so a target is rejected exactly
        // when this filter would not render it.
        return !this.matches(link, vsettings, context);
    }

    /**
     * Checks if a node should be rejected based on a set of conditions.
     * 
     * @param node The node to be checked.
     * @param vsettings The variable settings.
     * @param context The evaluation context.
     * @return true if the node should be rejected, false otherwise.
     */
    public boolean rejects(DiagramTarget2 node, VariableSettings vsettings, Context context) {
        return !this.matches(node, vsettings, context);
    }

    /**
     * Checks if a project target should be rejected based on the given conditions.
     *
     * @param node The project target to be checked.
     * @param vsettings The variable settings.
     * @param context The evaluation context.
     * @return true if the project target should be rejected, false otherwise.
     */
    public boolean rejects(ProjectTarget node, VariableSettings vsettings, Context context) {
        return !this.matches(node, vsettings, context);
    }
}
