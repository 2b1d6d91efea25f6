package app.workitem;

import java.util.HashSet;

import app.diagram.Diagram;
import app.project.Project;
import app.text.TextConverter;
import app.text.TextFormatter;
import app.workitem.transit.CollectionModelProperty;
import app.workitem.transit.DataTableCalProperty;
import app.workitem.transit.HtmlStringModelProperty;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelRepository;

public class ModelNameLocalizer
{
	private final Project model;
	private final int mode;
	private boolean enabled = true;
	private HashSet visited;
	
	public ModelNameLocalizer(Project model, int mode)
	{
		this.model = model;
		this.mode = mode;
	}
	
	public void localizeModel()
	{
		if (model.getDocumentationType() != '\u0001')
		{	enabled = false;
		}
		ModelRepository mr = model.getProjectModel();
		String orgName = mr.getCurrentNickname();
		try
		{	String[] languages = mr.getNicknames().getNames();
			// the real names come first, followed by every configured language
			String[] languages2 = new String[languages.length + 1];
			languages2[0] = "Realname";
			System.arraycopy(languages, 0, languages2, 1, languages.length);
			for (int i = 0; i < languages2.length; i++)
			{	visited = new HashSet();
				mr.switchNickname(languages2[i]);
				ModelElement2[] collections = mr.getCollections();
				if (collections != null)
				{	for (int j = 0; j < collections.length; j++)
					{	localizeTree(collections[j], languages2[i]);
					}
				}
				Diagram[] diagrams = model.getDiagramSet().getDiagrams();
				if (diagrams != null)
				{	for (int j = 0; j < diagrams.length; j++)
					{	localizeElement(diagrams[j], languages2[i]);
					}
				}
			}
		}
		finally
		{	mr.switchNickname(orgName);
		}
	}
	
	private void localizeElement(Diagram element, String languageId)
	{
		if (!enabled)
		{	return;
		}
		if (!"Realname".equals(languageId) && !TextFormatter.isLocalized(element))
		{	return;
		}
		String docu = TextFormatter.getText(element, false);
		if (docu != null && docu.length() > 0)
		{	docu = TextConverter.convert(docu, mode);
			TextFormatter.setDiagramDocumentation(element, docu);
		}
	}
	
	private void localizeTree(ModelElement2 element, String languageId)
	{
		if (element == null || visited.contains(element))
		{	return;
		}
		visited.add(element);
		ModelProperty[] properties = element.toModelPropertyArray();
		for (int i = 0; i < properties.length; i++)
		{	if (properties[i] instanceof HtmlStringModelProperty)
			{	if (properties[i].getName().equals("documentation"))
				{	if (!enabled)
					{	continue;
					}
					if (!"Realname".equals(languageId) && !TextFormatter.isLocalized(element))
					{	continue;
					}
					String docu = TextFormatter.getText(element, false);
					if (docu != null && docu.length() > 0)
					{	docu = TextConverter.convert(docu, mode);
						TextFormatter.setDocumentation(element, docu);
					}
				}
				else
				{	if (!"Realname".equals(languageId))
					{	continue;
					}
					HtmlStringModelProperty asp = (HtmlStringModelProperty)properties[i];
					String txt = asp.getValue(false);
					if (txt != null && txt.length() > 0)
					{	txt = TextConverter.convert(txt, mode);
						asp.setValue(txt);
					}
				}
			}
			else
				if (properties[i] instanceof DataTableCalProperty)
				{	DataTableCalProperty dt = (DataTableCalProperty)properties[i];
					ModelElement2 dti = dt.getValue();
					localizeTree(dti, languageId);
				}
				else
					if (properties[i] instanceof CollectionModelProperty)
					{	CollectionModelProperty cl = (CollectionModelProperty)properties[i];
						// an empty collection is kept as none
						ModelElement2[] me = cl.getValue() == null ? new ModelElement2[0] : cl.getValue().toMetaModelElementArray();
						for (int j = 0; j < me.length; j++)
						{	localizeTree(me[j], languageId);
						}
					}
		}
		ModelElement2[] children = element.toChildrenArray();
		if (children != null)
		{	for (int i = 0; i < children.length; i++)
			{	localizeTree(children[i], languageId);
			}
		}
	}	
}
