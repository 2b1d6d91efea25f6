/*
 * Enters the key of a chosen report column into the owner field as text and refocuses it.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.docgen.columns.ReportColumn;

class DocumentationAliasListener implements ActionListener {

    final FieldNode owner;
    final ReportColumn attribute;

    DocumentationAliasListener(FieldNode owner, ReportColumn attribute) {
        this.owner = owner;
        this.attribute = attribute;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        String alias = attribute.getKey();
        // A type-0 column keyed "documentation" is entered under the alias "description"; every
        // other key passes through unchanged.
        if ((attribute.getType() == 0) &&
                "documentation".equals(alias)) {
            // alias to description
            alias = "description";
        }
        owner.setValueText(alias);
        owner.requestFocus();
    }

}
