package app.diagram;

import java.util.ArrayList;
import java.util.List;

/** A named folder of a diagram, grouping its elements and other folders; a root folder has no parent. */
public class DiagramFolder implements FolderChild {
    private String name;
    private DiagramFolder parent;
    private final List<FolderChild> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DiagramFolder getParent() {
        return parent;
    }

    public DiagramFolder getParentFolder() {
        return parent;
    }

    public FolderChild[] getChildren() {
        return children.toArray(new FolderChild[0]);
    }

    public boolean contains(FolderChild child) {
        return children.contains(child);
    }

    /** Puts the element or folder in this folder, out of the folder it was in. */
    public void addMember(FolderChild member) {
        if (member instanceof DiagramFolder) {
            DiagramFolder folder = (DiagramFolder) member;
            if (folder.parent != null) {
                folder.parent.children.remove(folder);
            }
            folder.parent = this;
        } else if (member instanceof ChildElement && ((ChildElement) member).getFolder() != null) {
            ((ChildElement) member).getFolder().children.remove(member);
        }
        if (!children.contains(member)) {
            children.add(member);
        }
    }

    /** Takes the child out of the folder; with moveUp, the child goes to the folder's parent. */
    public void removeChild(FolderChild child, boolean moveUp) {
        if (children.remove(child)) {
            if (child instanceof DiagramFolder) {
                ((DiagramFolder) child).parent = null;
            }
            if (moveUp && parent != null) {
                parent.addMember(child);
            }
        }
    }
}
