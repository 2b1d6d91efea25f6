/*
 * Popup menu behind the add-column button. Choosing an entry appends a property, calculation or
 * element column to the model and fills in its defaults. It then hands the column to the editor's
 * addNewColumn, which creates the cells. The menu is built anew on each click and shown just below
 * the clicked button.
 */
package app.grid;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.Messages;
import app.workitem.transit.AttributeProperties;
import app.workitem.transit.DataTableCal;
import app.workitem.transit.DataTableColumn;
import app.widget.HelpButton;

class ColumnMenu implements ActionListener {
	
	final DataTableEditor table;
	ColumnMenu(DataTableEditor table) {
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The source must be a HelpButton, and both editor views register this listener only on
		// one.
		HelpButton source = (HelpButton) e.getSource();
		showMenu(source);
	}

	private void showMenu(Component source) {
        JPopupMenu popupMenu = new JPopupMenu();
     
        JMenuItem s1 = new JMenuItem(Messages.text("Property or Tagged Value"));

        s1.addActionListener( new AddPropertyListener(this));
        popupMenu.add(s1);
        
        JMenuItem s2 = new JMenuItem(Messages.text("Calculation"));
        
        s2.addActionListener( new AddCalculationListener(this));
        popupMenu.add(s2);
        
        JMenuItem s3 = new JMenuItem(Messages.text("Element(s) as Column(s)"));
        
        s3.addActionListener( new AddElementListener(this));
        popupMenu.add(s3);
        
        // Disable element if there are existing element columns
        for (DataTableColumn c : table.model.getColumns()) {
        	switch (c.getKind()) {
        	case 2: s3.setEnabled(false);
        	default: 
        	}
        	if (!s3.isEnabled()) {
				break;
        	}
        }
        
        // Show popup menu
        popupMenu.show(source, 0, source.getHeight());
	}

	final void addPropertyColumn(){
        String name = "name";
        String caption = "Name";
        int type = 0;

        final Collection<String> colIds = new HashSet<String>();
        for (final DataTableColumn dtc: table.model.getColumns()){
        	AttributeProperties dtp = dtc.getProperty();
        	if (dtp!=null) {
				colIds.add(dtp.getName());
        	}
        }
        // The defaults apply only to the first property. Once any column has a property, element
        // columns included, the new column starts with an empty name and caption.
        if (colIds.size() > 0) {
           	name = "";
           	caption = "";
        }

        DataTableColumn dtc = table.model.addColumn();
        dtc.setCaption(caption);
        dtc.setKind(0); // 0 == property column, 1 = column for calculation
		// The property is created in the column's model repository and attached before the editor
		// builds cells for it.
		AttributeProperties prop = (AttributeProperties) dtc.getModelRepository().createElement("DataTableProperty");

        prop.setName(name);
        prop.setDataType(type);
        dtc.setProperty(prop);
        table.addNewColumn(dtc);
	}

	final void addCalculationColumn() {
        DataTableColumn dtc = table.model.addColumn();
        dtc.setKind(1); // 0 == property column, 1 = column for calculation
        // The calculation comes from the same repository as the column, so it belongs to the same
        // model.
        dtc.setCal((DataTableCal) dtc.getModelRepository().createElement("DataTableCal"));
        table.addNewColumn(dtc);
	}

	final void addElementColumn() {
        final DataTableColumn dtc = table.model.addColumn();
        // Element columns start with a property named Value1 of data type 0, which the value cell
        // then shows.
        dtc.setKind(2); // 0 == property column, 1 = column for calculation, 2 = element 
		AttributeProperties dtp = (AttributeProperties) dtc.getModelRepository().createElement("DataTableProperty");
        dtp.setName("Value1");
        dtp.setDataType(0);
        dtc.setProperty(dtp);
        table.addNewColumn(dtc);
	}
}
