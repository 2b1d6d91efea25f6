package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

/**
 * Runs once on the event dispatch thread. The items of an earlier load are removed first; each DTO
 * is then either added as an item or handed to the listener, never both, and onLoadFinished
 * follows the last one.
 */
class DiagramLoadTask implements Runnable {
    final WDDiagramDTO[] dtos;
    final DiagramListModel listModel;

    DiagramLoadTask(DiagramListModel listModel, WDDiagramDTO[] dtos) {
        this.listModel = listModel;
        this.dtos = dtos;
    }

    public void run() {
        listModel.clear();
        for (WDDiagramDTO dto : dtos) {
            if (DiagramListModel.isSupported(dto)) {
                listModel.addElement(new DiagramListItem(dto));
            } else {
                listModel.listener.onDiagramLoaded(dto);
            }
        }
        listModel.listener.onLoadFinished();
    }
}
