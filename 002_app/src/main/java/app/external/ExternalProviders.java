package app.external;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import app.project.Project;
import app.workspace.ResourceProvider;

/** Resources outside the project, named by their address: a file (file:) or a web address (http:, https:). */
public final class ExternalProviders {

    private ExternalProviders() {
    }

    public static boolean supports(String resourceName) {
        String name = resourceName == null ? "" : resourceName.toLowerCase();
        return name.startsWith("file:") || name.startsWith("http://") || name.startsWith("https://");
    }

    /** The resource at the address; null where the address is no valid one, or names a file that is not there. */
    public static ResourceProvider create(Project project, String resourceName) {
        final URL url;
        try {
            URI uri = new URI(resourceName);
            if ("file".equalsIgnoreCase(uri.getScheme()) && !new File(uri).isFile()) {
                return null;
            }
            url = uri.toURL();
        } catch (Exception e) {
            return null;
        }
        return new ResourceProvider() {
            public String getName() {
                return resourceName;
            }

            public InputStream openStream() throws IOException {
                return url.openStream();
            }
        };
    }
}
