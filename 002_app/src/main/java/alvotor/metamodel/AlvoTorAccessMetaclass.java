/*
 * Builds the whole AlvoTorAccess definition in one constructor: a super call fixes the type class,
 * the name string and eleven more positional settings, and the rest feeds connection rules,
 * references and attributes into ElementDefinition through its add methods. The class declares no
 * fields, so every registered value is held by the superclass, and this class registers nothing
 * outside construction. The private registerRelationships runs before the references and
 * attributes and makes 329 rule calls in fixed blocks. The first 236 pass true and never name
 * AlvoTorGrouping, and the final 93 pass false and each name AlvoTorGrouping on one side. Three
 * references and five attributes follow, one add call each.
 */
package alvotor.metamodel;

import app.workitem.transit.AlvoTorAccessType;

/**
 * Metaclass definition for the AlvoTorAccess relationship: its references,
 * attributes and the element pairs it may connect.
 */
public class AlvoTorAccessMetaclass extends ElementDefinition{

    /**
     * The steps run in a fixed order: the super call, which Java requires first, then the
     * description, then the rules, then the references, then the attributes. All registration
     * calls live here, so each new instance performs the whole sequence again, including all 329
     * rule calls.
     */
    public AlvoTorAccessMetaclass() {
        // The thirteen arguments are positional and unnamed at the call: the type class, the
        // string "AlvoTorAccess", then booleans, two zero ints and three empty String arrays in
        // the order shown. Neighbouring parameters often share a type, such as the two adjacent
        // arrays and the four booleans that close the list. Swapping or dropping one of them still
        // compiles while shifting values into other parameters, so any edit has to be matched
        // against the ElementDefinition constructor itself.
        super( AlvoTorAccessType.class,
               "AlvoTorAccess",
               false,
               0,new String[] {},
               0,
               false, 
               new String[] {}, 
               new String[] {},
               false,
               true, false, true); 
            
            setDescription("");
            
            // Each of the 329 calls in registerRelationships builds a RelationshipRule from a
            // boolean, two type-name strings and two trailing arguments that are null in every
            // call. The names are plain string literals, so a misspelt type still compiles. No
            // pair of names appears twice anywhere in the method, in either flag group, so a
            // search for a given first and second name finds at most one line.
            registerRelationships();
            // Each ReferenceDefinition takes a camelCase name, an int, a spaced title-case form of
            // the same name, and a String array or null. Of the three references only taggedValues
            // passes an array, holding the single entry "TaggedValueContainer"; stereotypes and
            // syncMappingModels pass null.
            addReference(new ReferenceDefinition("stereotypes", 8, "Stereotypes", null));
            addReference(new ReferenceDefinition("taggedValues", 10, "Tagged Values", new String[] {"TaggedValueContainer"}));
            addReference(new ReferenceDefinition("syncMappingModels", 6, "Sync Mapping Models", null));
            // Attributes follow the same name, int and title pattern without a fourth argument.
            // The int repeats across entries: 5 for both qualityScore and accessType, 1 for both
            // undirected and readWrite, and 14 for qualityReason. Because values repeat, the int
            // cannot act as a per-attribute identifier.
            addAttribute(new AttributeDefinition("qualityScore",5,"Quality Score"));
            addAttribute(new AttributeDefinition("qualityReason", 14, "Quality Reason"));
            addAttribute(new AttributeDefinition("undirected", 1, "Undirected"));
            addAttribute(new AttributeDefinition("readWrite", 1, "Read Write"));
            addAttribute(new AttributeDefinition("accessType", 5, "Access Type"));
    } 

    // Registers the source/target element type pairs this relationship may connect.
    private void registerRelationships() {
            // Across all blocks the 236 true rules use 40 distinct sources, and their target sets
            // fall into a few shapes. Twenty-six sources reach exactly Contract, BusinessObject,
            // Representation, DataObject and Material. InfrastructureService, Product,
            // TechnologyEvent, TechnologyInteraction and TechnologyProcess reach those five plus
            // Artifact. Device, Node, SystemSoftware and InfrastructureFunction reach twelve by
            // adding Artifact and six application types. InfrastructureInterface adds eight
            // business types on top of that, for twenty. BusinessEvent and ApplicationEvent reach
            // three targets, and ImplementationEvent and WorkPackage reach one each.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInteraction", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessService", "AlvoTorBusinessObject", null, null));
            // This is the only Contract rule in the opening block. BusinessService already has
            // BusinessObject and Contract here, so the three-target block below gives it only
            // Representation. Once DataObject and Material are added later, its count still comes
            // to five.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessService", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessProcess", "AlvoTorBusinessObject", null, null));
            // BusinessEvent's full set is BusinessObject here plus Contract and Representation at
            // the start of the next block. It is absent from both the DataObject block and the
            // Material block. As a result it stays at three targets, while BusinessProcess,
            // BusinessFunction and BusinessInteraction each reach five.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessEvent", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessFunction", "AlvoTorBusinessObject", null, null));

            // These four rules are the first application and infrastructure entries. Three of them
            // target AlvoTorDataObject, and the infrastructure service targets
            // AlvoTorArtifact. Later blocks add more targets for the same sources.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationFunction", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInteraction", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationService", "AlvoTorDataObject", null, null));
            // InfrastructureService gathers its six targets from five separate blocks: Artifact
            // here, then the Contract, BusinessObject and Representation triple, then DataObject,
            // then Material. It never receives the six application targets that Device, Node and
            // SystemSoftware get.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureService", "AlvoTorArtifact", null, null));
            
            // From here on, most sources are listed with AlvoTorContract,
            // AlvoTorBusinessObject and AlvoTorRepresentation as three consecutive targets. A
            // pair already listed in the first block, such as AlvoTorBusinessFunction to
            // AlvoTorBusinessObject, is not repeated here.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessEvent", "AlvoTorContract", null, null));
            // This block names 24 sources in 63 rules. Sixteen get the full triple. BusinessEvent,
            // BusinessInteraction, BusinessProcess and BusinessFunction get only Contract and
            // Representation, because their BusinessObject rule came first. BusinessService gets
            // one rule, Product gets four, and Network and NetworkBox get one each.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessEvent", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInteraction", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInteraction", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessProcess", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessProcess", "AlvoTorRepresentation", null, null));
            // BusinessActor first appears as a source here. Its DataObject and Material rules come
            // from the next two blocks that add those targets, which gives it the common
            // five-target set.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessActor", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessActor", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessActor", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInterface", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInterface", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInterface", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessCollaboration", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessCollaboration", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessCollaboration", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessRole", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessRole", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessRole", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessFunction", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessFunction", "AlvoTorRepresentation", null, null));
            // Product is the only source in this block with four targets rather than three, with
            // DataObject placed between BusinessObject and Representation. Because of that early
            // DataObject rule, Product is left out of the DataObject block below. Its Artifact and
            // Material rules come later still, for six targets in total.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorProduct", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorProduct", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorProduct", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorProduct", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessService", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationCollaboration", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationCollaboration", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationCollaboration", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationComponent", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationComponent", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationComponent", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationFunction", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationFunction", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationFunction", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInteraction", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInteraction", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInteraction", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInterface", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInterface", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInterface", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationService", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationService", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationService", "AlvoTorRepresentation", null, null));
            // AlvoTorArtifact is used on both sides. As a source it reaches the usual five
            // targets, and as a target it is named by ten other sources across the method. No rule
            // pairs Artifact with itself, and Artifact never targets any of the ten sources that
            // target it.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorArtifact", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorArtifact", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorArtifact", "AlvoTorRepresentation", null, null));
            // Device, Node, SystemSoftware and InfrastructureFunction end with identical
            // twelve-target sets once every block is counted: this triple, DataObject, Artifact,
            // the six application types and Material. Only the positions of their rules differ.
            // Comparing these four side by side shows whether an edit changed one of them alone.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorRepresentation", null, null));
            // Network and NetworkBox each get only Representation in this block. Network's
            // remaining four targets are added in the Material block and the block after it.
            // NetworkBox's remaining four come from the Box block that ends the true rules.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetwork", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetworkBox", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureService", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureService", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureService", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorRepresentation", null, null));
            
            // This block adds AlvoTorDataObject targets for business, application and technology
            // sources that only had Contract, BusinessObject or Representation targets above.
            // AlvoTorArtifact targets are added only for AlvoTorDevice, AlvoTorNode,
            // AlvoTorInfrastructureInterface and AlvoTorSystemSoftware.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInteraction", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessProcess", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessActor", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInterface", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessCollaboration", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessRole", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessFunction", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessService", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationCollaboration", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationComponent", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInterface", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorArtifact", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorArtifact", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorArtifact", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorArtifact", null, null));
            // InfrastructureService's Artifact rule was added in the first application block, so
            // only DataObject is added for it here. Device, Node, InfrastructureInterface and
            // SystemSoftware each get both DataObject and Artifact in this block.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureService", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorArtifact", null, null));
    
            // In this block, technology-side sources reach the application-layer types directly.
            // AlvoTorDevice, AlvoTorNode, AlvoTorSystemSoftware,
            // AlvoTorInfrastructureFunction and AlvoTorInfrastructureInterface each list the
            // same six application targets: Collaboration, Component, Function, Interaction,
            // Interface and Service.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorApplicationCollaboration", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorApplicationComponent", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorApplicationFunction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorApplicationInteraction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorApplicationInterface", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorApplicationService", null, null));
            // InfrastructureFunction first appears as a source here. After its six application
            // targets come Artifact, BusinessObject, Contract and DataObject, in alphabetical
            // order. Its Material rule is in the Material block, and its Representation rule is in
            // the block after that.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorApplicationCollaboration", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorApplicationComponent", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorApplicationFunction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorApplicationInteraction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorApplicationInterface", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorApplicationService", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorArtifact", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorDataObject", null, null));
            // With these six application targets, InfrastructureInterface reaches twenty targets
            // in all, the largest set of any source. Those twenty are the twelve shared by Device,
            // Node, SystemSoftware and InfrastructureFunction, plus the eight business types
            // listed next.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorApplicationCollaboration", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorApplicationComponent", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorApplicationFunction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorApplicationInteraction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorApplicationInterface", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorApplicationService", null, null));
            // AlvoTorInfrastructureInterface is the only source among the true rules with
            // business behaviour or active-structure targets such as AlvoTorBusinessActor and
            // AlvoTorBusinessProcess. Every other true rule that targets a Business type targets
            // AlvoTorBusinessObject.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessActor", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessCollaboration", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessFunction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessInteraction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessInterface", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessProcess", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessRole", null, null));
            // The eight business targets cover every business type used as a source except
            // BusinessEvent. BusinessObject is not in this run because InfrastructureInterface
            // already has it from the three-target block.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorBusinessService", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorApplicationCollaboration", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorApplicationComponent", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorApplicationFunction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorApplicationInteraction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorApplicationInterface", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorApplicationService", null, null));
            // AlvoTorProduct is listed among the technology sources here. It is the only source
            // outside the technology and infrastructure names that has AlvoTorArtifact as a
            // target.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorProduct", "AlvoTorArtifact", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorApplicationCollaboration", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorApplicationComponent", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorApplicationFunction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorApplicationInteraction", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorApplicationInterface", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorApplicationService", null, null));
            
            // Most rules here add AlvoTorMaterial targets. The same block also brings in newer
            // technology, physical and location sources, with AlvoTorDataObject targets placed
            // next to their Material entry. As a result, the targets of a single source are spread
            // over several blocks, so search the whole method before assuming a pair is absent.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessActor", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessCollaboration", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessFunction", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInteraction", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessInterface", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessProcess", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorProduct", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessRole", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorBusinessService", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationCollaboration", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationComponent", "AlvoTorMaterial", null, null));
            // This is ApplicationEvent's only DataObject rule. With the Contract and
            // BusinessObject rules at the start of the next block, it reaches three targets. No
            // block gives it Material or Representation, so it does not match ApplicationProcess,
            // which has all five.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationEvent", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationFunction", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInteraction", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationInterface", "AlvoTorMaterial", null, null));
            // ApplicationProcess first appears as a source here, taking DataObject and Material
            // together. The next block adds its Contract, BusinessObject and Representation rules,
            // which gives it the common five-target set.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationProcess", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationProcess", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationService", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorArtifact", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyCollaboration", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyCollaboration", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetwork", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetwork", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDevice", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyEvent", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyEvent", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyInteraction", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyInteraction", "AlvoTorMaterial", null, null));
            // TechnologyInteraction and TechnologyProcess each receive Artifact right beside their
            // DataObject and Material rules. TechnologyEvent does not, and its Artifact rule is in
            // the next block instead.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyInteraction", "AlvoTorArtifact", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureInterface", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNode", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPath", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPath", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyProcess", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyProcess", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyProcess", "AlvoTorArtifact", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureService", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorSystemSoftware", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetwork", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetwork", "AlvoTorMaterial", null, null));
            // Equipment, Facility and Location first appear as sources in this block with
            // DataObject and Material. Their Contract, BusinessObject and Representation rules
            // follow in the next block, giving each of them the common five-target set.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorEquipment", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorEquipment", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorFacility", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorFacility", "AlvoTorMaterial", null, null));
            // AlvoTorDeliverable is a target only in these two rules. Apart from the
            // AlvoTorGrouping rules, AlvoTorImplementationEvent and AlvoTorWorkPackage
            // appear nowhere else in this method.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorImplementationEvent", "AlvoTorDeliverable", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorWorkPackage", "AlvoTorDeliverable", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorLocation", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorLocation", "AlvoTorMaterial", null, null));
    
            // This block gives AlvoTorContract, AlvoTorBusinessObject and
            // AlvoTorRepresentation targets to the sources introduced in the block above.
            // AlvoTorApplicationEvent gets only Contract and BusinessObject here, and
            // AlvoTorNetwork gets only Contract and BusinessObject because its Representation
            // rule is further up.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationEvent", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationEvent", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationProcess", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationProcess", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorApplicationProcess", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyCollaboration", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyCollaboration", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyCollaboration", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetwork", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetwork", "AlvoTorBusinessObject", null, null));
            // This is the only Artifact rule in this block. It brings TechnologyEvent to the same
            // six targets as TechnologyInteraction and TechnologyProcess.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyEvent", "AlvoTorArtifact", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyEvent", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyEvent", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyEvent", "AlvoTorRepresentation", null, null));
            // InfrastructureFunction's Representation rule is placed here among the newer sources,
            // away from its other targets further up. It is the twelfth target, the one that makes
            // its set match Device, Node and SystemSoftware.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorInfrastructureFunction", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyInteraction", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyInteraction", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyInteraction", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPath", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPath", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPath", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyProcess", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyProcess", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorTechnologyProcess", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetwork", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetwork", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetwork", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorEquipment", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorEquipment", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorEquipment", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorFacility", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorFacility", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorFacility", "AlvoTorRepresentation", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorLocation", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorLocation", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorLocation", "AlvoTorRepresentation", null, null));
            
            // Each "Box" type gets exactly the same five targets as its counterpart without the
            // suffix. Those targets are DataObject, Material, Contract, BusinessObject and
            // Representation. AlvoTorNetwork and AlvoTorNetworkBox,
            // AlvoTorDistributionNetwork and AlvoTorDistributionNetworkBox, and
            // AlvoTorCommunicationPath and AlvoTorCommunicationPathBox all match this way,
            // although their entries are spread across several blocks. A target added to or
            // dropped from one of a pair should be changed in its partner too.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetworkBox", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetworkBox", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetworkBox", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetworkBox", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorDistributionNetworkBox", "AlvoTorRepresentation", null, null));
            // NetworkBox gets four rules in this block, not five, because its Representation rule
            // sits beside Network's in the three-target block. CommunicationPathBox has all five
            // of its rules here.
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetworkBox", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetworkBox", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPathBox", "AlvoTorDataObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPathBox", "AlvoTorMaterial", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetworkBox", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorNetworkBox", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPathBox", "AlvoTorContract", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPathBox", "AlvoTorBusinessObject", null, null));
            addRelationshipRule(new RelationshipRule(true, "AlvoTorCommunicationPathBox", "AlvoTorRepresentation", null, null));
    
            // From here to the end, every rule passes false as the first argument, while all 236
            // rules above pass true. Every pair from here on has AlvoTorGrouping on one side.
            // The list names AlvoTorGrouping with the same 46 other types in each direction,
            // plus one self pair: 46 + 46 + 1 = 93 rules. A type added to one direction also needs
            // an entry in the other, or the two lists stop mirroring each other.
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorApplicationCollaboration",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorApplicationComponent",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorApplicationEvent",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorApplicationFunction",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorApplicationInteraction",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorApplicationInterface",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorApplicationProcess",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorApplicationService",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorArtifact",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessActor",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessCollaboration",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessEvent",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessFunction",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessInteraction",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessInterface",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessObject",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessProcess",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessRole",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorBusinessService",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorCommunicationPath",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorCommunicationPathBox",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorContract",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorDataObject",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorDeliverable",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorDevice",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorDistributionNetwork",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorDistributionNetworkBox",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorEquipment",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorFacility",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorImplementationEvent",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorInfrastructureFunction",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorInfrastructureInterface",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorInfrastructureService",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorLocation",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorMaterial",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorNetwork",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorNetworkBox",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorNode",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorProduct",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorRepresentation",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorSystemSoftware",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorTechnologyCollaboration",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorTechnologyEvent",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorTechnologyInteraction",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorTechnologyProcess",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorWorkPackage",null,null));
            // This reverse list, with AlvoTorGrouping as the second name, uses the same 46 types
            // and the same alphabetical order as the list above. That ordering lets the two lists
            // be compared line by line.
            addRelationshipRule(new RelationshipRule(false,"AlvoTorApplicationCollaboration","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorApplicationComponent","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorApplicationEvent","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorApplicationFunction","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorApplicationInteraction","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorApplicationInterface","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorApplicationProcess","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorApplicationService","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorArtifact","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessActor","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessCollaboration","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessEvent","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessFunction","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessInteraction","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessInterface","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessObject","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessProcess","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessRole","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorBusinessService","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorCommunicationPath","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorCommunicationPathBox","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorContract","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorDataObject","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorDeliverable","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorDevice","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorDistributionNetwork","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorDistributionNetworkBox","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorEquipment","AlvoTorGrouping",null,null));
            // Facility closes the first 29 reverse entries. The self pair follows, then 17 more
            // entries, which together with the first 29 give the same 46 names as the forward
            // list.
            addRelationshipRule(new RelationshipRule(false,"AlvoTorFacility","AlvoTorGrouping",null,null));
            // The AlvoTorGrouping-to-itself pair appears only once, at its alphabetical place in
            // the reverse list. Source and target are the same, so one entry covers both
            // directions, and it is not repeated in the forward list.
            addRelationshipRule(new RelationshipRule(false,"AlvoTorGrouping","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorImplementationEvent","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorInfrastructureFunction","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorInfrastructureInterface","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorInfrastructureService","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorLocation","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorMaterial","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorNetwork","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorNetworkBox","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorNode","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorProduct","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorRepresentation","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorSystemSoftware","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorTechnologyCollaboration","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorTechnologyEvent","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorTechnologyInteraction","AlvoTorGrouping",null,null));
            addRelationshipRule(new RelationshipRule(false,"AlvoTorTechnologyProcess","AlvoTorGrouping",null,null));
            // WorkPackage ends both lists because both are sorted by the name that is not
            // AlvoTorGrouping. A new type goes at its alphabetical place in each list, which keeps
            // the two lists comparable line for line.
            addRelationshipRule(new RelationshipRule(false,"AlvoTorWorkPackage","AlvoTorGrouping",null,null));
    }
    
    
}
