/*
 * Describes the palette of a communication diagram. defineElements creates each node and link type
 * the first time it runs, with a fixed id and a description, and keeps it in a field so later
 * calls reuse the same object. It then hands the types to the PaletteBuilder: a LifeLine group of
 * four, a single Link, a Message group and a Reverse Message group of eight each, then Actor,
 * Generalization, Swimlane and Dependency, and finally an icon selector. Palette labels are passed
 * separately from type names, so renaming one does not change the other.
 */
package app.priromex;

import app.diagram.edit.GeneralizationType;
import app.context.DiagramContext;

class CommunicationDiagramElements extends DiagramType {
    /**
     * Each type field stays null until the first defineElements call fills it; nothing else
     * assigns these fields.
     */
    private NodeType boundaryLifeLine;

    private NodeType controlLifeLine;

    private NodeType entityLifeLine;

    /**
     * Link types; generalization holds a GeneralizationType although it is declared as LinkType.
     */
    private LinkType dependency;

    private LinkType generalization;

    private NodeType swimlane;

    private NodeType lifeLine;

    private LinkType interactionLifeLineLink;

    /**
     * Actor node, added ungrouped near the end of the palette.
     */
    private NodeType actor;

    /**
     * Forward message types, each followed by its reverse partner.
     */
    private NodeType communicationMessage;

    private NodeType communicationReverseMessage;

    private NodeType uninterpretedMessage;

    private NodeType uninterpretedReverseMessage;

    private NodeType callMessage;

    /**
     * Call, send, return, destroy, terminate and sequence each have a forward and a reverse type,
     * which with the plain and uninterpreted pairs makes sixteen message fields.
     */
    private NodeType callReverseMessage;

    private NodeType sendMessage;

    private NodeType sendReverseMessage;

    private NodeType returnMessage;

    private NodeType returnReverseMessage;

    private NodeType destroyMessage;

    private NodeType destroyReverseMessage;

    private NodeType terminateMessage;

    private NodeType terminateReverseMessage;

    private NodeType sequenceMessage;

    private NodeType sequenceReverseMessage;

    /**
     * Short name of the diagram type, distinct from the type name used when defining elements.
     */
    @Override
    public String getName() {
        return "Communication";
    }

    /**
     * Delegates to getDiagramName, whose string defineElements repeats as a literal rather than
     * calling it.
     */
    public String getTypeName() {
        return getDiagramName();
    }

    public String getDiagramName() {
        return "CommunicationDiagram";
    }

    /**
     * Can run more than once per instance: creation happens once, but the builder calls and flag
     * setters repeat on every call.
     */
    @Override
    protected void defineElements(DiagramContext context, PaletteBuilder builder) {
        // The same literal that getDiagramName returns; every type below is created under this
        // diagram name.
        String diagramName = "CommunicationDiagram";
        // The null check makes a second call reuse the existing object along with any state
        // already set on it.
        if (boundaryLifeLine == null) {
            // Only the three stereotyped lifelines receive a third constructor argument.
            boundaryLifeLine = new NodeType("BoundaryCommunicationLifeLine", diagramName, "boundary");
            boundaryLifeLine.setId(376);
            boundaryLifeLine.setDescription("represents a user interface object instance that involves in the interactions modeled");
        }

        if (controlLifeLine == null) {
            controlLifeLine = new NodeType("ControlCommunicationLifeLine", diagramName, "control");
            controlLifeLine.setId(377);
            controlLifeLine.setDescription("represents a controller object instance that involves in the interactions modeled");
        }

        if (entityLifeLine == null) {
            entityLifeLine = new NodeType("EntityCommunicationLifeLine", diagramName, "entity");
            entityLifeLine.setId(378);
            entityLifeLine.setDescription("represents a model object instance that involves in the interactions modeled");
        }

        if (dependency == null) {
            dependency = new LinkType("Dependency", diagramName);
            dependency.setId(399);
            dependency.setDescription("a relationship between two model elements where changes in one of them will similarly affect the other");
        }

        if (generalization == null) {
            generalization = new GeneralizationType("Generalization", diagramName);
            generalization.setId(397);
            generalization.setDescription("exists between two related classes where one is a specialized form of the other");
        }

        if (swimlane == null) {
            swimlane = new NodeType("CollaborationSwimLane", diagramName);
            swimlane.setId(398);
            swimlane.setDescription("used for partitioning the children in a communication diagram. Each swimlane represents a role");
        }

        // Created after the three stereotyped lifelines but placed first in its group below.
        if (lifeLine == null) {
            lifeLine = new NodeType("CommunicationLifeLine", diagramName);
            lifeLine.setId(375);
            lifeLine.setDescription("represents a role or object instance that participates in the interactions modeled");
        }

        if (interactionLifeLineLink == null) {
            interactionLifeLineLink = new LinkType("InteractionLifeLineLink", diagramName);
            interactionLifeLineLink.setId(379);
            interactionLifeLineLink.setDescription("a tuple with one value for each end of the association, where each value is an instance of the type of the end");
        }

        if (actor == null) {
            actor = new NodeType("CommunicationActor", diagramName);
            actor.setId(396);
            actor.setDescription("models a type of role played by an entity that interacts with the subject (e.g., by exchanging signals and data)");
        }

        // Forward messages take ids 380 to 387 and their reverse partners 388 to 395, each reverse
        // id eight above its forward one, for example 381 and 389 for the uninterpreted pair.
        if (communicationMessage == null) {
            communicationMessage = new NodeType("CommunicationMessage", diagramName);
            communicationMessage.setId(380);
            communicationMessage.setDescription("defines a particular communication between Lifelines of an Interaction");
        }
        if (communicationReverseMessage == null) {
            communicationReverseMessage = new NodeType("CommunicationReverseMessage", diagramName);
            communicationReverseMessage.setId(388);
            communicationReverseMessage.setDescription("a particular communication between Lifelines of an Interaction in opposite direction");
        }

        if (uninterpretedMessage == null) {
            uninterpretedMessage = new NodeType("UninterpretedCommunicationMessage", diagramName);
            uninterpretedMessage.setId(381);
            uninterpretedMessage.setDescription("a message that represents an uninterpreted call");
        }

        if (uninterpretedReverseMessage == null) {
            uninterpretedReverseMessage = new NodeType("UninterpretedCommunicationReverseMessage", diagramName);
            uninterpretedReverseMessage.setId(389);
            uninterpretedReverseMessage.setDescription("a reverse message that represents an uninterpreted call");
        }

        if (callMessage == null) {
            callMessage = new NodeType("CallCommunicationMessage", diagramName);
            callMessage.setId(382);
            callMessage.setDescription("a message that represents an invocation of operation of the target lifeline");
        }

        if (callReverseMessage == null) {
            callReverseMessage = new NodeType("CallCommunicationReverseMessage", diagramName);
            callReverseMessage.setId(390);
            callReverseMessage.setDescription("a reverse message that represents an invocation of operation of the target lifeline");
        }

        if (sendMessage == null) {
            sendMessage = new NodeType("SendCommunicationMessage", diagramName);
            sendMessage.setId(383);
            sendMessage.setDescription("a message that represents the start of an execution");
        }

        if (sendReverseMessage == null) {
            sendReverseMessage = new NodeType("SendCommunicationReverseMessage", diagramName);
            sendReverseMessage.setId(391);
            sendReverseMessage.setDescription("a reverse message that represents the start of an execution");
        }

        if (returnMessage == null) {
            returnMessage = new NodeType("ReturnCommunicationMessage", diagramName);
            returnMessage.setId(384);
            returnMessage.setDescription("a message being passed back to the caller in response to a message received earlier");
        }

        if (returnReverseMessage == null) {
            returnReverseMessage = new NodeType("ReturnCommunicationReverseMessage", diagramName);
            returnReverseMessage.setId(392);
            returnReverseMessage.setDescription("a reverse message being passed back to the caller in response to a message received earlier");
        }

        if (destroyMessage == null) {
            destroyMessage = new NodeType("DestroyCommunicationMessage", diagramName);
            destroyMessage.setId(385);
            destroyMessage.setDescription("a message requesting to destroy the lifecycle of the target lifeline");
        }

        if (destroyReverseMessage == null) {
            destroyReverseMessage = new NodeType("DestroyCommunicationReverseMessage", diagramName);
            destroyReverseMessage.setId(393);
            destroyReverseMessage.setDescription("a reverse message requesting to destroy the lifecycle of the target lifeline");
        }

        if (terminateMessage == null) {
            terminateMessage = new NodeType("TerminateCommunicationMessage", diagramName);
            terminateMessage.setId(386);
            terminateMessage.setDescription("a message that represents the termination of an execution");
        }

        if (terminateReverseMessage == null) {
            terminateReverseMessage = new NodeType("TerminateCommunicationReverseMessage", diagramName);
            terminateReverseMessage.setId(394);
            terminateReverseMessage.setDescription("a reverse message that represents the termination of an execution");
        }

        if (sequenceMessage == null) {
            sequenceMessage = new NodeType("SequenceCommunicationMessage", diagramName);
            sequenceMessage.setId(387);
            sequenceMessage.setDescription("a message that represents the need of performing actions in sequence");
        }

        if (sequenceReverseMessage == null) {
            sequenceReverseMessage = new NodeType("SequenceCommunicationReverseMessage", diagramName);
            sequenceReverseMessage.setId(395);
            sequenceReverseMessage.setDescription("a reverse message that represents the need of performing actions in sequence");
        }

        String lifeLineGroup = "LifeLine";

        // addGroupedElement takes the group key, the type, the palette label and the context; the
        // plain lifeline goes in first, then the boundary, control and entity variants.
        builder.addGroupedElement(lifeLineGroup, lifeLine, "LifeLine", context);
        builder.addGroupedElement(lifeLineGroup, boundaryLifeLine, "Boundary LifeLine", context);
        builder.addGroupedElement(lifeLineGroup, controlLifeLine, "Control LifeLine", context);
        builder.addGroupedElement(lifeLineGroup, entityLifeLine, "Entity LifeLine", context);

        // The link goes in ungrouped, between the lifeline group and the message groups.
        builder.addElement(interactionLifeLineLink, "Link", context);

        String messageGroup = "Message";

        // Caption and icon are switched off on every message type on each run; these setters sit
        // outside the creation guards, so they also apply to objects made by an earlier call.
        communicationMessage.setCaptionShown(false);
        communicationMessage.setIconShown(false);
        builder.addGroupedElement(messageGroup, communicationMessage, "Message", context);
        uninterpretedMessage.setCaptionShown(false);
        uninterpretedMessage.setIconShown(false);
        builder.addGroupedElement(messageGroup, uninterpretedMessage, "Uninterpreted Message", context);

        callMessage.setCaptionShown(false);
        callMessage.setIconShown(false);
        builder.addGroupedElement(messageGroup, callMessage, "Call Message", context);
        sendMessage.setCaptionShown(false);
        sendMessage.setIconShown(false);
        builder.addGroupedElement(messageGroup, sendMessage, "Send Message", context);
        returnMessage.setCaptionShown(false);
        returnMessage.setIconShown(false);
        // The return type is labelled Reply in the palette, here and in the reverse group.
        builder.addGroupedElement(messageGroup, returnMessage, "Reply Message", context);
        destroyMessage.setCaptionShown(false);
        destroyMessage.setIconShown(false);
        builder.addGroupedElement(messageGroup, destroyMessage, "Destroy Message", context);
        terminateMessage.setCaptionShown(false);
        terminateMessage.setIconShown(false);
        builder.addGroupedElement(messageGroup, terminateMessage, "Terminate Message", context); //$NON-NLS-1$
        sequenceMessage.setCaptionShown(false);
        sequenceMessage.setIconShown(false);
        builder.addGroupedElement(messageGroup, sequenceMessage, "Sequence Message", context);

        // Reverse messages form their own group, in the same order as the forward group.
        String reverseGroup = "Reverse Message";

        communicationReverseMessage.setCaptionShown(false);
        communicationReverseMessage.setIconShown(false);
        builder.addGroupedElement(reverseGroup, communicationReverseMessage, "Reverse Message", context);
        uninterpretedReverseMessage.setCaptionShown(false);
        uninterpretedReverseMessage.setIconShown(false);
        builder.addGroupedElement(reverseGroup, uninterpretedReverseMessage, "Uninterpreted Reverse Message", context);

        callReverseMessage.setCaptionShown(false);
        callReverseMessage.setIconShown(false);
        builder.addGroupedElement(reverseGroup, callReverseMessage, "Call Reverse Message", context);
        sendReverseMessage.setCaptionShown(false);
        sendReverseMessage.setIconShown(false);
        builder.addGroupedElement(reverseGroup, sendReverseMessage, "Send Reverse Message", context);
        returnReverseMessage.setCaptionShown(false);
        returnReverseMessage.setIconShown(false);
        builder.addGroupedElement(reverseGroup, returnReverseMessage, "Reply Reverse Message", context);
        destroyReverseMessage.setCaptionShown(false);
        destroyReverseMessage.setIconShown(false);
        builder.addGroupedElement(reverseGroup, destroyReverseMessage, "Destroy Reverse Message", context);
        terminateReverseMessage.setCaptionShown(false);
        terminateReverseMessage.setIconShown(false);
        builder.addGroupedElement(reverseGroup, terminateReverseMessage, "Terminate Reverse Message", context);
        sequenceReverseMessage.setCaptionShown(false);
        sequenceReverseMessage.setIconShown(false);
        builder.addGroupedElement(reverseGroup, sequenceReverseMessage, "Sequence Reverse Message", context);

        // Actor, generalization, swimlane and dependency are added ungrouped after both message
        // groups, and their caption and icon flags are not touched here.
        builder.addElement(actor, "Actor", context);
        builder.addElement(generalization, "Generalization", context);
        builder.addElement(swimlane, "Swimlane", context);
        builder.addElement(dependency, "Dependency", context);

        // Registers an icon selector bound to this instance for the diagram name; it maps node
        // type values to icon ids.
        builder.addIconSelector(new MessageIconProvider(this), context, diagramName, 15);
    }
}
