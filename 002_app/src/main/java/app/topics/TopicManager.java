package app.topics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.diagram.DiagramIcons;

/** The help topics of the workbench: one a diagram type (its key the type, its title the type's display name). */
public class TopicManager {

    public Topic[] getTopics() {
        Map<String, String> names = DiagramIcons.getDisplayNames();
        List<Topic> topics = new ArrayList<>();
        for (String type : DiagramIcons.diagramTypes) {
            topics.add(new Topic(type, names.getOrDefault(type, type)));
        }
        return topics.toArray(new Topic[0]);
    }
}
