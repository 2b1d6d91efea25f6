/*
 * Renders its children only when a diagram lookup gives the expected result. For a model target it
 * evaluates nameSource and asks LabelMouseListener.findDiagrams for diagrams matching the target's
 * element, nameFilter and that name. For a project target it scans the project's diagram groups
 * for a non-empty one of the named type. In both cases the found or not-found outcome is compared
 * with expectMatch.
 */
package app.diagram.template;

import java.util.Iterator;

import app.diagram.Diagram;
import app.diagram.DiagramGroup;
import app.diagram.document.Node;
import app.diagram.expression.Expression;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

public class ElementNameFilter
extends BaseRenderer {
    /**
     * When false the test is inverted, so children render only when nothing is found.
     */
    private boolean expectMatch = true;
    private Expression nameSource;
    /**
     * Only the model-target lookup reads this; the project-target scan ignores it.
     */
    private String nameFilter = null;

    void setExpectMatch(boolean expectMatch) {
        this.expectMatch = expectMatch;
    }

    void setNameSource(Expression source) {
        this.nameSource = source;
    }

    void setNameFilter(String name) {
        this.nameFilter = name;
    }

    @Override
    protected void render(Node painter, ModelTarget query, VariableSettings vsettings, Context context, RenderOptions options) {
        if (this.matchesLink(query, vsettings, context)) {
            super.render(true, painter, query, vsettings, context, options);
        }
    }

    private boolean matchesLink(ModelTarget link, VariableSettings vsettings, Context context) {
        boolean hasMatch = false;
        String elementName = this.nameSource == null ? null : this.nameSource.evaluate(vsettings);
        Diagram[] diagrams = LabelMouseListener.findDiagrams(link.element, this.nameFilter, elementName);
        if (diagrams != null && diagrams.length > 0) {
            hasMatch = true;
        }
        return this.expectMatch == hasMatch;
    }

    @Override
    protected void render(Node painter, ProjectTarget query, VariableSettings vsettings, Context context, RenderOptions options) {
        if (this.matchesOwner(query, vsettings, context)) {
            super.render(true, painter, query, vsettings, context, options);
        }
    }

    private boolean matchesOwner(ProjectTarget owner, VariableSettings vsettings, Context context) {
        boolean hasMatch = false;
        String elementName = this.nameSource == null ? null : this.nameSource.evaluate(vsettings);
        Iterator gi = owner.value.getDiagramSet().groupIterator();
        while (gi.hasNext()) {
            DiagramGroup group = (DiagramGroup)gi.next();
            // A null or empty name accepts any non-empty group. Otherwise the group's diagram type
            // must equal the name, so for the name "Class" an empty group of that type is skipped
            // and the scan goes on.
            if (elementName == null || elementName.length() <= 0) {
                if (group.isEmpty()) continue;
                hasMatch = true;
                break;
            }
            if (!elementName.equals(group.getDiagramType()) || group.isEmpty()) continue;
            hasMatch = true;
            break;
        }
        return this.expectMatch == hasMatch;
    }
}
