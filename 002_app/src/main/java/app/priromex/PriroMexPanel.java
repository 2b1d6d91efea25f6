/*
 * Side panel on a diagram editor. It lists shape legend figures from two sources, the viewpoint's
 * legends first and then the legends of the diagram-level legend holder, above a model extractor
 * button and an add button. It listens at three levels: property changes on the legend holder swap
 * the watched collection, element changes in that collection trigger refresh, and editor model
 * changes or the view's toggle button apply selection marks again. rebuild disposes the figures
 * and creates them again, gives each one a drag recognizer, and updates which buttons are visible.
 */
package app.priromex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import app.diagram.DragItem;
import app.diagram.OwnerListener;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.legendicon.AddPriroMexIcon;
import app.support.DiagramSupport;
import app.toolicon.ModelExtractorIcon;
import app.view.ToggleView;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.LegendCollection;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.PriroMexModel;
import app.workitem.transit.Viewpoint;

public class PriroMexPanel extends ModelPanel {
	/**
	 * Stays null without a display, because creating a DragSource then throws; figures are built
	 * without a drag recognizer in that case.
	 */
	private DragSource dragSource;
	private DragGestureListener dragGestureListener;

	/**
	 * The legend holder being listened to; it changes only through setDiagramElement.
	 */
	LegendHolder diagramElement;
	private PropertyChangeListener modelListener;
	/**
	 * The holder's legend collection. The viewpoint's legends are not kept here; they are read
	 * again each time they are needed.
	 */
	private LegendCollection shapeLegends;
	private ElementCollectionListener legendCollectionListener;
	private OwnerListener modelChangeListener;
	ButtonModel toggleModel;
	private ChangeListener toggleListener;
	/**
	 * Copy of the toggle button's state, used as the mark flag in updateSelection.
	 */
	private boolean selected;
	ModelExtractorButton extractorButton;
	AddLegendButton addButton;

	public PriroMexPanel(Callout callout, DiagramEditor diagramEditor) {
		super(callout, diagramEditor);
		// Attaches to the entry's current legend holder, which may be null.
		setDiagramElement(this.getEntry().getLegendHolder(false));

		// toggleModel and toggleListener are assigned only in initialize and have no field
		// initializers, so initialize must already have run when this line is reached.
		toggleModel.addChangeListener(toggleListener);
		// Copies the button state into the flag. setSelected acts only on a change, so a button
		// that is off leaves the default false as it is.
		setSelected(toggleModel.isSelected());
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Without a display, new DragSource() throws HeadlessException before the gesture listener
		// is assigned, so both drag fields stay null.
		try {
			this.dragSource = new DragSource();
			dragSource.addDragSourceListener(new LegendDragEndListener(this));
			dragGestureListener = new LegendDragGestureListener(this);

		} catch (HeadlessException e) {
		}
		DiagramEditor diagramEditor = this.getContainer();
		this.modelChangeListener = new LegendModelListener(this);
		diagramEditor.addOwnerListener(modelChangeListener);

		this.toggleModel = diagramEditor.getView().getButton().getModel();
		toggleListener = new LegendSelectionListener(this);

		extractorButton = new ModelExtractorButton(this);
		// Each icon is drawn at 18 scaled units inside a 30-unit button; onScaleChanged builds it
		// again at the same sizes.
		extractorButton.setIcon(
				SvgIconUtils.applyDimension(new ModelExtractorIcon(), scaler.scaleInt(18), scaler.scaleInt(18)),
				scaler.scaleInt(30), scaler.scaleInt(30));
		extractorButton.setText(Messages.getMessage("Model Extractor"));
		extractorButton.setToolTipText(Messages.getMessage("Model Extractor"));
		addButton = new AddLegendButton(this);
		addButton.setIcon(
				SvgIconUtils.applyDimension(new AddPriroMexIcon(), scaler.scaleInt(18), scaler.scaleInt(18)),
				scaler.scaleInt(30), scaler.scaleInt(30));
		addButton.setText(Messages.getMessage("Add Shape Legend"));
		addButton.setToolTipText(Messages.getMessage("Add Shape Legend"));

		LegendContainerPanel buttonPanel = new LegendContainerPanel(this);
		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new BorderLayout(0, 0));

		// The extractor button goes at the top of the border layout and the add button at the
		// bottom.
		buttonPanel.add(extractorButton, BorderLayout.NORTH);
		buttonPanel.add(addButton, BorderLayout.SOUTH);

		add(buttonPanel, BorderLayout.CENTER);
	}

	@Override
	protected void onScaleChanged(ModelPanel source) {
		extractorButton.setIcon(
				SvgIconUtils.applyDimension(new ModelExtractorIcon(), scaler.scaleInt(18), scaler.scaleInt(18)),
				scaler.scaleInt(30), scaler.scaleInt(30));
		addButton.setIcon(
				SvgIconUtils.applyDimension(new AddPriroMexIcon(), scaler.scaleInt(18), scaler.scaleInt(18)),
				scaler.scaleInt(30), scaler.scaleInt(30));
	}

	/**
	 * Swaps the watched holder: removes the listener from the old holder, attaches a new listener
	 * to the new one and takes over its legend collection. A null holder clears the collection,
	 * and passing the current holder does nothing.
	 */
	private void setDiagramElement(LegendHolder diagramElement2) {
		if (this.diagramElement != diagramElement2) {
			if (this.diagramElement != null) {
				this.diagramElement.removePropertyChangeListener(this.modelListener);
				this.modelListener = null;
			}
			this.diagramElement = diagramElement2;
			if (this.diagramElement != null) {
				modelListener = new ShapeLegendsListener(this);
				this.diagramElement.addPropertyChangeListener(this.modelListener);
				setShapeLegends(this.diagramElement.getLegends(false));
			} else {
				setShapeLegends((LegendCollection) null);
			}
		}
	}

	/**
	 * Swaps the watched collection in the same way and refreshes once. Passing the same collection
	 * again neither registers a listener nor refreshes.
	 */
	void setShapeLegends(LegendCollection priroMex2) {
		if (this.shapeLegends != priroMex2) {
			if (this.shapeLegends != null) {
				this.shapeLegends.removeMetaModelElementCollectionListener(this.legendCollectionListener);
				this.legendCollectionListener = null;
			}
			this.shapeLegends = priroMex2;
			if (this.shapeLegends != null) {
				this.legendCollectionListener = new LegendCollectionListener(this);
				this.shapeLegends.addMetaModelElementCollectionListener(this.legendCollectionListener);
			}
			refresh();
		}
	}

	/**
	 * Only a real change updates the figure marks, so repeated notices from the toggle model cost
	 * nothing.
	 */
	final void setSelected(boolean showLegend2) {
		if (this.selected != showLegend2) {
			this.selected = showLegend2;
			this.updateSelection();
		}
	}

	private boolean isSelected() {
		return this.selected;
	}

	@Override
	protected void onEntryPropertyChanged(Viewpoint entry, String property, Object oldValue, Object newValue) {
		// Of the entry's properties, only a change to the viewpoint's legends triggers a refresh.
		if ("shapeLegends".equals(property)) {
			refresh();
		}
	}

	@Override
	protected void onPropertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		// On a legend address change, the holder is fetched again. setDiagramElement does nothing
		// if it is the same holder, and all other properties go to the superclass.
		if ("legendAddress".equals(property)) {
			setDiagramElement(this.getEntry().getLegendHolder(false));
		} else {
			super.onPropertyChange(evt);
		}
	}

	@Override
	public void setFastPaint(boolean fastPaint) {
		super.setFastPaint(fastPaint);
		// The buttons depend on fast paint, so their visibility is recomputed each time it
		// changes.
		updateButtonVisibility();
	}

	@Override
	public boolean shouldBeVisible(boolean all) {
		boolean visible;
		Viewpoint viewpoint = this.getLegend();
		boolean showLegend = this.isShowLegend();
		boolean fastPaint = this.isFastPaint();
		if (hasLegend(this.getContainer())) {
			visible = true;
		} else if (fastPaint) {
			visible = isShownFor(this.getContainer(), true);
		} else if (showLegend && all) {
			if (this.isShownFor(this.getContainer(), false)) {
				visible = true;
			} else {
				LegendCollection legend2;
				if (viewpoint != null) {
					legend2 = viewpoint.getShapeLegends(false);
				} else {
					legend2 = null;
				}
				visible = legend2 != null && !legend2.isMetaModelElementEmpty()
						|| shapeLegends != null && !shapeLegends.isMetaModelElementEmpty();
			}
		} else {
			visible = false;
		}
		// Every branch is also gated on the diagram being supported; the & operator evaluates that
		// check even when visible is already false.
		visible = visible & DiagramSupport.isSupported(this.getContainer().getDiagram());
		return visible;
	}

	/**
	 * Adds up both sources, and a missing source counts as 0. For example, 3 viewpoint legends and
	 * 2 diagram legends give 5.
	 */
	private int countLegends() {
		int legendCount = 0;
		Viewpoint viewpoint = this.getLegend();
		LegendCollection legend2;
		if (viewpoint != null) {
			legend2 = viewpoint.getShapeLegends(false);
		} else {
			legend2 = null;
		}
		if (legend2 != null) {
			legendCount += legend2.metaModelElementCount();
		}
		if (shapeLegends != null) {
			legendCount += shapeLegends.metaModelElementCount();
		}
		return legendCount;
	}

	@Override
	public boolean isReady() {
		boolean ready = true;
		Component[] existing = this.getHeader().getComponents();
		for (Component component : existing) {
			if (component instanceof PriroMexFigure) {
				ready = false;
				break;
			}
		}
		return ready;
	}

	@Override
	protected void rebuild() {
		// Old figures are disposed and removed first, so figures never pile up; a hidden panel
		// keeps an empty header.
		onDispose();
		if (this.isVisible()) {
			HeaderPanel header = this.getHeader();
			// Figures are collected with the viewpoint's first and the diagram holder's after, and
			// the header keeps that order.
			ArrayList<PriroMexFigure> figures = new ArrayList<PriroMexFigure>();
			Viewpoint viewpoint = this.getLegend();
			if (viewpoint != null) {
				LegendCollection legend2 = viewpoint.getShapeLegends(false);
				if (legend2 != null && !legend2.isMetaModelElementEmpty()) {
					DiagramEditor diagramEditor = this.getContainer();
					Iterator<PriroMexModel> i = legend2.metaModelElementIterator();
					while (i.hasNext()) {
						PriroMexModel priroMex2 = i.next();
						PriroMexFigure priroMexFigure = new PriroMexFigure(diagramEditor, priroMex2);
						// Without a drag source, the figures are still built but cannot be
						// dragged.
						if (dragSource != null && dragGestureListener != null) {
							dragSource.createDefaultDragGestureRecognizer(priroMexFigure,
									DnDConstants.ACTION_COPY_OR_MOVE, dragGestureListener);
						}
						figures.add(priroMexFigure);
					}
				}
			}
			if (shapeLegends != null && !shapeLegends.isMetaModelElementEmpty()) {
				DiagramEditor diagramEditor = this.getContainer();
				Iterator<PriroMexModel> i = shapeLegends.metaModelElementIterator();
				while (i.hasNext()) {
					PriroMexModel priroMex2 = i.next();
					PriroMexFigure priroMexFigure = new PriroMexFigure(diagramEditor, priroMex2);
					if (dragSource != null && dragGestureListener != null) {
						dragSource.createDefaultDragGestureRecognizer(priroMexFigure,
								DnDConstants.ACTION_COPY_OR_MOVE, dragGestureListener);
					}
					figures.add(priroMexFigure);
				}
			}
			// One column with one row per figure, so 2 viewpoint and 3 diagram legends give a 5x1
			// grid. With no figures this is GridLayout(0, 1), where zero rows lets the row count
			// follow the components.
			header.setLayout(new GridLayout(figures.size(), 1));
			for (PriroMexFigure figure : figures) {
				header.add(figure);
			}
		}
		// Runs even when the panel is hidden, so the buttons always follow the current legend
		// count.
		updateButtonVisibility();
	}

	/**
	 * Selects the figure whose element is the editor's current drag item, and marks it only while
	 * the toggle is on. Every other figure is deselected and unmarked, so when no figure matches,
	 * all are cleared.
	 */
	final void updateSelection() {
		DiagramEditor diagramEditor = this.getContainer();

		HeaderPanel header = this.getHeader();
		boolean selected2 = this.isSelected();
		DragItem dragItem = diagramEditor.getDragItem();
		for (Component component : header.getComponents()) {
			if (component instanceof PriroMexFigure) {
				PriroMexFigure entryFigure = (PriroMexFigure) component;
				if (entryFigure.getElement() == dragItem) {
					entryFigure.select();
					entryFigure.setMarked(selected2);
				} else {
					entryFigure.deselect();
					entryFigure.setMarked(false);
				}
			}
		}
	}

	private void updateButtonVisibility() {
		extractorButton
				.setVisible(!isFastPaint() && isShownFor(getContainer(), false) && countLegends() > 0);
		// The extractor needs at least one legend, and the add button shows only below ten. For
		// example, 9 legends show the add button and 10 hide it.
		addButton.setVisible(!isFastPaint() && isShownFor(getContainer(), false) && countLegends() < 10);
	}

	/**
	 * Paints each figure's content onto this panel's graphics by moving the origin to the figure's
	 * position relative to the panel; the finally block moves it back even if drawing throws.
	 */
	public void paintItems(Graphics g2) {
		for (Component component : this.getHeader().getComponents()) {
			if (component instanceof PriroMexFigure) {
				PriroMexFigure entryFigure = (PriroMexFigure) component;
				Point p = SwingUtilities.convertPoint(entryFigure, 0, 0, this);
				try {
					g2.translate(p.x, p.y);
					entryFigure.drawContent(g2);
				} finally {
					g2.translate(-p.x, -p.y);
				}
			}
		}
	}

	@Override
	public void dispose() {
		// Each listener is removed only when both the target and the listener exist. The fields
		// are then cleared, so a second call skips these steps.
		super.dispose();
		DiagramEditor editor = this.getContainer();
		if (this.modelChangeListener != null) {
			editor.removeOwnerListener(this.modelChangeListener);
			this.modelChangeListener = null;
		}
		if (this.toggleModel != null && this.toggleListener != null) {
			this.toggleModel.removeChangeListener(this.toggleListener);
			this.toggleModel = null;
			this.toggleListener = null;
		}
		if (this.diagramElement != null && this.modelListener != null) {
			this.diagramElement.removePropertyChangeListener(this.modelListener);
			this.diagramElement = null;
			this.modelListener = null;
		}
		if (this.shapeLegends != null && this.legendCollectionListener != null) {
			this.shapeLegends.removeMetaModelElementCollectionListener(this.legendCollectionListener);
			this.shapeLegends = null;
			this.legendCollectionListener = null;
		}
	}

	@Override
	protected void onDispose() {
		HeaderPanel header = this.getHeader();
		for (Component component : header.getComponents()) {
			if (component instanceof PriroMexFigure) {
				PriroMexFigure figure = (PriroMexFigure) component;
				figure.dispose();
			}
		}
		header.removeAll();
	}

}
