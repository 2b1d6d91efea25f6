/*
 * Button that shows one legend entry in a diagram, with the legend's nickname as text and an icon.
 * The icon is read from the project's files or, when none loads, rendered from the legend's shape
 * type and written back. The constructor wraps the legend's model in a LegendModelReference and
 * runs updateName, updateImage and updateStyle. It then registers a listener that re-runs them on
 * later changes. Clicks select the wrapped element and start editing; popup triggers offer edit
 * and delete when the figure is editable. dispose releases the style handle and the listener.
 */
package app.priromex;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.artwork.SelectedIcon;
import app.files.ProjectFile;
import app.files.ProjectFiles;
import app.graphics.ScaledIcon;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.util.Logger2;
import app.model.ElementView;
import app.model.Selectable;
import app.model.TypedModel;
import app.project.IconRegistry;
import app.project.Project;
import app.style.StyleWatcher;
import app.workitem.transit.DiagramAddressHolder;
import app.workitem.transit.PriroMexModel;

public class PriroMexFigure extends HighlightButton
{
	/**
	 * Size of the buffer the shape icon is rendered into; an 18x18 icon is centred at offset (30 -
	 * 18) / 2 = 6.
	 */
	static final int ICON_WIDTH = 30;
	static final int ICON_HEIGHT = 30;

	private DiagramEditor diagram;

	PriroMexModel legend;
	private PropertyChangeListener legendListener;
	private StyleWatcher featureHandle;
	private ElementView legendElement;

	public PriroMexFigure (DiagramEditor diagram, PriroMexModel legend)
	{
		super ();

		this.diagram = diagram;
		this.legend = legend;
		this.legendListener = new LegendPropertyListener (this);
		// Popup menus appear only when this is true, and it is set only here.
		this.editable = ModelPanel.isShownFor (this.diagram, false);
		ModelReference legendElement0;

		// The legend's model id must resolve in this diagram, or getId below fails on a null
		// result.
		legendElement0 = this.diagram.findModel (legend.getModelId ());
		this.legendElement = new LegendModelReference (this, legendElement0.getId (), legendElement0.getType (), legendElement0);

		setOpaque (false);
		updateName ();
		updateImage ();
		updateStyle ();
		// Registered last, so the initial updates above run before any legend notification reaches
		// this figure.
		this.legend.addPropertyChangeListener (legendListener);
	}

	@Override
	protected void onRelease (MouseEvent e)
	{
		// Press and release both check, because Swing reports isPopupTrigger on one or the other
		// depending on the platform.
		if (editable) { showPopupMenu (e); }
	}

	@Override
	protected void onPress (MouseEvent e)
	{
		if (editable) { showPopupMenu (e); }
	}

	private void showPopupMenu (MouseEvent e)
	{
		if (!e.isPopupTrigger ()) { return; }

		PriroMexModel legend;

		legend = getLegend ();
		// Legends with no container get no menu.
		if (legend.getContainer () == null) { return; }

		JPopupMenu menu;

		JMenuItem item;
		menu = new JPopupMenu ();

		item = new JMenuItem (Messages.get ("Edit Shape Legend"));
		menu.add (item);
		item.addActionListener (new EditLegendAction (this, legend));

		item = new JMenuItem (Messages.get ("Delete Shape Legend"));
		menu.add (item);
		item.addActionListener (new DeleteLegendAction (this, legend));

		menu.show (e.getComponent (), e.getX (), e.getY ());
	}

	@Override
	protected void onClick (MouseEvent e)
	{
		// One click starts editing with false and two with true; higher click counts do nothing.
		if (e.getClickCount () == 1)
		{
			diagram.select ((Selectable) legendElement);
			diagram.requestFocus ();
			diagram.getInteraction ().startEditing (false);
		}
		else if (e.getClickCount () == 2)
		{
			diagram.select ((Selectable) legendElement);
			diagram.requestFocus ();
			diagram.getInteraction ().startEditing (true);
		}
	}

	public DiagramEditor getDiagram ()
	{
		return diagram;
	}

	public PriroMexModel getLegend ()
	{
		return legend;
	}

	public ElementView getElement ()
	{
		return legendElement;
	}

	final void updateName ()
	{
		setText (legend.getNickname ());
	}

	final void updateImage ()
	{
		BufferedImage image;

		image = null;
		String path;
		path = legend.getIconPath ();
		// A null or empty path skips loading and goes straight to rendering.
		if (path != null && path.length () > 0)
		{
			ProjectFile file;
			file = diagram.getProject ().getConfig ().getFile (path);
			if (file != null)
			{
				InputStream is;
				is = null;
				try
				{
					is = file.openInputStream ();
					// ImageIO.read returns null for a format it cannot decode, which also leads to
					// rendering below.
					image = ImageIO.read (is);
				}
				catch (Exception e)
				{
					// Read errors are only logged; image stays null, so the icon is regenerated.
					Logger2.logError (e);
				}
				finally
				{
					if (is != null)
					{
						try
						{
							is.close ();
						}
						catch (IOException e)
						{
						}
					}
				}
			}
		}

		// No stored icon: render the shape type's icon and save it to the project files
		if (image == null)
		{
			ColorTransformer transformer;

			transformer = null;

			String tname;
			Class iconClass;
			ResizableIcon iconBean;

			tname = ((TypedModel) this.legendElement.createDiagramModel ()).getTypeName ();
			Project project;
			project = diagram.getProject ();
			Icon icon;
			// Only these three type names get a transformer: background fills on calls 1, 4, 5 and
			// 6 take the legend's line color. Every other type renders with a null transformer.
			if ("AlvoTorBusinessObject".equals (tname)
					|| "AlvoTorContract".equals (tname)
				|| "AlvoTorDataObject".equals (tname))
			{
				transformer = new LegendColorTransformer (this,
					legend,
					project,
					new ColorRule (this, ColorTarget.Background, ColorTarget.BorderColor, 1),
					new ColorRule (this, ColorTarget.Background, ColorTarget.BorderColor, 4),
					new ColorRule (this, ColorTarget.Background, ColorTarget.BorderColor, 5),
					new ColorRule (this, ColorTarget.Background, ColorTarget.BorderColor, 6)
				);
			}

			// A registered icon class is tried first; its icon is sized 18x18 and painted centred
			// in the 30x30 buffer.
			iconClass = IconRegistry.getInstance ().getIconClass (tname);

			if (iconClass != null)
			{
				try
				{
					// newInstance needs an accessible no-argument constructor; its two checked
					// failures are logged, and image stays null for the fallback.
					iconBean = (ResizableIcon) iconClass.newInstance ();
					icon = SvgIconUtils.applyDimension (iconBean, 18, 18);

					LegendGraphics2D g2;
					BufferedImage buf;
					buf = new BufferedImage (ICON_WIDTH, ICON_HEIGHT, BufferedImage.TYPE_INT_ARGB);
					g2 = new LegendGraphics2D (this, (Graphics2D) buf.getGraphics (), legend, project, transformer);
					g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
					g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					g2.setRenderingHint (RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					icon.paintIcon (this, g2, (buf.getWidth () - icon.getIconWidth ()) / 2
						, (buf.getHeight () - icon.getIconHeight ()) / 2);
					image = buf;
				}
				catch (InstantiationException e)
				{
					Logger2.logError (e);
				}
				catch (IllegalAccessException e)
				{
					Logger2.logError (e);
				}

			}

			// Runs when there is no icon class or it could not be created: the registry's plain
			// icon is scaled to 18x18 and centred the same way.
			if (image == null)
			{
				ScaledIcon scaled = new ScaledIcon (IconRegistry.getInstance ().getIcon (tname), 18.0, 18.0);
				LegendGraphics2D g2;
				BufferedImage buf;
				buf = new BufferedImage (ICON_WIDTH, ICON_HEIGHT, BufferedImage.TYPE_INT_ARGB);
				g2 = new LegendGraphics2D (this, (Graphics2D) buf.getGraphics (), legend, project, transformer);
				g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setRenderingHint (RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				scaled.paintIcon (this, g2, (buf.getWidth () - scaled.getIconWidth ()) / 2
						, (buf.getHeight () - scaled.getIconHeight ()) / 2);
				image = buf;
			}

			ProjectFiles files;
			ProjectFile file;

			String fileName;
			// The rendered image is stored under the legend's default icon path, and the file is
			// created if missing. The path is then set on the legend, so later loads read the
			// file.
			fileName = legend.getDefaultIconPath ();

			files = project.getConfig ();
			file = files.getFile (fileName);

			if (file == null)
			{
				file = files.create (fileName);
			}

			OutputStream os = null;
			try
			{
				os = file.openOutputStream ();
				ImageIO.write (image, "png", os);
			}
			catch (Exception e)
			{
				// A write failure is only logged; the icon path is still set on the legend below.
				Logger2.logError (e);
			}
			finally
			{
				if (os != null)
				{
					try
					{
						os.close ();
					}
					catch (IOException e)
					{
					}
				}
			}
			legend.setIconPath (fileName);
		}

		// The image is wrapped so its painted size follows the figure's scaler each time.
		setIcon (new LegendImageIcon (this, image), null, null);
	}

	final void updateStyle ()
	{
		setFeatureHandle (legend.getStyle (), false);
	}

	private void setFeatureHandle (DiagramAddressHolder svaluem, boolean atDeleting)
	{
		if (svaluem != null)
		{
			// A first style creates the handle and re-renders the image. Because the constructor
			// reaches here, updateImage can run twice during construction.
			if (featureHandle == null)
			{
				this.featureHandle = new LegendHandle (this, svaluem);
				updateImage ();
			}
			else if (featureHandle.getStyle () != svaluem)
			{
				featureHandle.setStyle (svaluem, true);
				this.legend.fireStyleChanged ();
			}
		}
		else
		{
			if (featureHandle != null)
			{
				featureHandle.dispose ();
				featureHandle = null;
				// dispose passes true, so no style event fires while the figure is torn down.
				if (!atDeleting)
				{
					this.legend.fireStyleChanged ();
				}
			}
		}
	}

	private boolean marked, editable;
	public void setMarked (boolean flag)
	{
		// Refreshes only when the flag actually changes.
		if (marked != flag)
		{
			marked = flag;
			refresh ();
		}
	}

	public boolean isMarked ()
	{
		return marked;
	}

	@Override
	protected void drawIcon (Graphics2D g, Icon icon, int x, int y, int w, int h)
	{
		super.drawIcon (g, icon, x, y, w, h);
		if (isMarked ())
		{
			Icon cicon;
			// The selection marker is scaled from 18 and drawn 2 pixels in from the right edge and
			// 2 below the icon's top.
			cicon = SvgIconUtils.applyDimension (new SelectedIcon (),
				scaler.scaleInt (18),
				scaler.scaleInt (18));
			cicon.paintIcon (this, g, getWidth ()
				- cicon.getIconWidth () - 2, y + 2);
		}
	}

	public void dispose ()
	{
		// The style handle goes first, without a style event; then the listener is removed and the
		// legend dropped. A second call finds both null and does nothing.
		setFeatureHandle (null, true);
		if (legend != null && legendListener != null)
		{
			legend.removePropertyChangeListener (legendListener);
			legend = null;
			legendListener = null;
		}
	}

}
