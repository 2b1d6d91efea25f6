package app.tables;

import app.xml.XmlElement;

/**
 * Repeats a part of a template (a table or a table row) once per item of the list its tags go
 * through: a copy of the part as the template holds it is put after it for each further item,
 * and the generation fills the copies in turn; an empty list takes the part out.
 */
abstract class Repeater {
    private XmlElement element;
    private XmlElement template;
    private int count = -1;
    private int index;
    private boolean finished;

    /** Begins repeating the part, remembering it as it stands. */
    public void start(XmlElement element) {
        this.element = element;
        this.template = element.copy();
        this.count = -1;
        this.index = 0;
        this.finished = false;
    }

    /** Whether the list's size is known (copies made, or the part taken out). */
    public boolean isActive() {
        return count >= 0 || finished;
    }

    /** Whether copies are still to be filled in. */
    public boolean isChained() {
        return count > 0 && index < count;
    }

    /** The next copy is filled in. */
    public void advance() {
        index++;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFinished() {
        return finished;
    }

    /** The list is empty: the part is taken out. */
    public void finish() {
        finished = true;
        count = 0;
        if (element != null && element.getParent() != null) {
            element.getParent().removeChild(element);
        }
    }

    /** Puts the copies for the further items after the part. */
    public void setCount(int count) {
        this.count = count;
        XmlElement parent = element.getParent();
        XmlElement after = parent.getChildAt(parent.indexOf(null, element) + 1);
        for (int i = 0; i < count; i++) {
            XmlElement copy = template.copy();
            parent.insertBefore(copy, after);
        }
    }
}
