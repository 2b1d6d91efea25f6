package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;
import com.vp.vpserver.shared.webdiagram.WDDiagramDetailDTO;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.JOptionPane;

import app.diagram.DiagramElement2;
import app.diagram.DiagramIcons;
import app.diagram.Diagram;
import app.box.Dialogs;
import app.i18n.Messages;
import app.util.Logger2;
import app.project.IconRegistry;
import app.project.Project;
import app.task.ProgressTask;
import app.text.TextWrapper;
import app.workitem.transit.LegendTypeRegistry;

/**
 * Importer of diagram (s) into a given hierarchy node.
 */
public class DiagramImportTask extends ProgressTask implements ImportListener {
	private volatile boolean cancelled = false;
	private final DiagramSink listener;
	private final int projectId;
	private final WDDiagramDTO[] diagrams;
	private final Project context;

	public DiagramImportTask(
		DiagramSink listener, int projectId,
		WDDiagramDTO[] diagrams, Project context) {
		this.listener = listener;
		this.projectId = projectId;
		this.diagrams = diagrams;
		this.context = context;
		// Progress counts one step per descriptor. It starts indeterminate.
		initProgress();
		setIndeterminate(true);
	} // DiagramImportTask
	
	/**
	 * Initializes the progress values.
	 */
	private void initProgress() {
		setMinimum(0);
		setMaximum(diagrams.length);
		setValue(0);
	} // initProgress

	/**
	 * Executes the progress importer.
	 */
	public void execute() {
		begin();
		// end() runs even if importAll throws.
		try {importAll();} finally {end();}
	}

	/**
	 * Import the selected diagrams.
	 */
	private void importAll() {
		int nr = diagrams.length;
		// cancelled is checked only between diagrams, so a diagram already being imported runs to
		// completion.
		for (int i = 0; !cancelled && i < nr; i++) {
			WDDiagramDTO descriptor = diagrams[i];
			// A failing diagram is logged and shown, then the loop moves on to the next one.
			try {importDiagram(descriptor);} catch (Exception e) {
				Logger2.log(e);
				Dialogs.showMessage(getOwnerComponent(), e.getMessage(), Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Types already reported, so each unsupported type shows its dialog only once per task.
	 */
	private final Collection<String> unsupportedTypes = new HashSet<String>(10);
	/**
	 * Imports a single diagram descriptor.
	 * 
	 * @param descriptor the diagram descriptor
	 */
	private void importDiagram(WDDiagramDTO descriptor) {
		setMessage(Messages.format("Importing diagram \"{0}\"...", new String[] {descriptor.getName()}));
		WDDiagramDetailDTO detail = DiagramApi.getDiagramDetail(projectId, descriptor.getId());
		if (detail != null) {
			String type = detail.getType();
			// Diagrams without detail, without a type or with an unsupported type are skipped but
			// still count one progress step.
			if (type != null && type.length() > 0) {
				if (Diagram.isSupportedType(type))
					importMx(descriptor, detail);
				else if (!unsupportedTypes.contains(type))
					reportUnsupported(type);
			}
		}
		// An exception thrown earlier in this method skips the step for that diagram.
		step();
	}
	
	private void reportUnsupported(String typeId) {
		Dialogs.showMessage(
			getOwnerComponent(), Messages.format(
			"{0} is not supported in current edition.", new String[] {
			DiagramIcons.getInstance().getDisplayName(typeId)
			}), Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
		unsupportedTypes.add(typeId);
	} // reportUnsupported
	
	/**
	 * aborts the import;
	 */
	public void cancel() {
		cancelled = true;
		close();
	}
	
	/**
	 * Imports an mxGraph diagram.
	 * 
	 * @param descriptor the descriptor of the diagram.
	 * @param detail the details describing the diagram.
	 */
	private void importMx(WDDiagramDTO descriptor, WDDiagramDetailDTO detail) {
		GraphModelHandler handler = new MxGraphImporter(this, context, descriptor);
		GraphModelParser parser = new GraphModelParser(handler, detail.getContent());
		// Parsing is synchronous: all handler callbacks happen inside this call. It changes the
		// model, so it runs on the event thread, where the open windows (a grid) read it.
		app.workitem.transit.ThreadRunner.run(parser::parse);
	} // importMx
	
	public void onCellImported(DiagramElement2 cell) {
		if (cell != null) {
			String name = resolveCellName(cell);
			setMessage(Messages.format("Imported \"{0}\"", new String[] {name}));
		}
	} // onCellImported
	
	/**
	 * When the label yields no text, the name of the element's legend type icon is used instead.
	 */
	private static String resolveCellName(DiagramElement2 cell) {
		String name = TextWrapper.toText(cell.getNameText());
		if (name == null) {
			int legendType = LegendTypeRegistry.getInstance().getLegendType(cell.getType());
			name = IconRegistry.getInstance().getName(legendType);
		}
		return name;
	} // resolveCellName
	
	public void onModelParsed(Diagram diagram) {
		listener.accept(diagram);
	} // onModelParsed
} // DiagramImportTask
