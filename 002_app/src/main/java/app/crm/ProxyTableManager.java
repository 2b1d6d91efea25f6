/*
 * Wires mouse handling for a matrix-style table view and resolves what the mouse is over. The two
 * public constructors accept either an ElementNames or a ChartDiagramPanel view and both delegate
 * to one private constructor. So view is always one of these two types, which findCell and
 * findNode rely on when they cast it. Both lookups are handed to MatrixCells together with the
 * view's matrix model.
 */
package app.crm;

import java.awt.Component;

import javax.swing.JTable;

import app.chart.ChartDiagramPanel;
import app.diagram.Diagram;
import app.project.Project;
import app.workitem.SelectionModel;

public class ProxyTableManager
{
	private final Diagram controller;
	final Component view;
	// Current selection model for component.
	private final SelectionModel selectionModel;
	final ProxyTableHandler headerListener;
	private final TableMouseListener mouseListener;// mouse listener

	public ProxyTableManager(Diagram controller, ElementNames view,
			JTable rowHeaderTable, JTable table)
	{
		this(controller, (Component) view, rowHeaderTable, table);
	}

	public ProxyTableManager(Diagram controller, ChartDiagramPanel view,
			JTable rowHeaderTable, JTable table)
	{
		this(controller, (Component) view, rowHeaderTable, table);
	}

	private ProxyTableManager(Diagram controller, Component view,
			JTable rowHeaderTable, JTable table)
	{
		this.headerListener = new ProxyTableHandler(this);
		this.mouseListener = new TableMouseListener(this);

		this.controller = controller;
		this.view = view;
		// controller must already be assigned here, because getOptions reads the project through
		// it.
		this.selectionModel = new SelectionModel(getOptions()
				.getProjectModel());

		// The row header's table header and the main table each get their own listener instance,
		// separate from the one getTableListener returns.
		TableMouseListener headerMouseListener = new TableMouseListener(this);
		rowHeaderTable.getTableHeader().addMouseListener(headerMouseListener);
		rowHeaderTable.getTableHeader().addMouseMotionListener(headerMouseListener);

		TableMouseListener tableMouseListener = new TableMouseListener(this);

		table.addMouseListener(tableMouseListener);
		table.addMouseMotionListener(tableMouseListener);
	}

	public TableMouseListener getTableListener()
	{
		return mouseListener;
	}

	final app.matrix.MatrixCell findCell(Component payload)
	{
		if (view instanceof ElementNames)
		{
			return app.matrix.MatrixCells.findCell(((ElementNames) view).getMatrixModel(),
					payload, selectionModel);
		}
		else
		{
			return app.matrix.MatrixCells.findCell(((ChartDiagramPanel) view).getMatrixModel(),
					payload, selectionModel);
		}
	}

	final ProxyNode findNode(Component payload)
	{
		if (view instanceof ElementNames)
		{
			return app.matrix.MatrixCells.findNode(((ElementNames) view).getMatrixModel(),
					payload);
		}
		else
		{
			return app.matrix.MatrixCells.findNode(((ChartDiagramPanel) view).getMatrixModel(),
					payload);
		}
	}

	final Project getOptions()
	{
		return this.controller.getContext().getProject();
	}
}
