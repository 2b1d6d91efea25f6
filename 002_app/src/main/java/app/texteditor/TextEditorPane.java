package app.texteditor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.text.StyledEditorKit;

import app.i18n.Messages;
import app.project.Project;
import v.bwb.ComponentWrapper;

/**
 * The formatting bar of a wrapped HTML editor: bold, italic and underline for the selected text of
 * the wrapper's pane. The wrapper puts it above its editor.
 */
public class TextEditorPane extends JPanel {

    private final ComponentWrapper wrapper;

    /**
     * @param project the project whose text is edited; the bar's three styles need nothing of it
     * @param style the wrapper's editor mode the bar works in (ComponentWrapper.FIELD shows a
     *        single-line editor, which takes no formatting, so the bar hides)
     * @param readOnly true for a bar over a text that cannot be edited: its buttons are disabled
     */
    public TextEditorPane(ComponentWrapper wrapper, Project project, int style, boolean readOnly) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.wrapper = wrapper;
        add(button(new StyledEditorKit.BoldAction(), "B", Messages.get("Bold")));
        add(button(new StyledEditorKit.ItalicAction(), "I", Messages.get("Italic")));
        add(button(new StyledEditorKit.UnderlineAction(), "U", Messages.get("Underline")));
        setEnabled(!readOnly);
        wrapper.setEditable(!readOnly);
        setVisible(style != ComponentWrapper.FIELD || wrapper.isHtmlMode());
    }

    private JButton button(final Action action, String text, String tip) {
        JButton button = new JButton(new javax.swing.AbstractAction(text) {
            public void actionPerformed(ActionEvent e) {
                wrapper.getTextPane().requestFocusInWindow();
                action.actionPerformed(new ActionEvent(wrapper.getTextPane(), ActionEvent.ACTION_PERFORMED,
                        (String) action.getValue(Action.NAME)));
            }
        });
        button.setToolTipText(tip);
        button.setFocusable(false);
        button.setMargin(new java.awt.Insets(0, 4, 0, 4));
        return button;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (java.awt.Component c : getComponents()) {
            c.setEnabled(enabled);
        }
    }
}
