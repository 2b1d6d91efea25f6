package app.chooser;

import java.util.ArrayList;

import app.archive.ArchiveSupport;
import app.filter.HiddenTypes;
import app.jump.JumpTargetProvider;
import app.model.ModelItem;
import app.model.NamedElement;
import app.priromex.JumpElement;
import app.priromex.ModelWalker;
import app.support.DiagramTypes;
import app.workitem.TypeRegistry;
import app.workitem.transit.ProfileResolver;

/**
 * Provider for diagram elements.
 *
 */
class DiagramTypeProvider implements JumpTargetProvider {

    final ProjectContext context;

    DiagramTypeProvider(ProjectContext context) {
        super();

        // set context
        this.context = context;
    }

    /**
     * Keeps registered types that are diagram types, are not hidden, are not excluded by the
     * profile, are not in the fixed list below, and have an icon image. Registry order is kept.
     * The icon is built last, so only types passing every other test pay for it. Returns null
     * rather than an empty array when none qualify.
     */
    public String[] getDiagramTypes() {
        // create type list
        ArrayList<String> types = new ArrayList<>();

        // get all types
        String[] all_types = TypeRegistry.getInstance().getTypeNames();

        // loop to add
        for (String type : all_types) {

            // keep only diagram types that are not excluded
            if (DiagramTypes.isDiagramType(type) &&
                    !HiddenTypes.isHidden(type) &&
                    !ProfileResolver.excludedTypes.contains(type) &&
                    !"AnalysisDiagram".equals(type) &&
                    !"ChartDiagram".equals(type) &&
                    !"CRCCardDiagram".equals(type) &&
                    !"DataTableDiagram".equals(type) &&
                    !"DTBDecisionTableEditorDiagram".equals(type) &&
                    !"FishboneDiagram".equals(type) &&
                    !"GridDiagram".equals(type) &&
                    !"JITProcess".equals(type) &&
                    !"MatrixDiagram".equals(type) &&
                    !"MaturityAnalysis".equals(type) &&
                    !"MigrationRoadmap".equals(type) &&
                    !"ProfileDiagram".equals(type) &&
                    !"ReportDiagram".equals(type) &&
                    !"TextualAnalysis".equals(type) &&
                    !"WSDLDiagram".equals(type) &&
                    !"ZachmanDiagram".equals(type) &&
                    ArchiveSupport.createTypeIcon(type).getIcon() != null) {

                // append to collection
                types.add(type);
            }
        }


        // return types
        return (types.size() > 0 ? types.toArray(new String[types.size()]) : null);
    }

    /**
     * The same collector is given to the model walk and to the target visits of every JumpElement
     * whose jump type equals type, so collected holds whatever either added. Names of
     * NamedElements are then deduplicated in first-seen order, with a linear search per name. type
     * must not be null. Returns null when no name is found.
     */
    public String[] getTargetNames(String type) {
        // create a list
        ArrayList elements = new ArrayList<>();

        // create collector
        ElementCollector collector = new ElementCollector(this);

        // use collector
        ModelWalker.collect(elements, collector);

        // loop for elements
        for (Object element : elements) {

            // check element is jump source
            if (element instanceof JumpElement) {

                // cast
                JumpElement jump = (JumpElement) element;

                // check type is complying with requested type
                if (type.equals(jump.getJumpType())) {

                    // access elements on target
                    jump.visitTargets(null, collector);
                }
            }
        }

        // temporary list to avoid duplicates
        ArrayList<String> filtered = new ArrayList<>();

        // add only elements linked with jumps
        for (ModelItem element : collector.collected) {

            // check
            if (element instanceof NamedElement) {

                // get name
                String name = element.getName();

                // add only new name
                if (!filtered.contains(name)) {
                    filtered.add(name);
                }
            }
        }

        return (filtered.size() > 0 ? filtered.toArray(new String[filtered.size()]) : null);
    }
}
