package app.layout;

import java.util.ArrayList;
import java.util.List;

/** Part of the page layout stand-in: the sections of a document, in order, each linked to the one before it. */
public class SectionList {
    private final List<Section> sections = new ArrayList<Section>();

    /** A new section, last. */
    public Section create() {
        Section section = new Section(sections.size() + 1);
        sections.add(section);
        return section;
    }

    public void link(Section previous, Section section) {
        section.setPrevious(previous);
    }

    public int size() {
        return sections.size();
    }
}
