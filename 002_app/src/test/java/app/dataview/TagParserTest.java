/*
 * Checks that each tag parser finds its tag by prefix in a text, cuts it at its closing brace with
 * findEnd, passes the argument from extractArgument to parse, and builds an Element whose validity
 * and fields the tests assert. The helpers differ only in what they give parse: first uses
 * ElementContext.DEFAULT with true and, where given, a ParserContext that answers template
 * lookups, while inRow uses false with a caller's SectionScope. A scope collects the tags parsed
 * in it, so the order of calls within a test decides which row tags are valid.
 */
package app.dataview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.model.Template;
import app.parser.ParserContext;
import app.types.TemplateType;

/** Template tags found in a text by their parsers' prefixes, cut at their end and read. */
class TagParserTest {

    /** The first tag of the parser's kind in the text, read as the document reader reads it. */
    private static Element first(TagParser parser, String text) {
        // Without a ParserContext, no template lookup can succeed.
        return first(parser, text, (ParserContext) null);
    }

    /**
     * The prefix must occur in the text and the tag must be closed: a -1 from indexOf or from
     * findEnd would make substring throw.
     */
    private static Element inRow(TagParser parser, String text, ElementContext context) {
        int start = text.indexOf(parser.getPrefix());
        String tag = text.substring(start, parser.findEnd(text, start));
        return parser.parse(tag, parser.extractArgument(tag), false, context, null, null);
    }

    /**
     * The tag is cut from the prefix up to the index findEnd returns, so text before and after it,
     * such as "Total: " and " EUR", is dropped.
     */
    private static Element first(TagParser parser, String text, ParserContext templates) {
        int start = text.indexOf(parser.getPrefix());
        int end = parser.findEnd(text, start);
        String tag = text.substring(start, end);
        return parser.parse(tag, parser.extractArgument(tag), true, ElementContext.DEFAULT, templates, null);
    }

    /**
     * For example, "Total: ${SUM, PROP=cost} EUR" keeps just "${SUM, PROP=cost}" as its text, and
     * its value is "cost".
     */
    @Test
    void tagsAreCutAtTheirBraceAndTheirArgumentsRead() {
        SumElement sum = assertInstanceOf(SumElement.class, first(new SumTagParser(), "Total: ${SUM, PROP=cost} EUR"));
        assertEquals("cost", sum.getValue());
        assertEquals("${SUM, PROP=cost}", sum.getText());

        // the expression keeps its commas; the comma after the keyword may be left out
        Element cal = first(new CalParser(), "${CAL, max(a, b)}");
        // Commas inside the expression do not split it into more arguments, so max(a, b) stays the
        // name whole.
        assertTrue(cal.isValid());
        assertEquals("max(a, b)", cal.getName());
        assertEquals("x", first(new CalParser(), "${CALx}").getName());

        assertTrue(first(new AutoNumParser(), "No. ${NUM}").isValid());
        assertEquals(Keywords.DvFormEnd, first(new FormEndTagParser(), "${FORM_END}").getKeyword());
        Element form = first(new FormTagParser(), "${FORM, Review, Analyst, NO_UI}");
        assertEquals("Review", form.getName());
        assertTrue(form.isValid());
    }

    /**
     * Of the five arguments, the first gives the name, CAPTION the label, the FROM part the query
     * and GROUPING the group.
     */
    @Test
    void elementDetailsAndSummaryTagsReadTheirQueryAndOptions() {
        ElementDetails details = assertInstanceOf(ElementDetails.class,
                first(new ElementDetailsParser(), "${ELEMENT_DETAILS, Actors, CAPTION=Who, FROM UseCase, GROUPING=stereotype, MAX_ELEMENT_COUNT=3}"));
        assertEquals("Actors", details.getName());
        assertEquals("Who", details.getLabel());
        assertEquals("FROM UseCase", details.getQueryText());
        assertEquals("stereotype", details.getGroupName());
        assertTrue(details.isValid());
        ElementSummary summary = assertInstanceOf(ElementSummary.class,
                first(new ElementSummaryParser(), "${ELEMENT_SUMMARY, Costs, PROP=cost}"));
        assertEquals("cost", summary.getProp());
        assertTrue(summary.isValid());
        // Two bare names, or an empty argument, make these tags invalid.
        assertFalse(first(new ElementDetailsParser(), "${ELEMENT_DETAILS, a, b}").isValid());
        assertFalse(first(new ElementSummaryParser(), "${ELEMENT_SUMMARY, }").isValid());
    }

    /**
     * Each case here is a fault the parser reports; none throws.
     */
    @Test
    void emptyOrExtraArgumentsAndUnclosedTagsAreFaults() {
        assertFalse(first(new CalParser(), "${CAL}").isValid());
        assertFalse(first(new AutoNumParser(), "${NUM 3}").isValid());
        // An unclosed tag yields -1 from findEnd, so it is checked directly rather than through
        // first, where substring would throw.
        assertEquals(-1, new SumTagParser().findEnd("${SUM, PROP=cost", 0));
        assertFalse(first(new FormTagParser(), "${FORM, a, b, c}").isValid());
    }

    @Test
    void projectTagNamesATemplateOrAPropertyAndRecordsAMissingTemplate() {
        // The lookup answers only a Project template named "Overview"; every other name gets null.
        ParserContext templates = (kind, modelType, name) ->
                kind == TemplateType.Project && "Overview".equals(name) ? new Template(kind, modelType, name) : null;
        ProjectTag found = (ProjectTag) first(new ProjectTagParser(), "${PROJECT, Overview}", templates);
        assertEquals(ProjectTagKind.TemplateXml, found.getProjectKind());
        assertTrue(found.isValid());
        assertTrue(found.getMissingTemplates().isEmpty());

        // A template that is not found still leaves the tag valid, recording the name as one
        // missing template.
        ProjectTag missing = (ProjectTag) first(new ProjectTagParser(), "${PROJECT, Summary}", templates);
        assertTrue(missing.isValid());
        assertEquals(1, missing.getMissingTemplates().size());

        ProjectTag property = (ProjectTag) first(new ProjectTagParser(), "${PROJECT, PROP=\"author\"}", templates);
        assertEquals(ProjectTagKind.Property, property.getProjectKind());
        assertEquals("author", property.getPropertyName());
        // An empty PROP value, or two bare arguments, make the tag invalid.
        assertFalse(first(new ProjectTagParser(), "${PROJECT, PROP=}", templates).isValid());
        assertFalse(first(new ProjectTagParser(), "${PROJECT, a, b}", templates).isValid());
        assertFalse(first(new ColumnsElementParser(), "${ELEMENT_COLUMNS, a, b}").isValid());
    }

    @Test
    void propertyAndTemplateTagsOfARowMustFollowItsElementTagUntilATextEndsTheSection() {
        // Under the default context no element tag comes before it, so a PROPERTY tag has nothing
        // to belong to.
        assertFalse(first(new PropertyTagParser(), "${PROPERTY, Name}").isValid());

        SectionScope row = new SectionScope(ElementContext.DEFAULT);
        // A TEMPLATE tag placed before the row's ELEMENT tag is invalid in the same way.
        assertFalse(inRow(new TemplateParser(), "${TEMPLATE, Detail}", row).isValid());
        row.target.add(new ElementTag("${ELEMENT, Lane}", "Lane", row, ElementLoopCount.Any, null));
        // Once the ElementTag is in the scope's target, row tags become valid and take the scope
        // as their owner.
        Element property = inRow(new PropertyTagParser(), "${PROPERTY, Name}", row);
        assertTrue(property.isValid());
        assertEquals(row, property.getOwner());
        assertTrue(inRow(new PropertyMarkerTag(), "${PROP, Documentation}", row).isValid());
        assertTrue(inRow(new TemplateParser(), "${TEMPLATE, Detail}", row).isValid());
        // The joined count goes from 4 here to 5 after the TEXT tag below, so it follows the tags
        // parsed through the scope.
        assertEquals(4, row.getJoinedCount());

        // A TEXT tag closes the row's section, so a PROPERTY tag after it is invalid again.
        assertTrue(inRow(new TextParser(), "${TEXT, intro}", row).isValid());
        assertFalse(inRow(new PropertyTagParser(), "${PROPERTY, Name}", row).isValid());
        assertEquals(5, row.getJoinedCount());

        // a PROP tag stands inside a summary (or details) list's row
        SectionScope summaryRow = new SectionScope(ElementContext.DEFAULT);
        summaryRow.target.add(first(new ElementSummaryParser(), "${ELEMENT_SUMMARY, Costs}"));
        assertTrue(inRow(new PropertyMarkerTag(), "${PROP, cost}", summaryRow).isValid());
    }

    @Test
    void documentTextTagKeepsCaptionRichTextAndTemplateAndClosesTheRowSection() {
        SectionScope row = new SectionScope(ElementContext.DEFAULT);
        row.target.add(new ElementTag("${ELEMENT, Lane}", "Lane", row, ElementLoopCount.Any, null));
        TextElement text = (TextElement) inRow(new TextTagParser(),
                "Intro: ${TEXT, intro, CAPTION=Introduction, SAMPLE=Some text, RICH_TEXT, TEMPLATE=Basic}", row);
        assertTrue(text.isValid());
        assertEquals("intro", text.getName());
        assertEquals("Introduction", text.getLabel());
        assertEquals("Some text", text.getSampleValue());
        assertTrue(text.isRichText());
        assertEquals("Basic", text.getTemplate());
        // As above, the TEXT tag ends the section, so a later PROPERTY tag fails.
        assertFalse(inRow(new PropertyTagParser(), "${PROPERTY, Name}", row).isValid());

        // A TEXT tag needs exactly one name: two bare names, or options without a name, make it
        // invalid.
        assertFalse(first(new TextTagParser(), "${TEXT, a, b}").isValid());
        assertFalse(first(new TextTagParser(), "${TEXT, CAPTION=x}").isValid());
    }
}
