/*
 * Renames the meta-model element behind the host's selection through a text prompt, inside one
 * undo transaction. Nothing happens unless the element exists, passes canModify and
 * isAllowModifyForLocked, and the prompt returns non-null text that differs from the old name. A
 * rename event fires first, then the setter path depends on the element: rename-tracking elements
 * also get onRenamed with the old name, and operations are renamed only when canRenameTo returns
 * false.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.context.ApplicationContext;
import app.undo.ElementRenamedEvent;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.OperationElement;
import app.workitem.transit.ParameterElement;
import app.workitem.transit.RenameTrackingElement;

class RenameElementAction implements ActionListener {
    final ElementActionContext actionContext;
    final ModelElementMenuHost host;

    RenameElementAction(ModelElementMenuHost host, ElementActionContext actionContext) {
        this.host = host;
        this.actionContext = actionContext;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElement2 modelelement = host.SELECT_GRID_MODEL.getMetaModelElement();
        if (modelelement == null || !modelelement.canModify())
            return;
        if (modelelement.isAllowModifyForLocked()) {
            String s2 = modelelement.getNickname();
            // The old name is the prompt's default, so leaving it unchanged ends here without
            // opening a transaction.
            String s = host.promptText(actionContext.translator.translate("Rename"), actionContext.translator.translate("Input a new name."), s2);
            if (s != null && !s.equals(s2)) {
                UndoTransaction undotransaction = new UndoTransaction();
                undotransaction.begin(0);
                ApplicationContext applicationcontext = ApplicationContext.getInstance();
                if (applicationcontext != null)
                    applicationcontext.fireRenameEvent(new ElementRenamedEvent(modelelement));
                if (modelelement instanceof RenameTrackingElement) {
                    // An empty name is skipped for these elements, yet the event above has fired
                    // and the transaction still commits.
                    if (s.length() > 0) {
                        modelelement.setNickname(s);
                        ((RenameTrackingElement) modelelement).onRenamed(s2);
                    }
                } else if (modelelement instanceof OperationElement) {
                    // Example: this operation is foo(String) and the sibling named foo takes
                    // (int); the types differ, canRenameTo returns false and the rename goes
                    // ahead, while a parameterless sibling foo() always blocks it.
                    if (!canRenameTo((OperationElement) modelelement, s))
                        modelelement.setNickname(s);
                } else {
                    modelelement.setNickname(s);
                }
                undotransaction.commit();
                host.refresh();
            }
        }
    }

    // True when the parent already has an operation with the given name and
    // matching parameter types (or one without parameters).
    private boolean canRenameTo(OperationElement operation, String s) {
        boolean flag = false;
        ModelElement2 modelelement = operation.getParent().getChildByName(s);
        if (modelelement instanceof OperationElement) {
            OperationElement sibling = (OperationElement) modelelement;
            // A sibling with no parameters sets flag true whatever this operation's parameters
            // are.
            int i = sibling.childrenCount("Parameter");
            if (i > 0) {
                // Different parameter counts leave flag false.
                if (i == operation.childrenCount("Parameter")) {
                    flag = true;
                    for (int k = 0; k < i; k++) {
                        ParameterElement parameter = (ParameterElement) sibling.getChildAt("Parameter", k);
                        ParameterElement parameter1 = (ParameterElement) operation.getChildAt("Parameter", k);
                        // Types are compared by position: two null type names match, one null and
                        // one set do not.
                        if (parameter.getTypeName() != null) {
                            if (!parameter.getTypeName().equals(parameter1.getTypeName())) {
                                flag = false;
                                break;
                            }
                            continue;
                        }
                        if (parameter1.getTypeName() != null) {
                            flag = false;
                            break;
                        }
                    }

                }
            } else {
                flag = true;
            }
        }
        return flag;
    }
}
