package app.view;

import java.util.Arrays;
import java.util.List;

import app.info.InfoGroup;

/**
 * The instructions shown for a field of a view when its help button is pressed: groups of texts,
 * HTML and images.
 */
public class ViewCommand {

    private final List<InfoGroup> groups;

    public ViewCommand(InfoGroup... groups) {
        this.groups = Arrays.asList(groups);
    }

    public List<InfoGroup> getGroups() {
        return groups;
    }
}
