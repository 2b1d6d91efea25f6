/*
 * An input field in the table editor grid that records which part of a column layout it stands
 * for, through a kind plus a group or a calculation and the layout itself, and builds the popup
 * menus and side buttons for that part. The six public setters all go through assign. Four install
 * methods each create an arrow button and bind Ctrl+Space to the same action as the button.
 * activate and deactivate switch the field, its check box and its extra button together and track
 * the result in active.
 */
package app.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import app.widget.HelpButton;
import app.i18n.Messages;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.DataTableCal;
import app.workitem.transit.DataTableColumn;
import app.docgen.columns.Labels;
import app.docgen.columns.ReportColumn;
import datatable.model.ColumnLayout;
import app.form.InputField;
import app.widgets.MenuTitle;
import app.icon.ArrowIcon;
import app.icon.BandIcon;
import app.icon.Direction;
import app.icon.LabelIcon;
import app.icon.LayeredIcon;
import app.icon.PlacedIcon;
import app.icon.RectIcon;
import app.icon.SvgIconUtils;

public class FieldNode extends InputField {
	public FieldNode(boolean b, int columns, String titledBorder) {
		super(b, columns, titledBorder);
	}

	/**
	 * Row leaves both group and calculation null, Column and Table set only the calculation, and
	 * the other three set only the group.
	 */
	public void setRow(ColumnLayout row) {
		assign(ViewElementKind.Row, null, null, row);
	}
	public void setColumn(DataTableCal cal, ColumnLayout row) {
		assign(ViewElementKind.Column, null, cal, row);
	}
	public void setTable(DataTableCal cal, ColumnLayout row) {
		assign(ViewElementKind.Table, null, cal, row);
	}
	public void setGrouping(DataTableColumn group, ColumnLayout row) {
		assign(ViewElementKind.Grouping, group, null, row);
	}
	public void setCaption(DataTableColumn group, ColumnLayout row) {
		assign(ViewElementKind.Caption, group, null, row);
	}
	public void setContent(DataTableColumn group, ColumnLayout row) {
		assign(ViewElementKind.Content, group, null, row);
	}
	/**
	 * Every setter goes through here. Each call registers a new focus listener, on the editor
	 * that takes the focus, and keeps the earlier ones.
	 */
	private void assign(ViewElementKind kind, DataTableColumn group, DataTableCal column, ColumnLayout row) {
		// All four fields are overwritten together, so switching a node from Grouping to Row drops
		// its group.
		this.kind = kind;
		this.group = group;
		this.column = column;
		this.row = row;
		
		GroupFocusListener l = new GroupFocusListener(this);
		this.getEditor().addFocusListener(l);
	}
	
	public ViewElementKind getKind() {
		return kind;
	}
	
	public DataTableColumn getGroup() {
		return group;
	}
	
	/**
	 * Every node fills exactly one grid cell.
	 */
	@Override
	public int getSpan() {
		return 1;
	}

	/**
	 * The arrow button and Ctrl+Space share one action. This method, installListener,
	 * createSelectorButton and makeEllipsis all bind under the same action-map key, so the one
	 * called last on a node decides what the shortcut does.
	 */
	void installKeyBinding() {
		HelpButton b = super.createArrowButton();
		ReloadAction l = new ReloadAction(this);
		
		b.addActionListener(l);
		this.asComponent().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK), "Ctrl-Space");
		this.asComponent().getActionMap().put("Ctrl-Space", l);
	}

	
	@SuppressWarnings("serial")
	final void showPropertyMenu() {
			ReportColumn[] attr = row.getSortedAttributes();
			
			String value = getValueText();
			
			JPopupMenu p = new JPopupMenu();
			JMenuItem autoLabels = new JMenuItem( Messages.get("More Details...") );
			autoLabels.setFont(autoLabels.getFont().deriveFont(Font.ITALIC));
			autoLabels.addActionListener( new ApplyNameListener(this) );
			p.add(autoLabels);
			p.addSeparator();
			JComponent c = p;
			JLabel head = new JLabel( Messages.get("Select a property"), new ArrowIcon(16, Direction.Down), SwingConstants.LEFT );
			c.add(head);
			
			// Name of the current section. When a name differs from the last one, the general and
			// details labels start a titled top-level section. Any other name opens a new submenu,
			// preceded by a More Properties title the first time after a top-level section.
			// Attributes with a null name join the current container.
			String mode = null;
			
			for (final ReportColumn r : attr) {
				if (r.getType() != 0 &&
					r.getType() != 1) continue;

				if (r.getName() != null && !ArrayUtil.sameValue(r.getName(), mode)) {
					if (r.getName().equals(Labels.generalLabel) ||
						r.getName().equals(Labels.detailsLabel)) {
						c = p;
						c.add( new MenuTitle(r.getName()) );
					} else {
						if (c == p) c.add( new MenuTitle((Messages.get("More Properties"))) );
						JComponent sub = new JMenu(r.getName());
						p.add(sub); c = sub;
					}
					mode = r.getName();
				}
				
				JMenuItem it = new JMenuItem( r.getDisplayTitle() + " (" + r.getKey() + ")" );
					
				it.addActionListener(new DocumentationAliasListener(this, r));
				// Only the first entry whose key equals the field's text is bolded, because value
				// is cleared after the match.
				if (value != null && ArrayUtil.sameValue(value, r.getKey())) {
					it.setFont(it.getFont().deriveFont(Font.BOLD));
					
					value = null;
				}
				
				c.add(it);
			}
			
			JComponent comp = this;
			
			// Vertical offset is the bottom edge of asComponent() in its parent's coordinates.
			int py = asComponent().getY() + asComponent().getHeight();
			
			// The popup is widened to at least the field's width.
			if (p.getPreferredSize().width < comp.getWidth())
				p.setPreferredSize(new Dimension(comp.getWidth(), p.getPreferredSize().height));
			p.addPopupMenuListener(new ListPopupKeyBinder(this));
			p.show(comp, 0, py);
	}

	void refresh() {
		;
	}

	void installListener(DataTableEditor editor) {
		HelpButton b = super.createArrowButton();
		ToggleEditorAction l = new ToggleEditorAction(this, editor);
		
		b.addActionListener(l);
		this.asComponent().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK), "Ctrl-Space");
		this.asComponent().getActionMap().put("Ctrl-Space", l);
	}

	@SuppressWarnings("serial")
	void showRowMenu(final DataTableEditor editor) {
		JPopupMenu p = new JPopupMenu();
		JMenuItem ec = new JMenuItem(Messages.get("Define Expression / Text..."));
		ec.setIcon( SvgIconUtils.getScaledIcon18() );
		ec.setFont(ec.getFont().deriveFont(Font.ITALIC));
		ec.addActionListener( new ExpressionCommitListener(this) );
		p.add(ec);
		
		p.addSeparator();
		JMenuItem textExp = new JRadioButtonMenuItem(Messages.get("Expression"), column.isExpression());
		textExp.addActionListener( new CalculationModeOnListener(this) );
		p.add(textExp);
		JMenuItem text = new JRadioButtonMenuItem(Messages.get("Text"), !column.isExpression());
		text.addActionListener( new CalculationModeOffListener(this) );
		p.add(text);
		p.addSeparator();
		
		JMenuItem deleteRow = new JMenuItem(Messages.get("Delete Row"));

		// Delete icon layers: the base icon, two small outlined cells along its lower half, and a
		// red band on top.
		deleteRow.setIcon( 
				new LayeredIcon( new PlacedIcon[] { new PlacedIcon(SvgIconUtils.getScaledIcon18(), 0, 0), 
				new PlacedIcon( new RectIcon(8, 1, .5f).setOutline(Color.gray).setFill(Color.white), 0, 8),
				new PlacedIcon( new RectIcon(8, 1, .5f).setOutline(Color.gray).setFill(Color.white), 8, 8),
				new PlacedIcon( new BandIcon(11).setFill(BandIcon.redColor()).setOutline(Color.white), 0, 0) } )
			);
		deleteRow.addActionListener(new DeleteRowListener(this, editor));
		p.add(deleteRow);

		// Right-aligns the popup with the field; when the popup is wider than the field, px is
		// negative and the popup extends to the left.
		int px = this.getWidth() - p.getPreferredSize().width;
		int py = asComponent().getY() + asComponent().getHeight();
		
		p.addPopupMenuListener(new PopupMenuKeyBinder(this));
		p.show(this, px, py);
	}

	/**
	 * Same binding pattern as installKeyBinding, but the button is returned to the caller.
	 */
	HelpButton createSelectorButton() {
		HelpButton ch = super.createArrowButton();
		InsertExpressionAction l = new InsertExpressionAction(this);

		ch.addActionListener(l);
		this.asComponent().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK), "Ctrl-Space");
		this.asComponent().getActionMap().put("Ctrl-Space", l);

		return ch;
	}

	void makeEllipsis() {
		this.hasEllipsis = true;
		
		HelpButton moreLabels = super.createArrowButton();
		moreLabels.setIcon(new LabelIcon("...", 16));
		ApplyNameAction l = new ApplyNameAction(this);
		moreLabels.addActionListener(l);
		this.asComponent().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK), "Ctrl-Space");
		this.asComponent().getActionMap().put("Ctrl-Space", l);
	}

	/**
	 * toggle is the initial selection of the check box.
	 */
	AbstractButton buildButton(boolean toggle) {
		AbstractButton b;

		b = super.createCheckBox();
		b.setSelected(toggle);
		
		return b;
	}
	
	ViewElementKind kind;
	DataTableColumn group;
	DataTableCal column;
	ColumnLayout row;
	
	boolean hasEllipsis = false;
	/**
	 * Mirrors the last activate or deactivate call; starts true.
	 */
	boolean active = true;
	

	/** The check box or side button on the field's west side goes with the field. */
	void setLabelEnabled(boolean enabled) {
		// Only the check box is switched here; nothing happens when there is none.
		if (getCheckBox() != null) getCheckBox().setEnabled(enabled);
	}

	public void activate() {
		this.setEnabled(true);
		this.setLabelEnabled(true);
		if (getExtraButton() != null) getExtraButton().setEnabled(true);
		active = true;
	}
	
	public void deactivate() {
		this.setEnabled(false);
		this.setLabelEnabled(false);
		if (getExtraButton() != null) getExtraButton().setEnabled(false);
		active = false;
	}
}
