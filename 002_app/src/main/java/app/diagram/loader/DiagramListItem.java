/*
 * Wraps one web diagram DTO as a combo item labelled with the diagram's name and iconed by its
 * type, keeping the DTO as the item's value so that the ID and type can be read back.
 */
package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import javax.swing.Icon;

import app.diagram.DiagramIcons;
import app.list.ComboItem;

/**
 * A web diagram combo list item.
 */
public class DiagramListItem extends ComboItem
{
    public DiagramListItem(WDDiagramDTO dto)
    {
        super(dto.getName(), iconFor(dto.getType()), dto);
    }

    private static Icon iconFor(String type)
    {
        // A null or empty type gives a null icon instead of a lookup in DiagramIcons.
        return type != null && type.length() > 0
            ? DiagramIcons.getInstance().getIcon(type)
            : null;
    }

    public WDDiagramDTO getDto()
    {
        // Always a WDDiagramDTO, because the constructor stores the DTO as the item's value.
        return (WDDiagramDTO)getValue();
    }

    public int getId2()
    {
        return getDto().getId();
    }

    public String getType2()
    {
        return getDto().getType();
    }
}
