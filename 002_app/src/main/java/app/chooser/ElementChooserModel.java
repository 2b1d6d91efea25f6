package app.chooser;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import app.MetaModel;
import app.list.ComboItem;
import app.context.AppContext;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DeployedObject;
import app.diagram.DiagramGroup;
import app.diagram.DiagramHolder;
import app.editor.ElementChooserCallback;
import app.i18n.Translator;
import app.icons.Icons;
import alvotor.metamodel.ModelContext;
import app.project.IconRegistry;
import app.project.Project;
import app.contextmenu.GridPanelActions;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ParentElement;

/**
 *	Model implementation for element chooser.
 */
class ElementChooserModel
	implements ElementChooserCallback {

	private ProjectContext owner;
	private ArrayList allItems;
	private ArrayList activeItems;
	private JCheckBox activeOnlyBox;
	private boolean activeOnly;
	boolean changed = false;
	private boolean filterEnabled = false;

	/**
	 * Instantiates a new element chooser callback procedure.
	 *
	 * @param projectContext the project context.
	 * @param activeDiagramFlag initial value for 'active diagrams only' flag.
	 */
	ElementChooserModel(ProjectContext projectContext, boolean activeDiagramFlag) {
		owner = projectContext;
		activeOnly = activeDiagramFlag;
	}

	/**
	 * Returns visible name of diagram element or a placeholder.
	 */
	String elementName(DiagramElement2 dea) {
		String name = ArrayUtil.nameOf(dea);
		if(name == null || name.length() == 0) {
			Translator tr = Translator.getInstance();
			name = tr.translate("<Unnamed>");
		}
		return name;
	}

	/**
	 * Returns model element presentation with model type label.
	 */
	String modelName(MetaModelProxy me, boolean sublevels) {
		String name = sublevels
			? ArrayUtil.fullName(me, false, false)
			: me.getName();
		if(name == null || name.length() == 0) {
			Translator tr = Translator.getInstance();
			name = tr.translate("<Unnamed>");
		}
		if(me instanceof ModelElement3) {
			StringBuffer buf = new StringBuffer(name);
			buf.append(" (");
			buf.append(((ModelElement3)me).getBaseType());
			buf.append(')');
			name = buf.toString();
		}
		return name;
	}

	private void addModelItems(
		String[] disabledTypes, Iterator modelElements,
		Hashtable yetInChain, ArrayList items, IconRegistry ireg,
		DiagramHolder dh, ModelRegistry modelReg) {

		if(modelElements != null) {
			while(modelElements.hasNext()) {
				Object element = modelElements.next();
				if( ! yetInChain.containsKey(element)) {
					MetaModelProxy mme = (MetaModelProxy)element;
					ModelContext mdContext = modelReg.getContext(mme.getModelType());
					if(mdContext == null) continue;
					String modelType = mme.getModelType();
					boolean hidden = ArrayUtil.isHiddenType(modelType);
					if(hidden) continue;
					boolean subtheme = true;
					int disabledCount = disabledTypes.length;
					for(int i = 0; subtheme && i < disabledCount; ++i) {
						subtheme = ! modelType.equals(disabledTypes[i]);
					}
					if( ! subtheme) continue;
					Icon icon = ireg.getModelIcon(modelType);
					RelationshipLabel label = MetaModel.instance.isRelationshipModelType(modelType)
						? new RelationshipLabel(this, mme)
						: null;
					items.add(
						new ChooserEntry(
							modelName(mme, false),
							label,
							(icon != null) ? icon : Icons.FALLBACK,
							mme, ArrayUtil.nameOf(mme)));
				}
			}
		}
	}

	/**
	 * Returns string '- ' followed by tree path of element or null.
	 * @param me model element for which parent path must be generated.
	 */
	private String parentPrefix(ModelElement2 me) {
		String prefix = null;
		ParentElement pe = me.getParent();
		if(pe != null) {
			StringBuffer buf = new StringBuffer("- ");
			String delim = AppContext.getInstance().getOptions().getPathStyle() == 1
				? "."
				: "::";
			buf.append(ArrayUtil.pathOf(pe, delim));
			prefix = buf.toString();
		}
		return prefix;
	}

	/**
	 * Checks if specified type is shown in element chooser.
	 */
	public boolean isShownType(String diagramType) {
		if("DBViewTable".equals(diagramType)) return false;
		if("DBViewJoin".equals(diagramType)) return false;
		if("ViewEditorDiagram".equals(diagramType)) return false;
		if("RestResourceRequestBody".equals(diagramType)) return false;
		if("RestResourceResponseBody".equals(diagramType)) return false;
		if("EAProcessStepDiagram".equals(diagramType)) return false;
		if("EAFormDiagram".equals(diagramType)) return false;
		if("DataTableDiagram".equals(diagramType)) return false;
		return true;
	}

	/**
	 * Returns items displayed in combo box list.
	 */
	public ArrayList getItems(char stateToken) {

		boolean connectorMode = (stateToken == 2);
		ArrayList items;

		if(activeOnlyBox.isSelected() && ! connectorMode) {
			if(activeItems == null) {
				Diagram diagram = owner.getProject().getDiagramSet().getActiveDiagram();
				if(diagram != null) {
					int initSize = diagram.getDiagramElements().length;
					items = new ArrayList(initSize);
					IconRegistry ireg = IconRegistry.getInstance();
					for(Iterator idei = java.util.Arrays.asList(diagram.getDiagramElements()).iterator(); idei != null && idei.hasNext();) {
						DiagramElement2 de = (DiagramElement2)idei.next();
						if(de.isHidden()) continue;
						de.getModelElement();
						Icon icon = ireg.getElementIcon(de.getType());
						boolean subtheme = isShownType(de.getType());
						if(subtheme) {
							ConnectorLabel label = de instanceof DeployedObject
								? new ConnectorLabel(this, de)
								: null;
							items.add(
								new ChooserEntry(
										elementName(de),
										label,
										(icon != null) ? icon : Icons.FALLBACK,
										de, ArrayUtil.nameOf(de)));
						}
					}
				}
				else {
					items = new ArrayList(0);
				}
				activeItems = items;
			}
			else {
				items = activeItems;
			}
		}
		else {
			if(allItems == null) {
				int initSize = 500;
				items = new ArrayList(initSize);
				Translator tr = Translator.getInstance();
				Hashtable yetInChain = new Hashtable(500);
				IconRegistry ireg = IconRegistry.getInstance();
				Project project = owner.getProject();
				// get all diagram elements
				for(Iterator idgi = project.getDiagramSet().groupIterator(); idgi.hasNext();) {
					DiagramGroup dg = (DiagramGroup)idgi.next();
					Iterator dgi = dg.diagramIterator();
					if(dgi == null || ! dgi.hasNext()) continue;
					String type = dg.getDiagramType();
					boolean subtheme = isShownType(type);
					if(subtheme) {
					Icon icon = ireg.getDiagramIcon(type);
					String inToken = tr.translate("in");
					while(dgi.hasNext()) {
						Diagram di = (Diagram)dgi.next();
						String diName = di.getName();
						String diLabel = diName;
						if(diName == null || diName.length() == 0) {
							diLabel = tr.translate("<Unnamed>");
						}
						if(connectorMode) {	// add diagram only
							ModelElement2 me = di.getModelElement(true);
							subtheme = me instanceof ArchitectureElement
								|| me instanceof EAPhaseModel
								|| !(di instanceof ModelElement2 && ((ModelElement2)di).canModify());
							if(! subtheme) continue;
							ChooserEntry chi = new ChooserEntry(
									diLabel, null, icon, di, diName);
							items.add(chi);
							continue;
						}
						// add its visible elements
						for(Iterator ei = java.util.Arrays.asList(di.getDiagramElements()).iterator(); ei != null && ei.hasNext();) {
							DiagramElement2 dea = (DiagramElement2)ei.next();
							if(dea instanceof DiagramElement2
									&& dea.isHidden()) {
								continue;
							}
							icon = ireg.getElementIcon(dea.getType());
							subtheme = isShownType(dea.getType());
							if(subtheme) {
								AttributeLabel label = dea instanceof DeployedObject
									? new AttributeLabel(this, dea)
									: null;
								ExtendedChooserEntry chi = new ExtendedChooserEntry(
										elementName(dea),
										label,
										(icon != null) ? icon : Icons.FALLBACK,
										dea, ArrayUtil.nameOf(dea),
										(new StringBuffer(" (")).append(inToken).append(' ').append(diLabel).append(')').toString());
								items.add(chi);
							}
							// remember its model element
							if(dea instanceof DiagramElement2) {
								ModelElement2 me = dea.getModelElement();
								// kept by proxy: the remaining model elements are looked up by their proxies
								if(me != null && ! yetInChain.containsKey(me.getMetaModelProxy())) {
									yetInChain.put(me.getMetaModelProxy(), me);
								}
							}
						}
					}
					}
				}
				if( ! connectorMode) {
					// add remaining model elements
					ModelRepository modelRepo = project.getModelRepository();
					DiagramHolder dh = modelRepo.getDiagramHolder();
					// no scheme of the workbench turns model types off
					String[] disabledTypes = new String[0];
					ModelRegistry modelReg = ModelRegistry.getInstance();
					// the repository's own elements (its diagrams aside), by their proxies
					ArrayList proxies = new ArrayList();
					for(Iterator it = modelRepo.elementIterator(); it.hasNext();) {
						Object element = it.next();
						if( ! (element instanceof Diagram)) proxies.add(((ModelElement2)element).getMetaModelProxy());
					}
					addModelItems(disabledTypes, proxies.iterator(), yetInChain, items, ireg, dh, modelReg);
				}
				allItems = items;
			}
			else items = allItems;
		}

		return items;
	}

	/**
	 * Compares two entries in chooser list.
	 */
	public int compareItems(Object o1, Object o2) {
		ComboItem ci1 = (ComboItem)o1;
		ComboItem ci2 = (ComboItem)o2;
		Object eo1 = ci1.getValue();
		Object bound1 = null;
		String name1 = null;
		if(eo1 instanceof Diagram) {
			// diagram
			name1 = ((Diagram)eo1).getName();
		}
		else {
			bound1 = eo1;
			if(bound1 instanceof DiagramElement2) {
				// diagram element
				name1 = ArrayUtil.nameOf((DiagramElement2)bound1);
			}
			else {
				// model element
				name1 = ArrayUtil.nameOf((MetaModelProxy)bound1);
			}
		}
		Object eo2 = ci2.getValue();
		Object bound2 = null;
		String name2 = null;
		if(eo2 instanceof Diagram) {
			// diagram
			name2 = ((Diagram)eo2).getName();
		}
		else {
			bound2 = eo2;
			if(bound2 instanceof DiagramElement2) {
				// diagram element
				name2 = ArrayUtil.nameOf((DiagramElement2)bound2);
			}
			else {
				// model element
				name2 = ArrayUtil.nameOf((MetaModelProxy)bound2);
			}
		}
		int result = 0;
		// entries with empty names go to the end
		if(name1 == null || name1.length() == 0) {
			if(name2 != null && name2.length() > 0) {
				result = 1;
			}
		}
		else {
			if(name2 == null || name2.length() == 0) {
				result = -1;
			}
		}
		if(result == 0) {
			// compare display texts
			result = ci1.getSortText().compareToIgnoreCase(ci2.getSortText());
			if(result == 0) {
				// diagrams go after elements
				if(bound1 == null) {
					if(bound2 != null) result = 1;
				}
				else if(bound2 == null) {
					result = -1;
				}
				else {
					// compare model types
					IconRegistry ireg = IconRegistry.getInstance();
					String name1t = sortName(ireg, bound1);
					String name2t = sortName(ireg, bound2);
					result = name1t.compareToIgnoreCase(name2t);
				}
			}
		}
		return result;
	}

	/**
	 * Returns symbol for sorting of items by model type.
	 */
	private String sortName(IconRegistry ireg, Object boundTo) {
		MetaModelProxy me = null;
		if(boundTo instanceof MetaModelProxy) {
			me = (MetaModelProxy)boundTo;
		}
		else if(boundTo instanceof DiagramElement2){
			DiagramElement2 de = (DiagramElement2)boundTo;
			me = de.getModel();
		}
		return (me != null)
			? ireg.getTypeName(me.getModelType(), true)
			: ((DiagramElement2)boundTo).getType();
	}

	/**
	 * Returns text of element chooser entry.
	 */
	public CharSequence displayText(ComboItem item) {
		return ((ChooserEntry)item).getDisplayName();
	}
	/**
	 * Creates a custom renderer for drawing items.
	 */
	public ListCellRenderer createRenderer() {
		return new ChooserRenderer();
	}

	/**
	 * Checks if item may be activated.
	 */
	public boolean isSelectable(ComboItem selItem, String adHocResult) {
		return selItem != null;
	}

	/**
	 * Implementation of 'go to element' and 'go to diagram' actions.
	 */
	public void activate (
		ComboItem selItem, boolean custom, String adHocResult, Component comp) {

		if(selItem != null) {
			Object bound = selItem.getValue();
			if(bound instanceof DiagramElement2) {
				DiagramElement2 de = (DiagramElement2)bound;
				if(de != null) {
					runWithEditor(comp, bound, new DiagramConnectorAction(de, owner));
				}
			}
			else if(bound instanceof MetaModelProxy){
				GridPanelActions.selectInTree(
					new ModelElement2[] {
						((MetaModelProxy)bound).getMetaModelElement()}, null);
			}
			else { // diagram
				runWithEditor(comp, bound, new DiagramNodeAction((Diagram)bound, owner));
			}
		}
	}

	/**
	 * Wrapper for 'go to' actions required because of platform-specific diagram
	 * editor handlers.
	 */
	private void runWithEditor(Component comp, Object bound, ContextAction action) {
		// Every editor of this workbench is a window of the one desktop, on each platform, so no
		// editor frame needs binding to the diagram before the move.
		action.run();
	}

	/**
	 * Returns help topic title or template; none here.
	 */
	public String getHelpText() {
		return null;
	}

	/**
	 * Returns extra object; none here.
	 */
	public Object getExtra() {
		return null;
	}

	/**
	 * Returns diagram element bound to entry, if any.
	 * Also prefixes label of entry with parent path, if applicable.
	 */
	public DiagramElement2 resolveConnector(Object entry) {
		ChooserEntry ce = (ChooserEntry)entry;
		Object bound = ce.getValue();
		DiagramElement2 de = null;
		if(bound instanceof DiagramElement2) {
			de = (DiagramElement2)bound;
		}
		if( ! ce.hasPrefix()) {
			String parent = null;
			if(de != null) {
				ModelElement2 me = de.getModelElement();
				if(me != null) {
					parent = parentPrefix(me);
				}
			}
			else if(bound instanceof MetaModelProxy) {
				ModelElement2 me2 = ((MetaModelProxy)bound).getMetaModelElement();
				parent = parentPrefix(me2);
			}
			ce.setPrefix(parent);
		}
		return de;
	}

	/**
	 * Installs 'active diagram only' check box.
	 */
	public void installCheckBox(JPanel pane, char stateToken)
	{
		Translator tr = Translator.getInstance();
		pane.add(
			activeOnlyBox = new JCheckBox(tr.translate("Active diagram only"), activeOnly));
		activeOnlyBox.setMnemonic('d');
		filterEnabled = owner.getEditorRuntime().getDiagramEditor().getActiveEditor() != null;
		if(filterEnabled) {
			activeOnlyBox.addItemListener(new ActiveDiagramListener(this));
			if(stateToken == '\u0002') {
				activeOnlyBox.setEnabled(false);
			}
		}
		else {
			activeOnlyBox.setEnabled(false);
		}
	}
	/**
	 * Checks changed state set by 'active diagram only' check box.
	 */
	public boolean consumeChanged() {
		boolean flag = false;
		if(changed) {
			changed = false;
			flag = true;
		}
		return flag;
	}
	/**
	 * Handles invalidate request.
	 */
	public void invalidate(char stateToken) {
		changed = true;
		if(filterEnabled) {
			boolean nc = stateToken != '\u0002';
			activeOnlyBox.setEnabled(nc);
		}
		allItems = null;	// clear cache
		activeItems = null;
	}

	/**
	 * Callback implementation to generate HTML markup.
	 */
	public String toHtml(Object item, boolean htmlText) {
		String result = null;
		if(item instanceof ChooserEntry) {
			ChooserEntry ci = (ChooserEntry)item;
			String name = ci.getDisplayName();
			StringBuffer htmlBuf = new StringBuffer();
			if(name != null && name.length() > 0) {
				htmlBuf.append(app.htmlutil.HtmlUtils.escape(name));
			}
			String qualifier = ci.getQualifier();
			if(qualifier != null && qualifier.length() > 0) {
				htmlBuf.append(' ').append("<i>").append(app.htmlutil.HtmlUtils.escape(qualifier)).append("</i>");
			}
			if(item instanceof ExtendedChooserEntry) {
				qualifier = ((ExtendedChooserEntry)item).getLocation();
				if(qualifier != null && qualifier.length() > 0) {
					htmlBuf.append(' ').append("<i>").append(app.htmlutil.HtmlUtils.escape(qualifier)).append("</i>");
				}
			}
			if(htmlBuf.length() > 0) {
				htmlBuf.insert(0, "<html>")
					.append("</html>");
				result = htmlBuf.toString();
			}
		}
		return result;
	}

	/**
	 * Returns title for main pane.
	 */
	public String getTitle() {
		return owner.getMainWindow().getTitle();
	}

}
