package app.agile;

import java.util.Map;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** A row of the user-story database naming a member of the team (a story's follower): its user is its name. */
class MemberRecord extends StoryRecord implements app.members.Member {

    MemberRecord(String key, String name, Map<String, String> columns, ModelRepository repository, ModelElement2 owner) {
        super("Member", key, name, columns, repository, owner);
    }

    public String getUser() {
        return getName();
    }
}
