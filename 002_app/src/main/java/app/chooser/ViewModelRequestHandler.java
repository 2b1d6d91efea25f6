package app.chooser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.bridge.ViewModelRequest;
import app.bridge.ViewModelResult;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.pages.ViewModelHandler;
import app.workitem.transit.ModelElement2;

/**
 * The view model of elements as the request asks: for each, the diagrams of the request's diagram
 * set showing it, of the request's diagram type and name pattern where it gives them; only the
 * diagrams open in the workbench where asked.
 */
class ViewModelRequestHandler implements ViewModelHandler {

    private final ProjectContext context;

    private final ViewModelRequest request;

    ViewModelRequestHandler(ProjectContext context, ViewModelRequest request) {
        this.context = context;
        this.request = request;
    }

    public ViewModelResult handle(ModelElement2[] keys) {
        ViewModelResult result = new ViewModelResult();
        Pattern names = request.namePattern == null ? null : Pattern.compile(request.namePattern);
        List<Diagram> open = java.util.Arrays.asList(context.getOpenDiagrams());
        for (ModelElement2 key : keys) {
            List<Diagram> shown = new ArrayList<>();
            for (Diagram diagram : request.includeSubDiagrams ? request.diagrams.getAllDiagrams() : request.diagrams.getDiagrams()) {
                if ((request.diagramType == null || request.diagramType.equals(diagram.getDiagramType()))
                        && (names == null || names.matcher(diagram.getName()).matches())
                        && (!request.openOnly || open.contains(diagram)) && shows(diagram, key)) {
                    shown.add(diagram);
                }
            }
            result.put(key, shown);
        }
        return result;
    }

    private static boolean shows(Diagram diagram, ModelElement2 element) {
        for (DiagramElement2 shape : diagram.getElements()) {
            if (shape.getModelElement() == element) {
                return true;
            }
        }
        return false;
    }
}
