/*
 * Element for the customized artifacts tag, with an empty argument and an optional step name.
 */
package app.dataview;

public class CustomizedArtifactsTag extends Element {

	String stepName;

	public CustomizedArtifactsTag(String source, ElementContext ec,
			String name) {
		super(source, Keywords.DvCustomizedArtifacts, "", ec);
		stepName = name;
	}

}
