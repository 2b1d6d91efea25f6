/*
 * Renders an artifacts tag by looking up the current layout's artifacts and writing each one into
 * a single RenderBuilder span between ix0 and ix1. HTML text artifacts go through HtmlInserter,
 * diagram links are resolved to a Diagram and handed to ArtifactRenderer, and any other artifact
 * is only logged. One GapTracker lives across the whole loop, so a gap goes before every written
 * artifact except the first. The builder is begun before any writing and finished at the end, and
 * that finished result is returned.
 */
package app.dataview;

import app.diagram.Diagram;
import docx.generate.FieldCode;
import docx.generate.DocxGenerator;
import app.docx.GapTracker;
import docx.generate.RenderBuilder;
import app.xml.XmlElement;
import app.html.HtmlContext;
import app.html.HtmlInserter;
import app.util.Logger2;
import app.parser.ParserContext;
import app.styles.HeadingStyle;
import app.styles.HeadingStyles;
import app.wordxml.ElementPropertyReader;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;

public class ArtifactsTagRenderer	extends ElementTagBase
{
	@Override
	public RenderResult render(Element el, ListTagItem h, FieldCode writer, int ix0, int ix1,
								DocxGenerator docxGenerator, ParserContext modelContext)
		throws Exception
	{
		Questionnaire q = docxGenerator.getLayout();
		// Without a layout nothing can be looked up, so an empty begun-and-finished span over
		// ix0..ix1 is returned.
		if(q==null)
		{
			Logger2.error("Form Artifact not found from Doc Base: "
																+el.getTagText());
			RenderBuilder emptyWriter=new RenderBuilder(writer,ix0, ix1, docxGenerator.getStylesPart());
			emptyWriter.begin();
			return emptyWriter.finish();
		}
		ArtifactsElement att=(ArtifactsElement)el;
		ModelElement2[] artifacts=
								ArtifactsElement.findArtifacts(q, att);
		
		String formType=null;
		// formType stays null unless the layout's artifact is a TransitionTarget, and only the
		// architecture-states check below reads it.
		if(q.getArtifact() instanceof TransitionTarget)
		{
			formType=((TransitionTarget)
								q.getArtifact()).getFormType();
		}
		
		RenderBuilder writer2=new RenderBuilder(writer,ix0, ix1, docxGenerator.getStylesPart());
		writer2.begin();
		// The bookmark is taken once and passed to every HtmlContext in the loop, so all inserted
		// HTML is tied to the same bookmark.
		String connectToBookmark=writer2.getBookmark();
		
		int pageNo=docxGenerator.getCurrentPage();
		// Both artifact kinds share this gap state. An empty HTML text or an unresolved diagram
		// writes nothing and does not use up the first slot.
		GapTracker afterGapSet=new GapTracker();
		
		// A null or empty artifact array still yields the begun-and-finished span, just with no
		// content.
		if(artifacts!=null && artifacts.length>0)
		{
			for(ModelElement2 artifact: artifacts)
			{
				
				if(artifact instanceof HtmlTextArtifact)
				{
					HtmlTextArtifact html=
										(HtmlTextArtifact)artifact;
					
					String txt=html.loadText();
					if(txt!=null && txt.length()>0)
					{
						if(afterGapSet.isFirst())
							afterGapSet.markDone();
						else
							writer2.addGap();
						HtmlInserter inserter=new HtmlInserter();
						
						HtmlContext ctx=new HtmlContext(docxGenerator, writer2,
								false, false, null, null, connectToBookmark);
						inserter.insert(txt, ctx);
					}
				}
				else if(artifact instanceof TransitNodeLink)
				{
					TransitNodeLink nodeLink=
										(TransitNodeLink)artifact;

					String fid=nodeLink.getDiagramId();
					Diagram diagram=artifact.getModelRepository().getDiagramHolder()
																.findDiagram(fid);
					if(diagram!=null)
					{
						if(afterGapSet.isFirst())
							afterGapSet.markDone();
						else
							writer2.addGap();
						
						// Add a title in the heading style, for the architecture states form template only
						if("FormArtifact_ArchitectureStates_FormTemplate"
									.equals(formType))
						{
							RenderBuilder diagramWriter=writer2;
							boolean addSemiBaseline=true;
							diagramWriter.writeHeading(diagram.getName(), null,
															addSemiBaseline);
							
							// After writeHeading, the heading paragraph is restyled with the
							// '@heading+' style for the current page. That style's outline level
							// then registers the paragraph in the captions. If no style is found,
							// the paragraph keeps what writeHeading produced.
							HeadingStyle h2=HeadingStyles.find(
								"@heading+",pageNo,
									docxGenerator.getStylesPart());
							if(h2!=null)
							{
								String styleId=h2.styleId;
								XmlElement headerPara=
										diagramWriter.lastParagraph();
								
								ElementPropertyReader pPara=new ElementPropertyReader(headerPara, "w:pPr");
								pPara.setStyle(styleId, docxGenerator.getStylesPart());
								
								int endLevel=docxGenerator.getStylesPart()
																.getOutline().getLevel(styleId);
								
								docxGenerator.getCaptions().add(endLevel, headerPara,
										DocxGenerator.extractText(headerPara),
																docxGenerator);
							}
							
							diagramWriter.addGap();
						}
						
						// The single diagram is wrapped in a one-item Page array because
						// ArtifactRenderer.render takes an array.
						Page[] items = new Page[] {Page.of((Object) diagram)};
						
						ArtifactRenderer.render(items,
								writer2, el.getObjectKey(), docxGenerator);
						
					}
				}
				else
				{
					// Other artifact kinds are skipped after the log entry and do not affect the
					// gap tracking.
					Logger2.error("Unhandled Artifact in ${ARTIFACTS, ...}: "
																+artifact);
				}
			}
		}
		
		return writer2.finish();
	}
}
