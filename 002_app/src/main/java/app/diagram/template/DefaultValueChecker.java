/*
 * Filter node that accepts a target when "the property named by the node's title equals its
 * default value" matches the expectDefault flag. Only model targets carry an element to test.
 * Other target kinds, a missing element or a missing property all count as "not default", so they
 * pass only when expectDefault is false.
 */
package app.diagram.template;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.diagram.runtime.Context;
import app.settings.VariableSettings;

/**
 * Used to decide whether a model property value matches its default value.
 */
public class DefaultValueChecker extends FilterNode {
    private boolean expectDefault = false;

    void setExpectDefault(final boolean expectDefault) {
        this.expectDefault = expectDefault;
    }

    public String describe() {
        return "<DefaultValueChecker> | " + getTitle();
    }

    @Override
    protected boolean accepts(ModelElement target, VariableSettings variables,
        Context context) {
        final String name = getTitle();
        ModelElement2 modelElement = null;

        if (target != null) {
            // Only the Model kind has a model element. Every other kind leaves modelElement null.
            switch (target.getKind()) {
            case Model:
                modelElement = ((ModelTarget) target).modelElement;

                break;

            default:
                break;
            }
        }

        boolean test = false;

        if (modelElement != null) {
            final ModelProperty property = modelElement.getModelPropertyByName(name);

            if (property != null) {
                test = property.isValueEqualsDefault();
            }
        }

        // For example, with expectDefault true, a property that is at its default gives true ==
        // true, so the target is accepted.
        return test == expectDefault;
    }
}
