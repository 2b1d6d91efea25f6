/*
 * The five layout choices, each carrying a display label.
 */
package app.lanrarix;

/**
 * ViewType
 */
enum ViewType {
    Simple("Simple"), Summary("Summary"), Details("Details"), SummaryDetails("Summary + Details"), Outline("Outline");

    private String label;


    /**
     * Constructor for <code>ViewType</code>.
     */
    ViewType(String label) {
        this.label = label;
    }


    public String toString() {
        // Returns the label, so SummaryDetails shows as "Summary + Details".
        return this.label;
    }

}
