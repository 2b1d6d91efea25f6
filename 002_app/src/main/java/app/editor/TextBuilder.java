/*
 * Collects the lines that ElementWriter.write produces for an element into one string, with lines
 * joined by newlines. Null and empty lines are skipped, and the result is null when no line had
 * text.
 */
package app.editor;

import app.workitem.transit.ModelElement2;

public class TextBuilder extends ElementWriter {
    private StringBuilder buffer = null;

    @Override
    protected void writeLine(String text) {
        // For writes of "a", "" and "b" the buffer becomes "a\nb"; the first kept line creates the
        // buffer, so no newline comes before it.
        if (text != null && text.length() > 0) {
            if (buffer == null)
                buffer = new StringBuilder();
            else
                buffer.append('\n');
            buffer.append(text);
        }
    }

    private String getText() {
        return (buffer != null) ? buffer.toString() : null;
    }

    /**
     * Private, so instances come only from buildText, which uses a new builder for each call and
     * leaves no text behind between calls.
     */
    private TextBuilder() {
    }

    public static String buildText(final int level, final ModelElement2 element) {
        final TextBuilder builder = new TextBuilder();
        builder.write(level, element);
        return builder.getText();
    }

}
