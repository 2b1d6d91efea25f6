/*
 * Holds the supported diagrams of one model as items of a Swing list model. reload fetches the
 * diagram DTOs for modelId and sorts them with DiagramNameAdapter when there are two or more. It
 * then posts a DiagramLoadTask to the event dispatch thread, which fills the list and notifies the
 * listener. A null or empty fetch posts nothing, so the earlier items stay. Items are found by DTO
 * identity or by getId2.
 */
package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import app.ui.ListBackedModel;

public class DiagramListModel extends ListBackedModel<DiagramListItem> {
    /**
     * Package-private so that DiagramLoadTask can report unsupported DTOs and the end of a load to
     * it.
     */
    final DiagramLoadListener listener;
    private final int modelId;

    public DiagramListModel(DiagramLoadListener listener, int modelId) {
        super(new ArrayList<>(100));
        this.listener = listener;
        this.modelId = modelId;
    }

    /**
     * The fetch and the sort run on the calling thread; only the list update is moved to the event
     * dispatch thread.
     */
    public void reload() {
        WDDiagramDTO[] dtos = loadSortedDiagrams();
        if (dtos != null && dtos.length > 0) {
            publishDiagrams(dtos);
        }
    }

    /**
     * Diagram type strings whose DTOs become list items; DTOs of any other type go to the listener
     * instead.
     */
    private static final Collection<String> supportedTypes = createSupportedTypes();

    private void publishDiagrams(WDDiagramDTO[] dtos) {
        SwingUtilities.invokeLater(new DiagramLoadTask(this, dtos));
    }

    static boolean isSupported(WDDiagramDTO dto) {
        // A null DTO counts as unsupported.
        return dto != null && supportedTypes.contains(dto.getType());
    }

    private static Collection<String> createSupportedTypes() {
        Collection collection = new HashSet<>(5);
        collection.add("AlvoTorDiagram");
        collection.add("BusinessProcessDiagram");
        collection.add("PERTChart");
        return collection;
    }

    private WDDiagramDTO[] loadSortedDiagrams() {
        WDDiagramDTO[] dtos = DiagramApi.listDiagrams(modelId);
        // A single element is already in order, so sorting starts at two.
        if (dtos != null && dtos.length > 1) {
            Arrays.sort(dtos, new DiagramNameAdapter());
        }
        return dtos;
    }

    public WDDiagramDTO getDiagramAt(int index) {
        DiagramListItem elementAt = getElementAt(index);
        // A null item yields null rather than a failed call on it.
        return elementAt != null ? elementAt.getDto() : null;
    }

    /**
     * Matches by reference, not equals, so only the DTO object held by an item is found. The scan
     * stops at the first hit, and null comes back for a null DTO or no match.
     */
    private DiagramListItem findElement(WDDiagramDTO dto) {
        DiagramListItem item = null;
        if (dto != null) {
            Object[] items = toArray();
            if (items != null && items.length > 0) {
                int length = items.length;
                for (int i = 0; item == null && i < length; i++) {
                    DiagramListItem candidate = (DiagramListItem) items[i];
                    if (dto == candidate.getDto()) {
                        item = candidate;
                    }
                }
            }
        }
        return item;
    }

    public void removeDiagram(WDDiagramDTO dto) {
        DiagramListItem item = findElement(dto);
        if (item != null) {
            removeElement(item);
        }
    }

    /**
     * Returns the position of the first item whose getId2 equals id, or -1; an id of zero or below
     * returns -1 without a scan.
     */
    public int indexOfId(int id) {
        int index = -1;
        if (id > 0) {
            int size = getSize();
            if (size > 0) {
                for (int j = 0; index == -1 && j < size; j++) {
                    if (getElementAt(j).getId2() == id) {
                        index = j;
                    }
                }
            }
        }
        return index;
    }
}
