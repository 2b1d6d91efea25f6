package app.chooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Test helper: finds a component of a type (a button by its text), or each of a type, inside a
 * container, a menu entry by its Ctrl shortcut, a menu's entry once the menu has opened; clicks a Project menu item that asks
 * for a file; authors a process; clicks the Activity Steps' control; waits until a switch of
 * sections has ended.
 */
public final class Components {

    private Components() {
    }

    public static <T> T find(Container container, Class<T> type) {
        return find(container, type, null);
    }

    public static <T> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each component of the type inside the container, at any depth, in the order they are laid in. */
    public static <T> java.util.List<T> all(Container container, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /** The entry of the menu bar whose shortcut is Ctrl and the key; null where none is. */
    public static JMenuItem menuItem(JMenuBar bar, int key) {
        KeyStroke stroke = KeyStroke.getKeyStroke(key, KeyEvent.CTRL_DOWN_MASK);
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && stroke.equals(item.getAccelerator())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The entry of the main window's menu, the menu opened and the queue settled; null where it has none. */
    public static JMenuItem menuEntry(javax.swing.JFrame main, String name, String entry) throws Exception {
        JMenu menu = OnEdt.onEdt(() -> find(main.getJMenuBar(), JMenu.class, name));
        OnEdt.onEdt(() -> {
            menu.doClick();
            return null;
        });
        return OnEdt.onEdt(() -> find(menu.getPopupMenu(), JMenuItem.class, entry));
    }

    /**
     * The process "Enterprise" authored in the main window's project, saved as the file first
     * (Project > Save as..., Process > Author Process), once the project holds it.
     */
    public static void authorProcess(ProjectContext context, java.io.File file) throws Exception {
        javax.swing.JFrame main = context.getMainWindow();
        projectMenu(main, "Save as...", file);
        javax.swing.SwingUtilities.invokeLater(menuEntry(main, "Process", "Author Process")::doClick);
        javax.swing.JDialog name = OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog) return (javax.swing.JDialog) w;
            }
            return null;
        });
        OnEdt.onEdt(() -> {
            find(name, javax.swing.JTextField.class).setText("Enterprise");
            find(name, AbstractButton.class, "OK").doClick();
            return null;
        });
        OnEdt.waitFor(() -> app.archive.ArchiveSupport.findProcess(context.getProject(), 2, null) != null);
    }

    /** The main window's Project menu item clicked, the file chosen in its chooser (as typed in File Name). */
    public static void projectMenu(javax.swing.JFrame main, String item, java.io.File file) throws Exception {
        javax.swing.Timer chooser = new javax.swing.Timer(100, null);
        chooser.addActionListener(e -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                javax.swing.JFileChooser shown = w.isShowing() && w instanceof javax.swing.JDialog
                        ? find((javax.swing.JDialog) w, javax.swing.JFileChooser.class) : null;
                if (shown != null) {
                    chooser.stop();
                    shown.setSelectedFile(file);
                    shown.approveSelection();
                }
            }
        });
        chooser.start();
        OnEdt.onEdt(() -> {
            for (Component c : main.getJMenuBar().getMenu(0).getMenuComponents()) {
                if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                    ((JMenuItem) c).doClick();
                }
            }
            return null;
        });
        chooser.stop();
    }

    /** A click on the Activity Steps' control where it is painted (its "Composer", or a step's number). */
    public static void clickPager(app.pager.Paginator pager, String control, int index) throws Exception {
        OnEdt.onEdt(() -> {
            pager.paintImmediately(pager.getVisibleRect());
            java.lang.reflect.Field bounds = app.pager.Paginator.class.getDeclaredField(control);
            bounds.setAccessible(true);
            Object at = bounds.get(pager);
            java.awt.Rectangle r = at instanceof java.awt.Rectangle[] ? ((java.awt.Rectangle[]) at)[index] : (java.awt.Rectangle) at;
            pager.dispatchEvent(new java.awt.event.MouseEvent(pager, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false));
            return null;
        });
        OnEdt.onEdt(() -> null);
        sectionsSettled(pager);
    }

    /**
     * Waits, reading on the event thread, until the sections beside the component (their Accordion)
     * have ended a switch, as a user sees it before typing: the selected section's pane alone
     * shows, at its own size.
     */
    public static void sectionsSettled(Component beside) throws Exception {
        app.pager.Accordion sections = OnEdt.onEdt(() -> {
            for (Container c = beside instanceof Container ? (Container) beside : beside.getParent(); c != null; c = c.getParent()) {
                app.pager.Accordion found = c instanceof app.pager.Accordion ? (app.pager.Accordion) c : find(c, app.pager.Accordion.class);
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
        OnEdt.waitFor(() -> {
            for (int i = 1; sections != null && i < sections.getComponentCount(); i++) {
                Component pane = sections.getComponent(i);
                if (pane.isVisible() != (i == sections.getSelectedIndex() + 1) || pane.isPreferredSizeSet()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** A click on the header of the section of the title (in the container), then the wait until it has opened. */
    public static void openSection(Container in, String title) throws Exception {
        Component header = OnEdt.onEdt(() -> sectionHeader(in, title));
        OnEdt.onEdt(() -> {
            header.dispatchEvent(new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
            return null;
        });
        sectionsSettled(header);
    }

    private static Component sectionHeader(Container in, String title) {
        for (Component child : in.getComponents()) {
            if (child instanceof javax.swing.JLabel && title.equals(((javax.swing.JLabel) child).getText())
                    && child.getClass().getSimpleName().equals("SectionTitleLabel")) {
                return child;
            }
            Component found = child instanceof Container ? sectionHeader((Container) child, title) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
