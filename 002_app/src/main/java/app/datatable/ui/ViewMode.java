package app.datatable.ui;

// View modes; their labels also serve as card names.
enum ViewMode {
    Configuration("Configuration"),

    Operation("Operation");

    /**
     * Renaming a label also renames its CardLayout card.
     */
    private String label;
    ViewMode(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
