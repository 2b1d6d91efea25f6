/*
 * Finds and builds the form diagram that links a Questionnaire to a TransitNode definition, and
 * collects the elements connected to a form. The form diagram is a named child of the
 * questionnaire of type "EAWorkItemFormArtifactFormDiagram", keyed by the definition's name. Its
 * chart artifact is resolved through the repository's diagram set, or taken from the
 * questionnaire's sub-diagrams.
 */
package app.archive;

import java.util.ArrayList;
import java.util.Arrays;

import app.artifact.ArtifactSource;
import app.diagram.ChartDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitNode;
import app.workitem.transit.WorkItemTransition;

public class WorkItemFormSupport implements TransformHandler {

    /**
     * Lookup only, with no creation. Returns null when there is no child with the definition's
     * name. A child of a different class would fail the cast.
     */
    public static WorkItemTransition findFormDiagram(Questionnaire questionnaire, TransitNode definition) {
        return (WorkItemTransition) questionnaire.getChildByName(
            "EAWorkItemFormArtifactFormDiagram",
            definition.getName()
        );
    }

    /**
     * Resolves the diagram id through the repository's notation provider. Returns null for a null
     * form diagram, a null or empty id, or a diagram that is not a ChartDiagram.
     */
    public static ChartDiagram findFormArtifact(WorkItemTransition formDiagram) {
        if (formDiagram != null) {
            DiagramHolder diagramSet = formDiagram.getModelRepository().getNotationProvider().getDiagramSet();
            String diagramId = formDiagram.getDiagramId();
            if (diagramId != null && diagramId.length() > 0) {
                Diagram diagram = diagramSet.getDiagram(diagramId);
                if (diagram instanceof ChartDiagram) {
                    return (ChartDiagram) diagram;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ChartDiagram among the sub-diagrams, or null when there are none.
     */
    public static ChartDiagram findSubDiagramArtifact(Questionnaire questionnaire) {
        Diagram[] subDiagrams = questionnaire.toSubDiagramArray();
        if (subDiagrams != null) {
            for (Diagram diagram : subDiagrams) {
                if (diagram instanceof ChartDiagram) {
                    return (ChartDiagram) diagram;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the same named child as findFormDiagram and creates it only when it is missing. The
     * template and definition are set again on every call, so an existing diagram is updated to
     * match the definition it is given.
     */
    public static WorkItemTransition getOrCreateFormDiagram(Questionnaire questionnaire, TransitNode definition) {
        WorkItemTransition existingDiagram = (WorkItemTransition) questionnaire.getChildByName(
            "EAWorkItemFormArtifactFormDiagram",
            definition.getName()
        );
        if (existingDiagram == null) {
            existingDiagram = (WorkItemTransition) questionnaire.createChild(
                "EAWorkItemFormArtifactFormDiagram",
                definition.getName()
            );
            // Only a freshly created child is added to the form's values, so an existing
            // one is not registered again.
            questionnaire.getOrCreateValues(true).addMetaModelElement(existingDiagram);
        }
        existingDiagram.setDiagramTemplate(definition.getDiagramTemplate());
        existingDiagram.setDefinition(definition);
        return existingDiagram;
    }

    // Children of the diagram plus the source's links and proxied elements that are not already inside it.
    public static ArrayList<ModelElement2> collectConnectedElements(Questionnaire formDiagram, ArtifactSource definition) {
        // The order is fixed: children, primary links, secondary links, primary proxies, then
        // secondary proxies. Entries are appended without any duplicate check, so an element
        // reached through two of these sources appears twice.
        ArrayList<ModelElement2> result = new ArrayList<>();

        ModelElement2[] children = formDiagram.toChildrenArray();
        if (children != null && children.length > 0) {
            result.addAll(Arrays.asList(children));
        }

        MetaModelLink[] links = definition.getPrimaryLinks();
        if (links != null) {
            for (MetaModelLink link : links) {
                if (!formDiagram.isAncesterOf(link)) {
                    result.add(link);
                }
            }
        }

        links = definition.getSecondaryLinks();
        if (links != null) {
            for (MetaModelLink link : links) {
                if (!formDiagram.isAncesterOf(link)) {
                    result.add(link);
                }
            }
        }

        // Proxies that wrap no element are skipped. So are elements that already sit inside the
        // form diagram, which were already added as its children.
        MetaModelProxy[] proxies = definition.getPrimaryProxies();
        if (proxies != null) {
            for (MetaModelProxy proxy : proxies) {
                ModelElement2 element = proxy.getMetaModelElement();
                if (element != null && !formDiagram.isAncesterOf(element)) {
                    result.add(element);
                }
            }
        }

        proxies = definition.getSecondaryProxies();
        if (proxies != null) {
            for (MetaModelProxy proxy : proxies) {
                ModelElement2 element = proxy.getMetaModelElement();
                if (element != null && !formDiagram.isAncesterOf(element)) {
                    result.add(element);
                }
            }
        }
        return result;
    }
}
