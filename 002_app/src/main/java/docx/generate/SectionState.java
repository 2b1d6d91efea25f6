package docx.generate;

import java.util.List;

import app.dataview.Element;
import app.dataview.Keywords;

/**
 * Where the generation of a document body stands: the tables open around the current paragraph
 * (innermost last), the tags generated with the section each stands in, the chapter (level-1
 * heading) it is in, and whether that chapter is left out (an excluded heading) or hidden from an
 * {Omit} tag on.
 */
class SectionState {
    private final List<Object> open;
    private final List<Element> fields;
    private final List<Integer> sections;
    private final List<String> chapters;
    private boolean skipped;
    private boolean hidden;

    SectionState(List<Object> open, List<Element> fields, List<Integer> sections, List<String> chapters) {
        this.open = open;
        this.fields = fields;
        this.sections = sections;
        this.chapters = chapters;
    }

    Object current() {
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    void push(Object table) {
        open.add(table);
    }

    void pop() {
        if (!open.isEmpty()) {
            open.remove(open.size() - 1);
        }
    }

    boolean isSkipped() {
        return skipped;
    }

    void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /** A new chapter begins: what an {Omit} tag hid ends with the chapter before. */
    void setChapter(String chapter) {
        chapters.add(chapter);
        hidden = false;
    }

    boolean isHidden() {
        return hidden;
    }

    void addField(Element field, Object item, int section) {
        fields.add(field);
        sections.add(section);
        if (field.getKind() == Keywords.DvOmit) {
            hidden = true;
        }
    }
}
