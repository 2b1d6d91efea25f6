package ui.zoompane;

import java.awt.Image;

import javax.swing.JComponent;

import app.diagram.ImageExportSettings;
import app.preview.PagePreview;

/**
 * A diagram shown in a window: the component that shows it, its content size at natural scale,
 * its image and its print preview page.
 */
public interface DiagramContainer {

    JComponent getDiagramComponent();

    int getContentWidth();

    int getContentHeight();

    Image renderImage(ImageExportSettings settings, boolean transparent);

    PagePreview createPreview();
}
