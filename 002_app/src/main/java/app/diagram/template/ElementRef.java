/*
 * Wraps the id that links rendered text to a model element or diagram; the static factories pick
 * that id from a reference, a diagram element, a diagram or a page, and each returns null for null
 * input. NodeStyle copies refId into its link id.
 */
package app.diagram.template;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.Page;
import report.revdiff.RevDiffDiagram;
import report.revdiff.RevDiffModelElement;

public class ElementRef {
    public String refId;

    public static ElementRef fromRef(MetaModelReference ref) {
        if (ref == null) {
            return null;
        }
        if (ref instanceof RevDiffModelElement) {
            // 修訂差異模型元素：以其元素 ID 作為引用 ID。
            String gid = ((RevDiffModelElement) ref).getElementId();
            if (gid != null) {
                return new ElementRef(gid);
            }
        } else if (ref instanceof RevDiffDiagram) {
            // A revision-diff diagram links through its diagram GUID when that is not null.
            String gid = ((RevDiffDiagram) ref).getDiagramGuid();
            if (gid != null) {
                return new ElementRef(gid);
            }
        }
        // Plain references, and revision-diff wrappers whose id is null, fall back to ref.getId().
        return new ElementRef(ref.getId());
    }
    
    public static ElementRef fromProject(DiagramElement2 elr) {
        // A null element, or an element whose model is null, gives null through fromRef.
        return fromRef(elr == null ? null : elr.getModel());
    }
    
    public static ElementRef fromDiagram(Diagram diagram) {
        if (diagram == null) {
            return null;
        }
        return new ElementRef(diagram.getId());
    }
    
    public static ElementRef fromPair(Page page) {
        if (page == null) {
            return null;
        }
        // A page with a proxy links to the proxy; otherwise it links to its element's model.
        if (page.getProxy() != null) {
            return fromRef(page.getProxy());
        } else {
            return fromProject(page.getElement());
        }
    }
    
    private ElementRef(String id) {
        this.refId = id;
    }
}
