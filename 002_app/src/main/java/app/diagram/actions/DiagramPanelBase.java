package app.diagram.actions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.project.Project;

/**
 * A panel that offers a project's diagrams to open, shown in a window on the workbench's desktop
 * (showOn): above it the scope (createScopeCombo) and a filter field, below it Open and Close. Open,
 * a double click or Enter opens the selected diagrams in front. Closed, the panel saves its view
 * state in its options; opened again for the same project, it restores it.
 */
public abstract class DiagramPanelBase extends JPanel {

    private final ViewOptions options;
    private final Project project;
    private final Diagram diagram;
    private final ViewContextHolder context;
    private boolean resizable;
    private JInternalFrame frame;
    private JButton open;
    private final JTextField filter = new JTextField(16);

    protected DiagramPanelBase(ViewOptions options, Project project, Diagram diagram) {
        this.options = options;
        this.project = project;
        this.diagram = diagram;
        context = new ViewContextHolder(project, diagram);
    }

    public ViewContextHolder getContext() {
        return context;
    }

    /** Whether the window showing the panel can be resized. */
    public void setResizable(boolean resizable) {
        this.resizable = resizable;
        if (frame != null) {
            frame.setResizable(resizable);
        }
    }

    protected abstract String getTitle();

    protected abstract scopeCombo createScopeCombo(Project project);

    /** Reads the diagrams offered again. */
    public abstract void refreshContent();

    /** Shows only the diagrams whose name holds the text. */
    public abstract void setFilterText(String text);

    protected abstract boolean hasSelection();

    public abstract void restoreState(ViewState state);

    public abstract ViewState saveState();

    /** Gives the first diagram shown the keyboard focus; false when none is shown. */
    public abstract boolean focusFirstItem();

    /** The diagrams selected; null for none. */
    public abstract Object[] getSelectedObjects();

    /** Lets go of what the panel holds, as its window closes. */
    public abstract void cleanup();

    /** Where the message of an empty panel starts. */
    protected abstract int getLeftOffset();

    protected abstract String getEmptyMessage();

    /** Whether the panel draws previews, read again each time it is shown. */
    protected abstract boolean usesPreview();

    /** Shows the panel in a window in front on the desktop. */
    public JInternalFrame showOn(JDesktopPane desktop) {
        Translator translator = Translator.getInstance();
        frame = new JInternalFrame(getTitle(), resizable, true, resizable, false);
        scopeCombo scope = createScopeCombo(project);
        context.setScope(scope);
        scope.addActionListener(e -> refreshContent());
        filter.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                setFilterText(filter.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                setFilterText(filter.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                setFilterText(filter.getText());
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(scope);
        top.add(new JLabel(translator.translate("Filter")));
        top.add(filter);
        open = new JButton(translator.translate("Open"));
        open.addActionListener(e -> openSelection());
        JButton close = new JButton(translator.translate("Close"));
        close.addActionListener(e -> frame.doDefaultCloseAction());
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(open);
        bottom.add(close);
        frame.getContentPane().add(top, BorderLayout.NORTH);
        frame.getContentPane().add(this, BorderLayout.CENTER);
        frame.getContentPane().add(bottom, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        frame.addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                ViewState state = saveState();
                state.context = context;
                options.setState(state);
                cleanup();
                context.dispose();
            }
        });
        frame.setSize(Math.min(900, Math.max(600, desktop.getWidth() - 40)), Math.min(560, Math.max(400, desktop.getHeight() - 40)));
        desktop.add(frame);
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        } catch (java.beans.PropertyVetoException vetoed) {
            // another window keeps the focus
        }
        if (usesPreview()) {
            refreshContent();
        }
        ViewState saved = options.getState();
        if (saved != null && saved.context != null && saved.context.getProject() == project) {
            restoreState(saved);
        } else {
            focusFirstItem();
        }
        selectionChanged();
        return frame;
    }

    /** The selection changed: Open follows it. */
    void selectionChanged() {
        if (open != null) {
            open.setEnabled(hasSelection());
        }
    }

    /** Closes the window and opens the selected diagrams in front. */
    void openSelection() {
        Object[] selected = getSelectedObjects();
        if (selected == null) {
            return;
        }
        if (frame != null) {
            frame.doDefaultCloseAction();
        }
        for (Object chosen : selected) {
            project.getDiagramSet().openDiagram((Diagram) chosen);
        }
    }

    /** The diagram in front when the panel was opened (not offered); null for none. */
    public Diagram getDiagram() {
        return diagram;
    }

    /** Over an empty panel, its message. */
    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g);
        if (context.getRecentDiagrams().length == 0) {
            g.setColor(Color.GRAY);
            g.drawString(getEmptyMessage(), getLeftOffset() + 8, 30);
        }
    }
}
