/*
 * Table cell editor for the name column that checks the typed text against the names of other
 * model elements before an edit may end. getTableCellEditorComponent records the row's element in
 * target, and findDuplicate reads target together with the text field. The delegate and the
 * editor-listener callbacks clear target and hide the shared warning when editing ends.
 * findDuplicate returns null when there is no clash, a plain message for a non-relation clash, or
 * a scoped result for a relation whose name, alias or other form clashes.
 */
package app.filter;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import app.i18n.Messages;
import app.lookup.ModelLookup;
import app.project.IconRegistry;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ConceptProxy;
import app.workitem.transit.ContainerModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ProxyList;
import app.workitem.transit.ScopeUtil;

class DuplicateCheckingEditor extends DefaultCellEditor implements CellEditorListener {

	private final JTable table;
	private final ObjectTableModel rowSource;
	private final ModelRepository project;
	final JTextField textField;

	/**
	 * Element of the row being edited. It is null outside an edit, and then findDuplicate reports
	 * nothing.
	 */
	ModelElement2 target;

	/**
	 * One popup shared with the delegate and the focus handler, so any of them can hide what
	 * another has shown.
	 */
	final DuplicateWarning warning = new DuplicateWarning();


	public DuplicateCheckingEditor(JTextField textField, JTable table, ObjectTableModel rowSource, ModelRepository project)
	{
		super(textField);

		// DefaultCellEditor's constructor registers its own delegate on the field. Removing it
		// before the new delegate is added keeps each Enter from being handled by both delegates.
		textField.removeActionListener(this.delegate);
		FocusGuard focusGuard = new FocusGuard(textField);

		this.table = table;
		this.rowSource = rowSource;
		this.project = project;

		this.textField = textField;

		// Assigned to the inherited delegate field, so DefaultCellEditor's value and stop methods
		// forward to the duplicate-checking delegate.
		this.delegate = new CellEditorDelegate(this, this.textField);
		textField.addActionListener(this.delegate);
		
		textField.setFont(table.getFont());
		
		textField.addFocusListener(new FocusHandler(this, focusGuard));
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// remember add/edit model
		this.target = this.rowSource.getRow(row).getElement();

		Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		component.setFont(component.getFont().deriveFont((float)table.getFont().getSize()));
		
		return component;
	}

	/**
	 * Reached through the listener that installEditor registers on the editor itself. Clearing
	 * target keeps a later findDuplicate from checking an edit that has ended.
	 */
	public synchronized void editingCanceled(ChangeEvent e)
	{
		// hide warning
		this.warning.hide();
		// done with add/edit model
		this.target = null;
	}

	public void editingStopped(ChangeEvent e)
	{
		// hide warning
		this.warning.hide();
		// done with add/edit model
		this.target = null;
	}

	/**
	 * Walks the candidate proxies of the target's model type, skipping the target, and compares
	 * their nicknames with the field text. Relations also compare each candidate's aliases and
	 * other forms. A same-scope clash returns at once. A clash in another scope only records the
	 * first scope message and the loop goes on, so a same-scope clash found later still wins.
	 */
	final DuplicateResult findDuplicate()
	{
		if (this.target == null) {
			return null;
		}

		ModelElement2 m = this.target;
		boolean isRelation = m instanceof ContainerModel;
		ModelLookup lookup = null;

		// find all model proxies of same type
		Iterator iterator = null;
		// allowDuplicateName 1, or any relation, checks every proxy of the type in the project. A
		// value of 2 checks the parent's children of that type, or project.getProxiesOfType when
		// there is no parent. Any other value leaves iterator null, and nothing is reported.
		if ((m.getAllowDuplicateName() == 1) || isRelation) {
			iterator = this.project.getAllProxiesOfType(m.getModelType());
		}
		else if (m.getAllowDuplicateName() == 2){
			ModelElement2 parent = m.getParent();
			if (parent != null) {
				iterator = parent.childProxyIterator(m.getModelType());
			}
			else { // no scope
				iterator = this.project.getProxiesOfType(m.getModelType());
			}
		}

		if (iterator != null && iterator.hasNext()) {
			String originalValue = this.textField.getText();
			String value = originalValue;
			String scopeMessage = null;

			// check case insensitivity
			if (isRelation) {
				// Only the typed value is lowered here. Nicknames and aliases are lowered inside
				// the loop, so relation names compare with both sides in lower case.
				value = value.toLowerCase();
			}
			
			while (iterator.hasNext()) {
				MetaModelProxy proxy = (MetaModelProxy)iterator.next();
				String nickname = proxy.getNickname();
				// check case insensitivity
				if (isRelation && nickname != null) {
					nickname = nickname.toLowerCase();
				}
				
				// check this against itself!
				if (!proxy.equals(this.target) && ObjectTableModel.equalsText(nickname, value)) {
					// A non-relation clash uses the one-argument result, which has blocking false
					// and no conflict. The delegate therefore just shows the message and keeps
					// editing.
					if (!isRelation) { // return immediately
						return new DuplicateResult(Messages.get("\"{0}\" is duplicated with other {1}, please input others.", new String[] {value, Messages.get(IconRegistry.instance().getTypeName(m.getModelType()))}));
					}
					else if (!ScopeUtil.sameScope(proxy.getParentProxy(), this.target.getParentProxy())) {
						if (scopeMessage == null) {
							scopeMessage = Messages.get("\"{0}\" has already been defined as a term under the scope {1}.", new String[] {originalValue, DuplicateWarning.describeScope(proxy.getParentProxy())});
						}
					}
					// else same scope!
					else {
						// Same-scope relation clash. blocking is false, so the delegate refuses to
						// stop however often the user commits.
						return new DuplicateResult(Messages.get("\"{0}\" has already been defined as a term.", new String[] {originalValue}), false, m, originalValue, this.target.getParent());
					}
				}

				// if model is a relation check for aliases
				if (isRelation) {
					// Pass 0 reads aliases and pass 1 reads other forms. They come from the
					// concept properties for a ConceptProxy and from the container model
					// otherwise.
					for (int ii = 0; ii < 2; ii++) {
						boolean getAlias = (ii == 0);

						MetaModelProxy[] aliases = null;
						if (proxy instanceof ConceptProxy) {
							if (lookup == null) { // init if necessary
								lookup = new ModelLookup(project.getProject());
							}
							PropertySet conceptProperties = lookup.getConceptProperties((ConceptProxy) proxy);
							if (conceptProperties != null) {
								PropertyValue pv;
								if (getAlias) {
									pv = conceptProperties.getValue("aliases");
								}
								else {
									pv = conceptProperties.getValue("otherForm");
								}
								if ((pv != null) && pv.isArray()) {
									PropertySet[] array = pv.getArray();
									aliases = GridDiagramUtil.createLabelElements(proxy.getId(), array, this.project);
								}
							}
						}
						else {
							ModelElement2 proxyModel = proxy.getMetaModelElement();
							if (proxyModel instanceof ContainerModel) {
								ProxyList aliasList;
								if (getAlias) {
									aliasList = ((ContainerModel)proxyModel).getAliases(false);
								}
								else {
									aliasList = ((ContainerModel)proxyModel).getOtherForms(false);
								}
								if (aliasList != null) {
									aliases = aliasList.getItems();
								}
							}
						}

						if (aliases != null) {
							MetaModelProxy[] aliasArray = aliases;
							for (MetaModelProxy aliasProxy : aliasArray) {
								String alias = aliasProxy.getNickname();
								if (alias != null) {
									alias = alias.toLowerCase();
								}
								if (ObjectTableModel.equalsText(alias, value)) {
									if (ScopeUtil.sameScope(proxy.getParentProxy(), this.target.getParentProxy())) {
										if (getAlias) {
											return new DuplicateResult(Messages.get("\"{0}\" has already been defined as an alias of term \"{1}\".", new String[] {originalValue, proxy.getNickname()}), false, m, originalValue, this.target.getParent());
										}
										else {
											return new DuplicateResult(Messages.get("\"{0}\" has already been defined as an other form of term \"{1}\".", new String[] {originalValue, proxy.getNickname()}), false, m, originalValue, this.target.getParent());
										}
									}
									else {
										// we have a scope message
										if (scopeMessage == null) {
											if (getAlias) {
												scopeMessage = Messages.get("\"{0}\" has already been defined as an alias of term \"{1}\" under the scope {2}.", new String[] {originalValue, proxy.getNickname(), DuplicateWarning.describeScope(proxy.getParentProxy())});
											}
											else {
												scopeMessage = Messages.get("\"{0}\" has already been defined as an other form of term \"{1}\" under the scope {2}.", new String[] {originalValue, proxy.getNickname(), DuplicateWarning.describeScope(proxy.getParentProxy())});
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// if we have a scope message then use that one!
			if (scopeMessage != null) {
				// Only cross-scope clashes reach this point. blocking true lets the delegate
				// accept the edit once the user commits the same text again.
				return new DuplicateResult(scopeMessage, true, m, originalValue, this.target.getParent());
			}
		}

		return null;
	}

	/**
	 * Base of {@link CellEditorDelegate}: EditorDelegate is a protected inner class of
	 * DefaultCellEditor, so only a subclass of DefaultCellEditor can name it.
	 */
	abstract static class EditorDelegateBase extends DefaultCellEditor.EditorDelegate {
		EditorDelegateBase(DuplicateCheckingEditor editor)
		{
			editor.super();
		}
	}
}
