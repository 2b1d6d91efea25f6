/*
 * Static helpers that find project content by path or name. In resolveElement, an id whose path
 * parses as a cross-project reference is looked up in the referenced project. Otherwise a
 * ModelLookup search runs and, on a miss, the parent path is resolved recursively and its children
 * and property values are searched for an entry whose id equals the element's name. The find
 * methods return null for a null project or name and otherwise delegate to the project's diagram
 * set or project model.
 */
package app.modelmenu;

import app.diagram.DiagramPart;
import app.links.ElementNames;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
import app.lookup.ModelLookup;
import app.naming.NameUtil;
import app.project.Project;
import app.id.ElementId;
import app.properties.PropertySet;

public class ElementLookup
{
    public static final PropertySet findElementByPath(String s) throws Exception
    {
        // Only parses s with PropertyParser; no project is consulted, and parser exceptions reach
        // the caller.
        return app.propertyio.PropertyParser.parse(s);
    }

    public static PropertySet resolveElement(Project project, ElementId elementid)
    {
        // A non-null result means the path names an element in a linked project.
        app.links.ReferencedName referenceId = (new ElementNames()).parse(elementid.getPath());
        if(referenceId != null)
        {
            // Returns null when there is no link information or no reference with that id, without
            // falling back to a local search.
            ProjectReferences allReferences = project.getLinkProjectsInfo(false);
            if(allReferences != null)
            {
                ProjectReference reference = allReferences.find(referenceId.getReferenceId());
                if(reference != null)
                {
                    Project linkedProject = reference.resolve(project);
                    // Recurses with only the element part of the path, now relative to the linked
                    // project.
                    return resolveElement(linkedProject, new ElementId(referenceId.getElementPath()));
                }
            }
            return null;
        }
        ModelLookup modellookup = new ModelLookup(project);
        PropertySet propertyset = modellookup.find(elementid);
        if(propertyset == null)
        {
            // not found directly: look among the children and property values of the parent element
            String parentPath = NameUtil.getParent(elementid.getPath());
            // Each recursion step moves to the parent path, so the search stops once getParent
            // yields null or a parent cannot be resolved.
            if(parentPath != null)
            {
                PropertySet parentSet = resolveElement(project, new ElementId(parentPath));
                if(parentSet != null)
                {
                    // Direct children are checked first, and the first id match is returned at
                    // once.
                    Object children[] = parentSet.getChildren();
                    if(children != null)
                    {
                        for(int i = 0; i < children.length; i++)
                        {
                            if(!(children[i] instanceof PropertySet))
                                continue;
                            PropertySet child = (PropertySet)children[i];
                            if(child.getId().equals(elementid.getName()))
                                return child;
                        }

                    }
                    // Property values may be single property sets or arrays of them; the labeled
                    // break leaves both loops on the first match inside an array.
                    Object values[] = parentSet.getValues();
                    if(values != null)
                    {
                        search:
                        for(int j = 0; j < values.length; j++)
                        {
                            Object obj = values[j];
                            if(obj instanceof Object[])
                            {
                                Object entries[] = (Object[])obj;
                                for(int k = 0; k < entries.length; k++)
                                {
                                    if(!(entries[k] instanceof PropertySet))
                                        continue;
                                    PropertySet entry = (PropertySet)entries[k];
                                    if(entry.getId().equals(elementid.getName()))
                                    {
                                        propertyset = entry;
                                        break search;
                                    }
                                }

                                continue;
                            }
                            if(!(obj instanceof PropertySet))
                                continue;
                            PropertySet valueSet = (PropertySet)obj;
                            if(valueSet.getId().equals(elementid.getName()))
                            {
                                propertyset = valueSet;
                                break;
                            }
                        }

                    }
                }
            }
        }
        return propertyset;
    }

    public static String getElementId(Object obj)
    {
        // Checks run in this order, so an object of several of these types gets the id of the
        // first match; null and any other type yield null.
        if(obj instanceof PropertySet)
            return ((PropertySet)obj).getId();
        if(obj instanceof app.diagram.Diagram)
            return ((app.diagram.Diagram)obj).getId();
        if(obj instanceof app.diagram.DiagramElement2)
            return ((app.diagram.DiagramElement2)obj).getId();
        if(obj instanceof app.workitem.transit.ModelElement2)
            return ((app.workitem.transit.ModelElement2)obj).getId();
        if(obj instanceof DiagramPart)
            return ((DiagramPart)obj).getPartId();
        else
            return null;
    }

    public static boolean equalStrings(String s, String s1)
    {
        // True when both are null or both hold equal text.
        return s == s1 || s != null && s.equals(s1);
    }

    public static app.diagram.Diagram findEntity(Project project, String s)
    {
        if(project == null || s == null)
            return null;
        return project.getDiagramSet().findDiagram(s);
    }

    public static app.workitem.transit.ModelView findModelView(Project project, String s)
    {
        if(project == null || s == null)
            return null;
        // The path is split into a local name and a parent path, and a path with no parent finds
        // nothing; the model at the parent path is searched for the first view whose name equals
        // the local name.
        String s1 = NameUtil.getLocalName(s);
        String s2 = NameUtil.getParent(s);
        if(s2 != null)
        {
            app.workitem.transit.ModelElement2 model = findModelByName(project, s2);
            if(model != null)
            {
                app.workitem.transit.ModelView views[] = model.toModelViewArray();
                if(views != null)
                {
                    for(int i = 0; i < views.length; i++)
                        if(equalStrings(s1, views[i].getName()))
                            return views[i];

                }
            }
        }
        return null;
    }

    public static app.diagram.DiagramElement2 findMetaElement(Project project, String s)
    {
        if(project == null || s == null)
            return null;
        return project.getDiagramSet().findDiagramElement(s);
    }

    public static app.workitem.transit.ModelElement2 findModelByName(Project project, String s)
    {
        if(project == null || s == null)
            return null;
        return project.getProjectModel().findModel(s);
    }
}
