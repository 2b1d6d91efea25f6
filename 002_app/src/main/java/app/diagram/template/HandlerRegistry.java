/*
 * Maps template tag names to the handler classes that TemplateBuilder instantiates for each child
 * tag. Names added through registerListed also go into a second set, which isListed queries; other
 * names are only looked up. hasHandler also accepts "Conditions" and "Sortings", which have no
 * class, so the builder can skip those tags quietly and warn only on unknown tags. Both
 * collections are filled in the constructor, because the register methods are private and called
 * nowhere else.
 */
package app.diagram.template;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class HandlerRegistry
{
  /**
   * TemplateBuilder creates these classes with newInstance and casts the result to Evaluator, so
   * each class needs an accessible no-argument constructor. A second put under the same name would
   * replace the first class.
   */
  private final Map<String, Class> classesByName = new HashMap();
  /**
   * Holds only the iteration tags, not their condition-checker companions.
   */
  private final Collection<String> listedHandlerNames = new HashSet();

  public HandlerRegistry()
  {
    register("Reference", LoopTemplateInserter.class);

    // Each iteration tag is registered as listed, and its companion ...ConditionChecker tag is
    // registered for lookup only.
    registerListed("IterationBlock", ElementFilterDeep.class);
    register("IterationBlockConditionChecker", ElementFilterShallow.class);

    registerListed("ForEach", ForEachHandler.class);
    register("ForEachConditionChecker", ForEachChecker.class);

    registerListed("ForEachRelationship", ForEachRelationshipHandler.class);
    register("ForEachRelationshipConditionChecker", ForEachRelationshipChecker.class);

    registerListed("ForEachSimpleRelationship", ForEachSimpleRelationshipHandler.class);
    register("ForEachSimpleRelationshipConditionChecker", ForEachSimpleRelationshipChecker.class);

    registerListed("ForEachEndRelationship", ForEachEndRelationshipHandler.class);
    register("ForEachEndRelationshipConditionChecker", ForEachEndRelationshipChecker.class);

    registerListed("ForEachRelationshipEnd", ForEachRelationshipEndHandler.class);
    register("ForEachRelationshipEndConditionChecker", ForEachRelationshipEndChecker.class);

    registerListed("ForEachSubDiagram", ForEachSubDiagramHandler.class);
    register("ForEachSubDiagramConditionChecker", ForEachSubDiagramChecker.class);

    registerListed("ForEachOwnerDiagram", ForEachOwnerDiagramHandler.class);
    register("ForEachOwnerDiagramConditionChecker", ForEachOwnerDiagramChecker.class);

    registerListed("ForEachDiagram", ForEachDiagramHandler.class);
    register("ForEachDiagramConditionChecker", ForEachDiagramChecker.class);

    registerListed("ForEachDiagramElement", ForEachDiagramElementHandler.class);
    register("ForEachDiagramElementConditionChecker", ForEachDiagramElementChecker.class);

    // This tag maps to the handler factory, not to ConditionsChecker itself; the handler builds
    // the checker.
    register("ConditionsChecker", ConditionsHandler.class);
    register("ValueChecker", ValueChecker.class);

    register("DefaultValueChecker", DefaultValueCheckerRunner.class);
    register("HasValueChecker", HasValueCheckerConfig.class);

    register("HasChildElementChecker", ConditionFilterReader.class);

    register("HasOwnerDiagramsChecker", HasOwnerDiagramsChecker.class);
    register("HasParentModelChecker", HasParentModelChecker.class);
    register("HasParentShapeChecker", HasParentShapeChecker.class);
    register("HasRelationshipChecker", HasRelationshipChecker.class);
    register("HasSubDiagramChecker", HasSubDiagramChecker.class);
  }

  private void register(String name, Class cls) {
    this.classesByName.put(name, cls);
  }

  private void registerListed(String name, Class cls) {
    this.classesByName.put(name, cls);
    this.listedHandlerNames.add(name);
  }

  public Class findHandlerClass(String name) {
    return this.classesByName.get(name);
  }

  public boolean hasHandler(String name) {
    if (findHandlerClass(name) != null) return true;
    // These tags count as known, but findHandlerClass still returns null for them, so they are not
    // processed. name must be non-null, since equals is called on it.
    if ((name.equals("Conditions")) || (name.equals("Sortings"))) return true;
    return false;
  }

  public boolean isListed(String name) {
    // Returns false for names added with plain register, even though they have a class.
    return this.listedHandlerNames.contains(name);
  }
}
