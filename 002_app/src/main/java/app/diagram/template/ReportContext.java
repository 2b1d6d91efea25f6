package app.diagram.template;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.runtime.Context;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The target a loop or combined template's tag runs against: at the root the target the build
 * was asked for, by its id and kind (TargetKind's order: model element, diagram, project), found
 * in the context's repository; inside a loop each target the loop reached (forTarget).
 */
public class ReportContext {
    private final String name;
    private final int kind;
    private final Context context;
    private ModelElement element;
    private boolean resolved;

    public ReportContext(String name, int kind, Context context) {
        this.name = name;
        this.kind = kind;
        this.context = context;
    }

    private ReportContext(ReportContext parent, ModelElement element) {
        this(parent.name, parent.kind, parent.context);
        this.element = element;
        this.resolved = true;
    }

    /** The same build run against another target, one that a loop reached. */
    ReportContext forTarget(ModelElement target) {
        return new ReportContext(this, target);
    }

    public Context getModelContext() {
        return context;
    }

    /** The target, or null where the repository holds nothing of that id and kind. */
    public ModelElement getElement() {
        if (!resolved) {
            resolved = true;
            element = find();
        }
        return element;
    }

    private ModelElement find() {
        ModelRepository repository = context == null ? null : context.getRepository();
        if (repository == null || kind < 0 || kind >= TargetKind.values().length) {
            return null;
        }
        switch (TargetKind.values()[kind]) {
            case Model: {
                ModelElement2 found = repository.findById(name);
                return found == null ? null : new ModelTarget(found, null);
            }
            case Diagram: {
                DiagramHolder holder = repository.getDiagramHolder();
                Diagram found = holder == null ? null : holder.findDiagram(name);
                return found == null ? null : new DiagramTarget2(found);
            }
            default:
                return repository.getProject() == null ? null : new ProjectTarget(repository.getProject());
        }
    }

    /** Whether the check rejects the target (a missing target is rejected). */
    boolean isRejectedBy(CheckerInterface checker, app.settings.VariableSettings settings) {
        ModelElement target = getElement();
        if (target == null) {
            return true;
        }
        switch (target.getKind()) {
            case Model:
                return checker.rejects((ModelTarget) target, settings, context);
            case Diagram:
                return checker.rejects((DiagramTarget2) target, settings, context);
            default:
                return checker.rejects((ProjectTarget) target, settings, context);
        }
    }
}
