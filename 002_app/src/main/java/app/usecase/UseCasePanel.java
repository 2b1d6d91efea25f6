package app.usecase;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import app.i18n.Translator;
import app.project.Project;
import app.storage.Database;
import app.storage.UseCase;
import app.storage.UseCaseDao;
import app.tab.TabPanel;
import app.tab.ToolbarManager;

/**
 * The Use Case tab: the use cases of the project's user-story database, below the tab's tool bar,
 * those whose name holds the text searched; double-clicking one makes a user story of it, and New
 * Use Case stores one named as the user types.
 */
public class UseCasePanel extends TabPanel {

    private final Project project;
    private String search = "";

    public UseCasePanel(ToolbarManager toolbars, Project project, UseCaseHandler handler) {
        this.project = project;
        JToolBar bar = toolbars.createToolBar();
        JButton create = new JButton(Translator.getInstance().translate("New Use Case"));
        create.setName("newUseCase");
        create.addActionListener(e -> {
            String name = JOptionPane.showInputDialog(this, create.getText(), "Use Case " + (items.size() + 1));
            if (name != null && !name.trim().isEmpty()) {
                addUseCase(name.trim());
            }
        });
        bar.add(create);
        add(BorderLayout.NORTH, bar);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && getSelection() != null) {
                    handler.createUserStory(getSelection());
                }
            }
        });
    }

    @Override
    protected void load() {
        Database db = project.getUxProject();
        List<UseCase> found = new ArrayList<UseCase>();
        if (db != null) {
            for (UseCase useCase : new UseCaseDao(db).findAll()) {
                String name = useCase.getName() != null ? useCase.getName() : "";
                if (name.toLowerCase().contains(search.toLowerCase())) {
                    found.add(useCase);
                }
            }
        }
        setItems(found);
    }

    /** Stores a use case of the name in the user-story database and selects it; null without one or after a database error. */
    public UseCase addUseCase(String name) {
        Database db = project.getUxProject();
        UseCase useCase = new UseCase();
        useCase.setName(name);
        if (db == null || !new UseCaseDao(db).insert(useCase)) {
            return null;
        }
        search = "";
        reload();
        select(useCase);
        return useCase;
    }

    public void refresh() {
        reload();
    }

    public void showUseCase(UseCase useCase) {
        if (!select(useCase)) {
            search = "";
            reload();
            select(useCase);
        }
        if (useCase.getVpId() != null) {
            project.getNavigationTracker().track(new UseCaseTracking(useCase.getVpId(), () -> showUseCase(useCase)));
        }
    }

    public void showList() {
        select(null);
    }

    public boolean acceptsUseCase(UseCase useCase) {
        return useCase != null && indexOf(useCase) >= 0;
    }

    public UseCase getSelection() {
        return (UseCase) getSelectedItem();
    }

    public void search(String text) {
        search = text != null ? text : "";
        reload();
    }
}
