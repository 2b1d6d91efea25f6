package app.explorer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.i18n.Messages;
import app.items.ListItem;
import app.search.TextMatcher;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.util.UiScale;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelItem;
import app.workitem.transit.ReferenceList;

/**
 * The attached files of a group or drawer element: its references, shown by kind in a
 * CategoryPanel. Attach File... adds a file: where the project keeps its files, the file is copied
 * into the project's folder, in sub-folders named after the element's parents (FileExporter);
 * else the reference points at the file where it is.
 */
public class AttachedFiles implements PanelModel {
    private final DiagramElement root;
    private CategoryPanel panel;

    public AttachedFiles(DiagramElement root) {
        this.root = root;
    }

    public FileEntry[] getItems() {
        ReferenceList list = root.getReferenceList(false);
        ModelItem[] elements = list == null ? new ModelItem[0] : list.getElements();
        FileEntry[] items = new FileEntry[elements.length];
        for (int i = 0; i < elements.length; i++) {
            items[i] = itemFor(elements[i]);
        }
        return items;
    }

    public DiagramElement getRootElement() {
        return root;
    }

    public FileEntry itemFor(ModelItem element) {
        return new ElementWrapper(element);
    }

    /** Paints the panel again (a selection moved, an entry changed). */
    public void refresh() {
        if (panel != null) {
            panel.repaint();
        }
    }

    public Project getDataSource() {
        return root.getProject();
    }

    /** The panel showing the files; made on first use. */
    public CategoryPanel getPanel() {
        if (panel == null) {
            panel = new CategoryPanel(this);
        }
        return panel;
    }

    /**
     * Attaches the file as a new reference of the element, named after the file. Returns the
     * reference; null where the file does not exist.
     */
    public ModelItem attach(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        File stored = store(file);
        ModelItem item = (ModelItem) root.getModelRepository().createElement(ModelItem.MODEL_TYPE);
        item.setName(file.getName());
        item.setPath(stored.getAbsolutePath());
        root.getReferenceList(true).addMetaModelElement(item);
        return item;
    }

    /** The file in the project's folder where the project keeps its files; else the file itself. */
    private File store(File file) {
        Project project = getDataSource();
        File stored = null;
        if (project != null && project.hasFileSupport()) {
            String folder = RevisionServiceLocator.getInstance().getRoot().resolveRoot(project.getProjectId());
            if (folder != null && (new File(folder).isDirectory() || new File(folder).mkdirs())) {
                stored = new FileExporter().exportFile(file, folder, root);
            }
        }
        return stored != null ? stored : file;
    }

    /**
     * Copies the attached files into the folder, in sub-folders named after the element and its
     * parents. Returns the copies made.
     */
    public List<File> exportTo(String folder) {
        List<File> copies = new ArrayList<File>();
        for (ListItem item : getPanel().getReferences()) {
            File file = item.getFile();
            if (file != null && file.isFile()) {
                File copy = new FileExporter().exportFile(file, folder, root);
                if (copy != null && !copy.equals(file)) {
                    copies.add(copy);
                }
            }
        }
        return copies;
    }

    /** Opens the attached files of the element in a dialog over the given component. */
    public static JDialog open(Component parent, DiagramElement element) {
        Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, Messages.get("Attached Files") + " - " + new ExplorerNode(element).getLabel());
        AttachedFiles files = new AttachedFiles(element);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton attach = new JButton(Messages.get("Attach File..."));
        attach.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser();
            chooser.setMultiSelectionEnabled(true);
            if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
                for (File file : chooser.getSelectedFiles()) {
                    files.attach(file);
                }
            }
        });
        JButton export = new JButton(Messages.get("Export Files..."));
        export.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION) {
                files.exportTo(chooser.getSelectedFile().getPath());
            }
        });
        JTextField search = new JTextField(20);
        search.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                files.getPanel().filter(new TextMatcher(search.getText()));
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                insertUpdate(e);
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {
                insertUpdate(e);
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new javax.swing.JLabel(Messages.get("Search:")));
        top.add(search);
        buttons.add(export);
        JButton close = new JButton(Messages.get("Close"));
        close.addActionListener(e -> dialog.dispose());
        buttons.add(attach);
        buttons.add(close);
        dialog.getContentPane().add(top, BorderLayout.NORTH);
        dialog.getContentPane().add(files.getPanel(), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                // the rows and the reference binding let go of the element's files
                files.getPanel().reload();
            }
        });
        // the element the files are attached to floats over them; a click selects its shape (OverlayAttachment)
        new app.chooser.OverlayAttachment(element, parent, element.getModelRepository().getProject()).attachOverlay(dialog.getLayeredPane(), null);
        dialog.setSize(UiScale.getInstance().scaleDimension(760, 520));
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return dialog;
    }
}
