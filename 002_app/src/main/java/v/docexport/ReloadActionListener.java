/*
 * Action handler that only commits the owning dialog's search field.
 */
package v.docexport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener
{
	final TemplateSelectionDialog owner;
	
	ReloadActionListener(TemplateSelectionDialog owner) {
		this.owner = owner;
	}

    public void actionPerformed(ActionEvent e) {
        this.owner.searchField.commit();
    }
}
