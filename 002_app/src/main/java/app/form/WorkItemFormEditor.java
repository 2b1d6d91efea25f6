/*
 * Builds and maintains the editor view for a questionnaire's work item forms. The constructor
 * fixes the root work item and the list of form artifacts. build reads sample tables from the
 * artifact file, matches them to those forms by key, and stacks one FormSection per visible table
 * between an optional reference link and a back button. reload and invalidate reset the built flag
 * and the matching ids so the next build redraws, and scroll positions are kept per diagram id in
 * a static map shared by every editor.
 */
package app.form;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.layout.ConstraintsBuilder;
import app.layout.BorderFactory2;
import app.i18n.Messages;
import app.pdfinfo.PdfSource;
import app.style.TableStyleCatalog;
import app.widgets.CardContainer;
import app.table.TableSpec;
import docx.generate.WordDocumentReader;
import app.table.ColumnKeys;
import app.anim.ArtifactContext;
import app.anim.ContextHolder;
import app.anim.ElementBinding;
import app.anim.ElementNode;
import app.anim.ExpandableListController;
import app.anim.FormSection;
import app.anim.ItemCollection;
import app.anim.PanelLifecycle;
import app.archive.ArtifactMenuBuilder;
import app.project.ElementHolder;
import app.project.RelationUtil;
import app.diagram.Diagram;
import app.elsatra.StatusRules;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitionTarget;

public class WorkItemFormEditor implements PanelLifecycle {
	
	final Diagram project;
	final TimerEventRef rootElement;
	private final Questionnaire[] elements;
	final JScrollPane scrollPane;
	private final JPanel contentPanel;
	private ContextHolder selection;
	private Collection<String> matchingIds;
	
	public WorkItemFormEditor (
			final Diagram project, 
			final Questionnaire formElement
			) {
		
		this.project= project;
		
		final Revision rev= formElement.getRevision();
		final CommunicationDefinition questions= formElement.getCompleteResult();
		
		final TimerEventRef root;
		// The root work item comes from the revision if present, otherwise from the complete
		// result's detail step, otherwise from the archive source; the artifacts below follow the
		// same order.
		if (rev != null) root= rev.getWorkItem();
		else if (questions != null) root= questions.getDetailStep().getWorkItem();
		else root= formElement.getArchive().getSource().getWorkItem();
		rootElement= root;
		
		ModelElement2[] artifactItems;
		if (rev != null) {
			artifactItems= rev.getValues(true).toMetaModelElementArray("EAWorkItemFormArtifact");
		}
		else if (questions != null) {
			artifactItems= questions.getValues(true).toMetaModelElementArray("EAWorkItemFormArtifact");
		}
		else {
			artifactItems= formElement.getArchive().getQuestionnaires(true).toMetaModelElementArray("EAWorkItemFormArtifact");
		}
		
		final Questionnaire[] forms= new Questionnaire[artifactItems.length];
		// The copy gives the artifacts a Questionnaire array type.
		System.arraycopy(artifactItems, 0, forms, 0, artifactItems.length);
		elements= forms;
		
		final CardContainer editorComp= CardContainer.create(new GridBagLayout());
		scrollPane= new JScrollPane(editorComp);
		contentPanel= editorComp;
	}
	
	public JComponent getComponent() {
		return scrollPane;
	}
	
	public void build() {
		// Returns early only when matching ids are set and the view is already built; the first
		// build after construction, reload or invalidate always redraws.
		if (this.matchingIds != null && built) return;

		File f= ArtifactDocument.getArtifactFile(rootElement.getFirstTarget().getOwner());
		PdfSource reader= new PdfSource(f, true);
		
		// Maps each table key to its questionnaire; when two questionnaires share a key, the last
		// one put wins.
		final Map examples= new HashMap();
		// When present, the first element decides which naming rule applies to all.
		if (this.elements.length > 0 && StatusRules.isOpenView(this.elements[0])) {
			StatusRules rules= new StatusRules();
			for (int i1= 0; i1 < this.elements.length; ++i1) {
				Questionnaire f2= this.elements[i1];
				// Under the open-view rule a questionnaire may supply several part names, and each
				// becomes its own key; with no names it falls back to its own name.
				String[] names= rules.getPartNames(f2);
				if (names != null) {
					for (int i2= 0; i2 < names.length; ++i2) {
						examples.put(names[i2], f2);
					}
				}
				else {
					examples.put(f2.getName(), f2);
				}
			}
		}
		else {
			for (int i= 0; i < this.elements.length; ++i) {
				Questionnaire f2= this.elements[i];
				examples.put(f2.getName(), f2);
			}
		}
		
		String[] keys= new String[examples.keySet().size()];
		ColumnKeys columns= new ColumnKeys((String[])examples.keySet().toArray(keys));
		
		// The keys select which sample tables are read from the artifact file, and each returned
		// spec carries the key used below to find its form.
		TableSpec[] items= WordDocumentReader.readSamples(reader, columns, this.project.getProject());
		TableStyleCatalog catalog= TableStyleCatalog.load(reader);
		
		ConstraintsBuilder b= new ConstraintsBuilder();
		b.setColumns(2);
		b.setWeightX(1.0);
		b.setFill(GridBagConstraints.NONE);
		
		final ItemCollection collection= new ItemCollection();
		// Everything is cleared first so repeated builds do not stack duplicate sections.
		this.contentPanel.removeAll();
		
		final JPanel panel= this.contentPanel;
		
		// The reference link is added only when the diagram has revision elements; clicking it
		// opens ReferenceMenuListener's menu.
		if (ArtifactMenuBuilder.hasRevisionElements(this.project)) {
			
			final JLabel navigationLink= new JLabel(Messages.get("Open Reference"));
			navigationLink.setBorder(BorderFactory.createCompoundBorder(BorderFactory2.createLineBorder(Color.lightGray), BorderFactory2.createEmptyBorder(5, 5, 5, 5)));
			navigationLink.setOpaque(true);
			navigationLink.setBackground(Color.white);
			
			ConstraintsBuilder b02= new ConstraintsBuilder();
			b02.setAnchor(GridBagConstraints.EAST);
			b02.setFill(GridBagConstraints.NONE);
			b02.insets.setTop(10);
			b02.insets.setLeft(10);
			b02.insets.setBottom(10);
			b02.insets.setRight(10);
			panel.add(navigationLink, b02.build());
			navigationLink.addMouseListener(new ReferenceMenuListener(this));
		}
		
		final ExpandableListController controller =new ExpandableListController(this.scrollPane,this.project.getProject());
		FormSection selectedCell;
		selection= new ContextHolder();
		final StyleCache mappingUtil= new StyleCache();
		int id= 1;
		for (int i1 = 0; i1 < items.length; i1++) {
			TableSpec item= items[i1];
			if (item.hidden) continue;
			Questionnaire form= (Questionnaire)examples.get(item.key);			
			ModelElement2 c= form;
			// The section's context element defaults to the form itself. A non-null source or
			// container of its definition replaces it; for an ArtifactElement, its definition is
			// used only when that definition is not null.
			if (form.getDefinition()!=null){
				ModelElement2 me=form.getDefinition().getSourceDefinitionOrContainer();
				if (me!=null){					
					if (me instanceof ArtifactElement){
						ArtifactDefinition ad=((ArtifactElement)me).getDefinition();
						if (ad != null) c=ad;
					}
					else{
						c=me;
					}
				}
			}
			// matchingIds, which may be null, passes into each section's context along with the
			// shared selection holder and list controller.
			ArtifactContext context= ArtifactContext.fromQuestionnaire(form, c, this.matchingIds, catalog,this.contentPanel,selection,controller);
			final ElementNode node= new ElementNode(collection);
			collection.addItem(node);
			selectedCell = new FormSection(item, node, null, null, null, context, mappingUtil);
			node.setPanel(selectedCell);
			// id is 1 only for the first added section, which gets no top inset; each later
			// section gets a top inset of 10 unless its table is locked.
			if (id == 0 && !item.locked) b.insets.setTop(10);
			else b.insets.setTop(0);
			panel.add(selectedCell, b.build());											
			id= 0;
		}
		
		final JButton backButton= new JButton(Messages.get("Finished. Back to Process Steps."));
		
		ConstraintsBuilder b02= new ConstraintsBuilder();
		b02.setAnchor(GridBagConstraints.EAST);
		b02.setFill(GridBagConstraints.NONE);
		b02.insets.setTop(10);
		b02.insets.setLeft(10);
		b02.insets.setBottom(10);
		b02.insets.setRight(10);
		panel.add(backButton, b02.build());
		backButton.addActionListener(new NavigateListener(this));
		
		panel.revalidate();
		
		// The first step is selected only on the first build since construction, reload or
		// invalidate, and only after pending events, through invokeLater.
		if (!built) {
			built= true;
			SwingUtilities.invokeLater(new FirstStepSelector(collection));
		}
		
		//restore scroll position
		scrollListener.setKey(project.getId());
		Integer scrollPos=scrollPositions.get(project.getId());
		SwingUtilities.invokeLater(new ScrollRestorer(this,scrollPos));
	}
	
	/**
	 * Static, so positions outlive any one editor; the keys are diagram ids.
	 */
	static Map<String,Integer> scrollPositions =new HashMap<String,Integer>();
	
	private final ScrollPositionListener scrollListener =new ScrollPositionListener(this);
	
	/**
	 * Applies the selected cell's pending edit when its model does not save automatically; nothing
	 * happens when there is no selection or no bound model.
	 */
	public void restoreSelection(){
		if (selection != null) {
			ElementBinding mapping = selection.getModel();
			if (mapping != null) {
				if (!(selection.getContext().model.isAutoSaving())){
					FormSection.applyCellEdit(mapping, selection.getContext());
				}
			}
		}
	}
	public void reload() {
		// hasReqFiles becomes true when any questionnaire's definition has a non-empty copy-from
		// list.
		boolean hasReqFiles= false;
		final Set matchingIds= new HashSet();
		
		for (int index1= 0;  index1 < elements.length;  index1++) {
			final Questionnaire q= elements[index1];
			final TransitionTarget target= q.getDefinition();
			if (target == null) continue;
			final TransitMappingList list= target.getCopyFroms(false);
			if (list == null || list.metaModelElementCount() <= 0) continue;
			hasReqFiles= true;
			collectMatchingIds(matchingIds, q, list);
		}
		
		// Both branches clear built, so the build below always redraws; matchingIds becomes the
		// collected set, or null when no questionnaire had mappings.
		if (hasReqFiles) {
			this.matchingIds= matchingIds;
			this.built= false;
		}
		else {
			this.matchingIds= null;
			this.built= false;
		}
		
		this.build();
	}
	
	/**
	 * Resets the state so the next build redraws from scratch without matching ids.
	 */
	public void invalidate() {
		matchingIds= null;
		built= false;
	}
	
	private boolean built= false;
	@Override
	public void revalidate() {
		FormSection.toCell(this.contentPanel);
	}
	
	/**
	 * Adds to all the id of each child of the questionnaire that holds an element matching the
	 * from-definition of any given mapping. The inner loop stops at the first matching holder, so
	 * each child is added at most once.
	 */
	private static void collectMatchingIds(
			final Set<String> all,
			final Questionnaire definition,
			final TransitMappingList mappings
			) {
		// contains on this ArrayList compares with equals by a linear search.
		Collection from= new ArrayList();
		TransitMapping[] items2= mappings.toTransitMappingArray();
		for (int index2= 0;  index2 < items2.length;  index2++) {
			final TransitMapping mapping= items2[index2];
			from.add(mapping.getFromDefinition());
		}
		
		ModelElement2[] items= definition.toChildrenArray();
		if (items != null) {
			for (final ModelElement2 child : items) {
				final ElementHolder[] holders= RelationUtil.getElementHolders(child);
				if (holders == null) continue;
				for (final ElementHolder holder : holders) {
					if (from.contains(holder.getElement())) {
						all.add(child.getId());
						break;
					}
				}
			}
		}
	}
}
