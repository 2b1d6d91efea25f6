package app.diagram.template;

import app.workitem.transit.ModelElement2;

/**
 * Finds the element that a step of a dotted template name ("${owner.name}") leads to from an
 * element, where the step names no element collection: the element the step's property refers
 * to, "parent" for the element's parent, else the child of that name.
 */
final class ElementFinder {

    private ElementFinder() {
    }

    static ModelElement2 findElement(ModelElement2 element, String step, FormatContext context) {
        if (element.getModelPropertyByName(step) != null) {
            ModelElement2 referred = element.getModelPropertyAsMetaModelElement(step);
            if (referred != null) {
                return referred;
            }
        }
        if ("parent".equals(step)) {
            return element.getParent();
        }
        return element.getChildByName(step);
    }
}
