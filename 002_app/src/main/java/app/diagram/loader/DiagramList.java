/*
 * Provides a Swing list of the web diagrams for one server dialog ID, together with the background
 * work behind delete, import, open and thumbnail loading. Deletion runs on a new thread that sends
 * one result per diagram back to the event thread, where the model is updated or an error is
 * shown. Thumbnail tasks share a single-thread executor and an icon cache; both are released when
 * the component is removed from its hierarchy. Import callbacks are forwarded to the
 * DiagramImportSink given in the constructor.
 */
package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import java.awt.Component;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.diagram.Diagram;
import app.diagram.actions.CacheMap;
import app.i18n.Messages;
import app.box.Dialogs;
import app.project.Project;
import app.worker.TaskRunner;

/**
 * A list component for browsing web diagrams.
 */
public class DiagramList extends JList
        implements DiagramListView, DiagramLoadListener, DiagramSink
{
    private DiagramListModel model;
    private final DiagramImportSink listener;
    /*package*/ final int dialogId;
    private final Project source;

    public DiagramList(DiagramImportSink listener, int dialogId, Project source)
    {
        this.listener = listener;
        this.dialogId = dialogId;
        this.source = source;

        setCellRenderer(new DiagramCellRenderer(this));
        // The renderer is set before the model, and createModel also stores the model field that
        // refresh and the selection helpers rely on.
        setModel(createModel(dialogId));
    }

    private DiagramListModel createModel(int dialogId)
    {
        model = new DiagramListModel(this, dialogId);
        return model;
    }

    public void refresh()
    {
        model.reload();
    }

    public int getSelectedCount()
    {
        int[] selectedIndices = getSelectedIndices();
        // Returns 0 rather than failing when the selection array is null.
        return selectedIndices != null ? selectedIndices.length : 0;
    }

    public void deleteSelected()
    {
        WDDiagramDTO[] dtos = getSelectedDtos();
        if (dtos != null && dtos.length > 0)
            startDeleting(dtos);
    }

    /**
     * Each call starts a new thread, and DeleteDiagramsTask deletes the diagrams one after
     * another, posting each result through postDeleteResult.
     */
    private void startDeleting(WDDiagramDTO[] dtos)
    {
        new Thread(new DeleteDiagramsTask(this, dtos)).start();
    }

    /*package*/ void postDeleteResult(WDDiagramDTO dto, boolean deleted)
    {
        // Called on the deleting thread; the result is handed to the event thread so that the
        // model and dialogs are touched only there.
        SwingUtilities.invokeLater(new DeleteResultTask(this, dto, deleted));
    }

    /*package*/ void handleDeleteResult(WDDiagramDTO dto, boolean deleted)
    {
        // A successful deletion removes the row; a failure shows an error naming that diagram, so
        // deleting three diagrams where one fails shows one message.
        if (deleted)
            model.removeDiagram(dto);
        else
            Dialogs.showMessage(getRootComponent(),
                buildDeleteError(dto),
                Messages.get("Error"),
                JOptionPane.ERROR_MESSAGE);
    }

    private Component getRootComponent()
    {
        return SwingUtilities.getRoot(this);
    }

    private String buildDeleteError(WDDiagramDTO dto)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Failed to delete \"");
        builder.append(dto.getName());
        builder.append("\".");
        return Messages.get(builder.toString());
    }

    private WDDiagramDTO[] getSelectedDtos()
    {
        // Stays null when nothing is selected; callers check for both null and an empty array.
        WDDiagramDTO[] dtos = null;

        int[] indices = getSelectedIndices();
        if (indices != null && indices.length > 0)
            dtos = getDtosAt(indices);

        return dtos;
    }

    private WDDiagramDTO[] getDtosAt(int[] indices)
    {
        final int n = indices.length;
        WDDiagramDTO[] dtos = new WDDiagramDTO[n];

        for (int i = 0; i < n; i++)
            dtos[i] = model.getDiagramAt(indices[i]);

        return dtos;
    }

    public void showSelected()
    {
        WDDiagramDTO[] dtos = getSelectedDtos();
        if (dtos != null && dtos.length > 0)
            showSelectedDiagrams(dtos);
    }

    private void showSelectedDiagrams(WDDiagramDTO[] dtos)
    {
        TaskRunner.execute(getRootComponent(),
                new DiagramImportTask(this, dialogId, dtos, source));
    }

    public int getDialogId()
    {
        return dialogId;
    }

    private static Integer toKey(int id)
    {
        return id;
    }

    /**
     * A single worker thread, so thumbnail tasks run one at a time in the order they are
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task)
    {
        // Tasks submitted after release are dropped instead of being passed to a shut-down
        // executor.
        if (task != null && !executor.isShutdown())
            executor.execute(task);
    }

    @Override
    public void removeNotify()
    {
        // Called when the list leaves its container, so the worker thread and cached icons do not
        // outlive the dialog; shutdown still lets tasks already queued finish.
        super.removeNotify();
        release();
    }

    private void release()
    {
        executor.shutdown();
        iconCache.clear();
    }

    /**
     * Icon cache keyed by diagram ID and created with a capacity argument of 80.
     */
    private final CacheMap<Integer, Icon> iconCache = new CacheMap<Integer, Icon>(80);

    public void cacheIcon(int id, Icon icon)
    {
        // IDs of zero or below are never stored, and lookups for them return null without touching
        // the cache.
        if (id > 0 && icon != null)
            iconCache.put(toKey(id), icon);
    }

    public Icon getCachedIcon(int id)
    {
        return id > 0 ? iconCache.get(toKey(id)) : null;
    }

    public void selectById(int id)
    {
        // indexOfId yields a negative index when no row has the ID, and then no change event is
        // fired.
        final int index = indexOfId(id);
        if (index >= 0)
            model.fireItemChanged(index);
    }

    private int indexOfId(int id)
    {
        return model.indexOfId(id);
    }

    public void openSelected()
    {
        WDDiagramDTO[] dtos = getSelectedDtos();
        if (dtos != null && dtos.length > 0)
        {
            final int[] ids = toIds(dtos);
            Component component = getRootComponent();
            // All selected IDs go to the server in one call, with the root window passed for any
            // UI that the call shows.
            DiagramApi.openDiagrams(dialogId, ids, component);
        }
    }

    /**
     * Returns null for a null or empty array; otherwise the ID array keeps the selection order.
     */
    private static int[] toIds(WDDiagramDTO[] dtos)
    {
        int[] ids = null;
        if (dtos != null && dtos.length > 0)
        {
            final int n = dtos.length;
            ids = new int[n];
            for (int i = 0; i < n; i++)
                ids[i] = dtos[i].getId();
        }
        return ids;
    }

    /**
     * True only when at least one row is selected and every selected diagram's type is supported;
     * the loop stops at the first unsupported type.
     */
    public boolean canDeleteAll()
    {
        boolean result = false;
        WDDiagramDTO[] dtos = getSelectedDtos();
        if (dtos != null && dtos.length > 0)
        {
            result = true;
            final int n = dtos.length;
            for (int i = 0; result && i < n; i++)
                result = Diagram.isSupportedType(dtos[i].getType());
        }
        return result;
    }

    @Override
    public void accept(Diagram diagram)
    {
        listener.addPending(diagram);
    }

    /**
     * Each DTO reported here is passed on as a failed diagram to the sink.
     */
    public void onDiagramLoaded(WDDiagramDTO dto)
    {
        listener.addFailedDiagram(dto);
    }

    public void onLoadFinished()
    {
        listener.showFailures();
    }
}
