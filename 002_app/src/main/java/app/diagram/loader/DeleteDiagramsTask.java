package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

/**
 * A worker task that deletes web diagrams from server.
 */
/*package*/ class DeleteDiagramsTask implements Runnable
{
    final WDDiagramDTO[] dtos;
    final DiagramList list;

    /*package*/ DeleteDiagramsTask(DiagramList list, WDDiagramDTO[] dtos)
    {
        this.list = list;
        this.dtos = dtos;
    }

    @Override
    public void run()
    {
        // Deletes one diagram at a time on this worker thread and posts each result as soon as its
        // call returns.
        for (WDDiagramDTO dto : dtos)
        {
            list.postDeleteResult(dto, DiagramApi.deleteDiagram(list.dialogId, dto.getId()));
        }
    }
}
