/*
 * Holds one state row, either built empty for its setters or built in one call by the full
 * constructor. The three flags are primitive booleans behind Boolean accessors: setters turn null
 * into false and getters never return null.
 */
package app.storage;

/**
 * A state a user story can be in: its name and description, its colours on the board, where it
 * stands in the list, and what it allows (finished confirmations, read-only apart from
 * confirmations, read-only).
 */
public class UserStoryStatus extends Entity2 implements Listed {
    /**
     * Each of the six default states has a FIRST and a SECOND colour constant.
     */
    public static final Integer PENDING_FIRST = Integer.valueOf(0xE0E0E0);
    public static final Integer PENDING_SECOND = Integer.valueOf(0x000000);
    public static final Integer TODO_FIRST = Integer.valueOf(0xFFF2CC);
    public static final Integer TODO_SECOND = Integer.valueOf(0x000000);
    public static final Integer DISCUSSING_FIRST = Integer.valueOf(0xFFD966);
    public static final Integer DISCUSSING_SECOND = Integer.valueOf(0x000000);
    public static final Integer DEVELOPING_FIRST = Integer.valueOf(0x9DC3E6);
    public static final Integer DEVELOPING_SECOND = Integer.valueOf(0x000000);
    public static final Integer CONFIRMING_FIRST = Integer.valueOf(0xC5E0B4);
    public static final Integer CONFIRMING_SECOND = Integer.valueOf(0x000000);
    public static final Integer FINISHED_FIRST = Integer.valueOf(0x548235);
    public static final Integer FINISHED_SECOND = Integer.valueOf(0xFFFFFF);

    private Integer id;
    private String name;
    private String description;
    private Integer bgColor;
    private Integer fgColor;
    /**
     * Primitives, so a status built by the no-argument constructor starts with all three flags
     * false.
     */
    private boolean allConfirmationsCompleted;
    private boolean readOnlyExceptConfirmations;
    private boolean readOnly;
    /**
     * Primitive. StoryDefaults.ORDER_STEP spaces default states 1000 apart, so neighbours at p and
     * p + 1000 leave room for a state at p + 500.
     */
    private int listIndex;

    public UserStoryStatus() {
    }

    /**
     * vpId goes through setVpId because its field lives in Entity2; the flags arrive as primitives
     * here, so null cannot reach them.
     */
    public UserStoryStatus(Integer id, Integer vpId, String name, String description, Integer bgColor, Integer fgColor,
            boolean allConfirmationsCompleted, boolean readOnlyExceptConfirmations, boolean readOnly, int listIndex) {
        this.id = id;
        setVpId(vpId);
        this.name = name;
        this.description = description;
        this.bgColor = bgColor;
        this.fgColor = fgColor;
        this.allConfirmationsCompleted = allConfirmationsCompleted;
        this.readOnlyExceptConfirmations = readOnlyExceptConfirmations;
        this.readOnly = readOnly;
        this.listIndex = listIndex;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getBgColor() {
        return bgColor;
    }

    public void setBgColor(Integer bgColor) {
        this.bgColor = bgColor;
    }

    public Integer getFgColor() {
        return fgColor;
    }

    public void setFgColor(Integer fgColor) {
        this.fgColor = fgColor;
    }

    public Boolean getAllConfirmationsCompleted() {
        return allConfirmationsCompleted;
    }

    public void setAllConfirmationsCompleted(Boolean value) {
        // null counts as false: setAllConfirmationsCompleted(null) stores false, and the getter
        // then returns Boolean.FALSE.
        this.allConfirmationsCompleted = value != null && value;
    }

    public Boolean getReadOnlyExceptConfirmations() {
        return readOnlyExceptConfirmations;
    }

    public void setReadOnlyExceptConfirmations(Boolean value) {
        // Same null-to-false rule as setAllConfirmationsCompleted.
        this.readOnlyExceptConfirmations = value != null && value;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean value) {
        // Same null-to-false rule as setAllConfirmationsCompleted.
        this.readOnly = value != null && value;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }
}
