package app.work;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.GlossaryTerm;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Where a glossary term is used: a text uses a term where it names the term, one of its aliases
 * or one of its other forms, ignoring case.
 */
public final class TermUsage {

    private TermUsage() {
    }

    /** The other terms of the model whose name or documentation uses the term. */
    public static ModelElement2[] findUsingTerms(ModelRepository repository, GlossaryTerm term) {
        List<ModelElement2> found = new ArrayList<ModelElement2>();
        if (repository != null) {
            for (ModelElement2 other : repository.getElementsByType(GlossaryTerm.MODEL_TYPE)) {
                if (other != term && (mentions(other.getName(), term) || mentions(other.getModelPropertyAsString("documentation"), term))) {
                    found.add(other);
                }
            }
        }
        return found.toArray(new ModelElement2[found.size()]);
    }

    /** Whether the text names the term, one of its aliases or other forms. */
    public static boolean mentions(String text, GlossaryTerm term) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String name : namesOf(term)) {
            if (!name.isEmpty() && lower.contains(name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> namesOf(GlossaryTerm term) {
        List<String> names = new ArrayList<String>();
        if (term.getName() != null) {
            names.add(term.getName().trim());
        }
        for (String collection : new String[] {"aliases", "otherForm"}) {
            ElementCollection forms = term.getModelPropertyAsMetaModelElementCollection(collection, false);
            if (forms != null) {
                for (ModelElement2 form : forms.toMetaModelElementArray()) {
                    if (form.getName() != null) {
                        names.add(form.getName().trim());
                    }
                }
            }
        }
        return names;
    }
}
