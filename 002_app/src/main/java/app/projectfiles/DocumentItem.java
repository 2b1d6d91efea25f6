package app.projectfiles;

import app.selection.SelectedObject;
import app.templates.DocumentTemplate;

/**
 * A document of the team-work repository: a project file bound to a business object, made from a
 * template, that a user checks out to edit.
 */
public class DocumentItem extends ProjectItem implements SelectedObject {

    private final String businessObjectName;

    private final DocumentTemplate template;

    private DocumentState state = DocumentState.CHECKED_IN;

    public DocumentItem(ProjectRoot root, ProjectMeta meta, String businessObjectName, DocumentTemplate template) {
        super(root, meta);
        this.businessObjectName = businessObjectName;
        this.template = template;
    }

    public String getBusinessObjectName() {
        return businessObjectName;
    }

    public DocumentTemplate getTemplate() {
        return template;
    }

    public DocumentState getState() {
        return state;
    }

    public void setState(DocumentState state) {
        this.state = state;
    }
}
