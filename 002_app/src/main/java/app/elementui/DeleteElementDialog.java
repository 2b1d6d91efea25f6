package app.elementui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.dialog.DialogBase;
import app.i18n.Messages;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelView;

/**
 * Asks whether a model element is to be deleted: it names the element, how many elements it
 * holds (deleted with it) and the diagrams that show it. Yes closes with result 0, No (or Escape)
 * with 2.
 */
public class DeleteElementDialog extends DialogBase {

    public DeleteElementDialog(ModelElement2 element, Project project) {
        super();
        setLayout(new BorderLayout(0, 8));
        setDialogTitle(Messages.get("Confirm Delete"));
        JPanel text = new JPanel(new BorderLayout(0, 4));
        text.add(new JLabel(Messages.get("Delete \"{0}\"?", new String[] {element.getNickname()})), BorderLayout.NORTH);
        int held = countHeld(element);
        if (held > 0) {
            text.add(new JLabel(Messages.get("The {0} elements it holds are deleted with it.",
                    new String[] {String.valueOf(held)})), BorderLayout.CENTER);
        }
        add(text, BorderLayout.NORTH);
        Set<String> diagrams = shownIn(element);
        if (!diagrams.isEmpty()) {
            JPanel shown = new JPanel(new BorderLayout(0, 4));
            shown.add(new JLabel(Messages.get("It is shown in these diagrams:")), BorderLayout.NORTH);
            shown.add(new JScrollPane(new JList<>(diagrams.toArray(new String[0]))), BorderLayout.CENTER);
            add(shown, BorderLayout.CENTER);
        }
        JButton yes = new JButton(Messages.get("Yes"));
        yes.addActionListener(e -> close(OK));
        JButton no = new JButton(Messages.get("No"));
        no.addActionListener(e -> close(CANCEL));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        buttons.add(yes);
        buttons.add(no);
        add(buttons, BorderLayout.SOUTH);
        setDefaultButton(yes);
        setCancelButton(no);
    }

    /** How many elements the element holds, at any depth. */
    static int countHeld(ModelElement2 element) {
        int count = 0;
        for (ModelElement2 child : element.toChildrenArray()) {
            count += 1 + countHeld(child);
        }
        return count;
    }

    /** The names of the diagrams whose shapes show the element, each once. */
    private static Set<String> shownIn(ModelElement2 element) {
        Set<String> names = new LinkedHashSet<>();
        if (element.modelViewCount() > 0) {
            for (ModelView view : element.toModelViewArray()) {
                names.add(view.getDiagramElement().getDiagram().getName());
            }
        }
        return names;
    }
}
