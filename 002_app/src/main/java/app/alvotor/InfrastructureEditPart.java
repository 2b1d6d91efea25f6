package app.alvotor;

import app.container.ContainerEditPart;
import app.editor.CreationTool;
import app.priromex.DiagramEditor;
import app.diagram.IndexedItem;
import app.diagram.ChildElement;

/**
 * インフラストラクチャ・サービス(内包)エディタ・パート
 */
public class InfrastructureEditPart extends ContainerEditPart {

	InfrastructureEditPart(DiagramEditor editor, CreationTool tool) {
		super(editor, tool);
	}

	@Override
	protected String getPreferenceKey() {
		return "showOption";
	}

	/**
	 * Sort order and ordinal both read getOrder, so each model child must be an IndexedItem or
	 * the cast throws ClassCastException.
	 */
	@Override
	protected int getSortOrder(ChildElement modelChild) {
		return ((IndexedItem)modelChild).getOrder();
	}

	/**
	 * Children are laid out in a fixed grid of 2 columns and 3 rows, with a depth of 3.
	 */
	@Override
	protected int getColumnCount() {
		return 2;
	}

	@Override
	protected int getRowCount() {
		return 3;
	}

	@Override
	protected int getDepth() {
		return 3;
	}

	@Override
	protected int getWeight(ChildElement diagramChild) {
		return diagramChild.getIndex();
	}

	@Override
	protected int getOrdinal(ChildElement modelChild) {
		return ((IndexedItem)modelChild).getOrder();
	}
}
