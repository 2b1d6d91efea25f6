package v.jitpanel;

/**
 * A lazily created singleton that caches the slot obtained from the provider.
 */
public class PanelSlotRegistry
{
	private static PanelSlotRegistry instance;
	private PanelSlotProvider provider;
	private PanelSlot currentSlot;

	public static PanelSlotRegistry getInstance()
	{
		if( PanelSlotRegistry.instance == null)
		{
			PanelSlotRegistry.instance = new PanelSlotRegistry();
		}
		return PanelSlotRegistry.instance;
	}

	private PanelSlotRegistry()
	{
		// private
	}

	public void setProvider( final PanelSlotProvider p)
	{
		this.provider = p;
	}

	private PanelSlotProvider getProvider()
	{
		return this.provider;
	}

	public PanelSlot getCurrentSlot( final boolean create)
	{
		// When create is true, asks the provider on the first call and after clearCurrentSlot, so a
		// provider must be set beforehand.
		if( this.currentSlot == null && create)
		{
			this.currentSlot = this.getProvider().getSlot();
		}
		return this.currentSlot;
	}

	public void clearCurrentSlot()
	{
		this.currentSlot = null;
	}
}
