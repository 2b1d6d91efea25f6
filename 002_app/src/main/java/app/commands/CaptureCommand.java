package app.commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import javax.imageio.ImageIO;

import app.files.ProjectFiles;
import app.ixrerix.ImageShape;
import app.ixrerix.LabelMouseListener;

/**
 * The capture of a region of a wireframe widget (a smart selection): the widget captured from,
 * the region with the pixels taken from it, and the storing of those pixels with the project.
 */
public class CaptureCommand {

    private final LabelMouseListener<?> shape;
    private final ImageShape image;

    public CaptureCommand(LabelMouseListener<?> shape, ImageShape image) {
        this.shape = shape;
        this.image = image;
    }

    /** Stores the captured pixels (PNG) as a new file of the widget's project; gives its name. */
    public String store() {
        if (image.getImage() == null) {
            throw new IllegalStateException("nothing was captured");
        }
        ProjectFiles files = shape.getData().getProject().getProjectFiles();
        String name = "captures/" + UUID.randomUUID() + ".png";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image.getImage(), "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.create(name).setData(bytes.toByteArray());
        return name;
    }
}
