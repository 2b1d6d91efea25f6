/*
 * Adapts a single SourceEntry to the element import flow, answering the base class's hooks from
 * that entry and the given project. The source object decides the path: an ElementShape source is
 * wrapped directly into an ImportResult, a String source supplies the default name, and other
 * sources go through the base class's creation. The element name comes from the entry's head and
 * tail names, merged when their lengths match, then passed through NameFormatter, with the base
 * name as fallback on any exception. Newly created shapes are reported to the controller.
 */
package app.sync.login;

import java.awt.Point;

import app.diagram.DiagramElement2;
import app.diagram.ResultHolder;
import app.diagram.element.ElementShape;
import app.diagram.element.ModelShape;
import app.project.Project;
import app.storage.StorageEntry;
import app.texteditor.ProjectContext;
import app.text.NameFormatter;
import app.transfer.ElementImportHandler;
import app.transfer.ImportResult;
import app.view.PresentationItem;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ElementModel;
import app.workitem.transit.ModelElement2;

public class ExportHandler extends ElementImportHandler {

    private final SourceEntry table;
    private final Project localProject;
    private final SyncController tabbed;

    public ExportHandler(final SourceEntry table, final Project uxProject, SyncController controller) {
       this.table = table;
       this.localProject = uxProject;
       this.tabbed = controller;

    }

    /**
     * Always refuses, whatever the diagram element or owner.
     */
    @Override
    protected boolean canAccept(DiagramElement2 element, ModelElement2 owner) {
        return false;
    }

    @Override
    protected Project getTargetProject() {
        return localProject;
    }

    @Override
    protected void prepare(ElementInfo pc) {}

    /**
     * The handler counts as detached exactly when the entry has no StorageEntry, the same value
     * getStorageEntry hands out.
     */
    @Override
    protected boolean isDetached() {
        return null == table.getEntry();
    }

    @Override
    protected void onShapeCreated(PresentationItem presentation, ModelShape m) {
       this.tabbed.addShape(presentation, m);
    }

    @Override
    protected String getDefaultType() {
        return null;
    }

    @Override
    protected boolean isAllowed(ElementInfo pc) {
        return true;
    }

    /**
     * Ignores the proposed owner and holder; every import goes under the entry's own owner.
     */
    @Override
    protected ModelElement2 resolveOwner(ModelElement2 owner, ResultHolder holder) {
        return table.getOwner();
    }

    /**
     * Only a String source doubles as the default name; any other source type, including null,
     * gives null.
     */
    @Override
    protected String getDefaultName() {
       final String _return;
        Object source = table.getSource();
        if ( source instanceof String )  {
           _return = (String) source;
        }
        else {
           _return = null;
        }
        return _return;
    }

    /**
     * For an ElementShape source the existing shape and its model are reused and name, owner,
     * offset and prefix are ignored; any other source is built by the base class.
     */
    @Override
    protected ImportResult createResult(ResultHolder holder, String name, ModelElement2 owner, Point offset, String prefix) {
      ImportResult result;
        Object source = table.getSource();
        if ( source instanceof ElementShape ) {
            final ElementShape shape = (ElementShape) source;

            result = new ImportResult();
            result.setShape(shape);
            result.setModel(shape.getModel());

        } else {
            result = super.createResult(holder, name, owner, offset, prefix);
        }
        return result;
    }

    /**
     * Picks one string from the names and formats it against the local project; exceptions reach
     * getElementName, which falls back to the base name.
     */
    private String resolveText(String[] names) throws Exception {
      String rn = selectValue(names);
       return NameFormatter.format(rn, new ProjectContext(localProject));
    }

   /**
    * One name is used as it is; several names of equal length are merged slice by slice; names of
    * differing lengths give the first name.
    */
   private static String selectValue(String[] names) {
       final String rn;
       if (names.length != 1 && sameLength(names)) {
           rn = joinSplit(names);
       }
       else {
           rn = names[0];
       }
       return rn;
   }

   // takes the i-th slice of equal width from the i-th name, the remainder from the last name
   private static String joinSplit(String[] names) {
       final int nameCount = names.length;
       final StringBuilder sb2 = new StringBuilder();

       final int firstLength = names[0].length();
       // Integer division, so any remainder is left for the tail step below; substring stays in
       // range only because selectValue calls this after sameLength confirmed that every name has
       // firstLength characters.
       final int subLength = firstLength / nameCount;

       int start = 0;
       int end;
      for (int i = 0; i < nameCount; i++) {
          end = start + subLength;
          String name = names[i];
          String sub = name.substring(start, end);
          sb2.append(sub);
          start = end;
      }

      // For two names of length 5, subLength is 2: characters 0 to 1 come from the first name, 2
      // to 3 from the second, and since start ends at 4, which is below 5, character 4 is taken
      // from the last name, giving 5 characters.
      boolean subRequired = start < firstLength;
      if (subRequired) {
          int last = nameCount - 1;
          String name = names[last];
          String sub = name.substring(start);
          sb2.append(sub);
      }

      return sb2.toString();
   }

   /**
    * Compares each later name's length with the first, stopping at the first mismatch; a single
    * name gives true.
    */
   private static boolean sameLength(String[] names) {
      final int firstLength = names[0].length();

      int nameCount = names.length;

      boolean _return;
       _return = true;
       for (int i = 1; _return && i < nameCount; i++) {
           String s2 = names[i];
           int l2 = s2.length();
           if (firstLength != l2) {
               _return = false;
           }
       }

       return _return;
   }

    @Override
    protected String getElementName() {
       String _return;
        try {

           // Head and tail form a two-element array, so they are merged only when their lengths
           // match; any exception while resolving, such as a null head making length() throw,
           // yields the base class's name.
           final String[] ns = new String[] { table.getNameHead(), table.getNameTail() };
           _return = resolveText(ns);
        }
        catch ( final Exception e ) {
           _return = super.getElementName();
        }

        return _return;
    }

    @Override
    protected StorageEntry getStorageEntry() {
        return table.getEntry();
    }

}
