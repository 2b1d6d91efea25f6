package app.diagram.element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diagram.ChildElement;
import app.diagram.DiagramElement2;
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

    private List<String> memberIds = new ArrayList<>();

    public GroupElement() {
        super(SHAPE_TYPE);
    }

    @Override
    public void addMember(ChildElement member) {
        if (!memberIds.contains(member.getId())) {
            memberIds.add(member.getId());
            firePropertyChanged(MEMBERS);
        }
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
        return copy;
    }
}
