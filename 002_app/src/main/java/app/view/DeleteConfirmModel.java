package app.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.dialog.DialogBase;
import app.i18n.Translator;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The question before elements are deleted: the element named (or, for several elements, the
 * selected ones); OK (result 0) deletes.
 */
public class DeleteConfirmModel extends DialogBase {

    public DeleteConfirmModel(ModelElement2 element, Project project) {
        Translator translator = Translator.getInstance();
        setDialogTitle(translator.translate("Confirm Delete"));
        setLayout(new BorderLayout());
        String question = element == null
                ? translator.translate("Are you sure you want to delete the selected elements?")
                : translator.translate("Are you sure you want to delete \"{0}\"?", element.getName());
        add(new JLabel(question), BorderLayout.CENTER);
        // its own buttons (the builder adds them only to contents made of parts): OK deletes,
        // Cancel (or Escape, or closing the window) keeps the elements
        JButton ok = new JButton(translator.translate("OK"));
        ok.addActionListener(e -> close(OK));
        JButton cancel = new JButton(translator.translate("Cancel"));
        cancel.addActionListener(e -> close(CANCEL));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        setOkButton(ok);
        setCancelButton(cancel);
        setResult(CANCEL);
    }
}
