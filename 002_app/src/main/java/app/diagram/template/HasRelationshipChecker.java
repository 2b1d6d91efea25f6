package app.diagram.template;

/** The "HasRelationshipChecker" tag: its tags run once where the target element has relationships (with flag="false": where it has none). */
public class HasRelationshipChecker extends ForEachRelationshipChecker {
}
