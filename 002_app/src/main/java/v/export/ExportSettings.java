package v.export;

import v.view.StyleSheet;
import v.view.ViewFactory;
import v.view.ViewRegistry;

/**
 * The settings of an export run: what the model walk takes along (its options, the model export's
 * settings with the view factory, registry and style sheet the runner writes with).
 */
public class ExportSettings {

    /** The model export's settings with the parts the runner writes the views with. */
    public static class Options extends diagram.export.ExportSettings {
        private final ViewFactory viewFactory = new ViewFactory();
        private final ViewRegistry viewRegistry = new ViewRegistry();
        private final StyleSheet styleSheet = new StyleSheet();

        public ViewFactory getViewFactory() {
            return viewFactory;
        }

        public ViewRegistry getViewRegistry() {
            return viewRegistry;
        }

        public StyleSheet getStyleSheet() {
            return styleSheet;
        }
    }

    private final Options options = new Options();

    /** Takes everything along: relationships, and the elements taken from linked projects. */
    public void setIncludeAll(boolean includeAll) {
        options.getDiagramOptions().setShowAll(includeAll);
        options.getRepositoryOptions().setEnabled(!includeAll);
    }

    public Options getOptions() {
        return options;
    }
}
