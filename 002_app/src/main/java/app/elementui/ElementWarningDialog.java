package app.elementui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.workitem.transit.ModelElement2;

/**
 * Tells why an element cannot be changed: it was deleted, it is locked, or it mirrors an element
 * of a linked project. A locked element can be unlocked from here where the options offer it.
 */
public final class ElementWarningDialog {

    private ElementWarningDialog() {
    }

    /** Shows the reasons over the window; OK closes, Unlock (where offered) unlocks the element. */
    public static void show(Window owner, ModelElement2 element, boolean modal, int buttonOption, WarningOptions options) {
        DialogBase content = new DialogBase();
        content.setLayout(new BorderLayout(0, 8));
        JPanel lines = new JPanel(new java.awt.GridLayout(0, 1));
        lines.add(new JLabel(Messages.get("\"{0}\" cannot be changed:", new String[] {element.getNickname()})));
        for (String reason : reasons(element)) {
            lines.add(new JLabel("  - " + reason));
        }
        content.add(lines, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (options.isOfferUnlock() && element.isLocked()) {
            JButton unlock = new JButton(Messages.get("Unlock"));
            unlock.addActionListener(e -> {
                element.unlock(owner);
                content.close(DialogBase.OK);
            });
            buttons.add(unlock);
        }
        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(e -> content.close(DialogBase.CANCEL));
        buttons.add(ok);
        content.add(buttons, BorderLayout.SOUTH);
        content.setDefaultButton(ok);
        content.setCancelButton(ok);
        content.setDialogTitle(Messages.get("Warning"));
        DialogBuilder builder = DialogBuilder.createWithOptions(owner, modal, buttonOption);
        builder.setContent(content);
        builder.show();
    }

    /** Why the element cannot be changed, one reason a line. */
    static List<String> reasons(ModelElement2 element) {
        List<String> reasons = new ArrayList<>();
        if (!element.canModify()) {
            reasons.add(Messages.get("it was deleted"));
        }
        if (!element.isAllowModifyForLocked()) {
            reasons.add(Messages.get("it is locked"));
        }
        if (element.isMirrorModeElement()) {
            reasons.add(Messages.get("it stands for an element of a linked project"));
        }
        return reasons;
    }
}
