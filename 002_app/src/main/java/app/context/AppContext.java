/*
 * Keeps one shared object of each option group that the program's option pages set and its parts
 * read, each a nested class whose fields start at their defaults. The single AppContext is built
 * when the class loads, and it builds every group in turn, so getInstance and get always hand back
 * the same groups. Some groups hold no value of their own but read another group through INSTANCE
 * (DisplaySettings, UiOptions) or the environment and system properties on each call
 * (Settings.isOfflineMode, Configuration). ProjectOptions fires a property change event from each
 * of its setters so listeners can follow the deliverable panel.
 */
package app.context;

import app.diagram.DiagramDefaults;
import app.preferences.DatePreferences;

/**
 * The application's option groups, one instance each, holding the values the program's option
 * pages set and its parts read. Each value starts at its default.
 */
public class AppContext {

    /**
     * Built eagerly during class initialization; every group below is created by its constructor,
     * so they exist as soon as the instance does.
     */
    private static final AppContext INSTANCE = new AppContext();

    /** Instant reverse of source code: whether it runs, automatically, and the marker characters. */
    public static class InstantReverseOptions extends app.settings.Options {
        private boolean reverseEnabled = true;
        private boolean reverseAuto;
        private boolean reverseWrap = true;
        /**
         * The marker characters are held as bytes; the default characters are ASCII and so fit,
         * and each setter takes a single byte.
         */
        private byte reverseStartChar = '<';
        private byte reverseEndChar = '>';
        private byte reverseStepChar = '.';

        public boolean isReverseEnabled() { return reverseEnabled; }
        public void setReverseEnabled(boolean b) { reverseEnabled = b; }
        public boolean isReverseAuto() { return reverseAuto; }
        public void setReverseAuto(boolean b) { reverseAuto = b; }
        public boolean isReverseWrap() { return reverseWrap; }
        public void setReverseWrap(boolean b) { reverseWrap = b; }
        public byte getReverseStartChar() { return reverseStartChar; }
        public void setReverseStartChar(byte c) { reverseStartChar = c; }
        public byte getReverseEndChar() { return reverseEndChar; }
        public void setReverseEndChar(byte c) { reverseEndChar = c; }
        public byte getReverseStepChar() { return reverseStepChar; }
        public void setReverseStepChar(byte c) { reverseStepChar = c; }
    }

    /** The user's preferences: the date and time patterns, and those of grids and trees. */
    public static class Preferences extends DatePreferences {
        /**
         * Neither depth has a setter here, so both stay at 1.
         */
        private int defaultFirstDepth = 1;
        private int defaultSecondDepth = 1;
        private int gridFontSize = 12;
        private boolean includeReferencedProjects;
        /**
         * Boolean.getBoolean reads the system property once, when this group is built, and gives
         * true only if the property is set to "true" in any case; a later change to the property
         * is not seen, and there is no setter.
         */
        private boolean caseSensitiveSort = Boolean.getBoolean("workbench.caseSensitiveSort");

        public int getDefaultFirstDepth() { return defaultFirstDepth; }
        public int getDefaultSecondDepth() { return defaultSecondDepth; }
        public int getGridFontSize() { return gridFontSize; }
        public void setGridFontSize(int size) { gridFontSize = size; }
        public boolean isIncludeReferencedProjects() { return includeReferencedProjects; }
        public void setIncludeReferencedProjects(boolean b) { includeReferencedProjects = b; }
        /** Whether grids sort text columns with upper and lower case apart. */
        public boolean isCaseSensitiveSort() { return caseSensitiveSort; }
    }

    /** Spell checking: on or off, and the language (0 en-US, 1 en-GB, 2 en-CA, 3 fr-FR ...). */
    public static class SpellCheckOptions {
        private boolean spellCheckEnabled = true;
        /**
         * No setter here, so the language stays at 0.
         */
        private int language;

        public boolean isSpellCheckEnabled() { return spellCheckEnabled; }
        public int getLanguage() { return language; }
    }

    /** Work settings: grid column width, delete confirmation, offline mode. */
    public static class Settings {
        private int gridColumnWidth = 150;
        private boolean confirmDelete = true;

        public int getGridColumnWidth() { return gridColumnWidth; }
        public boolean isConfirmDelete() { return confirmDelete; }
        /**
         * Offline mode is not stored: the environment is asked again on each call.
         */
        public boolean isOfflineMode() { return app.workitem.transit.Environment.isOffline(); }
    }

    /** View options: the status bar, the device frame, connector path style, auto-hide delay (ms). */
    public static class Options {
        private boolean showStatus = true;
        private boolean showDeviceFrame = true;
        private int pathStyle;
        /**
         * 3000 ms, that is three seconds.
         */
        private int autoHideDelay = 3000;

        public boolean isShowStatus() { return showStatus; }
        public boolean isShowDeviceFrame() { return showDeviceFrame; }
        public int getPathStyle() { return pathStyle; }
        public int getAutoHideDelay() { return autoHideDelay; }
    }

    public static class GeneralOptions extends app.settings.Options {
        private boolean checkUpdates = true;

        public boolean isCheckUpdates() { return checkUpdates; }
        public void setCheckUpdates(boolean b) { checkUpdates = b; }
        /**
         * Starts from the database support's default when the group is built; the setter takes any
         * value as given.
         */
        private String database = app.workitem.transit.DatabaseSupport.DEFAULT_DATABASE;

        public String getDatabase() { return database; }
        public void setDatabase(String value) { database = value; }
    }

    public static class ModelQualityPreferences {
        private boolean backgroundCheckEnabled = true;

        public boolean isBackgroundCheckEnabled() { return backgroundCheckEnabled; }
    }

    public static class DisplaySettings {
        /**
         * Reads the shared Preferences on every call, so the pattern shown always follows the
         * current date preferences.
         */
        public String getDateFormatPattern() { return INSTANCE.preferences.getDatePattern(); }
    }

    /** Documentation: its type (1 plain text, 2 HTML) and whether reports use the user's language. */
    public static class DiagramPreferences {
        /**
         * 2 is HTML by the class comment above.
         */
        private int documentationType = 2;
        private boolean reportApplyUserLanguage = true;

        public int getDocumentationType() { return documentationType; }
        public boolean isReportApplyUserLanguage() { return reportApplyUserLanguage; }
    }

    /** The comment table's sort: the name of its column and the direction. */
    public static class CommentPreferences {
        /**
         * The comment table starts sorted on the column named "date", ascending.
         */
        private String sortColumn = "date";
        private boolean sortAscending = true;

        public String getSortColumn() { return sortColumn; }
        public boolean isSortAscending() { return sortAscending; }
    }

    public static class UserSettings {
        private boolean templateToggleSelected;

        public boolean isTemplateToggleSelected() { return templateToggleSelected; }
        public void setTemplateToggleSelected(boolean b) { templateToggleSelected = b; }
    }

    public static class UiOptions {
        /**
         * Delegates to Settings, so both groups always give the same answer.
         */
        public boolean isConfirmDelete() { return INSTANCE.settings.isConfirmDelete(); }
    }

    public static class ModelOptions {
        private boolean neverDeleteElementsWithViews;

        public boolean isNeverDeleteElementsWithViews() { return neverDeleteElementsWithViews; }
    }

    public static class Configuration {
        /**
         * The inverse of the environment's read-only state, asked again on each call.
         */
        public boolean isEditable() { return !app.workitem.transit.Environment.isReadOnly(); }
        /** The system the program runs on, recorded in the projects it creates. */
        public String getPlatformId() { return System.getProperty("os.name") + " " + System.getProperty("os.arch"); }
        /** Whether a shape shows an alert while its element's nickname is out of date (on unless the setting is false). */
        public boolean isNicknameAlertEnabled() { return !"false".equals(System.getProperty("workbench.nicknameAlert")); }
    }

    /** Import and export of models: a group with no options of its own yet. */
    public static class ImportExportOptions extends app.settings.Options {
    }

    /** Project window options: whether the deliverable panel is shown. */
    public static class ProjectOptions implements v.preferences.DiagramDefaults {
        /**
         * The group itself is the event source; listeners added through addListener receive all
         * three properties' changes.
         */
        private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);
        private boolean showDeliverablePanel = true;
        /** The deliverable panel's state (normal 0, minimized 1, maximized 2) and height; 0 for none kept. */
        private byte deliverablePanelState;
        /**
         * Both panel values start at 0, the "none kept" value described above.
         */
        private int deliverablePanelHeight;

        public boolean isShowDeliverablePanel() { return showDeliverablePanel; }
        /**
         * The old value is read before the field is set so the event carries both;
         * PropertyChangeSupport fires nothing when old and new are equal, so setting the same flag
         * again is silent.
         */
        public void setShowDeliverablePanel(boolean b) {
            boolean old = showDeliverablePanel;
            showDeliverablePanel = b;
            changes.firePropertyChange("ShowJITDeliverablePanel", old, b);
        }
        /**
         * Gives the same flag as isShowDeliverablePanel.
         */
        public boolean isShown() { return showDeliverablePanel; }
        public byte getState() { return deliverablePanelState; }
        /**
         * For example, going from state 0 to 1 fires JITDeliverablePanelCollapsedMode with old 0
         * and new 1; setting 1 again fires nothing, as the boxed values are equal.
         */
        public void setState(byte state) {
            byte old = deliverablePanelState;
            deliverablePanelState = state;
            changes.firePropertyChange("JITDeliverablePanelCollapsedMode", old, state);
        }
        public int getHeight() { return deliverablePanelHeight; }
        /**
         * Height changes are reported as JITDeliverablePanelHeight; the value is not checked, so
         * zero or a negative height passes through.
         */
        public void setHeight(int height) {
            int old = deliverablePanelHeight;
            deliverablePanelHeight = height;
            changes.firePropertyChange("JITDeliverablePanelHeight", old, height);
        }
        /**
         * A listener added here hears the panel's shown flag, state and height.
         */
        public void addListener(java.beans.PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }
        public void removeListener(java.beans.PropertyChangeListener listener) { changes.removePropertyChangeListener(listener); }
    }

    /**
     * Each group is created once with the context; its getter below returns that same object every
     * time, so a change made through one caller is seen by all.
     */
    private final InstantReverseOptions instantReverseOptions = new InstantReverseOptions();
    private final Preferences preferences = new Preferences();
    private final SpellCheckOptions spellCheckOptions = new SpellCheckOptions();
    private final Settings settings = new Settings();
    private final Options options = new Options();
    private final GeneralOptions generalOptions = new GeneralOptions();
    private final ModelQualityPreferences modelQualityPreferences = new ModelQualityPreferences();
    private final DisplaySettings displaySettings = new DisplaySettings();
    private final DiagramPreferences diagramPreferences = new DiagramPreferences();
    private final CommentPreferences commentPreferences = new CommentPreferences();
    private final UserSettings userSettings = new UserSettings();
    private final UiOptions uiOptions = new UiOptions();
    private final ModelOptions modelOptions = new ModelOptions();
    private final Configuration configuration = new Configuration();
    private final ProjectOptions projectOptions = new ProjectOptions();
    /**
     * This is the imported app.diagram.DiagramDefaults class, not the interface that
     * ProjectOptions implements.
     */
    private final DiagramDefaults diagramDefaults = new DiagramDefaults();
    private final ImportExportOptions importExportOptions = new ImportExportOptions();

    private final app.topics.TopicManager topicManager = new app.topics.TopicManager();

    /** The help topics the workbench can show. */
    public app.topics.TopicManager getTopicManager() { return topicManager; }

    /**
     * Both accessors return the one instance built at class load.
     */
    public static AppContext getInstance() { return INSTANCE; }
    public static AppContext get() { return INSTANCE; }

    public InstantReverseOptions getInstantReverseOptions() { return instantReverseOptions; }
    public Preferences getPreferences() { return preferences; }
    /**
     * The same Preferences object as getPreferences, typed as its DatePreferences superclass for
     * callers that only need dates.
     */
    public DatePreferences getDatePreferences() { return preferences; }
    public SpellCheckOptions getSpellCheckOptions() { return spellCheckOptions; }
    public Settings getSettings() { return settings; }
    public Options getOptions() { return options; }
    public GeneralOptions getGeneralOptions() { return generalOptions; }
    public ModelQualityPreferences getModelQualityPreferences() { return modelQualityPreferences; }
    public DisplaySettings getDisplaySettings() { return displaySettings; }
    public DiagramPreferences getDiagramPreferences() { return diagramPreferences; }
    public CommentPreferences getCommentPreferences() { return commentPreferences; }
    public UserSettings getUserSettings() { return userSettings; }
    public UiOptions getUiOptions() { return uiOptions; }
    public ModelOptions getModelOptions() { return modelOptions; }
    public Configuration getConfiguration() { return configuration; }
    /**
     * The same Configuration as getConfiguration.
     */
    public Configuration getConfig() { return configuration; }
    /**
     * The deliverable panel's options; listeners registered on it hear its setters.
     */
    public ProjectOptions getProject() { return projectOptions; }
    public DiagramDefaults getDiagramDefaults() { return diagramDefaults; }
    public ImportExportOptions getImportExportOptions() { return importExportOptions; }
}
