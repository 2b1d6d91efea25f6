package app.layout;

/** Part of the page layout stand-in: a document's pages, as its sections set them up. */
public class Pages {
    private final SectionList sectionList = new SectionList();
    private final Section defaultSection = new Section(0);

    /** The section of the document's final section properties (w:body's own w:sectPr). */
    public Section getDefaultSection() {
        return defaultSection;
    }

    public SectionList getSectionList() {
        return sectionList;
    }
}
