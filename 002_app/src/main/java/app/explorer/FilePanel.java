/*
 * One row of a file list, showing an icon, a truncated name, an editable description and a date
 * label for a FileEntry. Children are placed by hand in doLayout, and the description and date
 * positions come from the host EntryList so the rows line up. The panel listens to its entry:
 * property changes refresh the description, and text typed into the description is written back to
 * the entry. A left double click opens the file, and Delete removes it after confirmation inside
 * an undo transaction, with a backup registered first. A search matcher hides the row when neither
 * its name, its description nor its date matches.
 */
package app.explorer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.cry.DiagramActionPanel;
import app.workitem.transit.ModelItem;
import app.project.Project;
import app.items.ListItem;
import app.format.DescriptionFormatter;
import app.box.Dialogs;
import app.i18n.Messages;
import app.util.UiScale;
import app.undo.UndoTransaction;
import app.revision.RevisionServiceLocator;
import app.web.UrlOpener;
import app.search.TextMatcher;
import app.context.ApplicationContext;

public class FilePanel extends DiagramActionPanel implements DescriptionListener, PropertyListener {
    /**
     * These sizes are scaled once when the class is initialized, so later changes to UiScale do
     * not reach them.
     */
    private static final int gapWidth = scale(15);

    private static int scale(int i) {
        return UiScale.getInstance().scale(i);
    }

    private static final float fontSize = UiScale.getInstance().scaleFloat(14.0F);
    private static final int padding = scale(10);
    private static final int minWidth = scale(180);
    private static final int maxWidth = scale(280);

    private final FileEntry model;
    private final DateLabel toolbar;
    /**
     * Package-visible so FileKeyListener can forward keys to the host list.
     */
    final EntryList host;
    private final DescriptionField pathField;
    private final TruncatedLabel nameField;
    private final IconLabel iconLabel;

    public static float getFontSize() {
        return fontSize;
    }

    /**
     * Only unregisters this panel from its entry, after which entry property changes no longer
     * update the row.
     */
    public void refresh() {
        model.removeListener(this);
    }

    /**
     * Children are created before initLayout adds them, and updateState runs afterwards so
     * setEnabled also reaches the name field and date label.
     */
    public FilePanel(FileEntry mod, EntryList view) {
        model = mod;
        host = view;
        iconLabel = new IconLabel();
        iconLabel.setFileType(model.getName());
        nameField = createNameField();
        pathField = new DescriptionField(this);
        toolbar = new DateLabel();
        toolbar.setDate(model.getModifiedDate());
        // Paired with refresh, which removes this listener again.
        model.addListener(this);
        initLayout();
        updateState();
        initListeners();
    }

    private void initListeners() {
        addMouseListeners();
        addKeyListener(createKeyListener());
    }

    private KeyAdapter createKeyListener() {
        return new FileKeyListener(this);
    }

    private void addMouseListeners() {
        final MouseAdapter adapter = createMouseListener();
        addMouseListener(adapter);
        nameField.addMouseListener(adapter);
    }

    private MouseAdapter createMouseListener() {
        return new MouseHandler(this);
    }

    /**
     * Opens the file only on a left-button double click, and only when the entry has a file that
     * exists and is a regular file rather than a folder.
     */
    void handleDoubleClick(MouseEvent event) {
        if (SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 2) {
            final File file = model.getFile();
            if (file != null && file.exists() && file.isFile()) {
                final String name = file.getAbsolutePath();
                UrlOpener.open(name, getRootWindow());
            }
        }
    }

    private Component getRootWindow() {
        return SwingUtilities.getRoot(this);
    }

    void handleClick(MouseEvent event) {
        requestFocusInWindow();
        host.selectEntry(this);
    }

    /**
     * Carries the enabled state to the name field and date label; the description field and icon
     * are not changed here.
     */
    public void setEnabled(boolean val) {
        super.setEnabled(val);
        nameField.setEnabled(val);
        toolbar.setEnabled(val);
    }

    private void updateState() {
        updateName();
        updatePath();
        // A locked entry is shown disabled.
        setEnabled(!model.isLocked());
    }

    private void updateName() {
        nameField.setText(model.getPath());
    }

    private void updatePath() {
        pathField.setDescriptionText(DescriptionFormatter.format(model.getDescription()));
    }

    private void initLayout() {
        // Only the height of 60 is fixed, scaled; the width of 0 leaves the width to the parent.
        setPreferredSize(UiScale.getInstance().scaleDimension(0, 60));
        // With no layout manager, children keep the bounds that doLayout gives them.
        setLayout(null);
        addComponents();
    }

    private void addComponents() {
        add(iconLabel);
        add(nameField);
        add(pathField);
        add(toolbar);
    }

    private TruncatedLabel createNameField() {
        return new TruncatedLabel();
    }

    /**
     * The order matters: the name is placed from the icon's bounds, and the description ends at
     * the date label's x, so the icon and date label must be placed first.
     */
    public void doLayout() {
        layoutIcon();
        layoutName();
        layoutToolbar();
        layoutPath();
    }

    private void layoutToolbar() {
        final Dimension dim = toolbar.getPreferredSize();
        toolbar.setBounds(getToolbarX(), 0, dim.width, dim.height);
    }

    /**
     * The date label starts at the panel width less the padding and the host's layout width; for
     * example 800 - 10 - 150 gives 640 at a scale of 1.
     */
    private int getToolbarX() {
        return getWidth() - padding - host.getLayoutWidth();
    }

    private void layoutPath() {
        final int x = getPathX();
        // The description fills the space from its start x up to the date label's left edge, over
        // the full panel height.
        pathField.setBounds(x, 0, toolbar.getX() - x, getHeight());
    }

    private int getPathX() {
        // The start x is whatever the host's getIndexAt returns for this panel.
        return host.getIndexAt(this);
    }

    private void layoutName() {
        final Dimension dim = nameField.getPreferredSize();
        nameField.setBounds(iconLabel.getX() + iconLabel.getWidth() + gapWidth, getNameY(), clampNameWidth(dim.width), dim.height);
    }

    /**
     * The cap is the larger of maxWidth and a third of the panel width; at a scale of 1, a
     * 1200-pixel panel caps names at 400, and a 600-pixel panel caps them at 280.
     */
    private int clampNameWidth(int value) {
        final int max = max(FilePanel.maxWidth, getWidth() / 3);
        if (value > max) {
            value = max;
        }
        return value;
    }

    private static int max(int a, int b) {
        return a >= b ? a : b;
    }

    /**
     * Centres the name vertically on the icon when the name is shorter; for an icon at y 0 with
     * height 32 and a name of height 16, y is 0 + 16 - 8 = 8. Otherwise the name sits at the top.
     */
    private int getNameY() {
        int y = 0;
        final int nh = nameField.getPreferredSize().height;
        final int ih = iconLabel.getHeight();
        if (nh < ih) {
            y = iconLabel.getY() + ih / 2 - nh / 2;
        }
        return y;
    }

    private void layoutIcon() {
        final Dimension size = iconLabel.getPreferredSize();
        iconLabel.setBounds(0, 0, size.width, size.height);
    }

    /**
     * Gives the x of the right edge of the name column in the other component's coordinates, using
     * at least minWidth; a null component gives 0.
     */
    public int toComponentX(JComponent component) {
        int x = 0;
        if (component != null) {
            Point pt = SwingUtilities.convertPoint(this, nameField.getX() + getNameWidth(), 0, component);
            x = pt.x;
        }
        return x;
    }

    /**
     * Short names still claim minWidth, so columns that rely on toComponentX line up across rows.
     */
    private int getNameWidth() {
        int value = nameField.getWidth();
        if (value < minWidth) {
            value = minWidth;
        }
        return value;
    }

    public int getToolbarWidth() {
        return toolbar.getPreferredSize().width;
    }

    /**
     * Reused by getScreenX on each call; only its x is set, so y stays 0.
     */
    private final Point mousePoint = new Point();

    /**
     * Returns the date label's left edge in screen coordinates.
     */
    public Integer getScreenX() {
        mousePoint.x = getToolbarX();
        SwingUtilities.convertPointToScreen(mousePoint, this);
        return mousePoint.x;
    }

    public void onDescriptionChanged(String description) {
        model.setDescription(description);
    }

    public void onPropertyChange(PropertyChangeEvent event) {
        // The description is refreshed only when the entry reports that the event changed it.
        if (model.propertyChanged(event)) {
            updatePath();
        }
    }

    public String getFileName() {
        return model.getPath();
    }

    public ListItem getFileType() {
        return model.getKind();
    }

    public boolean accepts(ModelItem element) {
        return model.matchesFile(element);
    }

    public boolean isAllowed(String testString) {
        return model.matchesName(testString);
    }

    public Object getModel() {
        return model;
    }

    public void reset() {
    }

    public void onMouse(MouseEvent mouseEvent) {
    }

    protected void paintComponent(final Graphics graphics) {
        if (graphics instanceof Graphics2D) {
            // The background is drawn first, so anything super.paintComponent draws appears on top
            // of it.
            paintBackground((Graphics2D)graphics, getWidth(), getHeight());
        }
        super.paintComponent(graphics);
    }

    public String getNameText() {
        return nameField.getText();
    }

    public void removeFile() {
        if (confirmRemove()) {
            removeInTransaction();
        }
    }

    /**
     * end runs in finally, so the transaction is closed even if the removal throws.
     */
    private void removeInTransaction() {
        UndoTransaction txn = new UndoTransaction();
        try {
            doRemove(txn);
        } finally {
            txn.end();
        }
    }

    private void doRemove(UndoTransaction txn) {
        txn.start();
        // The entry is refreshed inside the transaction, before its file is removed from disk.
        model.refresh();
        deleteFromDisk();
    }

    private void deleteFromDisk() {
        final File file = model.getFile();
        // A file is deleted only when it lies below the project's root folder; a backup is
        // registered before the delete.
        if (file != null && isInsideFolder(file)) {
            ApplicationContext.addBackup(new TempFileBackup(file));
            file.delete();
        }
    }

    private boolean isInsideFolder(File file) {
        final File folder = getContainerFolder();
        return (folder != null && isAncestor(folder, file));
    }

    /**
     * Walks up the candidate's parents until it finds the container or runs out of parents; for /p
     * and /p/a/b.txt it checks /p/a and then /p and returns true. A candidate equal to the
     * container is not counted as inside. Paths are compared as given with File.equals, without
     * resolving them.
     */
    private static boolean isAncestor(final File container, final File candidate) {
        boolean result = false;
        if (container != null && candidate != null && !container.equals(candidate)) {
            File parent = candidate.getParentFile();
            while (!result && parent != null) {
                if (parent.equals(container)) {
                    result = true;
                } else {
                    parent = parent.getParentFile();
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the host has no project, when the project has no file support, or when the
     * resolved root is null or empty; any of these stops deletion from disk.
     */
    private File getContainerFolder() {
        File result = null;
        final Project model = host.getMenu();
        if (model != null) {
            if (model.hasFileSupport()) {
                final String root = RevisionServiceLocator.getInstance().getRoot().resolveRoot(model.getProjectId());
                if (root != null && root.length() > 0) {
                    result = new File(root);
                }
            }
        }
        return result;
    }

    private boolean confirmRemove() {
        final String message = Messages.format("Remove \"{0}?", new String[] {model.getPath()});
        final String title = Messages.get("Confirm Remove");
        return Dialogs.confirm(getRootWindow(), message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /**
     * A null matcher leaves visibility as it is. The three checks are stored in separate variables
     * before being combined, so every field applies its highlight even when an earlier one already
     * matched.
     */
    public void updateVisibility(TextMatcher highlight) {
        if (highlight != null) {
            final boolean nameMatches = nameField.applyHighlight(highlight);
            final boolean pathMatches = pathField.highlight(highlight);
            final boolean toolbarMatches = toolbar.applyFilter(highlight);
            setVisible(nameMatches || pathMatches || toolbarMatches);
        }
    }
}
