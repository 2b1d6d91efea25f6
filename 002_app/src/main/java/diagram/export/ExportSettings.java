package diagram.export;

/**
 * The settings of one export of the model, made per format context
 * (app.diagram.template.DefaultFormatContext) so that what one export changes stays with it:
 * whether elements taken from linked projects are kept out (the repository option) and whether
 * relationships are taken along (the diagram option, show all).
 */
public class ExportSettings {

    /** Whether the export keeps out the elements of linked projects. */
    public static class RepositoryOptions {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Whether the export takes the relationships between its elements along. */
    public static class DiagramOptions {
        private boolean showAll;

        public boolean isShowAll() {
            return showAll;
        }

        public void setShowAll(boolean showAll) {
            this.showAll = showAll;
        }
    }

    private final RepositoryOptions repositoryOptions = new RepositoryOptions();
    private final DiagramOptions diagramOptions = new DiagramOptions();

    public RepositoryOptions getRepositoryOptions() {
        return repositoryOptions;
    }

    public DiagramOptions getDiagramOptions() {
        return diagramOptions;
    }
}
