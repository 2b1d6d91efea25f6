/*
 * Supplies the slot that PanelSlotRegistry caches on its first creating request.
 */
package v.jitpanel;

public interface PanelSlotProvider
{
	PanelSlot getSlot();
}
