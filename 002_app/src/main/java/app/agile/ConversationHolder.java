package app.agile;

import app.model.AbstractModelElement;
import app.project.Project;
import app.query.ItemQuery;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The conversation of a user story, as the element its messages (the UxUserStoryConversation rows
 * of the story, in their order, each with its indent) belong to.
 */
public class ConversationHolder extends AbstractModelElement {

    private final ItemQuery query;

    public ConversationHolder(ItemQuery query, Project project) {
        this.query = query;
    }

    @Override
    public String getModelType() {
        return "Conversation";
    }

    @Override
    public String getId() {
        return "Conversation-" + query.getStoryKey();
    }

    @Override
    public String getName() {
        return "Conversation";
    }

    @Override
    public ModelRepository getModelRepository() {
        return query.getRepository();
    }

    public ModelElement2[] getConversations() {
        return AgileQueries.read(query.getStorage(), query.getRepository(), this, "ConversationMessage",
                "select VpId as Key, Name, Indent from UxUserStoryConversation where UserStoryVpId = ? order by UserStoryListIndex",
                query.getStoryKey());
    }
}
