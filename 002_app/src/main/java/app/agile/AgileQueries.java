/*
 * Reads rows of the project's user-story database through a single JDBC helper, read, which turns
 * each selected row into a StoryRecord (a MemberRecord for "Member") with the id "kind-Key".
 * Queries about one story go through story(), which binds the story key as the only parameter.
 * Queries about the whole project go through all(), which binds nothing. Sprints wrap their row
 * and, when asked, load their planned stories, swapping in model elements where the model has
 * them. A null query, project or repository, or a missing or closed database, gives an empty
 * array, and an SQL error is rethrown unchecked.
 */
package app.agile;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.project.Project;
import app.query.ItemQuery;
import app.storage.Database;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * What the project's user-story database keeps with a user story (its members, tags, tagged
 * values, estimations, confirmations, references) and for the whole project (sprints, user-story
 * statuses, tags), as elements a template loops over (StoryRecord: the row's key, its name, its
 * columns as properties). A project without a database has none.
 */
public final class AgileQueries {

    private AgileQueries() {
    }

    /** The members following the story. */
    public static ModelElement2[] getMembers(ItemQuery query, Project project) {
        // Each statement labels its key column "Key" and its display column "Name", because read
        // builds each record's id and name from exactly these labels; the one ? is the story key.
        return story(query, "Member", "select m.VpId as Key, m.Name as Name, m.Id, m.ModifiedAt from UxFollower f"
                + " join UxMember m on m.VpId = f.MemberVpId where f.UserStoryVpId = ? order by m.Name");
    }

    public static ModelElement2[] getUserStoryTags(ItemQuery query, Project project) {
        return story(query, "UserStoryTag", "select t.VpId as Key, t.Name as Name, t.Description, t.BgColor, t.FgColor from UxUserStoryTag u"
                + " join UxTag t on t.VpId = u.TagVpId where u.UserStoryVpId = ? order by t.Name");
    }

    public static ModelElement2[] getTaggedValues(ItemQuery query, Project project) {
        return story(query, "TaggedValue", "select VpId as Key, Name, Value, Type from UxTaggedValue where UserStoryVpId = ? order by VpId");
    }

    public static ModelElement2[] getEstimations(ItemQuery query, Project project) {
        return story(query, "Estimation", "select MemberVpId as Key, MemberName as Name, Days, Remark from UxUserStoryEstimation"
                + " where UserStoryVpId = ? order by MemberName");
    }

    public static ModelElement2[] getConfirmations(ItemQuery query, Project project) {
        return story(query, "Confirmation", "select VpId as Key, Name, Confirmed from UxUserStoryConfirmation where UserStoryVpId = ?"
                + " order by UserStoryListIndex");
    }

    public static ModelElement2[] getReferences(ItemQuery query, Project project) {
        return story(query, "Reference", "select VpId as Key, Name, Path, Description, RefType from UxReference where UserStoryVpId = ?"
                + " order by UserStoryListIndex");
    }

    /** The steps (use case statements) of the use case the query stands for. */
    public static ModelElement2[] getSteps(ItemQuery useCase, Project project) {
        return story(useCase, "Step", "select VpId as Key, Function as Name, Actor, BusinessValue from UxUseCaseStatement"
                + " where UseCaseVpId = ? order by UexcelerListIndex");
    }

    /** The sprints; each gives the user stories planned in it (a UserStoryContainer). */
    public static ModelElement2[] getSprints(Project project) {
        ModelElement2[] rows = all(project, "Sprint", "select VpId as Key, Name, StartDate, FinishDate, Status from UxSprint order by StartDate");
        ModelElement2[] sprints = new ModelElement2[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // The cast holds because read makes a MemberRecord only for kind "Member", so every
            // sprint row is a plain StoryRecord.
            sprints[i] = new Sprint((StoryRecord) rows[i], project.getModelRepository());
        }
        return sprints;
    }

    /** A sprint's row with the user stories planned in it: their model elements, or their rows where the model holds none. */
    static final class Sprint extends StoryRecord implements UserStoryContainer {
        private final StoryRecord row;

        Sprint(StoryRecord row, ModelRepository repository) {
            // Type, id and name are copied, but the wrapper gets no columns of its own; property
            // lookups are forwarded to the wrapped row below.
            super(row.getModelType(), row.getId(), row.getName(), java.util.Collections.emptyMap(), repository, null);
            this.row = row;
        }

        @Override
        public String getModelPropertyAsString(String propertyName) {
            return row.getModelPropertyAsString(propertyName);
        }

        @Override
        public ModelElement2[] getUserStories() {
            ModelRepository repository = getModelRepository();
            // The sprint's Key text is parsed back into the integer parameter, and a non-numeric
            // key throws NumberFormatException. For example, a row with Key "12" selects stories
            // with SprintVpId = 12 in SprintListIndex order, each owned by this sprint.
            ModelElement2[] stories = read(repository.getStorage(), repository, this, "UserStory",
                    "select VpId as Key, Name, ModelId, Description, Status from UxUserStory where SprintVpId = ? order by SprintListIndex",
                    Integer.valueOf(row.getModelPropertyAsString("Key")));
            for (int i = 0; i < stories.length; i++) {
                String modelId = stories[i].getModelPropertyAsString("ModelId");
                // A story whose ModelId finds an element in the model is replaced by that element.
                // A story with no ModelId, or whose element is not found, stays as its database
                // row, so the array can mix both.
                ModelElement2 element = modelId == null ? null : repository.findElement(modelId);
                if (element != null) {
                    stories[i] = element;
                }
            }
            return stories;
        }
    }

    public static ModelElement2[] getUserStoryStatuses(Project project) {
        return all(project, "UserStoryStatus", "select VpId as Key, Name, Description from UxUserStoryStatus order by ListIndex");
    }

    public static ModelElement2[] getProjectUserStoryTags(Project project) {
        return all(project, "UserStoryTag", "select VpId as Key, Name, Description from UxTag order by Name");
    }

    private static ModelElement2[] story(ItemQuery query, String kind, String sql) {
        // A null query gives an empty array rather than an error.
        return query == null ? new ModelElement2[0] : read(query.getStorage(), query.getRepository(), null, kind, sql, query.getStoryKey());
    }

    private static ModelElement2[] all(Project project, String kind, String sql) {
        ModelRepository repository = project == null ? null : project.getModelRepository();
        // Project-wide statements have no parameter, so the key passed is null.
        return repository == null ? new ModelElement2[0] : read(repository.getStorage(), repository, null, kind, sql, null);
    }

    /** The rows the statement selects (its Key and Name columns, the others as properties), one element each. */
    static ModelElement2[] read(Database storage, ModelRepository repository, ModelElement2 owner, String kind, String sql, Integer key) {
        List<ModelElement2> records = new ArrayList<ModelElement2>();
        // The database is checked before any statement is prepared, so an absent or closed
        // database simply reads as no rows.
        if (storage == null || storage.isClosed()) {
            return new ModelElement2[0];
        }
        try (PreparedStatement s = storage.getConnection().prepareStatement(sql)) {
            // The key is bound only when given, as parameter 1, the statement's single ?.
            if (key != null) {
                s.setInt(1, key);
            }
            try (ResultSet r = s.executeQuery()) {
                ResultSetMetaData meta = r.getMetaData();
                while (r.next()) {
                    Map<String, String> columns = new LinkedHashMap<String, String>();
                    // Columns are stored under their labels (the "as" aliases) in select order;
                    // every value is read as text, and SQL NULL becomes null.
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        columns.put(meta.getColumnLabel(i), r.getString(i));
                    }
                    // The kind prefix keeps equal VpIds from different tables apart; for example,
                    // tag row Key 5 becomes "UserStoryTag-5". Member rows become MemberRecords,
                    // whose type is always "Member".
                    records.add("Member".equals(kind)
                            ? new MemberRecord(kind + "-" + columns.get("Key"), columns.get("Name"), columns, repository, owner)
                            : new StoryRecord(kind, kind + "-" + columns.get("Key"), columns.get("Name"), columns, repository, owner));
                }
            }
        } catch (SQLException e) {
            // Any failure to prepare, run or read the statement aborts the whole read with the
            // cause kept, so no partial array is returned.
            throw new IllegalStateException("The user stories cannot be read", e);
        }
        return records.toArray(new ModelElement2[records.size()]);
    }
}
