/*
 * Edit part for network boxes: it cannot be resized, and its figure gets rounded corners of radius
 * 15.
 */
package app.alvotor;

import app.editor.CreationTool;
import app.priromex.DiagramEditor;
import app.figure.ShapeFigure;
import app.part.ShapeEditPart;

/**
 * ネットワーク・ボックス・エディタ・パート
 */
public class NetworkBoxEditPart extends ShapeEditPart {
	/**
	 * ネットワーク・ボックスはリサイズ不能
	 */
	@Override
	protected boolean isResizable() {
		return false;
	}

	public NetworkBoxEditPart(DiagramEditor editor, CreationTool tool) {
		super(editor, tool);

		ShapeFigure figure = this.getFigure();
		final int radius = 15;
		figure.setCornerRadius(radius);

		// The corner size is the diameter, twice the radius, so 30.
		figure.setCornerSize(Integer.valueOf(radius*2));
	}
}
