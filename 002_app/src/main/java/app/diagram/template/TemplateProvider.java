package app.diagram.template;

import v.document.TemplateElement;
import v.keys.TemplateKey;

/**
 * What a loop or combined template's build offers its tags' handlers: the key of its output, the
 * elements of an earlier build handed out again, and the names its caller listed.
 */
public interface TemplateProvider {

    boolean containsListedName(String name);

    TemplateKey getTemplateKey();

    TemplateElement takeMatchingElement(String modelType, String modelId, int kind);

    void addElement(TemplateElement elem);
}
