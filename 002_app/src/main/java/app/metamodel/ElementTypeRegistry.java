package app.metamodel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What the workbench knows of element types beyond their model: which of them are rules, whose
 * elements are opened in a rule editor rather than a specification.
 */
public final class ElementTypeRegistry {

    private static final ElementTypeRegistry INSTANCE = new ElementTypeRegistry();

    private final Set<String> ruleTypes = new HashSet<String>(Arrays.asList("BusinessRule", "UserStory"));

    private ElementTypeRegistry() {
    }

    public static ElementTypeRegistry getInstance() {
        return INSTANCE;
    }

    public boolean isRuleType(String modelType) {
        return ruleTypes.contains(modelType);
    }
}
