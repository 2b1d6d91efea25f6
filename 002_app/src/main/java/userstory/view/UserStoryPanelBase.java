/*
 * Base for element panels bound to one user story element. The constructor finds the element by
 * id, or creates it under the project's user story root when absent. It renames the element, picks
 * a font size and calls the subclass's createView with the computed editability. A story is
 * editable only with project edit permission, a modifiable story, an editable model and the
 * read-only flag false.
 */
package userstory.view;

import app.format.ElementFonts;
import app.permission.Permissions;
import app.pm.DrawOptions;
import app.pm.ViewOptions;
import app.project.Project;
import app.userstory.UserStoryRoots;
import app.workitem.transit.FontSpec;
import app.workitem.transit.TaggedValueContainerImpl;

public abstract class UserStoryPanelBase
extends ElementView {
    private final UserStoryContainerPanel container;
    private final TaggedValueContainerImpl story;
    private final boolean readOnly;

    public UserStoryPanelBase(UserStoryContainerPanel container, String uid, String name, boolean readOnly) {
        this.container = container;
        Project project = this.container.getHub().getProject();
        TaggedValueContainerImpl itz = (TaggedValueContainerImpl)project.getProjectModel().findElement(uid);
        if (itz == null) {
            // A missing id creates a UserStory child with that id and name, so story is never
            // null; the cast expects the found or created element to be a
            // TaggedValueContainerImpl.
            itz = (TaggedValueContainerImpl)UserStoryRoots.getRoot(project, true).createChild("UserStory", uid, name);
        } else {
            itz.setName(name);
        }
        this.story = itz;
        this.readOnly = readOnly;
        FontSpec Uistory = ElementFonts.getFont(this.story);
        // Without a font spec for the story, the size falls back to 12.
        int fontsize = Uistory != null ? Uistory.size : 12;
        ViewOptions visualOptions = new ViewOptions(fontsize, false);
        // createView runs inside this constructor, before any subclass field initialisers; story
        // and readOnly are assigned above it, so getStory and isEditable already work there.
        this.createView(this.isEditable(), visualOptions, new DrawOptions());
    }

    protected abstract void createView(boolean editable, ViewOptions viewOptions, DrawOptions drawOptions);

    protected UserStoryContainerPanel getContainer() {
        return this.container;
    }

    protected TaggedValueContainerImpl getStory() {
        return this.story;
    }

    /**
     * True only when canEditStory passes and the readOnly flag is false.
     */
    boolean isEditable() {
        return this.canEditStory() && !this.readOnly;
    }

    private boolean canEditStory() {
        Project project = this.container.getHub().getProject();
        if (!Permissions.canEdit(project)) {
            return false;
        }
        TaggedValueContainerImpl itz = this.getStory();
        if (!itz.canModify()) {
            return false;
        }
        return itz.isModelEditable();
    }
}
