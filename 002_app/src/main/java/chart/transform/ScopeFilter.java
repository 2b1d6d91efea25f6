/*
 * Decides which elements found below a root count as in scope, and collectElements uses it for
 * process-step roots. A Revision is in scope only when it is its work item's current revision. Any
 * other element is in scope only when an ancestor Revision below the root passes that same test.
 */
package chart.transform;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelFilter;
import app.workitem.transit.Revision;

final class ScopeFilter implements ModelFilter
{
    final ModelElement2 root;
    
    ScopeFilter(ModelElement2 root)
    {
        this.root = root;
    }

    @Override
    public boolean isInScope(ModelElement2 obj)
    {
        if (obj instanceof Revision)
        {
            Revision childRev = (Revision) obj;
            if (childRev.getWorkItem() != null && childRev.getWorkItem().getCurrentRevision() == childRev)
            {
                return true;
            }
        }
        else
        {
            ModelElement2 toCheck = obj.getParent();
            // The walk stops at the root without testing it. An element with no parent, or with no
            // qualifying Revision before the root, is out of scope.
            while (toCheck != null)
            {
                if (toCheck == root)
                {
                    break;
                }
                else
                {
                    if (toCheck instanceof Revision)
                    {
                        if (isInScope(toCheck))
                        {
                            return true;
                        }
                    }
                    toCheck = toCheck.getParent();
                }
            }
        }
        return false;
    }
}
