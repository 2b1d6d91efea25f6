/*
 * Dispatches workbench property-change events by property name: each recognized name runs one
 * branch and unknown names are ignored. The branches update the view and history for a selection,
 * delegate a request to the controller, or show a modal dialog. Request events carry an object as
 * new value, and the branch writes its answer back into that object's result.
 */
package app.chooser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import app.diagram.Diagram;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.editors.ElementEditorPanel;
import app.i18n.Translator;
import app.modeltree.ModelTree;
import app.navigation.HistoryManager;
import app.requests.BaseTypeRequest;
import app.requests.DialogQuery;
import app.requests.DialogRequest;
import app.requests.EditorRequest;
import app.requests.ElementEditRequest;
import app.requests.LinkRequest;
import app.requests.LookupRequest;
import app.requests.TransferRequest;
import app.priromex.EditorPane;
import app.typechooser.ChooserOptions;
import app.typechooser.TypeChooser;
import app.workitem.transit.ModelElement2;

class ProjectEventListener
    implements PropertyChangeListener {
  final ProjectContext controller;

  ProjectEventListener(ProjectContext controller) {
    this.controller = controller;
  }

  public void propertyChange(PropertyChangeEvent _pce) {
    String pn = _pce.getPropertyName();
    if ("0RsApp".equals(pn)) {
      controller.resetSession();
    }
    else if ("2BnUdMlTrPs".equals(pn)) {
      WorkbenchView view = controller.getView();
      view.beginUpdate();
    }
    else if ("3EdUdMlTrPs".equals(pn)) {
      WorkbenchView view = controller.getView();
      view.endUpdate();
    }
    else if ("2SwMlPpPn".equals(pn)) {
      WorkbenchView view = controller.getView();
      ModelTree oldModel = (ModelTree)
          _pce.getOldValue();
      ModelElement2[] les = (ModelElement2[])
          _pce.getNewValue();
      view.getPropertyPanel()
          .showElements(oldModel,
           les);
      view.getDescriptionPanel()
           .showElements(oldModel,
           les);
      view.getInfoPanel()
           .showElements(oldModel,
           les);
      HistoryManager.getInstance().elementsSelected(
          oldModel,
          les);
    }
    else if ("eSwDgPpPn".equals(pn)) {
      WorkbenchView view = controller.getView();
      ModelTree oldModel = (ModelTree)
          _pce.getOldValue();
      Diagram[] les = (Diagram[]) _pce.getNewValue();
      view.getPropertyPanel()
          .showDiagrams(oldModel, les);
      // Only a single selected diagram is shown in the description and info panels and recorded in
      // history; no diagram or several clear them with a null diagram, while the property panel
      // always gets the whole array.
      if (les != null && les.length == 1) {
        view.getDescriptionPanel()
             .showDiagram(oldModel,
             les[0],
             controller.getProject());
        view.getInfoPanel()
             .showDiagram(oldModel,
             les[0],
             controller.getProject());
        HistoryManager.getInstance().diagramSelected(
            oldModel,
            les[0]);
      }
      else {
        view.getDescriptionPanel()
             .showDiagram(oldModel,
              (Diagram) null,
              controller.getProject());
        view.getInfoPanel()
             .showDiagram(oldModel,
              (Diagram) null,
              controller.getProject());
        HistoryManager.getInstance().diagramSelected(
            oldModel,
            (Diagram) null);
      }
    }
    else if ("3SwOpDlg".equals(pn)) {
      controller.handleRequest( (DialogRequest) _pce.getNewValue());
    }
    else if ("dSwPjOpDlg".equals(pn)) {
      controller.handleProjectRequest( (DialogRequest) _pce.getNewValue());
    }
    else if ("4SwCfPjMgLpDg".equals(pn)) {
      // The looked-up value is stored in the request's result for the sender to read.
      LookupRequest nr = (LookupRequest) _pce.getNewValue();
      nr.result = controller.lookup(nr.key);
    }
    else if ("gSwCfVpDg".equals(pn)) {
      // The answer from askUser is stored back into the query.
      DialogQuery as = (DialogQuery) _pce.getNewValue();
      as.setResult(
          controller.
          askUser(as.getOwner(),
            as.getTitle(),
            as.getMessage(),
            as.getOptions()));
    }
    else if ("6CrMlElWDg".equals(pn)) {
      ElementEditRequest nde = (ElementEditRequest) _pce.getNewValue();
      // The editor starts from the request's element; value, description and category override it
      // only when non-null, and the result is copied back only when the 450 by 350 dialog closes
      // with OK.
      ElementEditorPanel ned = new ElementEditorPanel(
          nde.element,
          null, false);
      if(nde.value!=null) {
          ned.setValue( nde.value );
      }
      if(nde.description!=null) {
          ned.setDescription( nde.description);
      }
      if(nde.category!=null) {
          ned.setCategory( nde.category );
      }
      DialogBuilder db = DialogBuilder.createWithOptions(nde.owner,
                                         true,
                                         DialogBuilder.OK_CANCEL);
      db.setContent(ned);
      ned.getToolbar().setVisible(
          false);
      db.pack();
      db.setSize(450,
           350);
      if (db.showDialog() == DialogBase.OK) {
        nde.result = ned.getResult();
      }
    }
    else if ("5PtSlStBsTp".equals(pn)) {

      // Single-selection chooser using the request's preselection and filter; StereotypeDialog
      // narrows the offered types further, and on OK the first selected type becomes the result.
      ChooserOptions fs = new ChooserOptions();
      BaseTypeRequest md = (BaseTypeRequest) _pce.getNewValue();
      fs.selection = md.selection;
      fs.multiSelect = false;
      fs.mode = ChooserOptions.STANDARD_MODE;
      fs.filter = md.filter;
      fs.showHidden = false;
      fs.allowEmpty = false;

      DialogBuilder db = DialogBuilder.create(SwingUtilities.getRoot(md.invoker), true);

      TypeChooser sd = new StereotypeDialog(this, fs);
      sd.setTitle(Translator.getInstance().translate("Select Base Type of Stereotype"));
      db.setContent(sd);

      if (db.showDialog() == DialogBase.OK) {
        md.result = sd.getSelection()[0];
      }

    }
    else if ("7SwIpExDlg".equals(pn)) {
      TransferRequest bean = (TransferRequest) _pce.getNewValue();
      controller.transferHandler.handle(bean);
    }
    else if ("8DgBgLyAt".equals(pn)) {
      // This branch and the next hide the toolbar and mark the view busy, then show it and clear
      // the busy mark.
      WorkbenchView view = controller.getView();
      view.getToolbarPanel()
          .setVisible(false);
      view.setBusy(true);
    }
    else if ("9DgEdLyAt".equals(pn)) {
      WorkbenchView view = controller.getView();
      view.getToolbarPanel()
          .setVisible(true);
      view.setBusy(false);
    }
    else if ("aGtDmEdFrCp".equals(pn)) {
      EditorRequest ge = (EditorRequest) _pce.
          getNewValue();
      // The registry is queried with the flag pair opposite to EditorBinding's, and the returned
      // pane is handed back in the request.
      EditorPane bdView = controller.getView()
          .getEditorRegistry()
          .getEditor(ge.subDiagram, false,
           true);
      ge.editor = bdView;
    }
    else if ("bIrOp2Sd".equals(pn)) {
      LinkRequest re = (LinkRequest) _pce.getNewValue();
      controller.link(re.source, re.target, re.kind);
    }
    else if ("fStLeFoSwEd".equals(pn)) {
      // The session is reset only when changeMode returns true.
      if (controller.modeManager.changeMode( (Integer) _pce.getNewValue())) {
        controller.resetSession();
      }
    }

  }
}
