/*
 * Swing component that places a HeaderBar above a scrollable CategoryView and forwards most calls
 * to the view or to the PanelModel. It acts as ViewHost for the view, which reads items, the root
 * element and entry lookups back through it. It also acts as HeaderModel for the header, answering
 * column position queries from the view. The model is assigned before the view is built because
 * the view's constructor already calls getRootElement on this panel.
 */
package app.explorer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import app.project.Project;
import app.tags.ui.ScrollPaneStyler;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelItem;
import app.items.ListItem;
import app.util.UiScale;
import app.lookup.FileHit;
import app.handler.ViewHandler;

public class CategoryPanel extends JComponent implements ViewHost, HeaderModel {
	/**
	 * Scaled once when the class loads; getRowHeight returns it, and HeaderBar uses it as the x
	 * position of the Name title.
	 */
	private static final int ROW_HEIGHT = UiScale.current().scale(95);

	private final CategoryView view;
	private final HeaderBar header;
	private final PanelModel model;

	public CategoryPanel(PanelModel model) {
		this.model = model;
		this.view = new CategoryView(this);
		this.header = new HeaderBar(this);
		initLayout();
	}

	/**
	 * Detaches the view's reference listener and refreshes each category row; items are not
	 * fetched again from the model here.
	 */
	public void reload() {
		view.reset();
	}

	private void initLayout() {
		setLayout(new BorderLayout());
		addChildren();
	}

	private void addChildren() {
		add(BorderLayout.NORTH, header);
		add(BorderLayout.CENTER, createScrollPane());
	}

	private JScrollPane createScrollPane() {
		JScrollPane scrollPane = new JScrollPane(view);
		ScrollPaneStyler.style(scrollPane);
		return scrollPane;
	}

	public FileEntry[] getItems() {
		return model.getItems();
	}

	public int getRowHeight() {
		return ROW_HEIGHT;
	}

	/**
	 * Null until the view has painted with a positive label offset, in which case HeaderBar uses
	 * its default description column.
	 */
	public Integer positionFor(JComponent component) {
		return view.positionFor(component);
	}

	public Integer getFirstValue() {
		return view.getFirstValue();
	}

	public ArrayList<ListItem> getReferences() {
		return view.collectReferences();
	}

	public DiagramElement getRootElement() {
		return model.getRootElement();
	}

	public FileEntry itemFor(ModelItem element) {
		return model.itemFor(element);
	}

	public void filterRows(List<FileHit> list) {
		view.filterRows(list);
	}

	public void refresh() {
		model.refresh();
	}

	/** Shows only the files whose name, description or date the search matches. */
	public void filter(app.search.TextMatcher matcher) {
		view.filter(matcher);
	}

	public void cancelEdit() {
		view.cancelEdit();
	}

	public boolean isEditing() {
		return view.isEditing();

	}

	public void propagateHandler(ViewHandler handler) {
		view.propagateHandler(handler);
	}

	@Override
	public Project getDataSource() {
		return model.getDataSource();
	}

}
