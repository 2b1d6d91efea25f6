package v.crt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.JTextComponent;

import app.filter.ModelTypeQuery;
import app.modelcombo.ModelTypeComboBox;
import app.project.Project;

/**
 * Completes the name typed into a model type combo: the first of the combo's items, then of the
 * project's model types, whose shown name starts with the text (in any case) fills the field, its
 * added part selected so that typing on replaces it.
 */
public final class ModelTypeCompletion extends KeyAdapter {

    private final ModelTypeComboBox combo;
    private final Project project;

    private ModelTypeCompletion(ModelTypeComboBox combo, Project project) {
        this.combo = combo;
        this.project = project;
    }

    public static void install(ModelTypeComboBox combo, Project project) {
        combo.getEditor().getEditorComponent().addKeyListener(new ModelTypeCompletion(combo, project));
    }

    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c)) {
            return;
        }
        JTextComponent field = (JTextComponent) e.getComponent();
        String typed = field.getText().substring(0, field.getSelectionStart()) + c;
        String match = complete(typed);
        if (match != null) {
            e.consume();
            field.setText(match);
            field.select(typed.length(), match.length());
        }
    }

    /** The shown name that completes the text, or null. */
    String complete(String typed) {
        ModelTypeComboModel model = combo.getComboModel();
        List<String> candidates = new ArrayList<String>();
        for (String item : model.getItems()) {
            candidates.add(item);
        }
        if (project != null && project.getProjectModel() != null) {
            for (String type : ModelTypeQuery.find(project.getProjectModel(), model.filter)) {
                candidates.add(type);
            }
        }
        String prefix = typed.toLowerCase();
        for (String candidate : candidates) {
            String shown = model.display(candidate);
            if (shown != null && !"More...".equals(candidate) && shown.toLowerCase().startsWith(prefix)) {
                return typed + shown.substring(typed.length());
            }
        }
        return null;
    }
}
