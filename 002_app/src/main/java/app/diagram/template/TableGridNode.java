/*
 * Compares revisions of the current project and renders children against the outcome: the scope
 * name picks the comparison settings, those settings decide whether and how widely to compare, and
 * the result, wrapped in a RevisionDiffProxy, becomes this container's model before its children
 * render. Targets of any kind other than project bypass the comparison.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.Collection;

import app.compare.ChangeRequest;
import app.compare.ChangeResult;
import app.compare.ChangeScope;
import app.diagram.Diagram;
import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.revision.RevisionServiceLocator;
import app.settings.RevisionDiffSettings;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import report.revdiff.RevisionDiffProxy;

/**
 * Runs a revision comparison for the configured scope and renders its children against the
 * comparison result (a model container whose model is that result).
 */
public class TableGridNode extends ModelContainer {
    /**
     * Set by TableGridNodeFactory from the required "scope" attribute and used as the key for the
     * revision settings.
     */
    private String scope = null;

    TableGridNode() {
    }

    void setScope(String scope) {
        this.scope = scope;
    }

    /** A project target runs the comparison; any other target is passed on, as BaseRenderer does. */
    @Override
    public void render(Node parent, ModelElement target, VariableSettings settings, Context context, RenderOptions options) {
        if (target.getKind() == TargetKind.Project) {
            render(parent, (ProjectTarget) target, settings, context, options);
        } else {
            render(true, parent, target, settings, context, options);
        }
    }

    @Override
    protected void render(Node bkt, ProjectTarget elr, VariableSettings variableSettings, Context options, RenderOptions renderState) {
        RevisionDiffSettings settings = variableSettings.getRevisionSettings(scope);
        ChangeResult result;

        // scope type 1 compares the listed models, 2 the listed diagrams, anything else the whole project
        if (settings.getDepth() == 0) {
            result = new ChangeResult(null, null);
        } else if (settings.getScopeType() == 2 && (settings.getDiagrams() == null || settings.getDiagrams().length == 0)) {
            result = new ChangeResult(null, null);
        } else if (settings.getScopeType() == 1 && (settings.getModels() == null || settings.getModels().length == 0)) {
            result = new ChangeResult(null, null);
        } else {
            // The request carries the project value, the depth, the scope kind and, for models or
            // diagrams, their ids in the settings' order.
            ChangeRequest request = new ChangeRequest();
            request.setProject(elr.value);
            request.setDepth(settings.getDepth());

            switch (settings.getScopeType()) {
                case 1: {
                    request.setScope(ChangeScope.Model);

                    Collection<String> idArray = new ArrayList<String>();

                    ModelElement2[] array = settings.getModels();
                    for (ModelElement2 e : array) {
                        idArray.add(e.getId());
                    }

                    request.setIds(idArray.toArray(new String[idArray.size()]));
                    break;
                }
                case 2: {
                    request.setScope(ChangeScope.Diagram);

                    Collection<String> idArray = new ArrayList<String>();

                    Diagram[] array = settings.getDiagrams();
                    for (Diagram d : array) {
                        idArray.add(d.getId());
                    }

                    request.setIds(idArray.toArray(new String[idArray.size()]));
                    break;
                }
                default:
                    request.setScope(ChangeScope.Project);
                    break;
            }

            // A null answer from the compare service is replaced by an empty result, so the proxy
            // never receives null.
            result = RevisionServiceLocator.getInstance().getCompareService().compare(request);
            if (result == null) {
                result = new ChangeResult(null, null);
            }
        }

        RevisionDiffProxy proxy = new RevisionDiffProxy(settings, result, elr.value);
        // The model must be set before renderModel, since the children render against the model
        // this node holds.
        setModel(proxy.getCompareResult());
        renderModel(bkt, variableSettings, options, renderState);
    }
}
