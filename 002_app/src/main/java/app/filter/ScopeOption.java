/*
 * Pairs a SelectionScope kind with an optional array of chosen values, so the scope combo can hold
 * both fixed entries and user selections. equals and hashCode compare the kind and the array
 * contents, so two entries built separately over the same values count as one in lists and hash
 * sets. toString supplies the text the combo shows.
 */
package app.filter;

import java.util.Arrays;

import app.diagram.Diagram;
import app.i18n.Messages;
import app.workitem.transit.ModelElement2;

/**
 * One entry of a grid's scope combo: its kind and, for a "selected" entry, the chosen packages,
 * diagrams or labels. The fixed entries are shared constants; a selected entry equals another of
 * the same kind over the same values.
 */
public final class ScopeOption {
    /**
     * The fixed entries carry null values; ScopeRenderer picks out the two separator constants by
     * identity.
     */
    public static final ScopeOption PROJECT = new ScopeOption(SelectionScope.Project, null);
    public static final ScopeOption TO_SELECT_MODEL_PACKAGES = new ScopeOption(SelectionScope.ToSelectModelPackages, null);
    public static final ScopeOption NO_MODEL_PACKAGE = new ScopeOption(SelectionScope.NoModelPackage, null);
    public static final ScopeOption SEPARATOR_BEFORE_DIAGRAM = new ScopeOption(SelectionScope.SeparatorBeforeDiagram, null);
    public static final ScopeOption ALL_DIAGRAMS = new ScopeOption(SelectionScope.AllDiagrams, null);
    public static final ScopeOption TO_SELECT_DIAGRAMS = new ScopeOption(SelectionScope.ToSelectDiagrams, null);
    public static final ScopeOption NO_DIAGRAM = new ScopeOption(SelectionScope.NoDiagram, null);
    public static final ScopeOption SEPARATOR_BEFORE_LABEL = new ScopeOption(SelectionScope.SeparatorBeforeLabel, null);
    public static final ScopeOption ALL_LABELS = new ScopeOption(SelectionScope.AllLabels, null);
    public static final ScopeOption TO_SELECT_LABELS = new ScopeOption(SelectionScope.ToSelectLabels, null);
    public static final ScopeOption NO_LABEL = new ScopeOption(SelectionScope.NoLabel, null);

    public final SelectionScope kind;
    /** The chosen packages, diagrams or labels of a selected entry; null for the fixed entries. */
    public final Object[] values;

    /**
     * The array is stored as given, not copied, so changing it later changes what equals and
     * hashCode see.
     */
    public ScopeOption(SelectionScope kind, Object[] values) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScopeOption)) {
            return false;
        }
        ScopeOption other = (ScopeOption) o;
        // Arrays.equals compares element by element, and two null arrays are equal, so new
        // ScopeOption(SelectionScope.Project, null) equals PROJECT; a null array and an empty one
        // are not equal.
        return kind == other.kind && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode(null) is 0, so a fixed entry hashes to kind.hashCode() * 31, consistent
        // with equals.
        return kind.hashCode() * 31 + Arrays.hashCode(values);
    }

    /** The text the scope combo shows. */
    @Override
    public String toString() {
        // Each fixed kind maps to a translated message, the separators to an untranslated dash
        // line, and any other kind falls to the default branch, which lists its values.
        switch (kind) {
        case Project:
            return Messages.get("Project");
        case ToSelectModelPackages:
            return Messages.get("Model/Package...");
        case NoModelPackage:
            return Messages.get("No Model/Package");
        case AllDiagrams:
            return Messages.get("All Diagrams");
        case ToSelectDiagrams:
            return Messages.get("Diagrams...");
        case NoDiagram:
            return Messages.get("No Diagram");
        case AllLabels:
            return Messages.get("All Labels");
        case ToSelectLabels:
            return Messages.get("Labels...");
        case NoLabel:
            return Messages.get("No Label");
        case SeparatorBeforeDiagram:
        case SeparatorBeforeLabel:
            return "----------";
        default:
            return namesOf(values);
        }
    }

    /**
     * Joins the names with ", ": a package A and a package B give "A, B", and a null array gives
     * an empty string.
     */
    private static String namesOf(Object[] values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                if (value instanceof ModelElement2) {
                    sb.append(((ModelElement2) value).getName());
                } else if (value instanceof Diagram) {
                    sb.append(((Diagram) value).getName());
                } else {
                    // Values that are neither model elements nor diagrams show through
                    // String.valueOf, so a null entry shows as "null".
                    sb.append(String.valueOf(value));
                }
            }
        }
        return sb.toString();
    }
}
