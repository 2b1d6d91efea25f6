package app.providers;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import app.diagram.Diagram;
import app.diagram.ExportOptions;
import app.project.Project;
import app.workspace.ResourceProvider;

/** The picture of a diagram of the project, named "diagram:" and the diagram's name, as PNG. */
public final class DiagramProviders {

    static final String PREFIX = "diagram:";

    private DiagramProviders() {
    }

    public static boolean supports(String resourceName) {
        return resourceName != null && resourceName.startsWith(PREFIX) && resourceName.length() > PREFIX.length();
    }

    /** The diagram's picture; null where the project has no diagram of the name. */
    public static ResourceProvider create(Project project, String resourceName) {
        final Diagram diagram = project.getDiagramSet().getDiagramByName(resourceName.substring(PREFIX.length()));
        if (diagram == null) {
            return null;
        }
        return new ResourceProvider() {
            public String getName() {
                return resourceName;
            }

            /** Draws the diagram now (an empty diagram gives no bytes). */
            public InputStream openStream() throws IOException {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                java.awt.Image image = diagram.getImageRenderer().render(new ExportOptions());
                if (image instanceof RenderedImage) {
                    ImageIO.write((RenderedImage) image, "png", png);
                }
                return new ByteArrayInputStream(png.toByteArray());
            }
        };
    }
}
