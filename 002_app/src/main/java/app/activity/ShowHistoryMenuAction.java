package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.context.AppContext;
import app.preferences.DatePreferences;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.ArchiveCollection;

class ShowHistoryMenuAction implements ActionListener {

    final ActivityPanel panel;

    ShowHistoryMenuAction(ActivityPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ev) {
        JPopupMenu menu = new JPopupMenu();
        ArchiveCollection history = panel.currentStep.getArchives(false);
        if (history != null && !history.isMetaModelElementEmpty()) {
            AppContext context = AppContext.getInstance();
            DatePreferences dp = context.getPreferences();
            // Menu labels join the preferred date pattern and time pattern with a single space.
            SimpleDateFormat sdf = new SimpleDateFormat(new StringBuffer(dp.getDatePattern())
                    .append(' ').append(dp.getTimePattern()).toString());
            for (ArchiveElement archive : history.getArchives()) {
                JMenuItem item =
                        new JMenuItem(sdf.format(new Date(Long.parseLong(archive.getTimestamp()))));
                item.addActionListener(new OpenHistoryEntryAction(this, archive));
                menu.add(item);
            }
        }
        // With no history the empty menu still opens, just below the invoker. The event source
        // must be a Component.
        Component invoker = (Component) ev.getSource();
        menu.show(invoker, 0, invoker.getHeight());
    }
}
