package app.slider;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import app.i18n.Translator;
import app.project.Project;
import app.storage.Database;
import app.storage.UserStory;

/**
 * The user story slider of the open project: its user stories to pick one from, and whether stories
 * match by their points; the slider in use is the last one made, and its listener (the UeXceler
 * window in front) hears when the setting changes.
 */
public class SliderPanel extends JPanel {

    private static SliderPanel instance;
    private static SliderListener listener;

    private final Project project;
    private final JComboBox<UserStory> stories = new JComboBox<UserStory>();
    private final JCheckBox matchPoints = new JCheckBox(Translator.getInstance().translate("Match story points"));

    public SliderPanel(Project project) {
        super(new BorderLayout());
        this.project = project;
        add(BorderLayout.CENTER, stories);
        add(BorderLayout.EAST, matchPoints);
        matchPoints.addActionListener(e -> {
            if (listener != null) {
                listener.onSettingsChanged(matchPoints.isSelected());
            }
        });
        instance = this;
        update();
    }

    public static SliderPanel getInstance() {
        return instance;
    }

    public static void setListener(SliderListener l) {
        listener = l;
    }

    /** Lists the project's user stories again, keeping the one picked where it is still there. */
    public void update() {
        Object picked = stories.getSelectedItem();
        stories.removeAllItems();
        Database db = project.getUxProject();
        if (db != null) {
            for (Object story : db.getUserStories().query(null, "VpId", false)) {
                stories.addItem((UserStory) story);
                if (picked instanceof UserStory && ((UserStory) picked).getVpId() != null
                        && ((UserStory) picked).getVpId().equals(((UserStory) story).getVpId())) {
                    stories.setSelectedItem(story);
                }
            }
        }
    }

    public UserStory getSelectedUserStory() {
        return (UserStory) stories.getSelectedItem();
    }
}
