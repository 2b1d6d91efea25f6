package app.tagging;

import app.diagram.DiagramElement2;

/**
 * Builds the text value that a computed property reports for diagram elements.
 */
public final class ValueHelper {

    private ValueHelper() {
    }

    /**
     * The ids of the presentations, in array order, joined with ", ". Null entries are skipped,
     * and an array without any presentation gives null, the same as no value.
     */
    public static String of(DiagramElement2[] presentations) {
        StringBuilder text = new StringBuilder();
        if (presentations != null) {
            for (DiagramElement2 presentation : presentations) {
                if (presentation != null) {
                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    text.append(presentation.getId());
                }
            }
        }
        return text.length() == 0 ? null : text.toString();
    }
}
