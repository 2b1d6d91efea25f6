package app.view;

import java.awt.BorderLayout;

import javax.swing.JLabel;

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
        setResult(CANCEL);
    }
}
