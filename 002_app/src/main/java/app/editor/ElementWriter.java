package app.editor;

import app.workitem.transit.ModelElement2;

/**
 * Writes an element as lines of text: its name, then, down to the level asked for, its children's,
 * each level indented by two spaces more. A subclass says where the lines go.
 */
public abstract class ElementWriter {

    protected abstract void writeLine(String text);

    /** Writes the element and its children to the level (0: the element alone). */
    public void write(int level, ModelElement2 element) {
        write(level, element, "");
    }

    private void write(int level, ModelElement2 element, String indent) {
        writeLine(element.getNickname() == null ? null : indent + element.getNickname());
        if (level > 0) {
            for (ModelElement2 child : element.toChildrenArray()) {
                write(level - 1, child, indent + "  ");
            }
        }
    }
}
