package app.naming;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * The names a matrix stores its axis elements under: the element's id in the project's own
 * model, "model#id" for an element of a referenced project (its base name), as
 * MatrixController.mapElements keys them.
 */
public class ElementNameParser {

    /** The name read apart; null for no name. */
    public ElementDescriptor parse(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        int at = name.indexOf('#');
        return at < 0 ? new ElementDescriptor(null, name)
                : new ElementDescriptor(at == 0 ? null : name.substring(0, at), name.substring(at + 1));
    }

    /** The name the element is stored under by a matrix of the repository's project. */
    public static String nameOf(MetaModelProxy element, ModelRepository repository) {
        ModelRepository own = element.getModelRepository();
        if (own == null || own == repository || own.getProject() == null) {
            return element.getId();
        }
        return own.getProject().getBaseName() + '#' + element.getId();
    }
}
