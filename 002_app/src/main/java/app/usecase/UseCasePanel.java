package app.usecase;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import app.project.Project;
import app.storage.Database;
import app.storage.UseCase;
import app.storage.UseCaseDao;
import app.tab.TabPanel;
import app.tab.ToolbarManager;

/**
 * The Use Case tab: the use cases of the project's user-story database, below the tab's tool bar,
 * those whose name holds the text searched; double-clicking one makes a user story of it.
 */
public class UseCasePanel extends TabPanel {

    private final Project project;
    private String search = "";

    public UseCasePanel(ToolbarManager toolbars, Project project, UseCaseHandler handler) {
        this.project = project;
        add(BorderLayout.NORTH, toolbars.createToolBar());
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
