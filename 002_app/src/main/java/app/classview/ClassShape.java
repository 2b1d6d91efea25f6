package app.classview;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.classmodel.ClassElement;
import app.diagram.ChildElement;
import app.files.ProjectFile;
import app.ixrerix.ItemBinder;
import app.ixrerix.LabelMouseListener;
import app.project.Project;

/**
 * A picture widget of a wireframe (an image or a screen capture): it shows the stored picture
 * its shape names (its work item), scaled to the widget; regions of it become widgets.
 */
public class ClassShape extends LabelMouseListener<ClassElement> {

    private static final long serialVersionUID = 1L;

    public ClassShape(ItemBinder binder, ChildElement element, ClassElement data) {
        super(binder, element, data, true);
    }

    /** The picture stored under the shape's image file; null where there is none or it cannot be read. */
    public BufferedImage getPicture() {
        String name = getChildElement().getImageName();
        Project project = getData().getProject();
        ProjectFile file = name == null || project == null ? null : project.getProjectFiles().getFile(name);
        if (file == null || file.getData() == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(file.getData()));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        BufferedImage picture = getPicture();
        if (picture != null) {
            g.drawImage(picture, 0, 0, getWidth(), getHeight(), this);
        } else {
            super.paintComponent(g);
        }
    }
}
