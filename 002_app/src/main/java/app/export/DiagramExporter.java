package app.export;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.box.Dialogs;
import app.diagram.Diagram;
import app.i18n.Messages;
import app.ui.export.Exporter;
import app.ui.export.PngFileExporter;

/**
 * Draws a diagram's view into an exporter's image: the view is painted at the image size (its
 * preferred size unless one is set), then the exporter writes the image out.
 */
public class DiagramExporter {

	private final Diagram diagram;
	private final Component component;
	private final String name;
	private final Icon icon;
	private Dimension imageSize;

	public DiagramExporter(Diagram diagram, Component component, String name, Icon icon) {
		this.diagram = diagram;
		this.component = component;
		this.name = name;
		this.icon = icon;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public String getName() {
		return name;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setImageSize(Dimension imageSize) {
		this.imageSize = imageSize;
	}

	public Dimension getImageSize() {
		return imageSize != null ? imageSize : component.getPreferredSize();
	}

	/** Paints the view, laid out at the image size, into the graphics. */
	public void paintTo(Graphics graphics, Container view) {
		Dimension size = getImageSize();
		Dimension old = view.getSize();
		view.setSize(size);
		view.doLayout();
		try {
			view.printAll(graphics);
		} finally {
			view.setSize(old);
			view.doLayout();
		}
	}

	/** Draws the view into the exporter's image and has the exporter write it. */
	public void export(Exporter exporter, Component parent) throws IOException {
		Dimension size = getImageSize();
		Graphics2D g = exporter.createGraphics(size.width, size.height);
		try {
			paintTo(g, (Container) component);
		} finally {
			g.dispose();
		}
		exporter.export(parent);
	}

	/**
	 * Asks for a PNG file (named after the diagram) and exports the view there; nothing happens
	 * when the user cancels.
	 */
	public static void exportPng(Component parent, Diagram diagram, Component view, File folder) {
		JFileChooser chooser = new JFileChooser(folder);
		chooser.setFileFilter(new FileNameExtensionFilter(Messages.get("PNG image") + " (*.png)", "png"));
		chooser.setSelectedFile(new File(folder, diagram.getName() + ".png"));
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) return;
		File file = chooser.getSelectedFile();
		if (!file.getName().toLowerCase().endsWith(".png")) file = new File(file.getParentFile(), file.getName() + ".png");
		try {
			new DiagramExporter(diagram, view, diagram.getName(), null).export(new PngFileExporter(file), parent);
		} catch (IOException e) {
			Dialogs.showError(parent, e.getMessage());
		}
	}
}
