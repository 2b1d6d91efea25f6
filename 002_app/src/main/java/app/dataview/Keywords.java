/*
 * Lists the tag keywords and the word each stands for in a template; toString returns that word in
 * place of the constant's name. Two pairs share a word. DIAGRAM and DvDiagram both print
 * "DIAGRAM", and TEXT and DvText both print "TEXT", so the printed word alone does not tell those
 * constants apart.
 */
package app.dataview;

/**
 * The keywords of the document template's tags, ${KEYWORD, arguments}. A keyword prints as the
 * word written in the tag.
 */
public enum Keywords {
    DIAGRAM("DIAGRAM"),
    ELEMENT("ELEMENT"),
    TEXT("TEXT"),
    PROPERTY("PROPERTY"),
    ICON("ICON"),
    IMAGE("IMAGE"),
    TEMPLATE("TEMPLATE"),
    PROJECT("PROJECT"),
    DvActivity("ACTIVITY"),
    DvArtifacts("ARTIFACTS"),
    DvAutoNum("NUM"),
    DvCal("CAL"),
    DvContentCellStart("CONTENT_CELL_START"),
    DvContentCellEnd("CONTENT_CELL_END"),
    DvContentRowStart("CONTENT_ROW_START"),
    DvContentRowEnd("CONTENT_ROW_END"),
    DvCustomizedArtifacts("CUSTOMIZED_ARTIFACTS"),
    DvDefaultStart("DEFAULT_START"),
    DvDefaultEnd("DEFAULT_END"),
    DvDiagram("DIAGRAM"),
    DvElementColumns("ELEMENT_COLUMNS"),
    DvElementDetails("ELEMENT_DETAILS"),
    DvElementSummary("ELEMENT_SUMMARY"),
    DvFile("FILE"),
    DvForm("FORM"),
    DvFormEnd("FORM_END"),
    DvGenericDescriptionStart("GENERIC_DESCRIPTION_START"),
    DvGenericDescriptionEnd("GENERIC_DESCRIPTION_END"),
    DvInstructionStart("INSTRUCTION_START"),
    DvInstructionEnd("INSTRUCTION_END"),
    DvMapping("MAPPING"),
    DvOmit("OMIT"),
    DvOutputStart("OUTPUT_START"),
    DvOutputEnd("OUTPUT_END"),
    DvPerformAction("PERFORM_ACTION"),
    DvSampleStart("SAMPLE_START"),
    DvSampleEnd("SAMPLE_END"),
    DvSingSingSing("SING_SING_SING"),
    DvStep("STEP"),
    DvSum("SUM"),
    DvText("TEXT"),
    DvToolNote("TOOL_NOTE");

    /**
     * This is set once per constant. Enum.valueOf still goes by constant names such as
     * "DvAutoNum", not by this word ("NUM").
     */
    private final String word;

    Keywords(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        return word;
    }
}
