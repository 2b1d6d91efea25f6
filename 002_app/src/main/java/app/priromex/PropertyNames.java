package app.priromex;

/**
 * The names under which one project-management property is stored: the property, the container
 * holding its values and each value's element.
 */
interface PropertyNames {
    String getPropertyName();

    String getContainerName();

    String getElementName();
}
