/*
 * Receives a diagram load's results: each DTO passed out, then completion.
 */
package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

public interface DiagramLoadListener {
    void onDiagramLoaded(WDDiagramDTO dto);

    void onLoadFinished();
}
