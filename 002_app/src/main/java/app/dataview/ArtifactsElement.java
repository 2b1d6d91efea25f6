/*
 * Element for an artifacts tag that carries an artifact name and a caption label, plus a helper
 * that finds the model elements stored under that name in a questionnaire.
 */
package app.dataview;

import v.query.Labeled;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;

public class ArtifactsElement extends Element implements Labeled {

    private String label;

    public ArtifactsElement(
            String tagText, String artifactName,
            ElementContext context, String label) {
        super(tagText, Keywords.DvArtifacts, artifactName, context);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Finds the questionnaire child of type "EAWorkItemFormArtifactArtifactValue" named after the
     * element and returns its child collection as an array. It returns null when either the child
     * or its collection is absent, so callers must check for null.
     */
    public static ModelElement2[] findArtifacts(Questionnaire artifact, ArtifactsElement e) {
        EAWorkItemFormArtifactValueModel container = (EAWorkItemFormArtifactValueModel) artifact.getChildByName("EAWorkItemFormArtifactArtifactValue", e.getName());
        if (container != null) {
            ElementCollection elementsObject = container.getChildCollection(false);
            if (elementsObject != null) {
                return elementsObject.toMetaModelElementArray();
            }
        }
        return null;
    }
}
