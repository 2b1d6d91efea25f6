/*
 * Tool that creates network box edit parts. Boxes accept children, have a hidden frame, a default
 * size of 80 by 40 and a minimum of 20 by 20, and carry the corner network symbol decorator.
 */
package app.alvotor;

import java.awt.Dimension;

import app.box.BoxTool;
import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

/**
 * ネットワーク・ボックス作成ツール
 */
public class NetworkBoxTool extends BoxTool {
	public NetworkBoxTool(){
		super("AlvoTorNetworkBox");
		this.setContainerEnabled(true);
		this.setFrameVisible(false);
		this.setDefaultSize(new Dimension(80, 40));

		this.setMinimumSize(new Dimension(20, 20));

		NetworkBoxDecorator decorator = new NetworkBoxDecorator(this);
		this.setDecorator(decorator);
	}

	@Override
	public Bounds createEditPart(Owner owner) {
		// The owner must be a DiagramEditor or the cast throws ClassCastException.
		NetworkBoxEditPart editPart =
			new NetworkBoxEditPart((DiagramEditor)owner, this);
		return editPart;
	}
}
