/*
 * Handles a click on one entry of the add-type popup built by AddTypeMenuListener, adding that
 * entry's model type to the owner dialog's type list.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.selection.ModelTypeEntry;

/**
 * AddTypeItemListener
 * 
 */

class AddTypeItemListener implements ActionListener {

    final ModelTypeEntry type;
    final AddTypeMenuListener parent;


    /**
     * Constructor for <code>AddTypeItemListener</code>.
     */
    AddTypeItemListener(AddTypeMenuListener parent, ModelTypeEntry type) {
        this.parent = parent;
        this.type = type;
    }


    public void actionPerformed(ActionEvent e) {
        this.addType();
    }


    private void addType() {
        this.parent.owner.modelTypeModel.addElement(this.type);
        // The type is appended before it is selected, because setSelectedValue only finds values
        // already in the list; true also scrolls the new row into view.
        this.parent.owner.modelTypeList.setSelectedValue(this.type, true);
    }

}
