/*
 * Holds, as one string array, the SQL that builds an empty set of 25 tables. The tables cover
 * branches, members, sprints, use cases and user stories, plus the logs, tags, confirmations,
 * conversations, estimations and tagged values attached to user stories. Nothing here runs the
 * statements: a caller has to execute each entry once against a database that lacks these tables.
 * Other code that queries these tables depends on the exact table and column spellings in these
 * strings. Tables point at one another only through integer columns whose names pair another
 * table's name with VpId, such as SprintVpId in UxUserStory, so keeping those links consistent is
 * left to whatever code writes the rows.
 */
package app.storage;

/**
 * Both the class and its array carry the deprecated annotation, so Java compilers warn wherever
 * other code uses them. The class declares no constructor, so Java supplies a public no-argument
 * one, though its only member is static and needs no instance. Under SQLite's type rules, lengths
 * such as varchar(255) or integer(11) are not enforced, and the type name sets only the column
 * affinity: varchar, char and text get text affinity, integer, smallint and bigint get integer
 * affinity, and float gets real affinity. UxUserStoryEstimation and UxFollower also key on a
 * column pair, so a member can hold only one estimation row per user story.
 */
@Deprecated
public class DatabaseSchema {

    /**
     * SQL statements that create the database tables.
     * Each entry is one complete create-table statement, and the runs of tabs inside them are only
     * whitespace to the SQL parser. No statement declares foreign keys, so columns such as
     * UserStoryVpId or SprintVpId are not checked by the database, and the tables can be created
     * in any order. The join tables UxSprintMember, UxSprintMemberUserStory, UxUserStoryLogMember,
     * UxUserStoryLogTag and UxUserStoryTag use composite primary keys, so inserting the same key
     * pair twice is rejected. The other tables take their key from a VpId column declared "integer
     * primary key autoincrement", which SQLite accepts only in exactly that form, so keep that
     * wording if the column type changes. None of the statements uses "if not exists", so running
     * them again on a database that already has these tables fails.
     */
    @Deprecated
    public static final String[] createTableStatements = new String[]{
            "create table UxBranch (TwId \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(16), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255))",

            "create table UxMember (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), ModifiedAt \t\t\t\t\t\t\t\t\t\t\tbigint(20), Avatar\t\t\t\t\t\t\t\t\t\t\t\t\t\ttext)",

            "create table UxProjectInfo (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), DbVersion \t\t\t\t\t\t\t\t\t\t\t\tchar(8), ConvertedProjectVersion \t\t\t\t\tchar(8), ProjectVersion \t\t\t\t\t\t\t\t\tchar(8), ProjectBuild \t\t\t\t\t\t\t\t\t\tvarchar(12), LastUserStoryUserIdValue\t\t\t\t\tbigint(20), UexcelerModifiedAt \t\t\t\t\t\t\tbigint(20), UseCaseStatement \t\t\t\t\t\t\t\tinteger(1))",

            "create table UxReference (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), Path \t\t\t\t\t\t\t\t\t\t\t\t\t\ttext, Description \t\t\t\t\t\t\t\t\t\t\ttext, RefType \t\t\t\t\t\t\t\t\t\t\t\t\tsmallint(6), ContentType \t\t\t\t\t\t\t\t\t\t\tvarchar(255), UserStoryListIndex \t\t\t\t\t\t\tinteger(11))",

            "create table UxServerAction (VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, Definition \t\t\t\t\t\t\t\t\t\t\ttext, CreatedAt\t\t\t\t\t\t\t\t\t\t\t\tbigint(20))",

            "create table UxSprint (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), StartDate \t\t\t\t\t\t\t\t\t\t\t\tbigint(20), FinishDate \t\t\t\t\t\t\t\t\t\t\tbigint(20), Status \t\t\t\t\t\t\t\t\t\t\t\t\tsmallint(6), UserStory1 \t\t\t\t\t\t\t\t\t\t\tvarchar(255), UserStory2 \t\t\t\t\t\t\t\t\t\t\tvarchar(255), UserStory3 \t\t\t\t\t\t\t\t\t\t\tvarchar(255), UserStory4 \t\t\t\t\t\t\t\t\t\t\tvarchar(255), UserStory5 \t\t\t\t\t\t\t\t\t\t\tvarchar(255), UserStory6 \t\t\t\t\t\t\t\t\t\t\tvarchar(255), UserStoryCount\t\t\t\t\t\t\t\t\t\tinteger(11), CompletedUserStoryCount\t\t\t\t\tinteger(11), ConfirmedUserStoryCount\t\t\t\t\tinteger(11), RecentConfirmedUserStory1 \t\t\t\tvarchar(255), RecentConfirmedUserStory2 \t\t\t\tvarchar(255), RecentConfirmedUserStory3 \t\t\t\tvarchar(255))",

            "create table UxSprintMember (SprintVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), MemberVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), CompletedUserStoryCount\t\t\t\t\tinteger(11), ConfirmedUserStoryCount\t\t\t\t\tinteger(11), primary key (SprintVpId, MemberVpId))",

            "create table UxSprintMemberUserStory (SprintMemberSprintVpId \t\t\t\t\tinteger(11), SprintMemberMemberVpId \t\t\t\t\tinteger(11), UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), SprintMemberListIndex \t\t\t\t\t\tinteger(11), primary key (SprintMemberSprintVpId, SprintMemberMemberVpId, UserStoryVpId))",

            "create table UxTag (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), Description \t\t\t\t\t\t\t\t\t\t\ttext, BgColor \t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), FgColor \t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11))",

            "create table UxUseCase (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), BranchVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), Description \t\t\t\t\t\t\t\t\t\t\ttext)",

            "create table UxUseCaseStatement (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Actor \t\t\t\t\t\t\t\t\t\t\t\t\t\ttext, Function \t\t\t\t\t\t\t\t\t\t\t\ttext, BusinessValue \t\t\t\t\t\t\t\t\t\ttext, UseCaseVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), UexcelerListIndex \t\t\t\t\t\t\t\tinteger(11))",

            "create table UxUserStory (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), BranchVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), SprintVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), UseCaseVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), UseCaseStatementVpId \t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), Description \t\t\t\t\t\t\t\t\t\t\ttext, UserId \t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(64), TaskPoolId \t\t\t\t\t\t\t\t\t\t\tinteger(11), TaskPoolName \t\t\t\t\t\t\t\t\t\tvarchar(255), Status \t\t\t\t\t\t\t\t\t\t\t\t\tsmallint(6), CompletedAt \t\t\t\t\t\t\t\t\t\t\tbigint(20), SprintListIndex \t\t\t\t\t\t\t\t\tinteger(11), UseCaseListIndex \t\t\t\t\t\t\t\tinteger(11), UseCaseStatementListIndex \t\t\t\tinteger(11), KanbanStatusListIndex \t\t\t\t\t\tinteger(11), UserStoryStatusVpId \t\t\t\t\t\t\tinteger(11))",

            "create table UxUserStoryConfirmation (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Name \t\t\t\t\t\t\t\t\t\t\t\t\t\ttext, Confirmed \t\t\t\t\t\t\t\t\t\t\t\tinteger(1), UserStoryListIndex \t\t\t\t\t\t\tinteger(11))",

            "create table UxConfirmationStep (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), UserStoryConfirmationVpId \t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, Step \t\t\t\t\t\t\t\t\t\t\t\t\t\ttext, ExpectedResult \t\t\t\t\t\t\t\t\ttext, ConfirmationListIndex \t\t\t\t\t\tinteger(11))",

            "create table UxUserStoryConversation (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Indent \t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), Name \t\t\t\t\t\t\t\t\t\t\t\t\t\ttext, UserStoryListIndex \t\t\t\t\t\t\tinteger(11))",

            "create table UxUserStoryLog (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, LogBy \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), LogByName \t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), LogAt \t\t\t\t\t\t\t\t\t\t\t\t\t\tbigint(20), FromContent \t\t\t\t\t\t\t\t\t\t\ttext, Content \t\t\t\t\t\t\t\t\t\t\t\t\ttext, Type \t\t\t\t\t\t\t\t\t\t\t\t\t\tsmallint(6), UseCaseStatementId \t\t\t\t\t\t\tinteger(11), FromUseCaseId \t\t\t\t\t\t\t\t\t\tinteger(11), UseCaseId \t\t\t\t\t\t\t\t\t\t\t\tinteger(11), SprintId \t\t\t\t\t\t\t\t\t\t\t\tinteger(11), ReferenceId \t\t\t\t\t\t\t\t\t\t\tinteger(11), RefType \t\t\t\t\t\t\t\t\t\t\t\t\tsmallint(6), EstimationMemberId \t\t\t\t\t\t\tinteger(11), EstimationMemberName \t\t\t\t\t\tvarchar(255), EstimationFromMemberId \t\t\t\t\tinteger(11), EstimationFromMemberName \t\t\t\tvarchar(255), EstimationDays \t\t\t\t\t\t\t\t\tfloat, EstimationOriginalDays \t\t\t\t\tfloat, RefContent \t\t\t\t\t\t\t\t\t\t\ttext, TaggedValueType \t\t\t\t\t\t\t\t\tsmallint(6), FromContentId \t\t\t\t\t\t\t\t\t\tinteger(11), ContentId \t\t\t\t\t\t\t\t\t\t\t\tinteger(11), RefContentId \t\t\t\t\t\t\t\t\t\tinteger(11))",

            "create table UxUserStoryLogMember (UserStoryLogVpId \t\t\t\t\t\t\t\tinteger(11), MemberId \t\t\t\t\t\t\t\t\t\t\t\tinteger(11), MemberName \t\t\t\t\t\t\t\t\t\t\tvarchar(255), primary key (UserStoryLogVpId, MemberId))",

            "create table UxUserStoryLogTag (UserStoryLogVpId \t\t\t\t\t\t\t\tinteger(11), TagId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), primary key (UserStoryLogVpId, TagId))",

            "create table UxUserStoryTag (UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), TagVpId \t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), primary key (UserStoryVpId, TagVpId))",

            "create table UxUserStoryEstimation (UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), MemberVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), MemberName \t\t\t\t\t\t\t\t\t\t\tvarchar(255), Days \t\t\t\t\t\t\t\t\t\t\t\t\t\tfloat, Remark \t\t\t\t\t\t\t\t\t\t\t\t\ttext, primary key (UserStoryVpId, MemberVpId))",

            "create table UxTaggedValue (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), Value \t\t\t\t\t\t\t\t\t\t\t\t\t\ttext, Type \t\t\t\t\t\t\t\t\t\t\t\t\t\tsmallint(6), ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(64),EnumTypeVpId \t\t\t\t\t\t\t\t\t\tinteger(11))",

            "create table UxUserStoryStatus (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), Description \t\t\t\t\t\t\t\t\t\t\ttext, BgColor \t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), FgColor \t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), AllConfirmationsCompleted \t\t\t\tinteger(1), ReadOnlyExceptConfirmations \t\t\tinteger(1), ReadOnly \t\t\t\t\t\t\t\t\t\t\t\tinteger(1), ListIndex \t\t\t\t\t\t\t\t\t\t\t\tinteger(11))",

            "create table UxTaggedValueEnumType (Id \t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, ModelId \t\t\t\t\t\t\t\t\t\t\t\t\tchar(16), Name \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255))",

            "create table UxTaggedValueEnumValue (EnumTypeVpId \t\t\t\t\t\t\t\t\t\tinteger(11), VpId \t\t\t\t\t\t\t\t\t\t\t\t\t\tinteger primary key autoincrement, Value \t\t\t\t\t\t\t\t\t\t\t\t\t\tvarchar(255), EnumTypeListIndex \t\t\t\t\t\t\t\tinteger(11))",

            "create table UxFollower (UserStoryVpId \t\t\t\t\t\t\t\t\t\tinteger(11), MemberVpId \t\t\t\t\t\t\t\t\t\t\tinteger(11), primary key (UserStoryVpId, MemberVpId))"
    };
}
