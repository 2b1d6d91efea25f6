/*
 * Expands an id pattern such as "${name}" for a target object: a resolver is chosen by the
 * object's type and each placeholder is replaced by that resolver's value. Dotted placeholders
 * first walk child resolvers, and a null or empty pattern asks the resolver for its plain value
 * instead. ReferenceNodeFactory builds one from a template's "idFormat" attribute.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

public class IdTemplate {
    private String pattern;

    public IdTemplate(AttributeReader bindHelper) {
        // The default passed here is the field's value at this point, null, so a missing attribute
        // leaves the pattern null.
        this.pattern = bindHelper.getString("idFormat", this.pattern);
    }

    public IdTemplate(String pattern) {
        this.pattern = pattern;
    }

    public String format(Object object, FormatContext formatContext) {
        // A ModelTarget is unwrapped to its model element, else to its diagram object; a target
        // with neither stays as it is and gets the plain-text resolver.
        if (object instanceof ModelTarget) {
            ModelTarget elr = (ModelTarget) object;
            if (elr.element != null) {
                object = elr.element;
            } else if (elr.diagramObject != null) {
                object = elr.diagramObject;
            }
        }

        String formatted = pattern;

        TemplateResolver templateResolver;
        if (object instanceof ModelElement2) {
            ModelElement2 targetElement = (ModelElement2) object;
            templateResolver = new ModelElementResolver(targetElement);
        } else if (object instanceof DiagramElement2) {
            DiagramElement2 targetElement = (DiagramElement2) object;
            templateResolver = new ProjectElementResolver(targetElement);
        } else if (object instanceof Diagram) {
            Diagram targetDiagram = (Diagram) object;
            templateResolver = new DiagramResolver(targetDiagram);
        } else {
            templateResolver = new PlainTextResolver();
        }

        if (templateResolver != null) {
            if (formatted != null && formatted.length() > 0) {
                StringBuffer sb = new StringBuffer();
                TemplateResolver rootResolver = templateResolver;
                int start = 0;
                int i = formatted.indexOf("${", start);
                while (i > -1) {
                    // A "${" with no closing brace ends the scan, and the tail, that "${"
                    // included, is copied verbatim below.
                    int j = formatted.indexOf("}", i);
                    if (j > -1) {
                        sb.append(formatted.substring(start, i));

                        // Each placeholder starts again from the root resolver, so one dotted path
                        // never affects the next.
                        templateResolver = rootResolver;
                        String attributeName = formatted.substring(i + 2, j);
                        if (attributeName.indexOf('.') > -1) {
                            Collection<String> al = new ArrayList<String>();
                            // StringTokenizer skips empty tokens, so "a..b" splits into two parts,
                            // not three.
                            StringTokenizer st = new StringTokenizer(attributeName, ".");
                            while (st.hasMoreTokens()) {
                                al.add(st.nextToken());
                            }
                            String[] parts = al.toArray(new String[al.size()]);
                            attributeName = parts[parts.length - 1];
                            for (int k = 0; k < (parts.length - 1); k++) {
                                TemplateResolver child = templateResolver.child(parts[k], formatContext);
                                // When a step has no child, the parts from k onward are joined
                                // back into one name and resolved on the last resolver reached;
                                // for "a.b.c" with child "a" found and "b" missing, "b.c" is
                                // resolved on the resolver for a.
                                if (child == null) {
                                    for (int n = parts.length - 2; n >= k; n--) {
                                        attributeName = parts[n] + "." + attributeName;
                                    }
                                    break;
                                }

                                templateResolver = child;
                            }
                        }

                        String av = templateResolver.resolve(attributeName, formatContext);
                        // A null value drops the placeholder, so "X-${foo}" with foo unresolved
                        // gives "X-".
                        if (av != null) {
                            sb.append(av);
                        }
                        start = j + 1;
                        i = formatted.indexOf("${", start);
                    } else {
                        i = -1;
                    }
                }

                sb.append(formatted.substring(start));
                formatted = sb.toString();
            } else {
                // Element, diagram-element and diagram resolvers return the id here, and the
                // plain-text resolver returns the pattern unchanged.
                formatted = templateResolver.resolveSimple(formatted);
            }
        }

        return formatted;
    }
}
