/*
 * Shows an image file as overlay content in a left-aligned, transparent label. It passes the layer
 * on with the popup flag off, so a non-null layer gives it a toggle button. Content is built only
 * after the file and size fields are assigned.
 */
package app.pager;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

import app.util.UiScale;

public class ImagePage extends OverlayPanel {
	private File imageFile;
	private Dimension size;

	public ImagePage(File imageFile, Dimension size, JLayeredPane layer) {
		super(layer, false);

		this.imageFile = imageFile;
		this.size = size;
		
		addContent();
	}

	@Override
	protected JComponent createContent(boolean pops) {
		ImageIcon image = new ImageIcon(imageFile.getAbsolutePath());

		// When pops is true and a size is given, that size is used; otherwise the image keeps its
		// own pixel size, rescaled through UiScale only when the UI is scaled, and in any other
		// case it is shown as loaded.
		Dimension d = null;
		if (pops && size != null)
			d = size;
		else if (UiScale.getInstance().isScaled())
			d = new Dimension(image.getIconWidth(), image.getIconHeight());
		
		if (d != null)
			image = new ImageIcon(image.getImage().getScaledInstance(UiScale.getInstance().scale(d.width),
					UiScale.getInstance().scale(d.height), Image.SCALE_SMOOTH));

		JLabel label = new JLabel(image);
		label.setOpaque(false);
		label.setHorizontalAlignment(SwingConstants.LEFT);

		return label;
	}
}
