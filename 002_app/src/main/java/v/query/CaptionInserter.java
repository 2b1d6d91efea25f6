/*
 * Writes captioned paragraphs into a generated document through a RenderBuilder. A subtitle goes
 * into the current paragraph (one is started if needed), gets the Subtitle style and is followed
 * by a new paragraph. A figure caption goes into a new paragraph holding "Figure ", a SEQ field
 * showing the running count, and the caption text. It gets the Caption style and is added to the
 * document's figure list, and then the writer returns to the position saved before it.
 */
package v.query;

import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import docx.generate.SavedPosition;
import app.xml.XmlElement;
import app.wordxml.ElementPropertyReader;
import app.wordxml.PropertyReader;

public class CaptionInserter {
	/**
	 * Per-instance counter; the first caption shows 1.
	 */
	private int figureCount = 0;

	public void insertSubtitle(String title, DocxGenerator docx, RenderBuilder writer) {
		if (title == null || title.length() == 0)
			return;

		if (!RenderBuilder.isParagraph(writer.getParagraph()))
			writer.startParagraph();

		writer.writeField(title, null, false);

		PropertyReader properties = new ElementPropertyReader(writer.getParagraph(), "w:pPr");
		properties.setStyle("Subtitle", docx.getStylesPart());
		properties.close();

		writer.startParagraph();
	}

	public void insertFigureCaption(String caption, DocxGenerator docx, RenderBuilder writer) {
		if (caption == null || caption.length() == 0)
			return;

		writer.startParagraph();
		SavedPosition savedPosition = writer.saveState();

		writer.writeField("Figure ", null, false);

		++figureCount;
		writer.writeField("SEQ Figure \\* ARABIC", String.valueOf(figureCount));
		writer.writeField(caption, null, true);

		XmlElement captionParagraph = writer.getParagraph();
		ElementPropertyReader properties = new ElementPropertyReader(captionParagraph, "w:pPr");
		properties.setStyle("Caption", docx.getStylesPart());

		docx.getFigures().add(captionParagraph, DocxGenerator.extractText(captionParagraph));

		writer.restoreState(savedPosition);
	}
}
