package app.diagram.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.diagram.Diagram;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import v.document.TemplateElement;
import v.source.TemplateSource;

/**
 * The "ForEach" tag of a loop template: its tags run once for each child element of the target
 * (for the project, each element at the top of its model), narrowed by the model types of
 * "modelType"/"modelTypes" and the name of "name". The other loops extend it, each selecting what
 * its name says. As the tag's condition checker (isLoop false) it runs its tags once against the
 * target where the loop would select something, or, with flag="false", where it would select nothing.
 */
public class ForEachHandler implements Evaluator {

    /** Whether the tags run for each selected target (the loop) or once in all (its checker). */
    protected boolean isLoop() {
        return true;
    }

    public void process(AttributeReader reader, ReportContext ctx, VariableSettings settings, ArrayList<TemplateElement> buf,
            TemplateBuilder builder, TemplateSource templateSource) {
        ModelElement target = ctx.getElement();
        List<ModelElement> selected = new ArrayList<ModelElement>();
        if (target != null) {
            for (ModelElement each : select(target, ctx, reader)) {
                if (accepts(each, reader, settings)) {
                    selected.add(each);
                }
            }
        }
        if (isLoop()) {
            for (ModelElement each : selected) {
                builder.processCombined(reader, ctx.forTarget(each), settings, buf, templateSource);
            }
        } else if (target != null && selected.isEmpty() != reader.getBoolean("flag", true)) {
            builder.processCombined(reader, ctx, settings, buf, templateSource);
        }
    }

    /** The targets the loop runs over, before the tag's filters. */
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        if (target.getKind() == TargetKind.Model) {
            ModelTarget model = (ModelTarget) target;
            if (model.modelElement != null) {
                addElements(found, Arrays.asList(model.modelElement.toChildrenArray()), model);
            }
        } else if (target.getKind() == TargetKind.Project) {
            ModelRepository repository = ctx.getModelContext().getRepository();
            for (Iterator it = repository.elementIterator(); it.hasNext();) {
                ModelElement2 element = (ModelElement2) it.next();
                if (element.getParent() == null && !(element instanceof Diagram)) {
                    found.add(new ModelTarget(element, null));
                }
            }
        }
        return found;
    }

    /** The elements as targets reached from the parent, each once. */
    protected static void addElements(List<ModelElement> found, Iterable<? extends ModelElement2> elements, ModelTarget parent) {
        Set<ModelElement2> seen = new LinkedHashSet<ModelElement2>();
        for (ModelElement2 element : elements) {
            if (element != null && !element.isDeleted() && seen.add(element)) {
                found.add(new ModelTarget(element, parent));
            }
        }
    }

    /** The diagrams as targets, each once. */
    protected static void addDiagrams(List<ModelElement> found, Iterable<Diagram> diagrams) {
        Set<Diagram> seen = new LinkedHashSet<Diagram>();
        for (Diagram diagram : diagrams) {
            if (diagram != null && !diagram.isDeleted() && seen.add(diagram)) {
                found.add(new DiagramTarget2(diagram));
            }
        }
    }

    /** Whether the target fits the tag's model types (a diagram's type for a diagram) and name. */
    private static boolean accepts(ModelElement target, AttributeReader reader, VariableSettings settings) {
        String type;
        String name;
        if (target.getKind() == TargetKind.Model) {
            ModelElement2 element = ((ModelTarget) target).modelElement;
            type = element.getModelType();
            name = element.getName();
        } else if (target.getKind() == TargetKind.Diagram) {
            Diagram diagram = ((DiagramTarget2) target).diagram;
            type = diagram.getDiagramType();
            name = diagram.getName();
        } else {
            return true;
        }
        app.diagram.expression.Expression types = reader.getExpression(new String[] { "modelTypes", "modelType" });
        String[] wanted = types == null ? null : types.evaluateAll(settings);
        if (wanted != null && wanted.length > 0 && !Arrays.asList(wanted).contains(type)) {
            return false;
        }
        app.diagram.expression.Expression named = reader.getExpression("name", null);
        String wantedName = named == null ? null : named.evaluate(settings);
        return wantedName == null || wantedName.length() == 0 || wantedName.equals(name);
    }
}
