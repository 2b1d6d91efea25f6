package app.diagram.element;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diagram.ChildElement;
import app.diagram.DiagramElement2;
import app.diagram.DiagramMember;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelRepository;

/**
 * A group of a business process diagram: it groups shapes of the diagram by reference (by id,
 * saved with it); the members stay where they are placed.
 */
public class GroupElement extends ChildElement implements GroupFigure {

    public static final String SHAPE_TYPE = "BPGroup";
    public static final String MEMBERS = "groupMembers";
    /** Told to a group's listeners: the group now lies in another group (old and new value). */
    public static final String PARENT_GROUP = "0ShGrp";
    /** Told to a group's listeners: a member was added (new value). */
    public static final String MEMBER_ADDED = "1GpbAd";
    /** Told to a shape's listeners: the shape now lies in another group (old and new value). */
    public static final String SHAPE_GROUP = "qShGrp";

    private List<String> memberIds = new ArrayList<>();
    private PropertyChangeSupport groupListeners = new PropertyChangeSupport(this);

    public GroupElement() {
        super(SHAPE_TYPE);
    }

    @Override
    public void addMember(ChildElement member) {
        if (!memberIds.contains(member.getId())) {
            GroupElement oldGroup = member.getParentGroup();
            memberIds.add(member.getId());
            firePropertyChanged(MEMBERS);
            groupListeners.firePropertyChange(MEMBER_ADDED, null, member);
            if (member instanceof GroupElement) {
                ((GroupElement) member).groupListeners.firePropertyChange(PARENT_GROUP, oldGroup, this);
            }
            member.fireGroupChanged(oldGroup, this);
        }
    }

    /** The members that are on the group's diagram (shapes, connectors, groups), in the order they were added. */
    public DiagramMember[] getMembers() {
        List<DiagramMember> result = new ArrayList<>();
        if (getDiagram() != null) {
            for (String id : memberIds) {
                DiagramElement2 member = getDiagram().getElementById(id);
                if (member != null) {
                    result.add(member);
                }
            }
        }
        return result.toArray(new DiagramMember[0]);
    }

    /** Listens to the group's changes: its members added, the group it lies in. */
    public void addGroupListener(PropertyChangeListener listener) {
        groupListeners.addPropertyChangeListener(listener);
    }

    public void removeGroupListener(PropertyChangeListener listener) {
        groupListeners.removePropertyChangeListener(listener);
    }

    /** The grouped shapes that are on the group's diagram, in the order they were added. */
    public ChildElement[] getGroupChildren() {
        List<ChildElement> result = new ArrayList<>();
        if (getDiagram() != null) {
            for (String id : memberIds) {
                DiagramElement2 member = getDiagram().getElementById(id);
                if (member instanceof ChildElement) {
                    result.add((ChildElement) member);
                }
            }
        }
        return result.toArray(new ChildElement[0]);
    }

    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        if (!memberIds.isEmpty()) {
            properties.setProperty(MEMBERS, memberIds.toArray(new String[0]));
        }
        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        if (properties.getProperty(MEMBERS) instanceof String[]) {
            memberIds = new ArrayList<>(Arrays.asList((String[]) properties.getProperty(MEMBERS)));
        }
    }

    /** A copy groups no shapes: its members' copies have new ids. */
    @Override
    protected DiagramElement2 copyElement(IdMap map, ModelRepository modelRepository, boolean copyStyle) {
        GroupElement copy = (GroupElement) super.copyElement(map, modelRepository, copyStyle);
        copy.memberIds = new ArrayList<>();
        copy.groupListeners = new PropertyChangeSupport(copy);
        return copy;
    }
}
