/*
 * Tool that creates Infrastructure edit parts from the owning diagram editor, with a hidden frame
 * and a minimum size of 20 by 20.
 */
package app.alvotor;

import java.awt.Dimension;

import app.container.ContainerTool;
import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

/**
 * インフラストラクチャ・サービス作成ツール
 */
public class InfrastructureTool extends ContainerTool {
	public InfrastructureTool(){
		super("AlvoTorInfrastructureService");
		this.setMinimumSize(new Dimension(20, 20));
		this.setFrameVisible(false);
	}

	@Override
	public Bounds createEditPart(Owner owner) {
		// The owner is cast to DiagramEditor, so any other owner type throws ClassCastException.
		InfrastructureEditPart editPart =
			new InfrastructureEditPart((DiagramEditor)owner, this);
		return editPart;
	}
}
