/*
 * Strategy for supplying the elements beneath a given model element.
 */
package app.archive;

import app.workitem.transit.ModelElement2;

interface ChildProvider
{
    ModelElement2[] getChildren(ModelElement2 element);
}
