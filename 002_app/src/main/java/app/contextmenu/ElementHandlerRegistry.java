/*
 * Maps element type names to factories that build per-type ElementActions for one grid panel. The
 * map is filled once in the constructor, and createFor looks a type up, falling back to a plain
 * ElementActions when no factory matches or the chosen factory throws.
 */
package app.contextmenu;

import java.util.HashMap;
import java.util.Map;

import app.elementactions.ActorActionsFactory;
import app.elementactions.BusinessRuleActionsFactory;
import app.elementactions.CandidateItemActionsFactory;
import app.elementactions.CommunicationActionsFactory;
import app.elementactions.ElementActionsFactory;
import app.elementactions.GlossaryActionsFactory;
import app.elementactions.InstanceSpecificationActionsFactory;
import app.elementactions.RequirementActionsFactory;
import app.elementactions.StakeholderActionsFactory;
import app.elementactions.StereotypeActionsFactory;
import app.elementactions.UseCaseActionsFactory;
import app.elementactions.UserStoryActionsFactory;
import app.filter.GridPanel;
import app.util.Logger2;

/**
 * Registry of element-specific handlers.
 */
public class ElementHandlerRegistry {

    private final GridPanel host;
    /**
     * Keys are exact, case-sensitive type strings, and two of them carry an EA prefix, so callers
     * must pass that exact spelling to reach those factories.
     */
    private Map<String, ElementActionsFactory> handlers = new HashMap<>();

    public ElementHandlerRegistry(GridPanel host) {
        this.host = host;

        this.handlers.put("UseCase", new UseCaseActionsFactory());
        this.handlers.put("Actor", new ActorActionsFactory());
        this.handlers.put("Requirement", new RequirementActionsFactory());
        this.handlers.put("Glossary", new GlossaryActionsFactory());
        this.handlers.put("BusinessRule", new BusinessRuleActionsFactory());
        this.handlers.put("Stereotype", new StereotypeActionsFactory());
        this.handlers.put("InstanceSpecification", new InstanceSpecificationActionsFactory());
        this.handlers.put("CandidateItem", new CandidateItemActionsFactory());
        this.handlers.put("UserStory", new UserStoryActionsFactory());
        this.handlers.put("EAStakeholder", new StakeholderActionsFactory());
        this.handlers.put("EACommunication", new CommunicationActionsFactory());
    }


    /**
     * Example: "UseCase" yields the use-case factory's result, while "Package" (no entry) or
     * "usecase" (wrong case) yields new ElementActions(host, type) built with the same host.
     */
    public ElementActions createFor(String elementType) {
        ElementActionsFactory handler = this.handlers.get(elementType);
        if (handler == null) {
            return new ElementActions(this.host, elementType);
        }

        // Any exception from a factory is logged and replaced by the generic actions, so menu
        // building carries on instead of failing.
        try {
            return handler.create(this.host, elementType);
        } catch (Exception ex) {
            Logger2.error(ex);
            return new ElementActions(this.host, elementType);
        }
    }
}
