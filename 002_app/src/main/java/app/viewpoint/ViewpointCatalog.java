/*
 * Builds, loads, stores and merges viewpoint catalogs, each a ModelRepository that holds
 * stakeholders and viewpoints linked to each other. Two predefined catalogs are built in memory:
 * in one, the allowed types of each viewpoint come from its layer flags; in the other, written by
 * refreshViewpoints, allowed types, element types, relation types and attributes are listed entry
 * by entry. loadViewpoints reads every lookup element of a project in two passes: it wraps the
 * children first and then resolves viewpoint-to-stakeholder links across all lookups. install
 * writes the ELSATRA set when a project has no lookup and then calls mergeLookups, which moves
 * every further lookup's members into the first lookup and deletes the emptied lookups.
 */
package app.viewpoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.archive.EaTypeNames;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.util.Logger2;
import app.project.Project;
import app.elsatra.ContentProvider;
import app.workitem.transit.LookupElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.StakeholderCollection;

/**
 * Holds no instance state. Every method either builds fresh objects or reads the project it is
 * given, so any instance does the same work as any other, and mergeLookups simply creates a
 * throwaway one. The only shared state is the static name set below, which is filled during class
 * initialisation.
 */
public class ViewpointCatalog implements DescriptionLabel, EaTypeNames {
    public final static String LOOKUP_TYPE_NAME = "ViewpointLookup"; // Note: Viewpoints have to be real children of lookup object - not only associated
    /**
     * The child type name that loadViewpoints passes to toChildrenArray to pick out a lookup's
     * viewpoint children. Each element found this way is cast to the transit Viewpoint class, so
     * an element of this type name backed by another class would raise ClassCastException during
     * loading.
     */
    public final static String VIEWPOINT_TYPE_NAME = "Viewpoint";
    /**
     * The child type name used to find a lookup's stakeholder children. Only elements found under
     * this name enter the map that loadViewpoints uses to resolve links, so a stakeholder stored
     * under any other type name cannot be linked to a viewpoint.
     */
    public final static String STAKEHOLDER_TYPE_NAME = "ViewpointStakeholder";

    /**
     * Private, and written only by the static block below. After class initialisation,
     * isKnownViewpoint is the only reader and nothing in this class changes the set again.
     */
    private static final HashSet<String> KNOWN_VIEWPOINT_NAMES = new HashSet<>();

    static {
        // Copies the names out of ContentProvider.STANDARD_VIEWPOINT_NAMES when the class is
        // initialised. A name listed twice in that array is kept once, because HashSet drops
        // duplicates. The set holds its own entries, so replacing an element of the array later is
        // not seen here.
        KNOWN_VIEWPOINT_NAMES.addAll(Arrays.asList(ContentProvider.STANDARD_VIEWPOINT_NAMES));
    }

    /**
     * Checks whether the given viewpoint name belongs to a standard Viewpoint/stakeholder
     *
     * @param viewpointName the name to test
     * @return true, in case it is a standard Viewpoint/stakeholder's name
     */
    public static boolean isKnownViewpoint(String viewpointName) {
        // Uses exact, case-sensitive String equality through the HashSet, with no trimming. If the
        // set holds "Layered Viewpoint", then "layered viewpoint" and " Layered Viewpoint" both
        // return false. A null argument returns false unless the source array itself contains a
        // null.
        return KNOWN_VIEWPOINT_NAMES.contains(viewpointName);
    }

    /**
     * Loads all available viewpoint lookup elements from project
     *
     * @param project parent project
     * @return the list of viewpoint lookups
     */
    public List<ModelRepository> loadViewpoints(Project project) {
        // Works in two passes. The first pass wraps every lookup element and its direct children.
        // The second pass links viewpoints to stakeholders. Linking waits until every lookup has
        // been read because a viewpoint in one lookup may name a stakeholder that is a child of a
        // later lookup, and that stakeholder has no wrapper until its own lookup has been visited.
        List<ModelRepository> viewpointLookups = new ArrayList<>();
        // Maps each stakeholder element to the wrapper made for it, across all lookups, so the
        // link pass can find the wrapper for any element a viewpoint points to. An element that a
        // viewpoint names but that was never returned by toChildrenArray has no entry, and the
        // link pass logs it.
        Map<app.workitem.transit.Stakeholder, Stakeholder> metaModelStakeholders = new HashMap<>();
        List<Viewpoint> metaModelViewpoints = new ArrayList<>();

        // An empty array gives an empty result list and skips both passes. Each element returned
        // is cast to LookupElement, so every element of the lookup type must be of that class. The
        // result list keeps the order of this array, and mergeLookups treats index 0 of that order
        // as the lookup that survives.
        ModelElement2[] lookupElements = project.getProjectModel().getElementsByType(LOOKUP_TYPE_NAME);
        for (int l = 0, ll = lookupElements.length; l < ll; l++) {
            LookupElement lookupElement = (LookupElement) lookupElements[l];
            ModelRepository lookup = new ModelRepository(lookupElement);
            viewpointLookups.add(lookup);

            ModelElement2[] stakeholderElements = lookupElement.toChildrenArray(STAKEHOLDER_TYPE_NAME);
            for (int s = 0, ss = stakeholderElements.length; s < ss; s++) {
                app.workitem.transit.Stakeholder stakeholderElement = (app.workitem.transit.Stakeholder) stakeholderElements[s];
                Stakeholder stakeholder = new Stakeholder(stakeholderElement);
                // Each stakeholder wrapper is registered in three places: the map used by the link
                // pass, the lookup's stakeholder list, and a back reference to the lookup. This
                // lets code walk from a lookup to its stakeholders and back.
                metaModelStakeholders.put(stakeholderElement, stakeholder);
                lookup.addStakeholder(stakeholder);
                stakeholder.setLookup(lookup);
            }

            // Viewpoint wrappers are gathered in metaModelViewpoints across every lookup rather
            // than per lookup. The link pass therefore covers the viewpoints of all lookups, not
            // just those of the last lookup read.
            ModelElement2[] viewpointElements = lookupElement.toChildrenArray(VIEWPOINT_TYPE_NAME);
            for (int v = 0, vv = viewpointElements.length; v < vv; v++) {
                app.workitem.transit.Viewpoint viewpointElement = (app.workitem.transit.Viewpoint) viewpointElements[v];
                Viewpoint viewpoint = new Viewpoint(viewpointElement);
                // stakeholders are linked once all lookups are read
                metaModelViewpoints.add(viewpoint);
                lookup.addViewpoint(viewpoint);
                viewpoint.setLookup(lookup);
            }
        }

        // now link stakeholders
        for (Iterator<Viewpoint> ciViewpoint = metaModelViewpoints.iterator(); ciViewpoint.hasNext(); ) {
            Viewpoint viewpoint = ciViewpoint.next();
            // The stakeholder list comes from the underlying transit element. A null collection,
            // or one that reports isMetaModelElementEmpty, skips the viewpoint quietly, so a
            // viewpoint with no stakeholders produces no links and no log output.
            StakeholderCollection stakeholderList = viewpoint.getElement().getStakeholders(false);
            if (stakeholderList != null && !stakeholderList.isMetaModelElementEmpty()) {
                for (Iterator<?> ciStakeholder = stakeholderList.metaModelElementIterator(); ciStakeholder.hasNext(); ) {
                    app.workitem.transit.Stakeholder stakeholderElement = (app.workitem.transit.Stakeholder) ciStakeholder.next();
                    // The lookup is by the element object, so it succeeds only for a stakeholder
                    // that was a child of some lookup read in the first pass. Example: a viewpoint
                    // under lookup A that names a stakeholder under lookup B resolves, because B's
                    // children were all entered into the map before this loop began.
                    Stakeholder stakeholder = metaModelStakeholders.get(stakeholderElement);
                    if (stakeholder != null) {
                        linkStakeholder(viewpoint, stakeholder);
                    } else {
                        // An unresolved stakeholder is logged and skipped. The other stakeholders
                        // of the same viewpoint are still linked, and loading carries on without
                        // throwing.
                        Logger2.error("invalid stakeholder found: viewpoint \"" + viewpoint.getName() + "\" is using stakeholde \"" + stakeholderElement.getName() + "\"");
                    }
                }
            }
        }

        // The returned wrappers are linked in both directions for every resolved stakeholder. A
        // link that could not be resolved exists only on the underlying element, not between the
        // wrappers.
        return viewpointLookups;
    }

    /**
     * Refreshes all viewpoints from catalog
     *
     * @param project project in which context all known viewpoints are refreshed
     */
    public void refreshViewpoints(Project project) {
        // The ELSATRA set is what gets written, built afresh on every call from predefined entries.
        // The standard set from getStandardViewpointSet is not involved.
        ModelRepository standardViewpoints = getElsatraViewpointSet();

        // Stakeholders
        standardViewpoints.saveTo(project);
        // Writes happen in this order: the lookup first, then every stakeholder, then each
        // viewpoint followed by its own element types, relation types and attributes. Each owner
        // is therefore saved before the objects it holds. The method deletes nothing itself; it
        // only calls saveTo on what the freshly built set contains.
        for (Iterator<?> ciExisting = standardViewpoints.getStakeholders(false); ciExisting.hasNext(); ) {
            Stakeholder existing = (Stakeholder) ciExisting.next();
            existing.saveTo(project);
        }
        // Sent once, after the whole stakeholder loop, rather than once per stakeholder.
        standardViewpoints.stakeholdersChanged();

        // Viewpoints
        for (Iterator<?> ciExisting = standardViewpoints.getViewpoints(false); ciExisting.hasNext(); ) {
            // Cast to plain Viewpoint. Every viewpoint in the ELSATRA set is created by
            // addElsatraViewpoint, so each object reaching this loop was built as that class.
            Viewpoint existing = (Viewpoint) ciExisting.next();
            existing.saveTo(project);

            // Element types
            for (Iterator<?> ciElementType = existing.getElementTypes(false); ciElementType.hasNext(); ) {
                ElementType elementType = (ElementType) ciElementType.next();
                // In the ELSATRA set, only the "ELSATRA -" viewpoints have element types, so most
                // viewpoints skip this loop.
                elementType.saveTo(project);
            }

            // Relation types
            for (Iterator<?> ciRelationType = existing.getRelationTypes(false); ciRelationType.hasNext(); ) {
                // Relation types are saved in the same way. In the ELSATRA set, four viewpoints
                // carry them: Organization Impacted has four, and Gap Application Analysis,
                // Project Context Diagram and Technology Gap Analysis have three each.
                RelationType relationType = (RelationType) ciRelationType.next();
                relationType.saveTo(project);
            }

            // Viewpoint attributes
            for (Iterator<?> ciAttribute = existing.getAttributes(false); ciAttribute.hasNext(); ) {
                ViewpointAttribute attribute = (ViewpointAttribute) ciAttribute.next();
                // Only some "ELSATRA -" viewpoints carry attributes, for example Principle Catalog
                // with six and Gap Analysis with three.
                attribute.saveTo(project);
            }

            // Once a viewpoint's children are saved, four change notices follow for that
            // viewpoint. Allowed types get only the last notice; this method makes no separate
            // save call for them. Example: for "ELSATRA - Organization Impacted", this round saves
            // the viewpoint, three element types, four relation types and one attribute, and then
            // fires these four notices.
            existing.elementTypesChanged();
            existing.relationTypesChanged();
            existing.attributesChanged();
            existing.allowedTypesChanged();
        }

        // The lookup's viewpoint notice comes last, after every viewpoint and its children have
        // been saved.
        standardViewpoints.viewpointsChanged();
    }

    /**
     * Installs the viewpoints in the project: a project without a viewpoint lookup gets the
     * predefined set written to it; several lookups are merged into one.
     *
     * @param project project to install the viewpoints in
     */
    public void install(Project project) {
        // Counts lookup elements before anything is written. Example: a new project with zero
        // lookups gets the ELSATRA set saved by refreshViewpoints. A project that already has one
        // or more lookups is left as it is, and its existing viewpoints are not refreshed.
        if (project.getProjectModel().countElementsByType(LOOKUP_TYPE_NAME) == 0) {
            refreshViewpoints(project);
        }
        // Runs in both cases, after any refresh. A project with two or more lookups is folded into
        // its first lookup; with exactly one lookup, mergeLookups changes nothing.
        mergeLookups(project);
    }

    /**
     * Builds catalog with the standard viewpoints
     *
     * @return the catalog
     */
    public ModelRepository getStandardViewpointSet() {
        // Always builds with stakeholders and viewpoints included. Each call returns a new catalog
        // that has not been saved. Neither install nor refreshViewpoints uses this set.
        return buildStandardViewpointSet(true);
    }

    /**
     * Builds the layer-flag catalog in memory. With includeStakeholders false, the stakeholders,
     * the viewpoints and the allowed-type loop are all skipped, because everything after setName
     * sits inside one if; the result is a named, empty catalog. With true, the catalog holds 20
     * stakeholders and 27 viewpoints, each an ArchiViewpoint.
     */
    public ModelRepository buildStandardViewpointSet(boolean includeStakeholders) {
        // Passes null for the underlying element, as every helper below does too. Nothing in this
        // catalog starts out bound to an element of a project.
        ModelRepository catalog = new ModelRepository(null);
        // This is the same name the ELSATRA catalog uses, so the two sets cannot be told apart by
        // name.
        catalog.setName("Viewpoint Lookup");

        if (includeStakeholders) {
            // Stakeholders
            Stakeholder application_architects = addStakeholder(catalog, "Application Architects");
            // Stakeholders are created first and kept in local variables because each viewpoint
            // below links to them by reference, not by name. Two calls with the same name would
            // produce two separate objects, since addStakeholder does no lookup.
            Stakeholder domain_architects = addStakeholder(catalog, "Domain Architects");
            Stakeholder enterprise_architects = addStakeholder(catalog, "Enterprise Architects");
            Stakeholder ict_architects = addStakeholder(catalog, "ICT Architects");
            Stakeholder information_architects = addStakeholder(catalog, "Information Architects");
            Stakeholder infrastructure_architects = addStakeholder(catalog, "Infrastructure Architects");
            Stakeholder process_architects = addStakeholder(catalog, "Process Architects");
            Stakeholder managers = addStakeholder(catalog, "Managers");
            Stakeholder business_managers = addStakeholder(catalog, "Business Managers");
            Stakeholder operational_managers = addStakeholder(catalog, "Operational Managers");
            Stakeholder product_managers = addStakeholder(catalog, "Product Managers");
            Stakeholder requirements_managers = addStakeholder(catalog, "Requirements Managers");
            Stakeholder top_managers = addStakeholder(catalog, "Top Managers");
            Stakeholder business_analysts = addStakeholder(catalog, "Business Analysts");
            Stakeholder product_developers = addStakeholder(catalog, "Product Developers");
            Stakeholder employees = addStakeholder(catalog, "Employees");
            Stakeholder shareholders = addStakeholder(catalog, "Shareholders");
            Stakeholder stakeholders = addStakeholder(catalog, "Stakeholders");
            Stakeholder ceo = addStakeholder(catalog, "CEO");
            Stakeholder cio = addStakeholder(catalog, "CIO");

            // Introductory Viewpoint
            ArchiViewpoint introductory = addArchiViewpoint(catalog, "Introductory Viewpoint");
            // linkStakeholder records the link on both objects, so one call per pair is enough. In
            // this set, every viewpoint is linked to between two and seven stakeholders.
            linkStakeholder(introductory, enterprise_architects);
            linkStakeholder(introductory, managers);
            // setDescription, setDesigning, setDeciding, setInforming, setOverview, setCoherence,
            // setDetails and setAspects are stored as given and have no effect on allowed types.
            // Only the four layer setters are read by the loop at the end of this method.
            introductory.setDescription("Make design choices visible, convince stakeholders");
            introductory.setDesigning(true);
            introductory.setDeciding(true);
            introductory.setInforming(true);
            introductory.setOverview(true);
            introductory.setCoherence(true);
            introductory.setDetails(true);
            // Introductory sets the business, application and technology layers, so the final loop
            // gives it the Business, Application and Technology groups, in that order. Ten
            // viewpoints in this set carry exactly these three layers and so end up with identical
            // allowed-type lists.
            introductory.setBusinessLayer(true);
            introductory.setApplicationLayer(true);
            introductory.setTechnologyLayer(true);
            introductory.setAspects("Structure, behavior, information");

            // Organization Viewpoint
            ArchiViewpoint organization = addArchiViewpoint(catalog, "Organization Viewpoint");
            linkStakeholder(organization, enterprise_architects);
            linkStakeholder(organization, process_architects);
            linkStakeholder(organization, domain_architects);
            linkStakeholder(organization, managers);
            linkStakeholder(organization, employees);
            linkStakeholder(organization, shareholders);
            organization.setDescription("Identification of competencies, authority, and responsibilities");
            organization.setDesigning(true);
            organization.setDeciding(true);
            organization.setInforming(true);
            organization.setCoherence(true);
            // Organization sets only the business layer, so its allowed types are exactly the
            // Business group. Business Function and Business Process below have the same single
            // layer and therefore the same list.
            organization.setBusinessLayer(true);
            organization.setAspects("Structure");

            // Actor Co-operation Viewpoint
            ArchiViewpoint actorCooperation = addArchiViewpoint(catalog, "Actor Co-operation Viewpoint");
            linkStakeholder(actorCooperation, enterprise_architects);
            linkStakeholder(actorCooperation, process_architects);
            linkStakeholder(actorCooperation, domain_architects);
            actorCooperation.setDescription("Relationships of actors with their environment");
            actorCooperation.setDesigning(true);
            actorCooperation.setDeciding(true);
            actorCooperation.setInforming(true);
            actorCooperation.setDetails(true);
            actorCooperation.setBusinessLayer(true);
            // Business plus application: Actor Co-operation receives the Business group followed
            // by the Application group. Business Process Co-operation, Product, Application Usage
            // and Service Realization carry the same pair, giving five viewpoints with this list.
            actorCooperation.setApplicationLayer(true);
            actorCooperation.setAspects("Structure, behavior");

            // Business Function Viewpoint
            ArchiViewpoint businessFunction = addArchiViewpoint(catalog, "Business Function Viewpoint");
            linkStakeholder(businessFunction, enterprise_architects);
            linkStakeholder(businessFunction, process_architects);
            linkStakeholder(businessFunction, domain_architects);
            businessFunction.setDescription("Identification of competencies, identification of main activities, reduction of complexity");
            businessFunction.setDesigning(true);
            businessFunction.setCoherence(true);
            // Setting only the business layer here gives Business Function the same allowed types
            // as Organization, even though their descriptions and stakeholders differ.
            businessFunction.setBusinessLayer(true);
            businessFunction.setAspects("Behavior, structure");

            // Business Process Viewpoint
            ArchiViewpoint businessProcess = addArchiViewpoint(catalog, "Business Process Viewpoint");
            linkStakeholder(businessProcess, process_architects);
            linkStakeholder(businessProcess, domain_architects);
            linkStakeholder(businessProcess, operational_managers);
            businessProcess.setDescription("Structure of business processes, consistency and completeness, responsibilities");
            businessProcess.setDesigning(true);
            businessProcess.setDetails(true);
            // Business Process also sets only the business layer, which makes it the third
            // viewpoint limited to the Business group.
            businessProcess.setBusinessLayer(true);
            businessProcess.setAspects("Behavior");

            // Business Process Co-operation Viewpoint
            ArchiViewpoint businessProcessCooperation = addArchiViewpoint(catalog, "Business Process Co-operation Viewpoint");
            linkStakeholder(businessProcessCooperation, process_architects);
            linkStakeholder(businessProcessCooperation, domain_architects);
            linkStakeholder(businessProcessCooperation, operational_managers);
            businessProcessCooperation.setDescription("Dependencies between business processes, consistency and completeness, responsibilities");
            businessProcessCooperation.setDesigning(true);
            businessProcessCooperation.setDeciding(true);
            businessProcessCooperation.setCoherence(true);
            businessProcessCooperation.setBusinessLayer(true);
            // Business and application layers again: this list matches Actor Co-operation's. The
            // deciding and coherence flags set just above do not change it.
            businessProcessCooperation.setApplicationLayer(true);
            businessProcessCooperation.setAspects("Behavior");

            // Product Viewpoint
            ArchiViewpoint product = addArchiViewpoint(catalog, "Product Viewpoint");
            linkStakeholder(product, product_developers);
            linkStakeholder(product, product_managers);
            linkStakeholder(product, process_architects);
            linkStakeholder(product, domain_architects);
            product.setDescription("Product development, value offered by the products of the enterprise");
            product.setDesigning(true);
            product.setDeciding(true);
            product.setCoherence(true);
            product.setBusinessLayer(true);
            product.setApplicationLayer(true);
            product.setAspects("Behavior, information");

            // Application Behavior Viewpoint
            ArchiViewpoint applicationBehavior = addArchiViewpoint(catalog, "Application Behavior Viewpoint");
            linkStakeholder(applicationBehavior, enterprise_architects);
            linkStakeholder(applicationBehavior, process_architects);
            linkStakeholder(applicationBehavior, application_architects);
            linkStakeholder(applicationBehavior, domain_architects);
            applicationBehavior.setDescription("Structure, relationships and dependencies between applications, consistency and completeness, reduction of complexity");
            applicationBehavior.setDesigning(true);
            applicationBehavior.setCoherence(true);
            applicationBehavior.setDetails(true);
            // Application Behavior sets only the application layer, so it receives the Application
            // group alone. Application Co-operation and Application Structure below are the other
            // two application-only viewpoints.
            applicationBehavior.setApplicationLayer(true);
            applicationBehavior.setAspects("Information, behavior, structure");

            // Application Co-operation Viewpoint
            ArchiViewpoint applicationCooperation = addArchiViewpoint(catalog, "Application Co-operation Viewpoint");
            linkStakeholder(applicationCooperation, enterprise_architects);
            linkStakeholder(applicationCooperation, process_architects);
            linkStakeholder(applicationCooperation, application_architects);
            linkStakeholder(applicationCooperation, domain_architects);
            applicationCooperation.setDescription("Relationships and dependencies between applications, orchestration/choreography of services, consistency and completeness, reduction of complexity");
            applicationCooperation.setDesigning(true);
            applicationCooperation.setCoherence(true);
            applicationCooperation.setDetails(true);
            applicationCooperation.setApplicationLayer(true);
            applicationCooperation.setAspects("Behavior, structure");

            // Application Structure Viewpoint
            ArchiViewpoint applicationStructure = addArchiViewpoint(catalog, "Application Structure Viewpoint");
            linkStakeholder(applicationStructure, enterprise_architects);
            linkStakeholder(applicationStructure, process_architects);
            linkStakeholder(applicationStructure, application_architects);
            linkStakeholder(applicationStructure, domain_architects);
            applicationStructure.setDescription("Application structure, consistency and completeness, reduction of complexity");
            applicationStructure.setDesigning(true);
            applicationStructure.setDetails(true);
            applicationStructure.setApplicationLayer(true);
            applicationStructure.setAspects("Structure, information");

            // Application Usage Viewpoint
            ArchiViewpoint applicationUsage = addArchiViewpoint(catalog, "Application Usage Viewpoint");
            linkStakeholder(applicationUsage, enterprise_architects);
            linkStakeholder(applicationUsage, process_architects);
            linkStakeholder(applicationUsage, application_architects);
            linkStakeholder(applicationUsage, operational_managers);
            applicationUsage.setDescription("Consistency and completeness, reduction of complexity");
            applicationUsage.setDesigning(true);
            applicationUsage.setDeciding(true);
            applicationUsage.setCoherence(true);
            applicationUsage.setBusinessLayer(true);
            applicationUsage.setApplicationLayer(true);
            applicationUsage.setAspects("Behavior, structure");

            // Infrastructure Viewpoint
            ArchiViewpoint infrastructure = addArchiViewpoint(catalog, "Infrastructure Viewpoint");
            linkStakeholder(infrastructure, infrastructure_architects);
            linkStakeholder(infrastructure, operational_managers);
            infrastructure.setDescription("Stability, security, dependencies, costs of the infrastructure");
            infrastructure.setDesigning(true);
            infrastructure.setDetails(true);
            // Infrastructure is the one viewpoint in this set whose only layer is technology, so
            // it receives just the Technology group.
            infrastructure.setTechnologyLayer(true);
            infrastructure.setAspects("Behavior, structure");

            // Infrastructure Usage Viewpoint
            ArchiViewpoint infrastructureUsage = addArchiViewpoint(catalog, "Infrastructure Usage Viewpoint");
            linkStakeholder(infrastructureUsage, application_architects);
            linkStakeholder(infrastructureUsage, infrastructure_architects);
            linkStakeholder(infrastructureUsage, operational_managers);
            infrastructureUsage.setDescription("Dependencies, performance, scalability");
            infrastructureUsage.setDesigning(true);
            infrastructureUsage.setCoherence(true);
            infrastructureUsage.setApplicationLayer(true);
            // Application plus technology: Infrastructure Usage gets the Application group
            // followed by the Technology group. Implementation and Deployment below sets the same
            // pair.
            infrastructureUsage.setTechnologyLayer(true);
            infrastructureUsage.setAspects("Behavior, structure");

            // Implementation and Deployment Viewpoint
            ArchiViewpoint implementationAndDeployment = addArchiViewpoint(catalog, "Implementation and Deployment Viewpoint");
            linkStakeholder(implementationAndDeployment, application_architects);
            linkStakeholder(implementationAndDeployment, infrastructure_architects);
            linkStakeholder(implementationAndDeployment, operational_managers);
            implementationAndDeployment.setDescription("Dependencies, security, risks");
            implementationAndDeployment.setDesigning(true);
            implementationAndDeployment.setCoherence(true);
            implementationAndDeployment.setApplicationLayer(true);
            implementationAndDeployment.setTechnologyLayer(true);
            implementationAndDeployment.setAspects("Information, behavior, structure");

            // Information Structure Viewpoint
            ArchiViewpoint informationStructure = addArchiViewpoint(catalog, "Information Structure Viewpoint");
            linkStakeholder(informationStructure, domain_architects);
            linkStakeholder(informationStructure, information_architects);
            informationStructure.setDescription("Structure and dependencies of the used data and information, consistency and completeness");
            informationStructure.setDesigning(true);
            informationStructure.setDetails(true);
            informationStructure.setBusinessLayer(true);
            informationStructure.setApplicationLayer(true);
            // Information Structure carries three layers, so its list is the same as
            // Introductory's, even though its aspects name only Information.
            informationStructure.setTechnologyLayer(true);
            informationStructure.setAspects("Information");

            // Service Realization Viewpoint
            ArchiViewpoint serviceRealization = addArchiViewpoint(catalog, "Service Realization Viewpoint");
            linkStakeholder(serviceRealization, process_architects);
            linkStakeholder(serviceRealization, domain_architects);
            linkStakeholder(serviceRealization, product_managers);
            linkStakeholder(serviceRealization, operational_managers);
            serviceRealization.setDescription("Added-value of business processes, consistency and completeness, responsibilities");
            serviceRealization.setDesigning(true);
            serviceRealization.setDeciding(true);
            serviceRealization.setCoherence(true);
            serviceRealization.setBusinessLayer(true);
            serviceRealization.setApplicationLayer(true);
            serviceRealization.setAspects("Behavior, structure, information");

            // Layered Viewpoint
            ArchiViewpoint layered = addArchiViewpoint(catalog, "Layered Viewpoint");
            linkStakeholder(layered, enterprise_architects);
            linkStakeholder(layered, process_architects);
            linkStakeholder(layered, application_architects);
            linkStakeholder(layered, infrastructure_architects);
            linkStakeholder(layered, domain_architects);
            layered.setDescription("Consistency, reduction of complexity, impact of change, flexibility");
            layered.setDesigning(true);
            layered.setDeciding(true);
            layered.setInforming(true);
            layered.setOverview(true);
            layered.setBusinessLayer(true);
            layered.setApplicationLayer(true);
            // Layered sets the same three layers as Introductory and so gets the same allowed
            // types. The two also share the designing, deciding, informing and overview flags;
            // they differ in stakeholders, description and Introductory's coherence and details
            // flags.
            layered.setTechnologyLayer(true);
            layered.setAspects("Information, behavior, structure");

            // Landscape Map Viewpoint
            ArchiViewpoint landscapeMap = addArchiViewpoint(catalog, "Landscape Map Viewpoint");
            linkStakeholder(landscapeMap, enterprise_architects);
            linkStakeholder(landscapeMap, top_managers);
            linkStakeholder(landscapeMap, ceo);
            linkStakeholder(landscapeMap, cio);
            landscapeMap.setDescription("Readability, management and reduction of complexity, comparison of alternatives");
            landscapeMap.setDeciding(true);
            landscapeMap.setOverview(true);
            // Landscape Map sets deciding and overview but not designing. Its three layers give it
            // the same allowed list as Layered.
            landscapeMap.setBusinessLayer(true);
            landscapeMap.setApplicationLayer(true);
            landscapeMap.setTechnologyLayer(true);
            landscapeMap.setAspects("Information, behavior, structure");

            // Stakeholder Viewpoint
            ArchiViewpoint stakeholderViewpoint = addArchiViewpoint(catalog, "Stakeholder Viewpoint");
            linkStakeholder(stakeholderViewpoint, stakeholders);
            linkStakeholder(stakeholderViewpoint, business_managers);
            linkStakeholder(stakeholderViewpoint, enterprise_architects);
            linkStakeholder(stakeholderViewpoint, ict_architects);
            linkStakeholder(stakeholderViewpoint, business_analysts);
            linkStakeholder(stakeholderViewpoint, requirements_managers);
            stakeholderViewpoint.setDescription("Architecture mission and strategy, motivation");
            stakeholderViewpoint.setDesigning(true);
            stakeholderViewpoint.setDeciding(true);
            stakeholderViewpoint.setInforming(true);
            stakeholderViewpoint.setCoherence(true);
            stakeholderViewpoint.setDetails(true);
            // The aspects value "Motivation" is not read by the type loop. Because business,
            // application and technology are set, this viewpoint receives those three groups, like
            // Introductory. Principles below has the same description, stakeholders, flags and
            // aspects, and differs only in name.
            stakeholderViewpoint.setBusinessLayer(true);
            stakeholderViewpoint.setApplicationLayer(true);
            stakeholderViewpoint.setTechnologyLayer(true);
            stakeholderViewpoint.setAspects("Motivation");

            // Goal Realization Viewpoint
            ArchiViewpoint goalRealization = addArchiViewpoint(catalog, "Goal Realization Viewpoint");
            linkStakeholder(goalRealization, stakeholders);
            linkStakeholder(goalRealization, business_managers);
            linkStakeholder(goalRealization, enterprise_architects);
            linkStakeholder(goalRealization, ict_architects);
            linkStakeholder(goalRealization, business_analysts);
            linkStakeholder(goalRealization, requirements_managers);
            goalRealization.setDescription("Architecture mission, strategy and tactics, motivation");
            goalRealization.setDesigning(true);
            goalRealization.setDeciding(true);
            goalRealization.setCoherence(true);
            goalRealization.setDetails(true);
            goalRealization.setBusinessLayer(true);
            goalRealization.setApplicationLayer(true);
            goalRealization.setTechnologyLayer(true);
            goalRealization.setAspects("Motivation");

            // Goal Contribution Viewpoint
            ArchiViewpoint goalContribution = addArchiViewpoint(catalog, "Goal Contribution Viewpoint");
            // Goal Contribution repeats Goal Realization's description, six stakeholders, flags
            // and aspects exactly; the two entries differ only in name.
            linkStakeholder(goalContribution, stakeholders);
            linkStakeholder(goalContribution, business_managers);
            linkStakeholder(goalContribution, enterprise_architects);
            linkStakeholder(goalContribution, ict_architects);
            linkStakeholder(goalContribution, business_analysts);
            linkStakeholder(goalContribution, requirements_managers);
            goalContribution.setDescription("Architecture mission, strategy and tactics, motivation");
            goalContribution.setDesigning(true);
            goalContribution.setDeciding(true);
            goalContribution.setCoherence(true);
            goalContribution.setDetails(true);
            goalContribution.setBusinessLayer(true);
            goalContribution.setApplicationLayer(true);
            goalContribution.setTechnologyLayer(true);
            goalContribution.setAspects("Motivation");

            // Principles Viewpoint
            ArchiViewpoint principles = addArchiViewpoint(catalog, "Principles Viewpoint");
            linkStakeholder(principles, stakeholders);
            linkStakeholder(principles, business_managers);
            linkStakeholder(principles, enterprise_architects);
            linkStakeholder(principles, ict_architects);
            linkStakeholder(principles, business_analysts);
            linkStakeholder(principles, requirements_managers);
            principles.setDescription("Architecture mission and strategy, motivation");
            principles.setDesigning(true);
            principles.setDeciding(true);
            principles.setInforming(true);
            principles.setCoherence(true);
            principles.setDetails(true);
            principles.setBusinessLayer(true);
            principles.setApplicationLayer(true);
            principles.setTechnologyLayer(true);
            principles.setAspects("Motivation");

            // Requirements Realization Viewpoint
            ArchiViewpoint requirementsRealization = addArchiViewpoint(catalog, "Requirements Realization Viewpoint");
            linkStakeholder(requirementsRealization, enterprise_architects);
            linkStakeholder(requirementsRealization, ict_architects);
            linkStakeholder(requirementsRealization, business_analysts);
            linkStakeholder(requirementsRealization, requirements_managers);
            requirementsRealization.setDescription("Architecture strategy and tactics, motivation");
            requirementsRealization.setDesigning(true);
            requirementsRealization.setDeciding(true);
            requirementsRealization.setInforming(true);
            requirementsRealization.setCoherence(true);
            requirementsRealization.setDetails(true);
            requirementsRealization.setBusinessLayer(true);
            requirementsRealization.setApplicationLayer(true);
            requirementsRealization.setTechnologyLayer(true);
            requirementsRealization.setAspects("Motivation");

            // Motivation Viewpoint
            ArchiViewpoint motivation = addArchiViewpoint(catalog, "Motivation Viewpoint");
            linkStakeholder(motivation, enterprise_architects);
            linkStakeholder(motivation, ict_architects);
            linkStakeholder(motivation, business_analysts);
            linkStakeholder(motivation, requirements_managers);
            motivation.setDescription("Architecture strategy and tactics, motivation");
            motivation.setDesigning(true);
            motivation.setDeciding(true);
            motivation.setInforming(true);
            // Motivation matches Requirements Realization in stakeholders, description, layers and
            // aspects. The overview flag set here is the only difference between them besides the
            // name.
            motivation.setOverview(true);
            motivation.setCoherence(true);
            motivation.setDetails(true);
            motivation.setBusinessLayer(true);
            motivation.setApplicationLayer(true);
            motivation.setTechnologyLayer(true);
            motivation.setAspects("Motivation");

            // Project Viewpoint
            ArchiViewpoint project = addArchiViewpoint(catalog, "Project Viewpoint");
            linkStakeholder(project, operational_managers);
            linkStakeholder(project, enterprise_architects);
            linkStakeholder(project, ict_architects);
            linkStakeholder(project, employees);
            linkStakeholder(project, shareholders);
            project.setDescription("Architecture vision and policies, motivation");
            project.setDeciding(true);
            project.setInforming(true);
            project.setOverview(true);
            // Project sets only the Implementation & Migration layer, so it receives that group
            // and none of the other three. Migration below is the other viewpoint with this single
            // layer.
            project.setImplementationMigrationLayer(true);
            project.setAspects("Information, behavior, structure");

            // Migration Viewpoint
            ArchiViewpoint migration = addArchiViewpoint(catalog, "Migration Viewpoint");
            linkStakeholder(migration, enterprise_architects);
            linkStakeholder(migration, process_architects);
            linkStakeholder(migration, application_architects);
            linkStakeholder(migration, infrastructure_architects);
            linkStakeholder(migration, domain_architects);
            linkStakeholder(migration, employees);
            linkStakeholder(migration, shareholders);
            migration.setDescription("History of models");
            migration.setDesigning(true);
            migration.setDeciding(true);
            migration.setInforming(true);
            migration.setOverview(true);
            // Only the Implementation & Migration layer is set, giving Migration the same allowed
            // list as Project. Unlike the other viewpoints in this set, it has no setAspects call.
            migration.setImplementationMigrationLayer(true);

            // Architecture Implementation and Migration Viewpoint
            ArchiViewpoint architectureImplementationAndMigration = addArchiViewpoint(catalog, "Architecture Implementation and Migration Viewpoint");
            linkStakeholder(architectureImplementationAndMigration, operational_managers);
            linkStakeholder(architectureImplementationAndMigration, enterprise_architects);
            linkStakeholder(architectureImplementationAndMigration, ict_architects);
            linkStakeholder(architectureImplementationAndMigration, employees);
            linkStakeholder(architectureImplementationAndMigration, shareholders);
            architectureImplementationAndMigration.setDescription("Architecture vision and policies, motivation");
            architectureImplementationAndMigration.setDeciding(true);
            architectureImplementationAndMigration.setInforming(true);
            architectureImplementationAndMigration.setOverview(true);
            architectureImplementationAndMigration.setBusinessLayer(true);
            architectureImplementationAndMigration.setApplicationLayer(true);
            architectureImplementationAndMigration.setTechnologyLayer(true);
            // The only viewpoint in this set that sets all four layers, so its allowed list is the
            // concatenation of all four groups. It shares stakeholders and description with
            // Project, which sets just the last layer.
            architectureImplementationAndMigration.setImplementationMigrationLayer(true);
            architectureImplementationAndMigration.setAspects("Information, behaviour, structure");

            // Determine usable element types
            for (Iterator<?> ciExisting = catalog.getViewpoints(false); ciExisting.hasNext(); ) {
                // The cast holds because every viewpoint in this catalog came from
                // addArchiViewpoint. Adding a plain Viewpoint to this set would make this loop
                // throw ClassCastException.
                ArchiViewpoint existing = (ArchiViewpoint) ciExisting.next();

                // Determine element types
                ArrayList<String> supportedElementTypes = new ArrayList<>();
                // The four checks are independent and run in a fixed order: Business, Application,
                // Technology, Implementation & Migration. The list is the concatenation of the
                // selected groups in that order. Nothing removes duplicates, so a type returned by
                // two selected groups is passed to addAllowedType twice. A viewpoint with no layer
                // flag set would get an empty list.
                if (existing.isBusinessLayer()) {
                    supportedElementTypes.addAll(ElementTypeGroups.getTypesOfLayer("Business"));
                }
                if (existing.isApplicationLayer()) {
                    supportedElementTypes.addAll(ElementTypeGroups.getTypesOfLayer("Application"));
                }
                if (existing.isTechnologyLayer()) {
                    supportedElementTypes.addAll(ElementTypeGroups.getTypesOfLayer("Technology"));
                }
                if (existing.isImplementationMigrationLayer()) {
                    supportedElementTypes.addAll(ElementTypeGroups.getTypesOfLayer("Implementation & Migration"));
                }
                // Hands each collected type to the viewpoint one at a time. The temporary list is
                // created anew for every viewpoint, so one viewpoint's types never carry over to
                // the next.
                for (Iterator<?> ciElementType = supportedElementTypes.iterator(); ciElementType.hasNext(); ) {
                    String elementType = (String) ciElementType.next();
                    existing.addAllowedType(elementType);
                }
            } // classic viewpoints
        } // include stakeholders

        // With includeStakeholders false, execution reaches this line directly after setName.
        return catalog;
    }

    /**
     * Returns viewpoint and related stakeholders used by ELSATRA
     */
    public ModelRepository getElsatraViewpointSet() {
        // refreshViewpoints calls this on every refresh. Each refresh therefore saves newly built
        // predefined objects, not the objects already loaded from the project.
        return buildElsatraViewpointSet(true);
    }

    /**
     * Creates viewpoint and related stakeholders used by ELSATRA
     */
    public ModelRepository buildElsatraViewpointSet(boolean includeStakeholders) {
        // As in the standard set, the catalog and all its members start with a null element. The
        // name is set even when includeStakeholders is false, so that case returns a named, empty
        // catalog.
        ModelRepository elsatra = new ModelRepository(null);
        elsatra.setName("Viewpoint Lookup");

        if (includeStakeholders) {
            // Stakeholders
            Stakeholder enterprise_architects = addStakeholder(elsatra, "Enterprise Architects");
            Stakeholder process_architects = addStakeholder(elsatra, "Process Architects");
            Stakeholder domain_architects = addStakeholder(elsatra, "Domain Architects");
            Stakeholder managers = addStakeholder(elsatra, "Managers");
            Stakeholder employees = addStakeholder(elsatra, "Employees");
            Stakeholder shareholders = addStakeholder(elsatra, "Shareholders");
            Stakeholder operational_managers = addStakeholder(elsatra, "Operational Managers");
            Stakeholder product_developers = addStakeholder(elsatra, "Product Developers");
            Stakeholder product_managers = addStakeholder(elsatra, "Product Managers");
            Stakeholder application_architects = addStakeholder(elsatra, "Application Architects");
            Stakeholder infrastructure_architects = addStakeholder(elsatra, "Infrastructure Architects");
            Stakeholder information_architects = addStakeholder(elsatra, "Information Architects");
            Stakeholder stakeholders = addStakeholder(elsatra, "Stakeholders");
            Stakeholder business_managers = addStakeholder(elsatra, "Business Managers");
            Stakeholder ict_architects = addStakeholder(elsatra, "ICT Architects");
            Stakeholder business_analysts = addStakeholder(elsatra, "Business Analysts");
            Stakeholder requirements_managers = addStakeholder(elsatra, "Requirements Managers");
            // CxOs and Business Architects appear only in this set. Strategy is the only viewpoint
            // that links CxOs; Business Architects is also linked to Capability Map, Outcome
            // Realization and Resource Map.
            Stakeholder cxOs = addStakeholder(elsatra, "CxOs");
            Stakeholder businessArchitects = addStakeholder(elsatra, "Business Architects");

            // Organization Impacted
            Viewpoint elsatraOrganizationImpacted = addElsatraViewpoint(elsatra, "ELSATRA - Organization Impacted");
            // The "ELSATRA -" entries link no stakeholders and set no flags. They carry allowed
            // types plus element types, relation types and attributes, all of which
            // refreshViewpoints saves.
            elsatraOrganizationImpacted.addAllowedType("AlvoTorBusinessActor");
            // addElementType does not register an allowed type, so each type string is named
            // twice: once here as an allowed type and once below as an element type. In every
            // "ELSATRA -" entry that has element types, both lists hold the same type strings. A
            // new element type needs both calls to keep them equal.
            elsatraOrganizationImpacted.addAllowedType("AlvoTorBusinessRole");
            elsatraOrganizationImpacted.addAllowedType("AlvoTorLocation");
            // Only the fill colour is given; the outline colour, font colour and border stroke are
            // passed as null. The Color arguments are RGB components from 0 to 255, and the same
            // fill is reused wherever a type string appears again.
            addElementType(elsatraOrganizationImpacted, "Business Actor", "AlvoTorBusinessActor", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraOrganizationImpacted, "Business Role", "AlvoTorBusinessRole", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraOrganizationImpacted, "Location", "AlvoTorLocation", new Color(255, 185, 115), null, null, null);
            // These four relation names appear nowhere else in the set, unlike the three baseline
            // and target names that three later entries share.
            addRelationType(elsatraOrganizationImpacted, "Core impacted units", new Color(255, 134, 134), null, null, null);
            addRelationType(elsatraOrganizationImpacted, "Soft impacted units", new Color(128, 255, 255), null, null, null);
            addRelationType(elsatraOrganizationImpacted, "Extended impacted units", new Color(196, 196, 255), null, null, null);
            addRelationType(elsatraOrganizationImpacted, "Impacted communities", new Color(196, 255, 196), null, null, null);
            // An attribute carries only a name and a data type number, with no colour, type string
            // or full name.
            addAttribute(elsatraOrganizationImpacted, "Color Legend Description", 0);

            // Constraints
            Viewpoint elsatraConstraints = addElsatraViewpoint(elsatra, "ELSATRA - Constraints (with Details) Viewpoint");
            elsatraConstraints.addAllowedType("AlvoTorConstraint");
            elsatraConstraints.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraConstraints, "Constraint", "AlvoTorConstraint", new Color(173, 176, 255), null, null, null);
            // Grouping is the only element type given a border stroke. Every Grouping in this set
            // uses Color.WHITE fill and the same createDashedStroke call with identical arguments.
            addElementType(elsatraConstraints, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));
            // Constraints has two element types and these three attributes. Business Constraints
            // for Implementation further down repeats the same allowed types, element types, fills
            // and attributes under a different name.
            addAttribute(elsatraConstraints, "Description", 0);
            addAttribute(elsatraConstraints, "Risk", 0);
            addAttribute(elsatraConstraints, "Mitigation Strategy", 0);

            // Gap Analysis
            Viewpoint elsatraGapAnalysis = addElsatraViewpoint(elsatra, "ELSATRA - Gap Analysis");
            // Gap Analysis adds no allowed types and no element types, so for this viewpoint
            // refreshViewpoints saves only the viewpoint and its attributes.
            addAttribute(elsatraGapAnalysis, "Resolution Method", 0);
            addAttribute(elsatraGapAnalysis, "Who is Responsible", 0);
            addAttribute(elsatraGapAnalysis, "Duration", 0);

            // Governance Structure
            Viewpoint elsatraGovernanceStructure = addElsatraViewpoint(elsatra, "ELSATRA - Governance Structure Viewpoint");
            // Two element types and no attributes. Both type strings and fills also occur in other
            // entries, but each copy gets its own full name, for example "ELSATRA - Governance
            // Structure Viewpoint - Grouping", because addElementType prefixes the viewpoint's
            // name.
            elsatraGovernanceStructure.addAllowedType("AlvoTorBusinessRole");
            elsatraGovernanceStructure.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraGovernanceStructure, "Business Role", "AlvoTorBusinessRole", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraGovernanceStructure, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Principle Catalog
            Viewpoint elsatraPrincipleCatalog = addElsatraViewpoint(elsatra, "ELSATRA - Principle Catalog");
            elsatraPrincipleCatalog.addAllowedType("AlvoTorPrinciple");
            elsatraPrincipleCatalog.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraPrincipleCatalog, "Principle", "AlvoTorPrinciple", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraPrincipleCatalog, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));
            addAttribute(elsatraPrincipleCatalog, "Statement", 0);
            addAttribute(elsatraPrincipleCatalog, "Rationale", 0);
            // Implications is the only attribute in this set that passes data type 1; every other
            // addAttribute call passes 0.
            addAttribute(elsatraPrincipleCatalog, "Implications", 1);
            addAttribute(elsatraPrincipleCatalog, "Mandatory / Advisory", 0);
            addAttribute(elsatraPrincipleCatalog, "Review Reason", 0);
            addAttribute(elsatraPrincipleCatalog, "Review Date", 0);

            // Driver
            Viewpoint elsatraDriver = addElsatraViewpoint(elsatra, "ELSATRA - Driver Viewpoint");
            // AlvoTorStakeholder here is an element type string. It is unrelated to the
            // Stakeholder objects made by addStakeholder, and this entry links none of those.
            elsatraDriver.addAllowedType("AlvoTorStakeholder");
            elsatraDriver.addAllowedType("AlvoTorDriver");
            addElementType(elsatraDriver, "Stakeholder", "AlvoTorStakeholder", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraDriver, "Driver", "AlvoTorDriver", new Color(173, 176, 255), null, null, null);

            // Business Goals and Drivers
            Viewpoint elsatraBusinessGoalsAndDrivers = addElsatraViewpoint(elsatra, "ELSATRA - Business Goals and Drivers Viewpoint");
            elsatraBusinessGoalsAndDrivers.addAllowedType("AlvoTorDriver");
            elsatraBusinessGoalsAndDrivers.addAllowedType("AlvoTorAssessment");
            elsatraBusinessGoalsAndDrivers.addAllowedType("AlvoTorGoal");
            addElementType(elsatraBusinessGoalsAndDrivers, "Driver", "AlvoTorDriver", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraBusinessGoalsAndDrivers, "Assessment", "AlvoTorAssessment", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraBusinessGoalsAndDrivers, "Goal", "AlvoTorGoal", new Color(173, 176, 255), null, null, null);

            // Solution Concept
            Viewpoint elsatraSolutionConcept = addElsatraViewpoint(elsatra, "ELSATRA - Solution Concept Viewpoint");
            // Seven allowed types, matched by seven element types. Fills follow the type string
            // used elsewhere in the set; for example, AlvoTorCapability uses (245, 222, 170), as
            // in the Capability entry below.
            elsatraSolutionConcept.addAllowedType("AlvoTorAssessment");
            elsatraSolutionConcept.addAllowedType("AlvoTorGoal");
            elsatraSolutionConcept.addAllowedType("AlvoTorRequirement");
            elsatraSolutionConcept.addAllowedType("AlvoTorCapability");
            elsatraSolutionConcept.addAllowedType("AlvoTorApplicationService");
            elsatraSolutionConcept.addAllowedType("AlvoTorApplicationComponent");
            elsatraSolutionConcept.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraSolutionConcept, "Assessment", "AlvoTorAssessment", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraSolutionConcept, "Goal", "AlvoTorGoal", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraSolutionConcept, "Requirement", "AlvoTorRequirement", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraSolutionConcept, "Capability", "AlvoTorCapability", new Color(245, 222, 170), null, null, null);
            addElementType(elsatraSolutionConcept, "Application Service", "AlvoTorApplicationService", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraSolutionConcept, "Application Component", "AlvoTorApplicationComponent", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraSolutionConcept, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Goal & Principle Alignment
            Viewpoint elsatraGoalAndPrincipleAlignment = addElsatraViewpoint(elsatra, "ELSATRA - Goal & Principle Alignment Viewpoint");
            elsatraGoalAndPrincipleAlignment.addAllowedType("AlvoTorDriver");
            elsatraGoalAndPrincipleAlignment.addAllowedType("AlvoTorAssessment");
            elsatraGoalAndPrincipleAlignment.addAllowedType("AlvoTorGoal");
            elsatraGoalAndPrincipleAlignment.addAllowedType("AlvoTorPrinciple");
            addElementType(elsatraGoalAndPrincipleAlignment, "Driver", "AlvoTorDriver", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraGoalAndPrincipleAlignment, "Assessment", "AlvoTorAssessment", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraGoalAndPrincipleAlignment, "Goal", "AlvoTorGoal", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraGoalAndPrincipleAlignment, "Principle", "AlvoTorPrinciple", new Color(173, 176, 255), null, null, null);

            // Capability
            Viewpoint elsatraCapability = addElsatraViewpoint(elsatra, "ELSATRA - Capability Viewpoint");
            // The smallest complete entry: one allowed type, one matching element type and one
            // attribute, Activity.
            elsatraCapability.addAllowedType("AlvoTorCapability");
            addElementType(elsatraCapability, "Capability", "AlvoTorCapability", new Color(245, 222, 170), null, null, null);
            addAttribute(elsatraCapability, "Activity", 0);

            // Business Transformation
            Viewpoint elsatraBusinessTransformation = addElsatraViewpoint(elsatra, "ELSATRA - Business Transformation Viewpoint");
            // Mixes an application type, a device and Grouping. Each fill matches the one used for
            // the same type string in other entries.
            elsatraBusinessTransformation.addAllowedType("AlvoTorApplicationComponent");
            elsatraBusinessTransformation.addAllowedType("AlvoTorDevice");
            elsatraBusinessTransformation.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraBusinessTransformation, "Application Component", "AlvoTorApplicationComponent", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraBusinessTransformation, "Device", "AlvoTorDevice", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraBusinessTransformation, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Stakeholder
            Viewpoint elsatraStakeholder = addElsatraViewpoint(elsatra, "ELSATRA - Stakeholder Viewpoint");
            // Named "ELSATRA - Stakeholder Viewpoint". It is a separate entry from the plain
            // "Stakeholder Viewpoint" further down, which links six stakeholders and allows five
            // motivation types instead of these two.
            elsatraStakeholder.addAllowedType("AlvoTorBusinessActor");
            elsatraStakeholder.addAllowedType("AlvoTorLocation");
            addElementType(elsatraStakeholder, "Business Actor", "AlvoTorBusinessActor", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraStakeholder, "Location", "AlvoTorLocation", new Color(255, 185, 115), null, null, null);

            // Actors and Business
            Viewpoint elsatraActorsAndBusiness = addElsatraViewpoint(elsatra, "ELSATRA - Actors and Business Viewpoint");
            elsatraActorsAndBusiness.addAllowedType("AlvoTorBusinessActor");
            elsatraActorsAndBusiness.addAllowedType("AlvoTorBusinessFunction");
            elsatraActorsAndBusiness.addAllowedType("AlvoTorBusinessRole");
            addElementType(elsatraActorsAndBusiness, "Business Actor", "AlvoTorBusinessActor", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraActorsAndBusiness, "Business Function", "AlvoTorBusinessFunction", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraActorsAndBusiness, "Business Role", "AlvoTorBusinessRole", new Color(254, 255, 153), null, null, null);

            // Business Baseline Architecture
            Viewpoint elsatraBusinessBaselineArchitecture = addElsatraViewpoint(elsatra, "ELSATRA - Business Baseline Architecture Viewpoint");
            elsatraBusinessBaselineArchitecture.addAllowedType("AlvoTorBusinessEvent");
            elsatraBusinessBaselineArchitecture.addAllowedType("AlvoTorBusinessFunction");
            elsatraBusinessBaselineArchitecture.addAllowedType("AlvoTorBusinessProcess");
            elsatraBusinessBaselineArchitecture.addAllowedType("AlvoTorApplicationService");
            elsatraBusinessBaselineArchitecture.addAllowedType("AlvoTorApplicationComponent");
            elsatraBusinessBaselineArchitecture.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraBusinessBaselineArchitecture, "Business Event", "AlvoTorBusinessEvent", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraBusinessBaselineArchitecture, "Business Function", "AlvoTorBusinessFunction", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraBusinessBaselineArchitecture, "Business Process", "AlvoTorBusinessProcess", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraBusinessBaselineArchitecture, "Application Service", "AlvoTorApplicationService", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraBusinessBaselineArchitecture, "Application Component", "AlvoTorApplicationComponent", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraBusinessBaselineArchitecture, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Introductory
            Viewpoint elsatraIntroductory = addElsatraViewpoint(elsatra, "ELSATRA - Introductory Viewpoint");
            // Nine allowed types, each matched by an element type: the longest list among the
            // "ELSATRA -" entries. Like every "ELSATRA -" entry, it links no stakeholders and sets
            // no flags, unlike the plain Introductory Viewpoint later in this method.
            elsatraIntroductory.addAllowedType("AlvoTorRequirement");
            elsatraIntroductory.addAllowedType("AlvoTorBusinessEvent");
            elsatraIntroductory.addAllowedType("AlvoTorBusinessFunction");
            elsatraIntroductory.addAllowedType("AlvoTorBusinessProcess");
            elsatraIntroductory.addAllowedType("AlvoTorApplicationService");
            elsatraIntroductory.addAllowedType("AlvoTorApplicationComponent");
            elsatraIntroductory.addAllowedType("AlvoTorDevice");
            elsatraIntroductory.addAllowedType("AlvoTorSystemSoftware");
            elsatraIntroductory.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraIntroductory, "Requirement", "AlvoTorRequirement", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraIntroductory, "Business Event", "AlvoTorBusinessEvent", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraIntroductory, "Business Function", "AlvoTorBusinessFunction", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraIntroductory, "Business Process", "AlvoTorBusinessProcess", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraIntroductory, "Application Service", "AlvoTorApplicationService", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraIntroductory, "Application Component", "AlvoTorApplicationComponent", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraIntroductory, "Device", "AlvoTorDevice", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraIntroductory, "System Software", "AlvoTorSystemSoftware", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraIntroductory, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Data Baseline
            Viewpoint elsatraDataBaseline = addElsatraViewpoint(elsatra, "ELSATRA - Data Baseline Viewpoint");
            // Data Baseline allows only AlvoTorBusinessObject. Data Target below keeps that type
            // and adds three application-side types.
            elsatraDataBaseline.addAllowedType("AlvoTorBusinessObject");
            addElementType(elsatraDataBaseline, "Business Object", "AlvoTorBusinessObject", new Color(254, 255, 153), null, null, null);

            // Data Target
            Viewpoint elsatraDataTarget = addElsatraViewpoint(elsatra, "ELSATRA - Data Target Viewpoint");
            elsatraDataTarget.addAllowedType("AlvoTorBusinessObject");
            elsatraDataTarget.addAllowedType("AlvoTorApplicationComponent");
            elsatraDataTarget.addAllowedType("AlvoTorApplicationFunction");
            elsatraDataTarget.addAllowedType("AlvoTorDataObject");
            addElementType(elsatraDataTarget, "Business Object", "AlvoTorBusinessObject", new Color(254, 255, 153), null, null, null);
            addElementType(elsatraDataTarget, "Application Component", "AlvoTorApplicationComponent", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraDataTarget, "Application Function", "AlvoTorApplicationFunction", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraDataTarget, "Data Object", "AlvoTorDataObject", new Color(240, 255, 255), null, null, null);

            // Application Component
            Viewpoint elsatraApplicationComponent = addElsatraViewpoint(elsatra, "ELSATRA - Application Component Viewpoint");
            elsatraApplicationComponent.addAllowedType("AlvoTorApplicationComponent");
            elsatraApplicationComponent.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraApplicationComponent, "Application Component", "AlvoTorApplicationComponent", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraApplicationComponent, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Technology
            Viewpoint elsatraTechnology = addElsatraViewpoint(elsatra, "ELSATRA - Technology Viewpoint");
            // "ELSATRA - Technology Viewpoint" allows five types and has element types. The plain
            // "Technology Viewpoint" further down is a separate entry with fourteen hand-listed
            // types and no element types.
            elsatraTechnology.addAllowedType("AlvoTorLocation");
            elsatraTechnology.addAllowedType("AlvoTorDevice");
            elsatraTechnology.addAllowedType("AlvoTorNetworkBox");
            elsatraTechnology.addAllowedType("AlvoTorSystemSoftware");
            elsatraTechnology.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraTechnology, "Location", "AlvoTorLocation", new Color(255, 185, 115), null, null, null);
            addElementType(elsatraTechnology, "Device", "AlvoTorDevice", new Color(205, 255, 204), null, null, null);
            // The display name and the type string need not match: "Network" is stored with type
            // AlvoTorNetworkBox, and its full name becomes "ELSATRA - Technology Viewpoint -
            // Network" because the full name is built from the display name.
            addElementType(elsatraTechnology, "Network", "AlvoTorNetworkBox", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraTechnology, "System Software", "AlvoTorSystemSoftware", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraTechnology, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Gap Application Analysis
            Viewpoint elsatraGapApplicationAnalysis = addElsatraViewpoint(elsatra, "ELSATRA - Gap Application Analysis");
            elsatraGapApplicationAnalysis.addAllowedType("AlvoTorApplicationComponent");
            elsatraGapApplicationAnalysis.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraGapApplicationAnalysis, "Application Component", "AlvoTorApplicationComponent", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraGapApplicationAnalysis, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));
            // These three relation names recur in Project Context Diagram and Technology Gap
            // Analysis. Their full names still differ because each carries its own viewpoint's
            // name as a prefix.
            addRelationType(elsatraGapApplicationAnalysis, "Both in Baseline and Target", new Color(224, 224, 224), null, null, null);
            addRelationType(elsatraGapApplicationAnalysis, "Only in Plateau Baseline", new Color(255, 128, 128), null, null, null);
            addRelationType(elsatraGapApplicationAnalysis, "Only in Plateau Target", new Color(0, 255, 0), null, null, null);

            // Architecture Migration
            Viewpoint elsatraArchitectureMigration = addElsatraViewpoint(elsatra, "ELSATRA - Architecture Migration Viewpoint");
            elsatraArchitectureMigration.addAllowedType("AlvoTorPlateau");
            elsatraArchitectureMigration.addAllowedType("AlvoTorJunction");
            addElementType(elsatraArchitectureMigration, "Plateau", "AlvoTorPlateau", new Color(212, 253, 212), null, null, null);
            // The display name "And Junction" is stored with type AlvoTorJunction and has
            // Color.BLACK as its fill. Gap and Work Package below repeats both the name and the
            // fill.
            addElementType(elsatraArchitectureMigration, "And Junction", "AlvoTorJunction", Color.BLACK, null, null, null);

            // Gap and Work Package
            Viewpoint elsatraGapAndWorkPackage = addElsatraViewpoint(elsatra, "ELSATRA - Gap and Work Package Viewpoint");
            elsatraGapAndWorkPackage.addAllowedType("AlvoTorPlateau");
            elsatraGapAndWorkPackage.addAllowedType("AlvoTorJunction");
            elsatraGapAndWorkPackage.addAllowedType("AlvoTorGap");
            elsatraGapAndWorkPackage.addAllowedType("AlvoTorWorkPackage");
            elsatraGapAndWorkPackage.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraGapAndWorkPackage, "Plateau", "AlvoTorPlateau", new Color(212, 253, 212), null, null, null);
            addElementType(elsatraGapAndWorkPackage, "And Junction", "AlvoTorJunction", Color.BLACK, null, null, null);
            addElementType(elsatraGapAndWorkPackage, "Gap", "AlvoTorGap", new Color(253, 212, 253), null, null, null);
            addElementType(elsatraGapAndWorkPackage, "Work Package", "AlvoTorWorkPackage", new Color(253, 212, 253), null, null, null);
            addElementType(elsatraGapAndWorkPackage, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Project Context Diagram
            Viewpoint elsatraProjectContextDiagram = addElsatraViewpoint(elsatra, "ELSATRA - Project Context Diagram");
            elsatraProjectContextDiagram.addAllowedType("AlvoTorApplicationService");
            elsatraProjectContextDiagram.addAllowedType("AlvoTorApplicationComponent");
            elsatraProjectContextDiagram.addAllowedType("AlvoTorDevice");
            elsatraProjectContextDiagram.addAllowedType("AlvoTorNode");
            elsatraProjectContextDiagram.addAllowedType("AlvoTorWorkPackage");
            elsatraProjectContextDiagram.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraProjectContextDiagram, "Application Service", "AlvoTorApplicationService", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraProjectContextDiagram, "Application Component", "AlvoTorApplicationComponent", new Color(240, 255, 255), null, null, null);
            addElementType(elsatraProjectContextDiagram, "Device", "AlvoTorDevice", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraProjectContextDiagram, "Node", "AlvoTorNode", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraProjectContextDiagram, "Work Package", "AlvoTorWorkPackage", new Color(253, 212, 253), null, null, null);
            addElementType(elsatraProjectContextDiagram, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));
            // Project Context Diagram reuses the three baseline and target names, but the first
            // two have different fills. Only "Only in Plateau Target" keeps (0, 255, 0) in all
            // three entries.
            addRelationType(elsatraProjectContextDiagram, "Both in Baseline and Target", new Color(192, 255, 255), null, null, null);
            addRelationType(elsatraProjectContextDiagram, "Only in Plateau Baseline", new Color(255, 192, 128), null, null, null);
            addRelationType(elsatraProjectContextDiagram, "Only in Plateau Target", new Color(0, 255, 0), null, null, null);

            // Technology Gap Analysis
            Viewpoint elsatraTechnologyGapAnalysis = addElsatraViewpoint(elsatra, "ELSATRA - Technology Gap Analysis");
            elsatraTechnologyGapAnalysis.addAllowedType("AlvoTorLocation");
            elsatraTechnologyGapAnalysis.addAllowedType("AlvoTorDevice");
            elsatraTechnologyGapAnalysis.addAllowedType("AlvoTorNetworkBox");
            elsatraTechnologyGapAnalysis.addAllowedType("AlvoTorArtifact");
            elsatraTechnologyGapAnalysis.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraTechnologyGapAnalysis, "Location", "AlvoTorLocation", new Color(255, 185, 115), null, null, null);
            addElementType(elsatraTechnologyGapAnalysis, "Device", "AlvoTorDevice", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraTechnologyGapAnalysis, "Network", "AlvoTorNetworkBox", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraTechnologyGapAnalysis, "Artifact", "AlvoTorArtifact", new Color(205, 255, 204), null, null, null);
            addElementType(elsatraTechnologyGapAnalysis, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));
            // Technology Gap Analysis repeats Gap Application Analysis's three relation names and
            // fills exactly. The two differ in element types: this one has Location, Device,
            // Network and Artifact, while Gap Application Analysis has Application Component.
            addRelationType(elsatraTechnologyGapAnalysis, "Both in Baseline and Target", new Color(224, 224, 224), null, null, null);
            addRelationType(elsatraTechnologyGapAnalysis, "Only in Plateau Baseline", new Color(255, 128, 128), null, null, null);
            addRelationType(elsatraTechnologyGapAnalysis, "Only in Plateau Target", new Color(0, 255, 0), null, null, null);

            // Form - Architecture Work
            Viewpoint elsatraFormArchitectureWork = addElsatraViewpoint(elsatra, "ELSATRA - Form - Architecture Work");
            // Form - Architecture Work has eight attributes and nothing else: no allowed types,
            // element types or relation types.
            addAttribute(elsatraFormArchitectureWork, "Reference-ID", 0);
            addAttribute(elsatraFormArchitectureWork, "Title", 0);
            addAttribute(elsatraFormArchitectureWork, "Description", 0);
            addAttribute(elsatraFormArchitectureWork, "Business Value", 0);
            addAttribute(elsatraFormArchitectureWork, "Objectives and Approach", 0);
            addAttribute(elsatraFormArchitectureWork, "Functional Requirements", 0);
            addAttribute(elsatraFormArchitectureWork, "Dependencies", 0);
            addAttribute(elsatraFormArchitectureWork, "Outcome and Deliverables", 0);

            // Requirement Catalog
            Viewpoint elsatraRequirementCatalog = addElsatraViewpoint(elsatra, "ELSATRA - Requirement Catalog");
            // Requirement Catalog pairs AlvoTorRequirement with Grouping, following the same
            // two-type pattern as Principle Catalog and Application Component.
            elsatraRequirementCatalog.addAllowedType("AlvoTorRequirement");
            elsatraRequirementCatalog.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraRequirementCatalog, "Requirement", "AlvoTorRequirement", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraRequirementCatalog, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));

            // Business Constraints for Implementation
            Viewpoint elsatraBusinessConstraints = addElsatraViewpoint(elsatra, "ELSATRA - Business Constraints for Implementation");
            // Same content as "ELSATRA - Constraints (with Details) Viewpoint" above. Because the
            // names differ, the full names of the two Grouping and Constraint element types also
            // differ.
            elsatraBusinessConstraints.addAllowedType("AlvoTorConstraint");
            elsatraBusinessConstraints.addAllowedType("AlvoTorGrouping");
            addElementType(elsatraBusinessConstraints, "Constraint", "AlvoTorConstraint", new Color(173, 176, 255), null, null, null);
            addElementType(elsatraBusinessConstraints, "Grouping", "AlvoTorGrouping", Color.WHITE, null, null, StrokeFactory.createDashedStroke(1.0, new float[]{1.6F, 4.2F}));
            addAttribute(elsatraBusinessConstraints, "Description", 0);
            addAttribute(elsatraBusinessConstraints, "Risk", 0);
            addAttribute(elsatraBusinessConstraints, "Mitigation Strategy", 0);

            // Architecture Roadmap Use Cases Realization
            Viewpoint elsatraArchitectureRoadmapUseCases = addElsatraViewpoint(elsatra, "ELSATRA - Architecture Roadmap Use Cases Realization");
            // These five attributes are the last five of Form - Architecture Work, with the same
            // names in the same order. They are separate ViewpointAttribute objects owned by this
            // viewpoint.
            addAttribute(elsatraArchitectureRoadmapUseCases, "Business Value", 0);
            addAttribute(elsatraArchitectureRoadmapUseCases, "Objectives and Approach", 0);
            addAttribute(elsatraArchitectureRoadmapUseCases, "Functional Requirements", 0);
            addAttribute(elsatraArchitectureRoadmapUseCases, "Dependencies", 0);
            addAttribute(elsatraArchitectureRoadmapUseCases, "Outcome and Deliverables", 0);

            // Organization Viewpoint
            Viewpoint organization = addElsatraViewpoint(elsatra, "Organization Viewpoint");
            // From here on, names follow the AlvoTor viewpoints of the standard set, but these
            // are plain Viewpoints with hand-listed allowed types. The same name can therefore
            // accept different types in the two sets.
            linkStakeholder(organization, enterprise_architects);
            // Links the same six stakeholders as the standard Organization Viewpoint. Like every
            // plain entry in this set, it sets only designing, deciding and informing among the
            // flags, and no layer or aspects; its five types are listed below.
            linkStakeholder(organization, process_architects);
            linkStakeholder(organization, domain_architects);
            linkStakeholder(organization, managers);
            linkStakeholder(organization, employees);
            linkStakeholder(organization, shareholders);
            organization.setDescription("Identification of competencies, authority, and responsibilities");
            organization.setDesigning(true);
            organization.setDeciding(true);
            organization.setInforming(true);
            organization.addAllowedType("AlvoTorBusinessActor");
            organization.addAllowedType("AlvoTorBusinessRole");
            organization.addAllowedType("AlvoTorBusinessCollaboration");
            organization.addAllowedType("AlvoTorLocation");
            organization.addAllowedType("AlvoTorBusinessInterface");

            // Business Process Cooperation Viewpoint
            Viewpoint businessProcessCooperation = addElsatraViewpoint(elsatra, "Business Process Cooperation Viewpoint");
            // Spelled "Cooperation" here, while the standard set uses "Co-operation". A name
            // comparison between the two sets therefore treats them as different viewpoints.
            // Application Cooperation and Actor Cooperation below differ from their standard names
            // in the same way.
            linkStakeholder(businessProcessCooperation, process_architects);
            linkStakeholder(businessProcessCooperation, domain_architects);
            linkStakeholder(businessProcessCooperation, operational_managers);
            businessProcessCooperation.setDescription("Dependencies between business processes, consistency and completeness, responsibilities");
            businessProcessCooperation.setDesigning(true);
            businessProcessCooperation.setDeciding(true);
            // Twenty-one types spanning the business and application families. Service Realization
            // further down lists the same types except AlvoTorLocation.
            businessProcessCooperation.addAllowedType("AlvoTorBusinessActor");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessRole");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessCollaboration");
            businessProcessCooperation.addAllowedType("AlvoTorLocation");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessInterface");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessProcess");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessFunction");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessInteraction");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessEvent");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessService");
            businessProcessCooperation.addAllowedType("AlvoTorBusinessObject");
            businessProcessCooperation.addAllowedType("AlvoTorRepresentation");
            businessProcessCooperation.addAllowedType("AlvoTorApplicationComponent");
            businessProcessCooperation.addAllowedType("AlvoTorApplicationCollaboration");
            businessProcessCooperation.addAllowedType("AlvoTorApplicationInterface");
            businessProcessCooperation.addAllowedType("AlvoTorApplicationProcess");
            businessProcessCooperation.addAllowedType("AlvoTorApplicationFunction");
            businessProcessCooperation.addAllowedType("AlvoTorApplicationInteraction");
            businessProcessCooperation.addAllowedType("AlvoTorApplicationEvent");
            businessProcessCooperation.addAllowedType("AlvoTorApplicationService");
            businessProcessCooperation.addAllowedType("AlvoTorDataObject");

            // Product Viewpoint
            Viewpoint product = addElsatraViewpoint(elsatra, "Product Viewpoint");
            linkStakeholder(product, product_developers);
            linkStakeholder(product, product_managers);
            linkStakeholder(product, process_architects);
            linkStakeholder(product, domain_architects);
            product.setDescription("Product development, value offered by the products of the enterprise");
            product.setDesigning(true);
            product.setDeciding(true);
            // With twenty-five types, this is the longest hand-written allowed list in the set,
            // and the only one that includes AlvoTorProduct and AlvoTorContract.
            product.addAllowedType("AlvoTorBusinessActor");
            product.addAllowedType("AlvoTorBusinessRole");
            product.addAllowedType("AlvoTorBusinessCollaboration");
            product.addAllowedType("AlvoTorBusinessInterface");
            product.addAllowedType("AlvoTorBusinessProcess");
            product.addAllowedType("AlvoTorBusinessFunction");
            product.addAllowedType("AlvoTorBusinessInteraction");
            product.addAllowedType("AlvoTorBusinessEvent");
            product.addAllowedType("AlvoTorBusinessService");
            product.addAllowedType("AlvoTorBusinessObject");
            product.addAllowedType("AlvoTorProduct");
            product.addAllowedType("AlvoTorContract");
            product.addAllowedType("AlvoTorApplicationComponent");
            product.addAllowedType("AlvoTorApplicationCollaboration");
            product.addAllowedType("AlvoTorApplicationInterface");
            product.addAllowedType("AlvoTorApplicationProcess");
            product.addAllowedType("AlvoTorApplicationFunction");
            product.addAllowedType("AlvoTorApplicationInteraction");
            product.addAllowedType("AlvoTorApplicationEvent");
            product.addAllowedType("AlvoTorApplicationService");
            product.addAllowedType("AlvoTorDataObject");
            product.addAllowedType("AlvoTorInfrastructureService");
            product.addAllowedType("AlvoTorArtifact");
            product.addAllowedType("AlvoTorMaterial");
            product.addAllowedType("AlvoTorValue");

            // Application Cooperation Viewpoint
            Viewpoint applicationCooperation = addElsatraViewpoint(elsatra, "Application Cooperation Viewpoint");
            // Same four stakeholders and description as the standard Application Co-operation
            // Viewpoint. It sets only the designing flag and allows ten types, among them
            // AlvoTorLocation.
            linkStakeholder(applicationCooperation, enterprise_architects);
            linkStakeholder(applicationCooperation, process_architects);
            linkStakeholder(applicationCooperation, application_architects);
            linkStakeholder(applicationCooperation, domain_architects);
            applicationCooperation.setDescription("Relationships and dependencies between applications, orchestration/choreography of services, consistency and completeness, reduction of complexity");
            applicationCooperation.setDesigning(true);
            applicationCooperation.addAllowedType("AlvoTorLocation");
            applicationCooperation.addAllowedType("AlvoTorApplicationComponent");
            applicationCooperation.addAllowedType("AlvoTorApplicationCollaboration");
            applicationCooperation.addAllowedType("AlvoTorApplicationInterface");
            applicationCooperation.addAllowedType("AlvoTorApplicationProcess");
            applicationCooperation.addAllowedType("AlvoTorApplicationFunction");
            applicationCooperation.addAllowedType("AlvoTorApplicationInteraction");
            applicationCooperation.addAllowedType("AlvoTorApplicationEvent");
            applicationCooperation.addAllowedType("AlvoTorApplicationService");
            applicationCooperation.addAllowedType("AlvoTorDataObject");

            // Application Usage Viewpoint
            Viewpoint applicationUsage = addElsatraViewpoint(elsatra, "Application Usage Viewpoint");
            linkStakeholder(applicationUsage, enterprise_architects);
            linkStakeholder(applicationUsage, process_architects);
            linkStakeholder(applicationUsage, application_architects);
            linkStakeholder(applicationUsage, operational_managers);
            applicationUsage.setDescription("Consistency and completeness, reduction of complexity");
            applicationUsage.setDesigning(true);
            applicationUsage.setDeciding(true);
            // Seventeen types: eight from the business family and the nine application-side types
            // also listed in Application Cooperation, without AlvoTorLocation.
            applicationUsage.addAllowedType("AlvoTorBusinessActor");
            applicationUsage.addAllowedType("AlvoTorBusinessRole");
            applicationUsage.addAllowedType("AlvoTorBusinessCollaboration");
            applicationUsage.addAllowedType("AlvoTorBusinessProcess");
            applicationUsage.addAllowedType("AlvoTorBusinessFunction");
            applicationUsage.addAllowedType("AlvoTorBusinessInteraction");
            applicationUsage.addAllowedType("AlvoTorBusinessEvent");
            applicationUsage.addAllowedType("AlvoTorBusinessObject");
            applicationUsage.addAllowedType("AlvoTorApplicationComponent");
            applicationUsage.addAllowedType("AlvoTorApplicationCollaboration");
            applicationUsage.addAllowedType("AlvoTorApplicationInterface");
            applicationUsage.addAllowedType("AlvoTorApplicationProcess");
            applicationUsage.addAllowedType("AlvoTorApplicationFunction");
            applicationUsage.addAllowedType("AlvoTorApplicationInteraction");
            applicationUsage.addAllowedType("AlvoTorApplicationEvent");
            applicationUsage.addAllowedType("AlvoTorApplicationService");
            applicationUsage.addAllowedType("AlvoTorDataObject");

            // Application Platform
            Viewpoint applicationPlatform = addElsatraViewpoint(elsatra, "Application Platform");
            // Application Platform has no counterpart in the standard set. It is also the only
            // entry after the "ELSATRA -" block whose name does not include the word Viewpoint.
            linkStakeholder(applicationPlatform, application_architects);
            linkStakeholder(applicationPlatform, infrastructure_architects);
            linkStakeholder(applicationPlatform, operational_managers);
            applicationPlatform.setDescription("Shows structure of a typical application platform and how it relates to supporting technology");
            applicationPlatform.setDesigning(true);
            applicationPlatform.setInforming(true);
            applicationPlatform.addAllowedType("AlvoTorApplicationComponent");
            applicationPlatform.addAllowedType("AlvoTorApplicationCollaboration");
            applicationPlatform.addAllowedType("AlvoTorApplicationInterface");
            applicationPlatform.addAllowedType("AlvoTorDataObject");
            applicationPlatform.addAllowedType("AlvoTorNode");
            applicationPlatform.addAllowedType("AlvoTorDevice");
            applicationPlatform.addAllowedType("AlvoTorSystemSoftware");
            applicationPlatform.addAllowedType("AlvoTorTechnologyCollaboration");
            applicationPlatform.addAllowedType("AlvoTorTechnologyInteraction");
            applicationPlatform.addAllowedType("AlvoTorCommunicationPathBox");
            applicationPlatform.addAllowedType("AlvoTorNetworkBox");
            applicationPlatform.addAllowedType("AlvoTorArtifact");

            // Implementation and Deployment Platform Viewpoint
            Viewpoint implementationAndDeploymentPlatform = addElsatraViewpoint(elsatra, "Implementation and Deployment Platform Viewpoint");
            // There is no entry here named "Implementation and Deployment Viewpoint" as in the
            // standard set. This differently named entry is linked to Application Architects and
            // Domain Architects and lists seventeen types.
            linkStakeholder(implementationAndDeploymentPlatform, application_architects);
            linkStakeholder(implementationAndDeploymentPlatform, domain_architects);
            implementationAndDeploymentPlatform.setDescription("Structure of application platforms and how they relate to supporting technology");
            implementationAndDeploymentPlatform.setDesigning(true);
            implementationAndDeploymentPlatform.setDeciding(true);
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorApplicationComponent");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorApplicationCollaboration");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorApplicationInterface");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorApplicationProcess");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorApplicationFunction");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorApplicationInteraction");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorApplicationEvent");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorApplicationService");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorDataObject");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorSystemSoftware");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorInfrastructureInterface");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorCommunicationPathBox");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorTechnologyProcess");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorInfrastructureFunction");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorTechnologyInteraction");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorInfrastructureService");
            implementationAndDeploymentPlatform.addAllowedType("AlvoTorArtifact");

            // Technology Viewpoint
            Viewpoint technology = addElsatraViewpoint(elsatra, "Technology Viewpoint");
            // Reuses the standard Infrastructure Viewpoint's description and stakeholders under a
            // new name. The plain "Infrastructure Viewpoint" further down keeps the same
            // description and stakeholders with a ten-type list, and every one of those ten types
            // also appears here.
            linkStakeholder(technology, infrastructure_architects);
            linkStakeholder(technology, operational_managers);
            technology.setDescription("Stability, security, dependencies, costs of the infrastructure");
            technology.setDesigning(true);
            technology.addAllowedType("AlvoTorLocation");
            technology.addAllowedType("AlvoTorNode");
            technology.addAllowedType("AlvoTorTechnologyCollaboration");
            technology.addAllowedType("AlvoTorDevice");
            technology.addAllowedType("AlvoTorSystemSoftware");
            technology.addAllowedType("AlvoTorInfrastructureInterface");
            technology.addAllowedType("AlvoTorNetworkBox");
            technology.addAllowedType("AlvoTorCommunicationPathBox");
            technology.addAllowedType("AlvoTorTechnologyProcess");
            technology.addAllowedType("AlvoTorInfrastructureFunction");
            technology.addAllowedType("AlvoTorTechnologyInteraction");
            technology.addAllowedType("AlvoTorInfrastructureService");
            technology.addAllowedType("AlvoTorTechnologyEvent");
            technology.addAllowedType("AlvoTorArtifact");

            // Technology Usage Viewpoint
            Viewpoint technologyUsage = addElsatraViewpoint(elsatra, "Technology Usage Viewpoint");
            // Technology Usage has the same stakeholders and description as Infrastructure Usage
            // further down. Its twenty types include all ten types of that entry.
            linkStakeholder(technologyUsage, application_architects);
            linkStakeholder(technologyUsage, infrastructure_architects);
            linkStakeholder(technologyUsage, operational_managers);
            technologyUsage.setDescription("Dependencies, performance, scalability");
            technologyUsage.setDesigning(true);
            technologyUsage.addAllowedType("AlvoTorApplicationComponent");
            technologyUsage.addAllowedType("AlvoTorApplicationCollaboration");
            technologyUsage.addAllowedType("AlvoTorApplicationProcess");
            technologyUsage.addAllowedType("AlvoTorApplicationFunction");
            technologyUsage.addAllowedType("AlvoTorApplicationInteraction");
            technologyUsage.addAllowedType("AlvoTorApplicationEvent");
            technologyUsage.addAllowedType("AlvoTorDataObject");
            technologyUsage.addAllowedType("AlvoTorNode");
            technologyUsage.addAllowedType("AlvoTorDevice");
            technologyUsage.addAllowedType("AlvoTorTechnologyCollaboration");
            technologyUsage.addAllowedType("AlvoTorSystemSoftware");
            technologyUsage.addAllowedType("AlvoTorInfrastructureInterface");
            technologyUsage.addAllowedType("AlvoTorNetworkBox");
            technologyUsage.addAllowedType("AlvoTorCommunicationPathBox");
            technologyUsage.addAllowedType("AlvoTorTechnologyProcess");
            technologyUsage.addAllowedType("AlvoTorInfrastructureFunction");
            technologyUsage.addAllowedType("AlvoTorTechnologyInteraction");
            technologyUsage.addAllowedType("AlvoTorInfrastructureService");
            technologyUsage.addAllowedType("AlvoTorTechnologyEvent");
            technologyUsage.addAllowedType("AlvoTorArtifact");

            // Information Structure Viewpoint
            Viewpoint informationStructure = addElsatraViewpoint(elsatra, "Information Structure Viewpoint");
            // The standard Information Structure Viewpoint sets three layers. This entry lists
            // five types by hand and sets only the designing flag.
            linkStakeholder(informationStructure, domain_architects);
            linkStakeholder(informationStructure, information_architects);
            informationStructure.setDescription("Structure and dependencies of the used data and information, consistency and completeness");
            informationStructure.setDesigning(true);
            informationStructure.addAllowedType("AlvoTorBusinessObject");
            informationStructure.addAllowedType("AlvoTorRepresentation");
            informationStructure.addAllowedType("AlvoTorDataObject");
            informationStructure.addAllowedType("AlvoTorArtifact");
            informationStructure.addAllowedType("AlvoTorMeaning");

            // Service Realization Viewpoint
            Viewpoint serviceRealization = addElsatraViewpoint(elsatra, "Service Realization Viewpoint");
            linkStakeholder(serviceRealization, process_architects);
            linkStakeholder(serviceRealization, domain_architects);
            linkStakeholder(serviceRealization, product_managers);
            linkStakeholder(serviceRealization, operational_managers);
            serviceRealization.setDescription("Added-value of business processes, consistency and completeness, responsibilities");
            serviceRealization.setDesigning(true);
            serviceRealization.setDeciding(true);
            serviceRealization.addAllowedType("AlvoTorBusinessActor");
            serviceRealization.addAllowedType("AlvoTorBusinessRole");
            serviceRealization.addAllowedType("AlvoTorBusinessCollaboration");
            serviceRealization.addAllowedType("AlvoTorBusinessInterface");
            serviceRealization.addAllowedType("AlvoTorBusinessProcess");
            serviceRealization.addAllowedType("AlvoTorBusinessFunction");
            serviceRealization.addAllowedType("AlvoTorBusinessInteraction");
            serviceRealization.addAllowedType("AlvoTorBusinessEvent");
            serviceRealization.addAllowedType("AlvoTorBusinessService");
            serviceRealization.addAllowedType("AlvoTorBusinessObject");
            serviceRealization.addAllowedType("AlvoTorRepresentation");
            serviceRealization.addAllowedType("AlvoTorApplicationComponent");
            serviceRealization.addAllowedType("AlvoTorApplicationCollaboration");
            serviceRealization.addAllowedType("AlvoTorApplicationInterface");
            serviceRealization.addAllowedType("AlvoTorApplicationProcess");
            serviceRealization.addAllowedType("AlvoTorApplicationFunction");
            serviceRealization.addAllowedType("AlvoTorApplicationInteraction");
            serviceRealization.addAllowedType("AlvoTorApplicationEvent");
            serviceRealization.addAllowedType("AlvoTorApplicationService");
            serviceRealization.addAllowedType("AlvoTorDataObject");

            // Physical Viewpoint
            Viewpoint physical = addElsatraViewpoint(elsatra, "Physical Viewpoint");
            // Physical allows AlvoTorEquipment, AlvoTorFacility and AlvoTorDistributionNetworkBox,
            // which no other entry in this set lists by hand.
            linkStakeholder(physical, infrastructure_architects);
            linkStakeholder(physical, operational_managers);
            physical.setDescription("Relationships and dependencies of the physical environment and how this relates to IT infrastructure");
            physical.setDesigning(true);
            physical.addAllowedType("AlvoTorLocation");
            physical.addAllowedType("AlvoTorNode");
            physical.addAllowedType("AlvoTorDevice");
            physical.addAllowedType("AlvoTorEquipment");
            physical.addAllowedType("AlvoTorFacility");
            physical.addAllowedType("AlvoTorCommunicationPathBox");
            physical.addAllowedType("AlvoTorNetworkBox");
            physical.addAllowedType("AlvoTorDistributionNetworkBox");
            physical.addAllowedType("AlvoTorMaterial");

            // Layered Viewpoint
            Viewpoint layeredViewpoint = addElsatraViewpoint(elsatra, "Layered Viewpoint");
            linkStakeholder(layeredViewpoint, enterprise_architects);
            linkStakeholder(layeredViewpoint, process_architects);
            linkStakeholder(layeredViewpoint, application_architects);
            linkStakeholder(layeredViewpoint, infrastructure_architects);
            linkStakeholder(layeredViewpoint, domain_architects);
            layeredViewpoint.setDescription("Consistency, reduction of complexity, impact of change, flexibility");
            layeredViewpoint.setDesigning(true);
            layeredViewpoint.setDeciding(true);
            layeredViewpoint.setInforming(true);
            // Layered takes its whole allowed list from getLayeredTypes, in the order that method
            // returns it, with nothing listed by hand. A change to that group also changes the
            // three other entries that append it: Requirements Realization, Outcome Realization
            // and Implementation and Migration.
            for (String elementType : ElementTypeGroups.getLayeredTypes()) {
                layeredViewpoint.addAllowedType(elementType);
            }

            // Stakeholder Viewpoint
            Viewpoint stakeholderViewpoint = addElsatraViewpoint(elsatra, "Stakeholder Viewpoint");
            linkStakeholder(stakeholderViewpoint, stakeholders);
            linkStakeholder(stakeholderViewpoint, business_managers);
            linkStakeholder(stakeholderViewpoint, enterprise_architects);
            linkStakeholder(stakeholderViewpoint, ict_architects);
            linkStakeholder(stakeholderViewpoint, business_analysts);
            linkStakeholder(stakeholderViewpoint, requirements_managers);
            stakeholderViewpoint.setDescription("Architecture mission and strategy, motivation");
            stakeholderViewpoint.setDesigning(true);
            stakeholderViewpoint.setDeciding(true);
            stakeholderViewpoint.setInforming(true);
            // Five motivation types. Motivation Viewpoint further down contains all five and adds
            // Principle, Requirement, Constraint, Value and Meaning.
            stakeholderViewpoint.addAllowedType("AlvoTorStakeholder");
            stakeholderViewpoint.addAllowedType("AlvoTorDriver");
            stakeholderViewpoint.addAllowedType("AlvoTorAssessment");
            stakeholderViewpoint.addAllowedType("AlvoTorGoal");
            stakeholderViewpoint.addAllowedType("AlvoTorOutcome");

            // Goal Realization Viewpoint
            Viewpoint goalRealization = addElsatraViewpoint(elsatra, "Goal Realization Viewpoint");
            linkStakeholder(goalRealization, stakeholders);
            linkStakeholder(goalRealization, business_managers);
            linkStakeholder(goalRealization, enterprise_architects);
            linkStakeholder(goalRealization, ict_architects);
            linkStakeholder(goalRealization, business_analysts);
            linkStakeholder(goalRealization, requirements_managers);
            goalRealization.setDescription("Architecture mission, strategy and tactics, motivation");
            goalRealization.setDesigning(true);
            goalRealization.setDeciding(true);
            goalRealization.addAllowedType("AlvoTorGoal");
            goalRealization.addAllowedType("AlvoTorPrinciple");
            goalRealization.addAllowedType("AlvoTorRequirement");
            goalRealization.addAllowedType("AlvoTorConstraint");
            goalRealization.addAllowedType("AlvoTorOutcome");

            // Requirements Realization Viewpoint
            Viewpoint requirementsRealization = addElsatraViewpoint(elsatra, "Requirements Realization Viewpoint");
            linkStakeholder(requirementsRealization, enterprise_architects);
            linkStakeholder(requirementsRealization, ict_architects);
            linkStakeholder(requirementsRealization, business_analysts);
            linkStakeholder(requirementsRealization, requirements_managers);
            requirementsRealization.setDescription("Architecture strategy and tactics, motivation");
            requirementsRealization.setDesigning(true);
            requirementsRealization.setDeciding(true);
            requirementsRealization.setInforming(true);
            requirementsRealization.addAllowedType("AlvoTorGoal");
            requirementsRealization.addAllowedType("AlvoTorRequirement");
            requirementsRealization.addAllowedType("AlvoTorConstraint");
            requirementsRealization.addAllowedType("AlvoTorOutcome");
            requirementsRealization.addAllowedType("AlvoTorValue");
            requirementsRealization.addAllowedType("AlvoTorMeaning");
            // Six hand-listed types come first, then the whole layered group. Any type present in
            // both is passed to addAllowedType twice, since nothing filters the loop.
            for (String elementType : ElementTypeGroups.getLayeredTypes()) {
                requirementsRealization.addAllowedType(elementType);
            }

            // Motivation Viewpoint
            Viewpoint motivation = addElsatraViewpoint(elsatra, "Motivation Viewpoint");
            linkStakeholder(motivation, enterprise_architects);
            linkStakeholder(motivation, ict_architects);
            linkStakeholder(motivation, business_analysts);
            linkStakeholder(motivation, requirements_managers);
            motivation.setDescription("Architecture strategy and tactics, motivation");
            motivation.setDesigning(true);
            motivation.setDeciding(true);
            motivation.setInforming(true);
            motivation.addAllowedType("AlvoTorStakeholder");
            motivation.addAllowedType("AlvoTorDriver");
            motivation.addAllowedType("AlvoTorAssessment");
            motivation.addAllowedType("AlvoTorGoal");
            motivation.addAllowedType("AlvoTorPrinciple");
            motivation.addAllowedType("AlvoTorRequirement");
            motivation.addAllowedType("AlvoTorConstraint");
            motivation.addAllowedType("AlvoTorOutcome");
            motivation.addAllowedType("AlvoTorValue");
            motivation.addAllowedType("AlvoTorMeaning");

            // Strategy Viewpoint
            Viewpoint strategy = addElsatraViewpoint(elsatra, "Strategy Viewpoint");
            // Strategy is the only entry linked to CxOs and the only one allowing
            // AlvoTorCourseOfAction.
            linkStakeholder(strategy, cxOs);
            linkStakeholder(strategy, business_managers);
            linkStakeholder(strategy, enterprise_architects);
            linkStakeholder(strategy, businessArchitects);
            strategy.setDescription("Strategy development");
            strategy.setDesigning(true);
            strategy.setDeciding(true);
            strategy.addAllowedType("AlvoTorCourseOfAction");
            strategy.addAllowedType("AlvoTorCapability");
            strategy.addAllowedType("AlvoTorResource");
            strategy.addAllowedType("AlvoTorOutcome");

            // Capability Map Viewpoint
            Viewpoint capabilityMap = addElsatraViewpoint(elsatra, "Capability Map Viewpoint");
            // Capability Map and Resource Map share stakeholders, flags and description. They
            // differ in name and in one allowed type: Resource Map has AlvoTorWorkPackage where
            // this entry has AlvoTorOutcome.
            linkStakeholder(capabilityMap, business_managers);
            linkStakeholder(capabilityMap, enterprise_architects);
            linkStakeholder(capabilityMap, businessArchitects);
            capabilityMap.setDescription("Architecture strategy and tactics, motivation");
            capabilityMap.setDesigning(true);
            capabilityMap.setDeciding(true);
            capabilityMap.addAllowedType("AlvoTorOutcome");
            capabilityMap.addAllowedType("AlvoTorCapability");
            capabilityMap.addAllowedType("AlvoTorResource");

            // Outcome Realization Viewpoint
            Viewpoint outcomeRealization = addElsatraViewpoint(elsatra, "Outcome Realization Viewpoint");
            linkStakeholder(outcomeRealization, business_managers);
            linkStakeholder(outcomeRealization, enterprise_architects);
            linkStakeholder(outcomeRealization, businessArchitects);
            outcomeRealization.setDescription("Business-oriented results");
            outcomeRealization.setDesigning(true);
            outcomeRealization.setDeciding(true);
            outcomeRealization.addAllowedType("AlvoTorCapability");
            outcomeRealization.addAllowedType("AlvoTorResource");
            outcomeRealization.addAllowedType("AlvoTorOutcome");
            outcomeRealization.addAllowedType("AlvoTorValue");
            outcomeRealization.addAllowedType("AlvoTorMeaning");
            // Five hand-listed types are followed by the layered group, the same pattern as
            // Requirements Realization, with a different hand list.
            for (String elementType : ElementTypeGroups.getLayeredTypes()) {
                outcomeRealization.addAllowedType(elementType);
            }

            // Resource Map Viewpoint
            Viewpoint resourceMap = addElsatraViewpoint(elsatra, "Resource Map Viewpoint");
            linkStakeholder(resourceMap, business_managers);
            linkStakeholder(resourceMap, enterprise_architects);
            linkStakeholder(resourceMap, businessArchitects);
            resourceMap.setDescription("Architecture strategy and tactics, motivation");
            resourceMap.setDesigning(true);
            resourceMap.setDeciding(true);
            resourceMap.addAllowedType("AlvoTorResource");
            resourceMap.addAllowedType("AlvoTorCapability");
            resourceMap.addAllowedType("AlvoTorWorkPackage");

            // Project Viewpoint
            Viewpoint projectViewpoint = addElsatraViewpoint(elsatra, "Project Viewpoint");
            // The standard Project Viewpoint gets the Implementation & Migration group through its
            // layer flag. This entry lists six types by hand instead, including
            // AlvoTorBusinessActor and AlvoTorBusinessRole.
            linkStakeholder(projectViewpoint, operational_managers);
            linkStakeholder(projectViewpoint, enterprise_architects);
            linkStakeholder(projectViewpoint, ict_architects);
            linkStakeholder(projectViewpoint, employees);
            linkStakeholder(projectViewpoint, shareholders);
            projectViewpoint.setDescription("Architecture vision and policies, motivation");
            projectViewpoint.setDeciding(true);
            projectViewpoint.setInforming(true);
            projectViewpoint.addAllowedType("AlvoTorGoal");
            projectViewpoint.addAllowedType("AlvoTorWorkPackage");
            projectViewpoint.addAllowedType("AlvoTorImplementationEvent");
            projectViewpoint.addAllowedType("AlvoTorDeliverable");
            projectViewpoint.addAllowedType("AlvoTorBusinessActor");
            projectViewpoint.addAllowedType("AlvoTorBusinessRole");

            // Migration Viewpoint
            Viewpoint migrationViewpoint = addElsatraViewpoint(elsatra, "Migration Viewpoint");
            linkStakeholder(migrationViewpoint, enterprise_architects);
            linkStakeholder(migrationViewpoint, process_architects);
            linkStakeholder(migrationViewpoint, application_architects);
            linkStakeholder(migrationViewpoint, infrastructure_architects);
            linkStakeholder(migrationViewpoint, domain_architects);
            linkStakeholder(migrationViewpoint, employees);
            linkStakeholder(migrationViewpoint, shareholders);
            migrationViewpoint.setDescription("History of models");
            migrationViewpoint.setDesigning(true);
            migrationViewpoint.setDeciding(true);
            migrationViewpoint.setInforming(true);
            // Allows only two types, plateau and gap, whereas its standard namesake receives the
            // whole Implementation & Migration group.
            migrationViewpoint.addAllowedType("AlvoTorPlateau");
            migrationViewpoint.addAllowedType("AlvoTorGap");

            // Implementation and Migration Viewpoint
            Viewpoint implementationAndMigration = addElsatraViewpoint(elsatra, "Implementation and Migration Viewpoint");
            linkStakeholder(implementationAndMigration, operational_managers);
            linkStakeholder(implementationAndMigration, enterprise_architects);
            linkStakeholder(implementationAndMigration, ict_architects);
            linkStakeholder(implementationAndMigration, employees);
            linkStakeholder(implementationAndMigration, shareholders);
            implementationAndMigration.setDescription("Architecture vision and policies, motivation");
            implementationAndMigration.setDeciding(true);
            implementationAndMigration.setInforming(true);
            // Eleven hand-listed types come before the layered group. The standard set has no
            // entry with this exact name; it has only Architecture Implementation and Migration
            // Viewpoint, which also appears at the end of this method.
            implementationAndMigration.addAllowedType("AlvoTorGoal");
            implementationAndMigration.addAllowedType("AlvoTorRequirement");
            implementationAndMigration.addAllowedType("AlvoTorConstraint");
            implementationAndMigration.addAllowedType("AlvoTorWorkPackage");
            implementationAndMigration.addAllowedType("AlvoTorImplementationEvent");
            implementationAndMigration.addAllowedType("AlvoTorDeliverable");
            implementationAndMigration.addAllowedType("AlvoTorPlateau");
            implementationAndMigration.addAllowedType("AlvoTorGap");
            implementationAndMigration.addAllowedType("AlvoTorBusinessActor");
            implementationAndMigration.addAllowedType("AlvoTorBusinessRole");
            implementationAndMigration.addAllowedType("AlvoTorLocation");
            for (String elementType : ElementTypeGroups.getLayeredTypes()) {
                implementationAndMigration.addAllowedType(elementType);
            }

            // Further stakeholders
            Stakeholder top_managers = addStakeholder(elsatra, "Top Managers");
            // Top Managers, CEO and CIO are created here, after all the viewpoints above. Only
            // Landscape Map Viewpoint below links them. The standard set creates all of its
            // stakeholders before any viewpoint.
            Stakeholder ceo = addStakeholder(elsatra, "CEO");
            Stakeholder cio = addStakeholder(elsatra, "CIO");

            // Introductory Viewpoint
            Viewpoint introductoryElsatra = addElsatraViewpoint(elsatra, "Introductory Viewpoint");
            // The standard Introductory receives three whole layer groups. This entry lists twelve
            // types by hand and sets designing, deciding and informing.
            linkStakeholder(introductoryElsatra, enterprise_architects);
            linkStakeholder(introductoryElsatra, managers);
            introductoryElsatra.setDescription("Make design choices visible, convince stakeholders");
            introductoryElsatra.setDesigning(true);
            introductoryElsatra.setDeciding(true);
            introductoryElsatra.setInforming(true);
            introductoryElsatra.addAllowedType("AlvoTorBusinessService");
            introductoryElsatra.addAllowedType("AlvoTorBusinessActor");
            introductoryElsatra.addAllowedType("AlvoTorBusinessRole");
            introductoryElsatra.addAllowedType("AlvoTorBusinessEvent");
            introductoryElsatra.addAllowedType("AlvoTorBusinessProcess");
            introductoryElsatra.addAllowedType("AlvoTorBusinessFunction");
            introductoryElsatra.addAllowedType("AlvoTorBusinessObject");
            introductoryElsatra.addAllowedType("AlvoTorApplicationService");
            introductoryElsatra.addAllowedType("AlvoTorApplicationComponent");
            introductoryElsatra.addAllowedType("AlvoTorDataObject");
            introductoryElsatra.addAllowedType("AlvoTorDevice");
            introductoryElsatra.addAllowedType("AlvoTorNetworkBox");

            // Actor Cooperation Viewpoint
            Viewpoint actorCooperation = addElsatraViewpoint(elsatra, "Actor Cooperation Viewpoint");
            // Same stakeholders and description as the standard Actor Co-operation Viewpoint, but
            // spelled without the hyphen, with eight hand-listed types.
            linkStakeholder(actorCooperation, enterprise_architects);
            linkStakeholder(actorCooperation, process_architects);
            linkStakeholder(actorCooperation, domain_architects);
            actorCooperation.setDescription("Relationships of actors with their environment");
            actorCooperation.setDesigning(true);
            actorCooperation.setDeciding(true);
            actorCooperation.setInforming(true);
            actorCooperation.addAllowedType("AlvoTorBusinessCollaboration");
            actorCooperation.addAllowedType("AlvoTorBusinessService");
            actorCooperation.addAllowedType("AlvoTorBusinessInterface");
            actorCooperation.addAllowedType("AlvoTorBusinessRole");
            actorCooperation.addAllowedType("AlvoTorBusinessActor");
            actorCooperation.addAllowedType("AlvoTorApplicationService");
            actorCooperation.addAllowedType("AlvoTorApplicationInterface");
            actorCooperation.addAllowedType("AlvoTorApplicationComponent");

            // Business Function Viewpoint
            Viewpoint businessFunctionViewpoint = addElsatraViewpoint(elsatra, "Business Function Viewpoint");
            linkStakeholder(businessFunctionViewpoint, enterprise_architects);
            linkStakeholder(businessFunctionViewpoint, process_architects);
            linkStakeholder(businessFunctionViewpoint, domain_architects);
            businessFunctionViewpoint.setDescription("Identification of competencies, identification of main activities, reduction of complexity");
            businessFunctionViewpoint.setDesigning(true);
            // Three types only, where the standard Business Function Viewpoint receives the entire
            // Business group.
            businessFunctionViewpoint.addAllowedType("AlvoTorBusinessFunction");
            businessFunctionViewpoint.addAllowedType("AlvoTorBusinessRole");
            businessFunctionViewpoint.addAllowedType("AlvoTorBusinessActor");

            // Business Process Viewpoint
            Viewpoint businessProcessViewpoint = addElsatraViewpoint(elsatra, "Business Process Viewpoint");
            linkStakeholder(businessProcessViewpoint, process_architects);
            linkStakeholder(businessProcessViewpoint, domain_architects);
            linkStakeholder(businessProcessViewpoint, operational_managers);
            businessProcessViewpoint.setDescription("Structure of business processes, consistency and completeness, responsibilities");
            businessProcessViewpoint.setDesigning(true);
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessService");
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessEvent");
            businessProcessViewpoint.addAllowedType("AlvoTorRepresentation");
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessObject");
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessProcess");
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessFunction");
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessRole");
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessActor");
            businessProcessViewpoint.addAllowedType("AlvoTorLocation");
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessInteraction");
            businessProcessViewpoint.addAllowedType("AlvoTorBusinessCollaboration");
            businessProcessViewpoint.addAllowedType("AlvoTorApplicationService");

            // Application Behavior Viewpoint
            Viewpoint applicationBehaviorViewpoint = addElsatraViewpoint(elsatra, "Application Behavior Viewpoint");
            linkStakeholder(applicationBehaviorViewpoint, enterprise_architects);
            linkStakeholder(applicationBehaviorViewpoint, process_architects);
            linkStakeholder(applicationBehaviorViewpoint, application_architects);
            linkStakeholder(applicationBehaviorViewpoint, domain_architects);
            applicationBehaviorViewpoint.setDescription("Structure, relationships and dependencies between applications, consistency and completeness, reduction of complexity");
            applicationBehaviorViewpoint.setDesigning(true);
            // Seven application types. Application Structure below allows four of them:
            // interaction, data object, component and collaboration.
            applicationBehaviorViewpoint.addAllowedType("AlvoTorApplicationService");
            applicationBehaviorViewpoint.addAllowedType("AlvoTorApplicationInterface");
            applicationBehaviorViewpoint.addAllowedType("AlvoTorDataObject");
            applicationBehaviorViewpoint.addAllowedType("AlvoTorApplicationFunction");
            applicationBehaviorViewpoint.addAllowedType("AlvoTorApplicationComponent");
            applicationBehaviorViewpoint.addAllowedType("AlvoTorApplicationCollaboration");
            applicationBehaviorViewpoint.addAllowedType("AlvoTorApplicationInteraction");

            // Application Structure Viewpoint
            Viewpoint applicationStructureViewpoint = addElsatraViewpoint(elsatra, "Application Structure Viewpoint");
            linkStakeholder(applicationStructureViewpoint, enterprise_architects);
            linkStakeholder(applicationStructureViewpoint, process_architects);
            linkStakeholder(applicationStructureViewpoint, application_architects);
            linkStakeholder(applicationStructureViewpoint, domain_architects);
            applicationStructureViewpoint.setDescription("Application structure, consistency and completeness, reduction of complexity");
            applicationStructureViewpoint.setDesigning(true);
            applicationStructureViewpoint.addAllowedType("AlvoTorApplicationInteraction");
            applicationStructureViewpoint.addAllowedType("AlvoTorDataObject");
            applicationStructureViewpoint.addAllowedType("AlvoTorApplicationComponent");
            applicationStructureViewpoint.addAllowedType("AlvoTorApplicationCollaboration");

            // Infrastructure Viewpoint
            Viewpoint infrastructureViewpoint = addElsatraViewpoint(elsatra, "Infrastructure Viewpoint");
            linkStakeholder(infrastructureViewpoint, infrastructure_architects);
            linkStakeholder(infrastructureViewpoint, operational_managers);
            infrastructureViewpoint.setDescription("Stability, security, dependencies, costs of the infrastructure");
            infrastructureViewpoint.setDesigning(true);
            // Ten types, all of which also appear in Technology Viewpoint's fourteen; the two
            // entries share description and stakeholders.
            infrastructureViewpoint.addAllowedType("AlvoTorArtifact");
            infrastructureViewpoint.addAllowedType("AlvoTorInfrastructureService");
            infrastructureViewpoint.addAllowedType("AlvoTorInfrastructureInterface");
            infrastructureViewpoint.addAllowedType("AlvoTorInfrastructureFunction");
            infrastructureViewpoint.addAllowedType("AlvoTorNode");
            infrastructureViewpoint.addAllowedType("AlvoTorCommunicationPathBox");
            infrastructureViewpoint.addAllowedType("AlvoTorLocation");
            infrastructureViewpoint.addAllowedType("AlvoTorSystemSoftware");
            infrastructureViewpoint.addAllowedType("AlvoTorDevice");
            infrastructureViewpoint.addAllowedType("AlvoTorNetworkBox");

            // Infrastructure Usage Viewpoint
            Viewpoint infrastructureUsageViewpoint = addElsatraViewpoint(elsatra, "Infrastructure Usage Viewpoint");
            linkStakeholder(infrastructureUsageViewpoint, application_architects);
            linkStakeholder(infrastructureUsageViewpoint, infrastructure_architects);
            linkStakeholder(infrastructureUsageViewpoint, operational_managers);
            infrastructureUsageViewpoint.setDescription("Dependencies, performance, scalability");
            infrastructureUsageViewpoint.setDesigning(true);
            // The ten types here are a subset of Technology Usage's twenty, and both entries link
            // the same three stakeholders.
            infrastructureUsageViewpoint.addAllowedType("AlvoTorApplicationFunction");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorApplicationComponent");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorInfrastructureService");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorInfrastructureInterface");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorInfrastructureFunction");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorNode");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorCommunicationPathBox");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorSystemSoftware");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorDevice");
            infrastructureUsageViewpoint.addAllowedType("AlvoTorNetworkBox");

            // Landscape Map Viewpoint
            Viewpoint landscapeMapViewpoint = addElsatraViewpoint(elsatra, "Landscape Map Viewpoint");
            linkStakeholder(landscapeMapViewpoint, enterprise_architects);
            linkStakeholder(landscapeMapViewpoint, top_managers);
            linkStakeholder(landscapeMapViewpoint, ceo);
            linkStakeholder(landscapeMapViewpoint, cio);
            landscapeMapViewpoint.setDescription("Readability, management and reduction of complexity, comparison of alternatives");
            landscapeMapViewpoint.setDeciding(true);
            // Landscape Map takes its allowed types only from getLandscapeMapTypes. It is the only
            // entry to use that group, and deciding is the only flag it sets.
            for (String elementType : ElementTypeGroups.getLandscapeMapTypes()) {
                landscapeMapViewpoint.addAllowedType(elementType);
            }

            // Goal Contribution Viewpoint
            Viewpoint goalContributionViewpoint = addElsatraViewpoint(elsatra, "Goal Contribution Viewpoint");
            linkStakeholder(goalContributionViewpoint, stakeholders);
            linkStakeholder(goalContributionViewpoint, business_managers);
            linkStakeholder(goalContributionViewpoint, enterprise_architects);
            linkStakeholder(goalContributionViewpoint, ict_architects);
            linkStakeholder(goalContributionViewpoint, business_analysts);
            linkStakeholder(goalContributionViewpoint, requirements_managers);
            goalContributionViewpoint.setDescription("Architecture mission, strategy and tactics, motivation");
            goalContributionViewpoint.setDesigning(true);
            goalContributionViewpoint.setDeciding(true);
            goalContributionViewpoint.addAllowedType("AlvoTorGoal");
            goalContributionViewpoint.addAllowedType("AlvoTorPrinciple");
            goalContributionViewpoint.addAllowedType("AlvoTorRequirement");
            goalContributionViewpoint.addAllowedType("AlvoTorConstraint");

            // Principles Viewpoint
            Viewpoint principlesViewpoint = addElsatraViewpoint(elsatra, "Principles Viewpoint");
            linkStakeholder(principlesViewpoint, stakeholders);
            linkStakeholder(principlesViewpoint, business_managers);
            linkStakeholder(principlesViewpoint, enterprise_architects);
            linkStakeholder(principlesViewpoint, ict_architects);
            linkStakeholder(principlesViewpoint, business_analysts);
            linkStakeholder(principlesViewpoint, requirements_managers);
            principlesViewpoint.setDescription("Architecture mission and strategy, motivation");
            principlesViewpoint.setDesigning(true);
            principlesViewpoint.setDeciding(true);
            principlesViewpoint.setInforming(true);
            principlesViewpoint.addAllowedType("AlvoTorGoal");
            principlesViewpoint.addAllowedType("AlvoTorPrinciple");

            // Architecture Implementation & Migration
            Viewpoint architectureImplementationAndMigrationViewpoint = addElsatraViewpoint(elsatra, "Architecture Implementation and Migration Viewpoint");
            linkStakeholder(architectureImplementationAndMigrationViewpoint, operational_managers);
            linkStakeholder(architectureImplementationAndMigrationViewpoint, enterprise_architects);
            linkStakeholder(architectureImplementationAndMigrationViewpoint, ict_architects);
            linkStakeholder(architectureImplementationAndMigrationViewpoint, employees);
            linkStakeholder(architectureImplementationAndMigrationViewpoint, shareholders);
            architectureImplementationAndMigrationViewpoint.setDescription("Architecture vision and policies, motivation");
            architectureImplementationAndMigrationViewpoint.setDeciding(true);
            architectureImplementationAndMigrationViewpoint.setInforming(true);

            // Nine hand-listed types, then the migration group, then AlvoTorGap last. This is the
            // only entry that calls getMigrationTypes.
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorLocation");
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorRequirement");
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorConstraint");
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorGoal");
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorBusinessRole");
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorWorkPackage");
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorDeliverable");
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorBusinessActor");
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorPlateau");
            for (String elementType : ElementTypeGroups.getMigrationTypes()) {
                architectureImplementationAndMigrationViewpoint.addAllowedType(elementType);
            }
            // Added after the group loop. If getMigrationTypes also returns AlvoTorGap, the type
            // is passed to addAllowedType a second time.
            architectureImplementationAndMigrationViewpoint.addAllowedType("AlvoTorGap");
        }

        // With includeStakeholders true, the catalog holds 22 stakeholders and all viewpoints
        // added above, each a plain Viewpoint.
        return elsatra;
    }

    /**
     * Builds a predefined stakeholder with no underlying element, names it, appends it to the
     * catalog and then sets the back reference. No check is made for an existing stakeholder of
     * the same name, so repeating a name adds a second object.
     */
    private Stakeholder addStakeholder(ModelRepository catalog, String name) {
        Stakeholder stakeholder = new Stakeholder(null);
        stakeholder.setPredefined(true);
        stakeholder.setName(name);
        catalog.addStakeholder(stakeholder);
        stakeholder.setLookup(catalog);
        return stakeholder;
    }

    /**
     * Same steps as addStakeholder, but creates an ArchiViewpoint. Only that class has the layer
     * flags that buildStandardViewpointSet reads in its final loop.
     */
    private ArchiViewpoint addArchiViewpoint(ModelRepository catalog, String name) {
        ArchiViewpoint viewpoint = new ArchiViewpoint(null);
        viewpoint.setPredefined(true);
        viewpoint.setName(name);
        catalog.addViewpoint(viewpoint);
        viewpoint.setLookup(catalog);
        return viewpoint;
    }

    /**
     * A plain Viewpoint has no layer flags. The ELSATRA entries therefore list their allowed types
     * one by one instead of deriving them from layers.
     */
    private Viewpoint addElsatraViewpoint(ModelRepository catalog, String name) {
        // No duplicate check is made. The set holds both "ELSATRA - Stakeholder Viewpoint" and
        // "Stakeholder Viewpoint" because their names differ, but two calls with one name would
        // add two viewpoints.
        Viewpoint viewpoint = new Viewpoint(null);
        viewpoint.setPredefined(true);
        viewpoint.setName(name);
        catalog.addViewpoint(viewpoint);
        viewpoint.setLookup(catalog);
        return viewpoint;
    }

    /**
     * Updates both sides so the link can be followed from either end; updating only one side would
     * make it visible from one object alone. The same pair passed twice is not filtered here.
     */
    private void linkStakeholder(Viewpoint viewpoint, Stakeholder stakeholder) {
        viewpoint.addStakeholder(stakeholder);
        stakeholder.addViewpoint(viewpoint);
    }

    /**
     * Builds an element type with no underlying element. The name is the display label and type is
     * the type string, and the two can differ, as with "Network" and AlvoTorNetworkBox. Every
     * caller in this class passes only a fill colour and, for Grouping, a border stroke.
     */
    private void addElementType(Viewpoint viewpoint, String name, String type, Color fillColor, Color outlineColor, Color fontColor, BasicStroke borderStroke) {
        ElementType elementType = new ElementType(null);
        elementType.setName(name);
        elementType.setType(type);
        // The full name copies the viewpoint's name as it is at this moment, for example "ELSATRA -
        // Capability Viewpoint - Capability". A later rename of the viewpoint does not update it,
        // so the name must be set first, as addElsatraViewpoint does.
        elementType.setFullName(viewpoint.getName() + " - " + name);
        elementType.setFillColor(fillColor);
        elementType.setOutlineColor(outlineColor);
        elementType.setFontColor(fontColor);
        elementType.setBorderStroke(borderStroke);
        // The element type is added to the viewpoint and then pointed back at it, so each side
        // references the other, the same order the other helpers use.
        viewpoint.addElementType(elementType);
        elementType.setViewpoint(viewpoint);
    }

    /**
     * Built like an element type, without a type string. Every call in this class passes only a
     * fill colour and leaves the outline colour, font colour and stroke null.
     */
    private void addRelationType(Viewpoint viewpoint, String name, Color fillColor, Color outlineColor, Color fontColor, BasicStroke borderStroke) {
        RelationType relationType = new RelationType(null);
        relationType.setName(name);
        // Built the same way, for example "ELSATRA - Gap Application Analysis - Only in Plateau
        // Target". Unlike element types, relation types have no type field.
        relationType.setFullName(viewpoint.getName() + " - " + name);
        relationType.setFillColor(fillColor);
        relationType.setOutlineColor(outlineColor);
        relationType.setFontColor(fontColor);
        relationType.setBorderStroke(borderStroke);
        viewpoint.addRelationType(relationType);
        relationType.setViewpoint(viewpoint);
    }

    /**
     * Attributes get no full name and no colours. The data type number is stored as given, without
     * any range check.
     */
    private void addAttribute(Viewpoint viewpoint, String name, int dataType) {
        ViewpointAttribute attribute = new ViewpointAttribute(null);
        attribute.setName(name);
        attribute.setDataType(dataType);
        viewpoint.addAttribute(attribute);
        attribute.setViewpoint(viewpoint);
    }

    /**
     * Determines viewpoint the given diagram is representing
     *
     * @param diagram model to check
     * @return related viewpoint, null in case vp cannot be uniquely determined
     */
    public app.workitem.transit.Viewpoint findViewpointFor(Diagram diagram) {
        // Returns null, rather than throwing, at each failed step: a blank id, a diagram without a
        // model repository or project, a project without a diagram holder, a holder without a
        // project or project model, or a found element that is not a transit Viewpoint. Only a
        // null diagram would throw here.
        String viewpoitName = diagram.getViewpointId();

        // The trim is used only for the emptiness test. "   " has a trimmed length of 0 and
        // returns null at once, while a non-blank id is passed to findElement untrimmed, so " abc"
        // is looked up with its leading space.
        if (viewpoitName != null && viewpoitName.trim().length() > 0) {
            app.workitem.transit.ModelRepository diagramModel = diagram.getModelRepository();
            // The project reached through the diagram's model is used only to get the diagram
            // holder. The element search then runs in the project model of the project that the
            // holder reports.
            DiagramHolder diagramHolder = (diagramModel == null || diagramModel.getProject() == null) ? null : diagramModel.getProject().getDiagramHolder();
            if (diagramHolder != null) {
                Project project = diagramHolder.getProject();
                if (project != null) {
                    app.workitem.transit.ModelRepository projectModel = project.getProjectModel();
                    if (projectModel != null) {
                        // The match is by the viewpoint's id, the last part of the address the
                        // diagram stored.
                        ModelElement2 viewpointElement = projectModel.findElement(viewpoitName);
                        // instanceof is also false for null, so an id that finds nothing and an id
                        // that finds another kind of element both reach the null return below.
                        if (viewpointElement instanceof app.workitem.transit.Viewpoint) {
                            return (app.workitem.transit.Viewpoint) viewpointElement;
                        }
                    }
                }
            }
        }

        // The same null comes back for every failure, so a caller cannot tell a blank id apart
        // from an unresolved one.
        return null;
    }

    /**
     * Merges all Viewpoint lookups present for the given model in 1 single viewpoint definition.
     *
     * @param project project to process
     */
    public static void mergeLookups(Project project) {
        // A fresh instance is created because this method is static. The wrappers it gets back
        // already carry their cross-lookup stakeholder links, and the moves below keep those links
        // because whole objects are moved.
        List<ModelRepository> viewpointLookups = new ViewpointCatalog().loadViewpoints(project);
        // Zero or one lookup leaves the project untouched. Example with lookups A, B and C in load
        // order: B's viewpoints and stakeholders, then C's, are moved into A, and the lookup
        // elements of B and C are deleted, leaving A alone.
        if (viewpointLookups.size() >= 2) {

            // Everything is moved into the first lookup
            ModelRepository firstLookup = viewpointLookups.get(0);

            // Starts at index 1, so the first lookup is the target and is never moved from or
            // deleted.
            for (int l = 1; l < viewpointLookups.size(); l++) {
                ModelRepository currentLookup = viewpointLookups.get(l);

                // Viewpoints
                ArrayList<Viewpoint> currentViewpoints = new ArrayList<>();
                // The viewpoints are copied into a list first, so the removal loop below does not
                // walk the same collection it removes from.
                for (Iterator<?> ciViewpoint = currentLookup.getViewpoints(false); ciViewpoint.hasNext(); ) {
                    Viewpoint currentViewpoint = (Viewpoint) ciViewpoint.next();
                    currentViewpoints.add(currentViewpoint);
                }
                if (!currentViewpoints.isEmpty()) {
                    for (Iterator<?> ciViewpoint = currentViewpoints.iterator(); ciViewpoint.hasNext(); ) {
                        Viewpoint currentViewpoint = (Viewpoint) ciViewpoint.next();
                        // Each viewpoint is removed from the old lookup before it is added to the
                        // first lookup and repointed, so it is never listed by both lookups at
                        // once.
                        currentLookup.removeViewpoint(currentViewpoint);

                        // Now add the viewpoint to "master" lookup
                        firstLookup.addViewpoint(currentViewpoint);
                        currentViewpoint.setLookup(firstLookup);
                    }
                    // Both lookups get one change notice per batch. A lookup with no viewpoints
                    // skips both the moves and the notices.
                    currentLookup.viewpointsChanged();
                    firstLookup.viewpointsChanged();
                }

                // Stakeholders
                ArrayList<Stakeholder> currentStakeholders = new ArrayList<>();
                // Stakeholders are copied out before removal, for the same reason as the
                // viewpoints above.
                for (Iterator<?> ciStakeholder = currentLookup.getStakeholders(false); ciStakeholder.hasNext(); ) {
                    Stakeholder currentStakeholder = (Stakeholder) ciStakeholder.next();
                    currentStakeholders.add(currentStakeholder);
                }
                if (!currentStakeholders.isEmpty()) {
                    for (Iterator<?> ciStakeholder = currentStakeholders.iterator(); ciStakeholder.hasNext(); ) {
                        Stakeholder currentStakeholder = (Stakeholder) ciStakeholder.next();
                        currentLookup.removeStakeholder(currentStakeholder);

                        // Now add the stakeholder to "master" lookup
                        firstLookup.addStakeholder(currentStakeholder);
                        // Moving stakeholders does not touch their viewpoint links. A viewpoint
                        // and its stakeholders therefore stay linked after the merge, even if they
                        // came from different lookups.
                        currentStakeholder.setLookup(firstLookup);
                    }
                    currentLookup.stakeholdersChanged();
                    firstLookup.stakeholdersChanged();
                }

                // Now kill the current lookup
                LookupElement currentLookupElement = currentLookup.getElement();
                // Deletion comes after both moves, by which point the wrappers have been taken out
                // of currentLookup. The argument passed to delete is null. The loop then continues
                // with the next lookup, and firstLookup itself is never deleted.
                currentLookupElement.delete(null);
            }
        }
    }
}
