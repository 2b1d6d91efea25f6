/*
 * Commits the owner field's text to the data table model when the field loses focus. The field's
 * kind decides the target. Grouping and caption text go to the group if there is one, otherwise to
 * the row layout. Content text either names a property or sets a cell expression, depending on the
 * group's kind. Row text sets the row expression cell, and table and column text set the column
 * expression. A property or cell that does not exist yet is created through the project model
 * before it is written.
 */
package app.grid;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import app.workitem.transit.AttributeProperties;
import app.workitem.transit.DataTableCal;

class GroupFocusListener implements FocusListener {

    final FieldNode owner;

    GroupFocusListener(FieldNode owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e) {
        // Edits take effect on focus loss without any confirm step; gaining focus does nothing.
        commitText();
    }

    public void focusGained(FocusEvent e) {
    }

    private void commitText() {
        switch (owner.kind) {
        case Grouping:
            String link = owner.getValueText();
            // Without a group, an inactive field clears the row label instead of storing its text.
            if (owner.group != null) {
                owner.group.setGrouping(link);
            } else {
                if (owner.active) {
                    owner.row.setLabel(link);
                } else {
                    owner.row.setLabel((String) null);
                }
            }
            break;

        case Caption:
            String text = owner.getValueText();
            // Same rule as grouping: without a group, an inactive field clears the row caption.
            if (owner.group != null) {
                owner.group.setCaption(text);
            } else {
                if (owner.active) {
                    owner.row.setCaption(text);
                } else {
                    owner.row.setCaption((String) null);
                }
            }
            break;

        case Content:
            // Content fields need a group here, because the group's kind picks the branch.
            switch (owner.group.getKind()) {
            case 0:
                String t = owner.getValueText();
                // Empty or null text clears the name of an existing property but never creates a
                // property.
                if ((t == null) || (t.length() == 0)) {
                    AttributeProperties cc = owner.group.getProperty();
                    // clear the name of an existing column
                    if (cc != null) {
                        cc.setName("");
                    }
                } else {
                    AttributeProperties cc = owner.group.getProperty();
                    // create column if not exists
                    if (cc == null) {
                        cc = (AttributeProperties) owner.row
                                .getRepository().getProjectModel().createElement(
                                        "DataTableProperty");
                        owner.group.setProperty(cc);
                    }
                    // apply new name
                    cc.setName(t);
                }
                break;

            // Kind 1 creates the cell if needed and stores the text even when it is empty or null.
            case 1:
                t = owner.getValueText();
                DataTableCal cal = owner.group.getCal();
                // create cell if not exists
                if (cal == null) {
                    cal = (DataTableCal) owner.row.getRepository()
                            .getProjectModel().createElement("DataTableCal");
                    owner.group.setCal(cal);
                }
                // apply new content
                cal.setExpression(t);
                break;

            case 2:
                // Kind 2 follows the kind 0 rules, but only when the field has an ellipsis;
                // otherwise nothing is committed.
                if (owner.hasEllipsis) {
                    t = owner.getValueText();
                    if ((t != null) && (t.length() > 0)) {
                        AttributeProperties cc = owner.group.getProperty();
                        // create column if not exists
                        if (cc == null) {
                            cc = (AttributeProperties) owner.row
                                    .getRepository().getProjectModel().createElement(
                                            "DataTableProperty");
                            owner.group.setProperty(cc);
                        }
                        // apply new name
                        cc.setName(t);
                    } else {
                        AttributeProperties cc = owner.group.getProperty();
                        // clear the name of an existing column
                        if (cc != null) {
                            cc.setName("");
                        }
                    }
                }
                break;
            }
            break;

        case Row:
            // An inactive row field passes null to addCell rather than writing any text.
            if (owner.active) {
                String t = owner.getValueText();
                DataTableCal cal = owner.row.getExpression();
                // create cell if not exists
                if (cal == null) {
                    cal = (DataTableCal) owner.row.getRepository()
                            .getProjectModel().createElement("DataTableCal");
                    owner.row.addCell(cal);
                }
                // apply new content
                cal.setExpression(t);
            } else {
                owner.row.addCell((DataTableCal) null);
            }
            break;

        // Table and column fields both write to the same column expression.
        case Table:
            String t = owner.getValueText();
            owner.column.setExpression(t);
            break;

        case Column:
            t = owner.getValueText();
            owner.column.setExpression(t);
            break;
        }
    }
}
