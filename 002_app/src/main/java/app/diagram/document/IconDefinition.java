package app.diagram.document;

/**
 * What a table of contents of a generated document shows: its title and the title's paragraph
 * style, the deepest heading level it lists, and the paragraph styles of its entries by level
 * (levelStyles) and of its rows (rowStyles).
 */
public class IconDefinition {

    /** The word processor's own table-of-contents styles, by heading level. */
    public static final String[] DEFAULT_LEVEL_STYLES = {
        "TOC1", "TOC2", "TOC3", "TOC4", "TOC5", "TOC6", "TOC7", "TOC8", "TOC9"
    };
    public static final String[] DEFAULT_ROW_STYLES = DEFAULT_LEVEL_STYLES;

    private int maxLevel;
    private String[] levelStyles = DEFAULT_LEVEL_STYLES;
    private String title;
    private String titleStyle;
    private String[] rowStyles = DEFAULT_ROW_STYLES;

    public int getMaxLevel() {
        return maxLevel;
    }

    public String getTitle() {
        return title;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setLevelStyles(String[] levelStyles) {
        this.levelStyles = levelStyles;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleStyle(String titleStyle) {
        this.titleStyle = titleStyle;
    }

    public void setRowStyles(String[] rowStyles) {
        this.rowStyles = rowStyles;
    }
}
