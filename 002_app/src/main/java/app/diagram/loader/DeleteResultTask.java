package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

/**
 * A task that updates web diagram list after deleting a diagram from
 * server.
 */
/*package*/ class DeleteResultTask implements Runnable
{
    final WDDiagramDTO dto;
    final boolean deleted;
    final DiagramList list;

    /*package*/ DeleteResultTask(DiagramList list, WDDiagramDTO dto, boolean deleted)
    {
        this.list = list;
        this.dto = dto;
        this.deleted = deleted;
    }

    @Override
    public void run()
    {
        // Runs on the event thread via invokeLater, one task per deleted or failed diagram.
        list.handleDeleteResult(dto, deleted);
    }
}
