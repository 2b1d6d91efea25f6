package app.model;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList2;
import app.workitem.transit.AbstractRelationshipEndBase;

/** The relationship ends of an item (coming in or going out), or the sub ends of an end, in order. */
public class RelationshipEndList extends ModelElementList2 {

    public RelationshipEndList(ElementCollection source) {
        super(source);
    }

    public AbstractRelationshipEndBase[] toArray() {
        List<AbstractRelationshipEndBase> result = new ArrayList<>();
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (element instanceof AbstractRelationshipEndBase) {
                result.add((AbstractRelationshipEndBase) element);
            }
        }
        return result.toArray(new AbstractRelationshipEndBase[0]);
    }
}
