package app.crm;

import java.util.function.Function;

import app.i18n.Messages;
import app.project.IconRegistry;

/**
 * The matrix diagram's view (its callers in app.crm and app.table reach the matrix tables
 * through it) and the names the matrix and the model type choosers show; so far only the
 * model type naming is written.
 */
public class ElementNames {

    /** A model type's display name, as the icon registry gives it. */
    /** The entry of a model type chooser that stands for any type. */
    public static final String ANY_LABEL = Messages.get("<Any>");

    public static final Function<String, String> DEFAULT = type -> IconRegistry.getInstance().getDisplayName(type);

    /** The name an element is listed under in a matrix: its name, or its id where it has none. */
    public static String getName(app.workitem.transit.MetaModelProxy element) {
        String name = element == null ? null : element.getName();
        return name != null ? name : element == null ? "" : element.getId();
    }

    /** The name the naming gives the model type; the type itself where it gives none. */
    public static String toDisplayName(String type, Function<String, String> naming) {
        String name = type == null ? null : naming.apply(type);
        return name == null ? type : name;
    }

    /** The type names a matrix's relationship and stereotype combos show. */
    public static final Function<String, String> LABELS = DEFAULT;

    /** What a matrix export writes for a setting that has no value. */
    public static final String EMPTY_VALUE = "-";

    /** The name an element is exported under. */
    public static String getProxyName(app.workitem.transit.MetaModelProxy element) {
        return getName(element);
    }

    /** The repositories a matrix covers: the project's model first, then the projects it references. */
    public static app.workitem.transit.ModelRepository[] repositoriesOf(app.workitem.transit.ModelRepository repository) {
        return app.workitem.GridDiagramUtil.getReferencedProjects(repository, true, false);
    }

    public static app.workitem.transit.ModelRepository[] collectRepositories(app.workitem.transit.ModelRepository repository) {
        return repositoriesOf(repository);
    }

    /**
     * The repositories a matrix covers with the names their elements are keyed under: the
     * project's own model without a name, each referenced project under its base name.
     */
    static ContextEntry[] contextsOf(app.workitem.transit.ModelRepository repository) {
        app.workitem.transit.ModelRepository[] repositories = repositoriesOf(repository);
        ContextEntry[] contexts = new ContextEntry[repositories.length];
        for (int i = 0; i < repositories.length; i++) {
            contexts[i] = new ContextEntry(repositories[i] == repository ? null : repositories[i].getProject().getBaseName(),
                    repositories[i]);
        }
        return contexts;
    }

    /**
     * What makes a cell of a matrix of the kind (its "By:"): 0 sub diagram, 1 child, 2
     * relationship, 3 reference, 4 as classifier, 5 dependent, 6 transitor, any other using term
     * (as MatchHelpListener explains each).
     */
    public static String getMatrixTypeName(byte matrixType) {
        switch (matrixType) {
        case 0: return Messages.get("Sub Diagram");
        case 1: return Messages.get("Child");
        case 2: return Messages.get("Relationship");
        case 3: return Messages.get("Reference");
        case 4: return Messages.get("As Classifier");
        case 5: return Messages.get("Dependent");
        case 6: return Messages.get("Transitor");
        default: return Messages.get("Using Term");
        }
    }

    /** The number a combo of numbers has chosen; 0 with nothing chosen. */
    public static int comboValue(javax.swing.JComboBox combo) {
        Object chosen = combo.getSelectedItem();
        return chosen instanceof Number ? ((Number) chosen).intValue() : 0;
    }
}
