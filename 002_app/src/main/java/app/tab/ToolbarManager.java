package app.tab;

import javax.swing.JButton;
import javax.swing.JToolBar;

import app.i18n.Translator;
import app.tool.ActionHandler;

/**
 * Makes the tool bars of the UeXceler window's tabs: "Create User Story", handed to the window's
 * commands, and "Refresh", which loads the tab again.
 */
public class ToolbarManager {

    private final ActionHandler commands;
    private final Runnable refresh;

    public ToolbarManager(ActionHandler commands, Runnable refresh) {
        this.commands = commands;
        this.refresh = refresh;
    }

    public JToolBar createToolBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        Translator tr = Translator.getInstance();
        JButton create = new JButton(tr.translate("Create User Story"));
        create.setName("createUserStory");
        create.addActionListener(e -> commands.handleAction("createUserStory", null));
        bar.add(create);
        JButton reload = new JButton(tr.translate("Refresh"));
        reload.setName("refresh");
        reload.addActionListener(e -> refresh.run());
        bar.add(reload);
        return bar;
    }
}
