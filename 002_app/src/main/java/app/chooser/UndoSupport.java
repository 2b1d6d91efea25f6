package app.chooser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import app.context.ApplicationContext;
import app.history.HistoryListener;
import app.i18n.Translator;

/**
 * The workbench's undo history: the edits made in its editors, undone and redone from the Edit
 * menu, whose Undo and Redo entries follow what can be undone and redone.
 */
final class UndoSupport implements HistoryListener {

    private static final UndoSupport INSTANCE = new UndoSupport();

    /** The program's history: what its editors record there, the menu undoes and redoes. */
    private final ApplicationContext edits = ApplicationContext.getInstance();

    private final Action undoAction = new AbstractAction(translate("Undo")) {
        public void actionPerformed(ActionEvent e) {
            if (edits.canUndo()) {
                edits.undo();
            }
            update();
        }
    };

    private final Action redoAction = new AbstractAction(translate("Redo")) {
        public void actionPerformed(ActionEvent e) {
            if (edits.canRedo()) {
                edits.redo();
            }
            update();
        }
    };

    private UndoSupport() {
        edits.addListener(this);
        update();
    }

    static UndoSupport getInstance() {
        return INSTANCE;
    }

    Action getUndoAction() {
        return undoAction;
    }

    Action getRedoAction() {
        return redoAction;
    }

    /** Enables Undo and Redo, named after the edit each would take back or do again. */
    void update() {
        undoAction.setEnabled(edits.canUndo());
        undoAction.putValue(Action.NAME, edits.canUndo() ? translate("Undo") + " " + edits.getUndoNames()[0] : translate("Undo"));
        redoAction.setEnabled(edits.canRedo());
        redoAction.putValue(Action.NAME, edits.canRedo() ? translate("Redo") + " " + edits.getRedoNames()[0] : translate("Redo"));
    }

    public void undoStarting(ApplicationContext ctx) {
    }

    public void undoFinished(ApplicationContext ctx) {
        update();
    }

    public void redoStarting(ApplicationContext ctx) {
    }

    public void redoFinished(ApplicationContext ctx) {
        update();
    }

    public void editAdded(ApplicationContext ctx) {
        update();
    }

    public void historyReset(ApplicationContext ctx) {
        update();
    }

    /**
     * Edit > Undo History...: the history's counts in a window of its own over the main window (all
     * the edits kept, the edits made, what can be undone and redone, red and bold while there is
     * any) with Undo and Redo, Info (the names of the edits) and Commit (closes the open
     * transaction); the counts follow the history twice a second while it is open (CountRefreshAction).
     */
    static javax.swing.JDialog showHistory(ProjectContext context) {
        ApplicationContext edits = ApplicationContext.getInstance();
        JLabel total = new JLabel(), count = new JLabel(), undo = new JLabel(translate("Undo")), undoValue = new JLabel(),
            redo = new JLabel(translate("Redo")), redoValue = new JLabel();
        JButton undoButton = new JButton(translate("Undo")), redoButton = new JButton(translate("Redo")),
            info = new JButton(translate("Info")), commit = new JButton(translate("Commit"));
        undoButton.addActionListener(new PrimaryActionListener(context, edits));
        redoButton.addActionListener(new SecondaryActionListener(context, edits));
        info.addActionListener(new UndoRedoInfoAction(context, edits, info));
        commit.addActionListener(new CommitAction(context));
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.GridLayout(0, 3, 8, 4));
        for (java.awt.Component shown : new java.awt.Component[] {new JLabel(translate("Total")), total, new JLabel(),
                new JLabel(translate("Edits")), count, new JLabel(), undo, undoValue, undoButton, redo, redoValue, redoButton, info, commit}) {
            panel.add(shown);
        }
        CountRefreshAction refresh = new CountRefreshAction(context, total, edits, count, undo, undoValue, undoButton, redo, redoValue, redoButton);
        refresh.actionPerformed(null);
        javax.swing.Timer timer = new javax.swing.Timer(500, refresh);
        javax.swing.JDialog dialog = new javax.swing.JDialog(context.getMainWindow(), translate("Undo History"));
        dialog.setName("Undo History");
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                timer.stop();
            }
        });
        panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(context.getMainWindow());
        timer.start();
        dialog.setVisible(true);
        return dialog;
    }

    private static String translate(String text) {
        return Translator.getInstance().translate(text);
    }
}
