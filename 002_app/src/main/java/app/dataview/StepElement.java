/*
 * Panel element for a step tag that keeps the step key and description; StepGenerator matches
 * stepName against the keys of detail steps.
 */
package app.dataview;

public class StepElement extends ExpandableItemPanel {
    public final String stepName;
    public final String stepDescription;

    public StepElement(String tagText, String blockName, String stepName, String stepDescription, ElementContext context) {
        super(tagText, Keywords.DvStep, blockName, context);
        this.stepName = stepName;
        this.stepDescription = stepDescription;
    }
}
