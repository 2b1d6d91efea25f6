package docx.generate;

import app.layout.Section;
import app.layout.SectionList;
import app.xml.XmlElement;

/** A paragraph of the template that ends a section (its w:sectPr), and the section it ends, with that section's page setup. */
class SectionBreak {
    final XmlElement paragraph;
    final Section section;

    SectionBreak(XmlElement paragraph, XmlElement sectionProperties, SectionList sections) {
        this.paragraph = paragraph;
        this.section = sections.create();
        DocxGenerator.applyPageSetup(sectionProperties, section.getPageSetup());
    }
}
