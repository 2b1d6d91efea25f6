package app.view;

/** What makes a figure of one shape type on an owner (DiagramEditor.findPrototype). */
public interface ShapePrototype {
    Bounds create(Owner owner);
}
