/*
 * Builds the scrollable form for a process step. It creates one FormSection per table section
 * derived from the work item's artifact groups, then adds a Complete button and vertical glue.
 * showElements rebuilds the content from scratch each time and wires the button to a
 * CompleteFormListener, which may call showElements again. ScrollPositionListener records the
 * vertical scroll position per definition or form id in a static map, and ScrollRestoreTask
 * restores it, so reopening the same form returns to where it was. refreshFocus pushes the focused
 * cell's edit into the model through the ContextHolder created by the latest showElements.
 */
package app.anim;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactGroup;
import app.workitem.ArtifactStructureNode;
import app.workitem.WorkItemBuilder;
import datatable.model.ColumnLayout;
import app.datatable.ui.DataTablePanel;
import app.diagram.Diagram;
import app.diagram.DiagramPart;
import app.archive.ElementBinding;
import app.form.StyleCache;
import app.i18n.Messages;
import app.layout.ConstraintsBuilder;
import app.license.LicenseCheck;
import app.workitem.transit.ChildItem;
import app.workitem.transit.DataTable;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.Viewpoint;
import app.workitem.transit.WorkItemDefinition;
import app.workitem.transit.Revision;
import app.notes.NoteKind;
import app.notes.NoteLevel;
import app.notes.Placemark;
import app.notes.TaggedNote;
import app.style.TableStyleCatalog;
import app.table.CellType;
import app.table.TableCell;
import app.table.TableSpec;
import app.table.TableRow;
import app.table.TableKind;
import app.widgets.CardContainer;
import app.viewpoint.ViewpointCatalog;

/**
 * A panel showing the process step form for a
 * particular workflow element
 *
 */
public class ProcessStepsPanel {

	/**
	 * Package-visible so ScrollRestoreTask can reach its vertical scroll bar.
	 */
	final JScrollPane scrollPane;
	private final JPanel contentPanel;
	
	/**
	 * Replaced by each showElements; null before the first call, which refreshFocus checks.
	 */
	private ContextHolder selectionState;
	

	/**
	 * Construct the elements of the panel
	 */
	public ProcessStepsPanel() {
		
		CardContainer panel = CardContainer.create(new GridBagLayout());
		JScrollPane scrollPane = new JScrollPane(panel);
		// scrollListener is a field initializer, so it already exists here; it records nothing
		// until showElements gives it a key.
		scrollPane.getVerticalScrollBar().addAdjustmentListener(scrollListener);
		this.scrollPane = scrollPane;
		this.contentPanel = panel;
	}
	
	
	/**
	 * @return the scrollpane containing the entire workflow
	 */
	public JScrollPane getScrollPane() {
		return scrollPane;
	}
	
	
	/**
	 * Show all the elements in the current work item definition,
	 * including the heading
	 * 
	 * @param form		The form
	 * @param idef	The work item definition being displayed
	 */
	public void showElements(
			final EAProcessStepModel form,
			final WorkItemDefinition idef) {
		
		contentPanel.removeAll();
		
		ChildItem sourceQuestionnaire;
		
		final Revision rev;
		
		// With a definition, its parent revision and that revision's child item are used. Without
		// one, the first item of the form's detail steps and its work item's current revision are
		// used; that branch requires at least one item.
		if (idef != null) {
			
			rev = (Revision) idef.getParent();
			sourceQuestionnaire = rev.getWorkItem().getChildItem();
		}
		else {
			
			sourceQuestionnaire = form.getDetailStepsCreating(false).getItems()[0];
			
			rev = sourceQuestionnaire.getWorkItem().getCurrentRevision();
			
		}
		
		// buildSectionList fills this with the sections for nested groups, which get no top gap
		// below.
		Collection<TableSpec> subheadingSections = new HashSet<TableSpec>();
		TableSpec[] sections = buildSectionList(sourceQuestionnaire, idef, subheadingSections);
		
		
		TableStyleCatalog gallery = LicenseCheck.getStyleCatalog(form.getModelRepository().getProject());
		
		ExpandableListController listEditorController =
				new ExpandableListController(scrollPane, form.getModelRepository().getProject());
		
		// A fresh holder per rebuild, shared through the context with every section, so
		// refreshFocus sees only the current form's focus.
		selectionState = new ContextHolder();
		ArtifactContext context = ArtifactContext.fromRevision(rev, gallery, contentPanel, selectionState, listEditorController);
		
		// Cached elements for the artifacts in this form
		ItemCollection nodeCollection = new ItemCollection();
		
		
		
		// The shared style formula cache
		StyleCache styleCache = new StyleCache();
		
		boolean firstSection = true;
		
		for (TableSpec section : sections) {

			// Each section gets its own ElementNode registered in the shared collection; the node
			// is linked to its panel once the panel exists.
			ElementNode cachedNode = new ElementNode(nodeCollection);
			nodeCollection.addItem(cachedNode);

			FormSection panel =
					new FormSection(
							section, cachedNode,
							null, null,
							null, context, styleCache);
			
			cachedNode.setPanel(panel);
			
			ConstraintsBuilder cb = new ConstraintsBuilder();
			
			cb.setWeightX(1.0);
			cb.fillHorizontal();
			cb.endRow();
			

			// Top inset is 0 for the first section and for subheadings, 10 pixels otherwise. For
			// example, a depth-1 group after another gets a gap, while its nested groups sit
			// flush.
			if (firstSection || subheadingSections.contains(section)) {

				cb.insets.setTop(0);
			}
			else {

				cb.insets.setTop(10);
			}

			contentPanel.add(panel, cb.build());
			firstSection = false;
		}
		
		String completeString;
		
		// The same status test decides, in CompleteFormListener, whether the button completes the
		// form or opens the navigation dialog.
		if (form.getStatus() == 2)
			completeString = Messages.get("Complete");
		else
			completeString = Messages.get("Finished. Back to Process Steps.");
		
		JButton btnComplete = new JButton(completeString);
		ConstraintsBuilder cb = new ConstraintsBuilder();
		cb.setAnchor(GridBagConstraints.EAST);
		cb.setFill(GridBagConstraints.NONE);
		cb.insets.setTop(10);
		cb.insets.setLeft(10);
		cb.insets.setBottom(10);
		cb.insets.setRight(10);
		contentPanel.add(btnComplete, cb.build());
		
		btnComplete.addActionListener(new CompleteFormListener(this, form, sourceQuestionnaire, idef));
		

		ConstraintsBuilder cb2 = new ConstraintsBuilder();
		// The glue takes all spare height, so the button stays just under the last section instead
		// of drifting down.
		cb2.setWeightY(1.0);
		
		/*
		 * Add glue to force the Complete button up
		 */
		contentPanel.add(Box.createGlue(), cb2.build());
		
		contentPanel.revalidate();
		
		String scrollPositonId;
		
		// Positions are keyed by definition id when one is shown, otherwise by form id.
		if (idef != null)
			scrollPositonId = idef.getId();
		else
			scrollPositonId = form.getId();
		
		// The key is set before the restore, so the restored value and later scrolling are
		// recorded under this form's key.
		scrollListener.setKey(scrollPositonId);
		
		// With no saved position this is null, which ScrollRestoreTask treats as 0. The restore is
		// queued with invokeLater rather than applied here, so it runs after this call returns.
		Integer lastPosition = scrollPositions.get(scrollPositonId);
		
		// Try to restore the previous scroll position
		SwingUtilities.invokeLater(new ScrollRestoreTask(this, lastPosition));
	}
	
	
	/**
	 * Shared by every panel instance and never cleared, so positions persist while the application
	 * runs.
	 */
	static Map<String, Integer> scrollPositions = new HashMap<String, Integer>();
	private final ScrollPositionListener scrollListener = new ScrollPositionListener(this);
	

	/**
	 * Refresh the data of the currently selected component
	 */
	public void refreshFocus() {
		
		// Does nothing before showElements, when no binding is focused, or when the context's
		// model is not writable.
		if (selectionState != null) {
			
			app.anim.ElementBinding focused = selectionState.getModel();
			
			if (focused != null) {
				
				if (selectionState.getContext().model.isWritable())
								
					FormSection.applyCellEdit(focused, selectionState.getContext());
			}
		}
	}
	
	
	/**
	 * @param sourceQuestionnaire	The current subtributary being configured
	 * @param definition			A work item definition, or null if the screen is to show everything
	 * @param outputSubheadings		Receives the sections shown as subheadings
	 * @return the sections to show
	 */
	private static TableSpec[] buildSectionList(
			ChildItem sourceQuestionnaire,
			WorkItemDefinition definition, Collection<TableSpec> outputSubheadings) {
		
		Collection<TableSpec> sectionList = new ArrayList<TableSpec>();
		Collection<TableRow> fullRowSectionList = new ArrayList<TableRow>();
		
		// A null or empty group array gives an empty section array.
		ArtifactGroup[] reqAreas = WorkItemBuilder.getArtifacts(sourceQuestionnaire, true);
		
		
		if (reqAreas != null && reqAreas.length > 0) {
			
			// A null definition shows every group; otherwise a group is shown only if its element
			// is among the definition's listed elements.
			Collection<WorkItemDefinition> outputItems = 
				(definition == null ? null : WorkItemBuilder.listElements(definition));
			
			for (ArtifactGroup reqArea : reqAreas) {
				
				// Show a header for the fragment, if no selection, or the fragment is selected
				if (outputItems == null || outputItems.contains(reqArea.element)) {
				
					ArtifactDefinition[] reqs = reqArea.getDefinitions();
					
					int depth = reqArea.getDepth();
					
					boolean outputSubheading = depth > 1;
					
					// Nested groups without instructions and without child groups get no header line
					boolean hideHeader = false;
					
					// Example: a depth-2 group with empty instructions and only definitions as
					// children gets no header row. Giving it instructions or a child group brings
					// the header back. Depth-1 groups always keep their header.
					if (outputSubheading &&
							(reqArea.element.getInstructionsPlain() == null || reqArea.element.getInstructionsPlain().length() == 0)) {
						
						boolean childElementFound = false;
						
						for (ArtifactStructureNode childNode : reqArea.getChildNodes()) {
							
							if (childNode instanceof ArtifactGroup)
								childElementFound = true;
						}
						
						if (!childElementFound)
							hideHeader = true;
					}
				
					/*
					 * Fragment section
					 */
					// A hidden header is a header row left out below.
					TableSpec statementsSection = new TableSpec(TableKind.Others);
					
					// Two columns: about 13% for the statement label and 87% for its value.
					statementsSection.setColumnWeights(new double[] {0.13, 0.87});
					
					String styleName;
					
					// Depths of 4 and more share the H4 style.
					switch (depth) {
						
					case 1:	styleName = "LightList-H1";	break;
					case 2:	styleName = "LightList-H2";	break;
					case 3:	styleName = "LightList-H3";	break;
					default:	styleName = "LightList-H4";break;
					}
					
					statementsSection.setStyle(styleName, true);
					
					sectionList.add(statementsSection);
					
					
					if (outputSubheading)
						outputSubheadings.add(statementsSection);
					
					
					if (! hideHeader) {					
					
						// Show a header line
						
						TableRow labelRow = new TableRow();
						
						statementsSection.addRow(labelRow);
						
						// A group with no element is labelled with the localized "Others" text.
						if (reqArea.element == null) {
							
							TableCell noName = buildEntry(Messages.get("Others"), 2);
							
							labelRow.addCell(noName);
						}
						else {
							
							WorkItemDefinition fragment = reqArea.element;
							
							TableCell what = buildEntry(fragment.getNickname(), 2);
							labelRow.addCell(what);
							
							// Non-empty instructions are attached to the header cell as a
							// must-level instruction note.
							if (fragment.getInstructionsPlain() != null &&
									fragment.getInstructionsPlain().length() > 0) {

								TaggedNote inst = new TaggedNote(NoteKind.instruction, NoteLevel.Must);
								inst.setText(fragment.getInstructionsOrPlain(true), null);
								
								Placemark placemark = new Placemark();
								placemark.addNote(inst);
								
								what.setPlacemark(placemark);
							}
						}
					}
					
					/*
					 * Show all the statements in the section
					 */
					for (ArtifactDefinition tmh : reqs) {
						
						
						// Each definition becomes a two-cell row: its nickname as read-only text,
						// then a cell chosen by type. HTML text artifacts get an editable text
						// cell, diagram links get a diagram or data-table cell, and anything else
						// gets empty read-only text.
						TableRow row = new TableRow();
						statementsSection.addRow(row);
						
						
						TableCell dataRef = buildTextEntry(tmh.getNickname());
						row.addCell(dataRef);
						
						
						TableCell settings;
						
						if (tmh instanceof HtmlTextArtifact)
							settings = buildPropertyEntry((HtmlTextArtifact) tmh);
						else if (tmh instanceof DiagramNodeLink)
							settings = buildDiagramEntry((DiagramNodeLink) tmh);
						else {
							settings = buildTextEntry("");
						}
						
						row.addCell(settings);
					}
				}
			}
		}
		
		return sectionList.toArray(new TableSpec[sectionList.size()]);
	}
	

	private static TableCell buildPropertyEntry(HtmlTextArtifact tmh) {
		
		// Editable text cell bound to the artifact, so edits go back to that artifact.
		TableCell cell = new TableCell(tmh.getNickname(), CellType.Text, 1, null);
		
		cell.bindArtifact(tmh);
		cell.setEditable(true);
		
		return cell;
	}
	

	/**
	 * Build a read-only table entry for a diagram
	 * 
	 * @param tmh
	 * @return the table entry
	 */
	private static TableCell buildDiagramEntry(DiagramNodeLink tmh) {
		
		// A link bound to an existing DiagramPart shows that part's data table read-only. Any
		// other link shows a diagram cell.
		ElementBinding boundPart= tmh.getTarget(false);
		
		
		/*
		 * If we are bound to an existing diagram part, show its data table
		 */
		if (boundPart != null && boundPart.getElement() instanceof DiagramPart) {
			
			TableCell cell = new TableCell(tmh.getNickname(), CellType.NoEdit, 1, null);
			DiagramPart part = (DiagramPart) boundPart.getElement();
			
			DataTable dt = part.findPart(true, part.getModelRepository());
			
			/*
			 * Create a table model to show the data
			 */
			
			ColumnLayout cl = new ColumnLayout(dt, false);
			
			TableSpec model = DataTablePanel.buildTable(cl);
			// The resolver lets the table find the model elements matching the data table's
			// queries.
			MetaModelResolver metaModelSelector = new MetaModelResolver(dt);
			model.setSelector(metaModelSelector);
			model.setDiagramPart(part);
			
			cell.setTable(model);
			
			return cell;
		}
		else {

			// Show the original diagram
			
			TableCell cell = new TableCell(tmh.getNickname(), CellType.Diagram, 1, null);
			String diagramName = tmh.getNickname();
			String diagramId = tmh.getDiagramId();
			
			Diagram sourceDiagram;
	
			// A null id or an id that is not found falls back to the link's definition for
			// viewpoint, type and name. A found diagram supplies its own type and viewpoint, with
			// no type name.
			if (diagramId != null)
				sourceDiagram =
					tmh.getModelRepository().getDiagramHolder().findDiagram(diagramId);
			else
				sourceDiagram = null;
	
			String y, diagramTypeName;
			Viewpoint viewpoint;
			
			if (sourceDiagram == null) {
	
				DiagramNode kernel = tmh.getDefinition();
	
				if (kernel != null) {
					
					viewpoint = kernel.getViewpoint();
					
					y = kernel.getDiagramType();
					diagramTypeName = kernel.getName();
				}
				else {
					
					viewpoint = null;
					y = null;
					diagramTypeName = null;
				}
			}
			else {
				
				y = sourceDiagram.getDiagramType();
				viewpoint= new ViewpointCatalog().findViewpointFor(sourceDiagram);
				diagramTypeName = null;
			}
	
			
			cell.setDiagram(tmh.getNickname(), diagramTypeName, y, viewpoint, null);
	
			
			// Binds the cell to the link so the cell can act on the linked diagram.
			cell.bindDiagramLink(tmh);
			
			return cell;
		}
	}
	
	
	private static TableCell buildTextEntry(String label) {
		
		return buildEntry(label, 1);
	}
	
	
	/**
	 * Build a read-only text entry
	 * 
	 * @param label
	 * @param level
	 * @return the table entry
	 */
	private static TableCell buildEntry(String label, int level) {
		
		// Level is 2 for group header labels and 1 for row text.
		TableCell dataCell = new TableCell(null, CellType.NoEdit, level, null);
		
		dataCell.setText(label, null);
		
		return dataCell;
	}
}
