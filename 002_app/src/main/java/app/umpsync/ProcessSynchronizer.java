package app.umpsync;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ProcessActivity;
import app.workitem.transit.ProcessDefinition;

/**
 * Keeps a process map's activity in step with its shape on the diagram: the shape's element
 * takes the activity's name, and the activity runs the processes of the library the diagram
 * shows (those whose name a shape of the diagram carries).
 */
public final class ProcessSynchronizer {

    private ProcessSynchronizer() {
    }

    public static void synchronize(ProcessActivity activity, ProcessDefinition[] processes, Diagram diagram,
            DiagramElement2 changed, ModelRepository repository) {
        ModelElement2 element = changed == null ? null : changed.getModelElement();
        if (element != null && activity.getName() != null && !activity.getName().equals(element.getName())) {
            element.setName(activity.getName());
        }
        List<String> shown = new ArrayList<>();
        for (DiagramElement2 shape : diagram.getElements()) {
            ModelElement2 model = shape.getModelElement();
            if (model != null) {
                shown.add(model.getName());
            }
        }
        List<String> ids = new ArrayList<>();
        for (ProcessDefinition process : processes == null ? new ProcessDefinition[0] : processes) {
            if (shown.contains(process.getName())) {
                ids.add(process.getId());
            }
        }
        activity.setProcessIds(ids.toArray(new String[0]));
        if (repository != null) {
            repository.markModified();
        }
    }
}
