package app.workitem.transit;

import java.util.Iterator;

/**
 * The interface of every model element: id, type, name, nickname, place in the tree, properties
 * by name and the references that point at it.
 */
public interface ModelElement2 extends MetaModelReference {

    String getModelType();

    String getName();

    void setName(String name);

    String getNickname();

    void setNickname(String nickname);

    ModelRepository getModelRepository();

    ModelElement2 getParent();

    void addChild(ModelElement2 child);

    void addChild(int index, ModelElement2 child);

    boolean removeChild(ModelElement2 child);

    ModelElement2 getChildAt(int index);

    ModelElement2 getChildByName(String name);

    int childrenCount();

    ModelElement2[] toChildrenArray();

    Iterator childIterator();

    ReferencedByList[] getReferencedBys();

    ModelProperty getModelPropertyByName(String name);

    String getModelPropertyAsString(String name);

    boolean setModelPropertyAsString(String name, String value);

    ModelElement2 getModelPropertyAsMetaModelElement(String name);

    boolean setModelPropertyAsMetaModelElement(String name, ModelElement2 value);

    ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean create);

    boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection value);

    boolean isDeleted();

    void delete();
}
