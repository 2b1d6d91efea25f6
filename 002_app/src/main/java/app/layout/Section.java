package app.layout;

/** Part of the page layout stand-in: a section of a document, its place among the sections and its pages' setup. */
public class Section {
    private final int index;
    private final PageSetup pageSetup = new PageSetup();
    private Section previous;

    Section(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public PageSetup getPageSetup() {
        return pageSetup;
    }

    void setPrevious(Section previous) {
        this.previous = previous;
    }
}
