package app.tags.ui;

import app.context.ApplicationContext;

/** After a tag change written to the database, the open windows of the context are shown again. */
final class ContextSupport {
    private ContextSupport() {
    }

    static void apply(ApplicationContext context) {
        context.refreshAfterDeletion();
    }
}
