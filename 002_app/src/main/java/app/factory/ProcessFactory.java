package app.factory;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

import app.diagram.Diagram;
import app.diagram.DiagramCreateOptions;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import v.diagram.JitDiagram;

/**
 * Makes the diagram of a process that is composed on the team server's process map (a
 * "JITProcess" diagram, {@link JitDiagram}) in a project.
 */
public final class ProcessFactory {

    private ProcessFactory() {
    }

    /**
     * A new diagram of the type, named (else after the process map, the JSON the server was sent),
     * made with the given layout, clearing and opening options and placed under the parent model
     * element where one is given; with composeProcess, a process diagram gets its process at once.
     */
    public static Diagram create(String diagramType, String processMap, boolean autoLayout, boolean clearContent,
            boolean open, ModelElement2 parent, boolean composeProcess, String name, Project project) {
        DiagramCreateOptions options = new DiagramCreateOptions();
        options.name = diagramType;
        options.title = name != null && !name.isEmpty() ? name : mapName(processMap);
        options.autoLayout = autoLayout;
        options.clearContent = clearContent;
        options.openOnCreate = open;
        Diagram diagram = project.getDiagramSet().addDiagram(options);
        if (parent != null) {
            diagram.setParentId(parent.getId());
        }
        if (composeProcess && diagram instanceof JitDiagram) {
            JitDiagram.resolveElement((JitDiagram) diagram, true);
        }
        return diagram;
    }

    /** The name the process map gives; null where it gives none. */
    private static String mapName(String processMap) {
        try {
            return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(processMap, PmProcessMapDTO.class).getName();
        } catch (IOException e) {
            return null;
        }
    }
}
