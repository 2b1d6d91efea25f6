/*
 * One shared instance holds every message as a Text field; callers pick a field and call format
 * with the arguments its placeholders need.
 */
package app.resources;

import app.i18n.Messages;

/**
 * The texts the archive generation logs when an element it needs is missing; format fills their
 * placeholders and translates them through Messages.
 */
public final class ArchiveText {

    /**
     * Built when the class loads, so all the instance fields below are set before getInstance can
     * answer.
     */
    private static final ArchiveText INSTANCE = new ArchiveText();

    /** A text of the catalog below. */
    public static final class Text {
        private final String text;

        /**
         * Private, so only ArchiveText makes Texts and the catalog is fixed.
         */
        private Text(String text) {
            this.text = text;
        }

        /**
         * The stored English text is the key handed to Messages together with the arguments.
         */
        public String format(String[] args) {
            return Messages.get(text, args);
        }
    }

    public final Text missingPhaseModelElement = new Text("The process of the phase could not be found.");
    public final Text missingStepElement = new Text("The process of the process step could not be found.");
    public final Text missingChildElement = new Text("The process of the detail step could not be found.");
    public final Text missingChildOwnerElement = new Text("The process of the detail step's owner could not be found.");
    public final Text missingClassifierElement = new Text("The process of the section could not be found.");
    public final Text missingModelRepository = new Text("The project has no model.");
    public final Text missingDesign = new Text("The model belongs to no project.");
    public final Text missingDiagramSet = new Text("The project has no diagrams.");
    /**
     * The deliverable texts take one argument, which fills {0}; the other texts use none.
     */
    public final Text missingConnector = new Text("The deliverable {0} belongs to no lane.");
    public final Text missingPhaseModel = new Text("The lane of the deliverable {0} belongs to no phase.");
    public final Text missingPhaseOwner = new Text("The phase of the deliverable {0} belongs to no process.");
    public final Text unsupportedPhase = new Text("The phase of the deliverable {0} is not supported.");
    public final Text missingProjectFile = new Text("The project has not been saved to a file.");
    public final Text missingTargetElement = new Text("The process of the archived items could not be found.");
    public final Text missingDeliverableType = new Text("The deliverable has no type.");

    /**
     * Private, so getInstance is the only way to the catalog.
     */
    private ArchiveText() {
    }

    public static ArchiveText getInstance() {
        return INSTANCE;
    }
}
