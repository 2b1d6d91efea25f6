package app.providers;

import java.io.IOException;
import java.io.InputStream;

import app.files.ProjectFile;
import app.html.HtmlImages;
import app.project.Project;
import app.workspace.ResourceProvider;

/** Resources kept in the project's own files, named by their path there (as the images of its HTML text are: no scheme, not absolute). */
public final class ModelProviders {

    private ModelProviders() {
    }

    public static boolean supports(String resourceName) {
        return HtmlImages.isLocal(resourceName);
    }

    /** The project's file of the name; null where the project keeps none. */
    public static ResourceProvider create(Project project, String resourceName) {
        final ProjectFile file = project.getProjectFiles().find(resourceName);
        if (file == null) {
            return null;
        }
        return new ResourceProvider() {
            public String getName() {
                return resourceName;
            }

            public InputStream openStream() throws IOException {
                return file.openStream();
            }
        };
    }
}
