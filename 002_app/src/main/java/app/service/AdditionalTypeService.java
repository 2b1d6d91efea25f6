package app.service;

/**
 * The conversation element types of business process diagrams.
 */
public class AdditionalTypeService extends TypeService {

    public AdditionalTypeService() {
        super("Conversation Elements", "CallConversation", "ConversationCommunication", "SubConversation");
    }
}
