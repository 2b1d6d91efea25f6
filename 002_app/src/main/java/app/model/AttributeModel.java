package app.model;

/**
 * An attribute of a class as the property table editor creates it (app.workitem.transit.AttributeElement):
 * one it adds is marked structural, a part of its class's structure.
 */
public interface AttributeModel {

    void setStructural(boolean structural);
}
