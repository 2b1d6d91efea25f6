package app.combo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.ComboPopup;

import app.filter.ItemMouseListener;
import app.filter.ModelTypeQuery;
import app.project.Project;

/**
 * Completes the model type typed into an editable combo: the first type (of
 * {@link #getAllModelTypes()} that the combo's model accepts) starting with the typed text, in any
 * case, fills the field with its added part selected, and the combo selects it. The item mouse
 * listener, if one is given, listens on the drop-down list while it is open.
 */
public class AutoCompleteHandler extends KeyAdapter implements KeyListener, PopupMenuListener {

    protected final ComboTextEditor component;
    protected final JTextField textEditor;
    protected final JComboBox comboBox;
    protected final TypeComboModel model;
    private final ItemMouseListener inner;
    protected final Project project;

    public AutoCompleteHandler(ComboTextEditor component, JTextField textEditor, JComboBox comboBox,
            TypeComboModel model, ItemMouseListener inner, Project project) {
        this.component = component;
        this.textEditor = textEditor;
        this.comboBox = comboBox;
        this.model = model;
        this.inner = inner;
        this.project = project;
    }

    /** The type names to complete from: the project's model types. */
    protected String[] getAllModelTypes() {
        if (project == null || project.getProjectModel() == null) {
            return new String[0];
        }
        return ModelTypeQuery.find(project.getProjectModel(), null);
    }

    /** The first accepted type that starts with the text, in any case; null when none does. */
    protected String complete(String typed) {
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        String prefix = typed.toLowerCase();
        for (String type : getAllModelTypes()) {
            if (type != null && model.accepts(type) && type.toLowerCase().startsWith(prefix)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c)) {
            return;
        }
        String typed = textEditor.getText().substring(0, textEditor.getSelectionStart()) + c;
        String match = complete(typed);
        if (match == null) {
            return;
        }
        e.consume();
        if (model.getIndexOf(match) >= 0) {
            comboBox.setSelectedItem(match);
        }
        textEditor.setText(typed + match.substring(typed.length()));
        textEditor.select(typed.length(), match.length());
    }

    private JList popupList() {
        Accessible popup = comboBox.getUI().getAccessibleChild(comboBox, 0);
        return popup instanceof ComboPopup ? ((ComboPopup) popup).getList() : null;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        JList list = popupList();
        if (inner != null && list != null) {
            list.addMouseListener(inner);
        }
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        JList list = popupList();
        if (inner != null && list != null) {
            list.removeMouseListener(inner);
        }
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
        popupMenuWillBecomeInvisible(e);
    }
}
