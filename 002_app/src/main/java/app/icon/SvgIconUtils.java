package app.icon;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.util.Logger2;
import app.util.TaggedLog;
import app.util.UiScale;

/**
 * Static methods for working with SVG Icons
 */
public final class SvgIconUtils {

	/**
	 * Width for default SVG image size.
	 */
	public static final int size18Width = 18;

	/**
	 * Height for default SVG image size.
	 */
	public static final int size18Height = 18;

	/**
	 * Size for 'small' SVG icons.
	 */
	public static final int size12Width = 12;

	/**
	 * Size for 'small' SVG icons.
	 */
	public static final int size12Height = 12;
	
	/**
	 * Default size for menu icons.
	 */
	public static final int size24Width = 24;
	
	/**
	 * Default size for menu icons.
	 */
	public static final int size24Height = 24;
	
	/**
	 * Size for large icons.
	 */
	public static final int size42Width = 42;
	
	/**
	 * Size for large icons.
	 */
	public static final int size42Height = 42;

	/**
	 * The cached blank icon of size 18.
	 */
	private static BlankIcon cachedIcon18 = null;
	
	/**
	 * The cached blank icon of the scaled size 18.
	 */
	private static BlankIcon cachedScaledIcon18 = null;
	
	/**
	 * The cached blank icon for SvgIconUtils#size12Width, SvgIconUtils#size12Height size.
	 */
	private static BlankIcon cachedIcon12 = null;
	
	/**
	 * The cached blank icon for SvgIconUtils#size24* size.
	 */
	private static BlankIcon cachedIcon24 = null;
	
	/**
	 * The cached blank icon for SvgIconUtils#size42* size.
	 */
	private static BlankIcon cachedIcon42 = null;

	/**
	 * Returns a wrapped, scaled and caching icon suitable for general use as a menu icon.
	 * @param resizableIcon the source svg icon
	 * @return a scaled wrapped cached icon
	 */
	public static final Icon wrapDefault(ResizableIcon resizableIcon) {
		// The cached wrapper holds the same resizable instance, now resized to 18 x 18 scaled.
		return new CachedIcon(resizeScaled(resizableIcon, size18Width, size18Height));
	}
	
	/**
	 * Returns a wrapped, scaled and caching icon suitable for general use as a menu icon.
	 * @param resizableIcon the source svg icon
	 * @param width The new width of the icon
	 * @param height The new height of the icon
	 * @return a scaled wrapped cached icon
	 */
	public static final Icon wrapSized(ResizableIcon resizableIcon, int width, int height) {
		return new CachedIcon(resizeScaled(resizableIcon, width, height));
	}

	/**
	 * Returns a scaled but not caching icon for general purpose use.
	 * @param resizableIcon the source svg icon
	 * @return a newly scaled icon
	 */
	public static final Icon resizeDefault(ResizableIcon resizableIcon) {
		return resizeScaled(resizableIcon, size18Width, size18Height);
	}
	
	/**
	 * Returns a scaled but not caching icon for general purpose use.
	 * @param resizableIcon the source svg icon
	 * @return a newly scaled icon
	 */
	public static final Icon resizeTo12(ResizableIcon resizableIcon) {
		return resizeScaled(resizableIcon, size12Width, size12Height);
	}
	
	/**
	 * Returns a scaled but not caching icon for general purpose use.
	 * @param resizableIcon the source svg icon
	 * @return a newly scaled icon
	 */
	public static final Icon resizeTo24(ResizableIcon resizableIcon) {
		return resizeScaled(resizableIcon, size24Width, size24Height);
	}
	
	/**
	 * Returns a scaled but not caching icon for general purpose use.
	 * @param resizableIcon the source svg icon
	 * @return a newly scaled icon
	 */
	public static final Icon resizeTo42(ResizableIcon resizableIcon) {
		return resizeScaled(resizableIcon, size42Width, size42Height);
	}

	/**
	 * Returns a scaled but not caching icon for general purpose use.
	 * @param resizableIcon the source svg icon
	 * @param width the unscaled width
	 * @param height the unscaled height
	 * @return a newly scaled icon
	 */
	public static final Icon resizeScaled(ResizableIcon resizableIcon, int width, int height) {
		UiScale uiScale = UiScale.getInstance();
		// Width and height are logical sizes and pass through UiScale. resizeTo18Unscaled skips
		// this step.
		return applyDimension(resizableIcon, uiScale.scale(width), uiScale.scale(height));
	}
	
	/**
	 * Returns a NON scaled but not caching icon for general purpose use. eg: for app icon.
	 * @param resizableIcon the source svg icon
	 * @return a newly scaled icon
	 */
	public static final Icon resizeTo18Unscaled(ResizableIcon resizableIcon) {
		return applyDimension(resizableIcon, size18Width, size18Height);
	}
	
	/**
	 * Applies a dimension to an icon. 
	 * @param resizableIcon the source svg icon
	 * @param width Width of the resizable icon
	 * @param height Height of the resizable icon
	 * @return the input resized icon
	 */
	public final static Icon applyDimension(ResizableIcon resizableIcon, int width, int height) {
		// This resizes the passed icon in place and returns that same object. An icon shared
		// between callers keeps whatever size was set on it last.
		resizableIcon.setDimension(new Dimension(width, height));
		return resizableIcon;
	}
	
	/**
	 * Gets a cached blank icon with dimension 18.
	 * @return The icon
	 */
	public static Icon getCachedIcon18() {
		if (cachedIcon18 == null) {
			cachedIcon18 = new BlankIcon(size18Width, size18Height);
		}
		
		return cachedIcon18;
	}

	/**
	 * Gets a cached blank icon with the scaled dimension 18.
	 * @return The icon
	 */
	public static Icon getScaledIcon18() {
		// This keeps its own cache, separate from the unscaled one in getCachedIcon18.
		if (cachedScaledIcon18 == null) {
			cachedScaledIcon18 = new BlankIcon(UiScale.getInstance().scale(size18Width), UiScale.getInstance().scale(size18Height));
		}
		
		return cachedScaledIcon18;
	}
	
	/**
	 * Gets a cached blank icon with dimension 12.
	 * @return The icon
	 */
	public static Icon getCachedIcon12() {
		if (cachedIcon12 == null) {
			cachedIcon12 = new BlankIcon(size12Width, size12Height);
		}
		
		return cachedIcon12;
	}
	
	/**
	 * Gets a cached blank icon with dimension 24.
	 * @return The icon
	 */
	public static Icon getCachedIcon24() {
		if (cachedIcon24 == null) {
			cachedIcon24 = new BlankIcon(size24Width, size24Height);
		}
		
		return cachedIcon24;
	}
	
	/**
	 * Gets a cached blank icon with dimension 42.
	 * @return The icon
	 */
	public static Icon getCachedIcon42() {
		if (cachedIcon42 == null) {
			cachedIcon42 = new BlankIcon(size42Width, size42Height);
		}
		
		return cachedIcon42;
	}
	
	/**
	 * Generates PNG files for SVG icons using the filesystem
	 * @param svgPaths The paths to search
	 * @param existingSvgIcons The set of file paths already written
	 * @param missingSvgIcons The set of icon names found missing
	 * @param classToSvgName The map between class name -> file name
	 * @param classToIcon The map between class name -> icon class
	 * @param optOutputDirs Optional map between file name -> output directory
	 */
	public static void generateSvgIcons(final ArrayList<File> svgPaths, final HashSet<String> existingSvgIcons, final HashSet<String> missingSvgIcons, final Hashtable<String, String> classToSvgName, final Hashtable<String, Class<? extends ResizableIcon>> classToIcon, final Hashtable<String, File> optOutputDirs) {
		// Groups icon classes by SVG name. Class names with no entry in classToIcon are skipped,
		// and a class repeated for one name counts once.
		Hashtable<String, ArrayList<Class<? extends ResizableIcon>>> svgNameToClasses = new Hashtable<String, ArrayList<Class<? extends ResizableIcon>>>();
		
		for (String className : classToSvgName.keySet()) {
			String svgName = classToSvgName.get(className);
			Class<? extends ResizableIcon> iconClass = classToIcon.get(className);
			
			if (iconClass != null) {
				ArrayList<Class<? extends ResizableIcon>> iconClasses = svgNameToClasses.get(svgName);
				if (iconClasses == null) {
					iconClasses = new ArrayList<Class<? extends ResizableIcon>>();
					svgNameToClasses.put(svgName, iconClasses);
				}
				
				if (!iconClasses.contains(iconClass)) {
					iconClasses.add(iconClass);
				}
			}
		}
		
		for (String svgName : svgNameToClasses.keySet()) {
			ArrayList<Class<? extends ResizableIcon>> iconClasses = svgNameToClasses.get(svgName);
			
			// Only names mapped to exactly one class are written. Names with several classes are
			// just logged and are never added to missingSvgIcons.
			if (iconClasses.size() == 1) {
				Class<? extends ResizableIcon> iconClass = iconClasses.get(0);
				File pngPath = null;
				
				// An output directory from optOutputDirs takes precedence over the search paths.
				// The file is written there even if it does not exist yet, so such names are never
				// reported missing.
				if (optOutputDirs != null) {
					File optOutputDir = optOutputDirs.get(svgName);
					if (optOutputDir != null) {
						pngPath = new File(optOutputDir, svgName);
						pngPath.getParentFile().mkdirs();
						
						// add returns false for a path already in the set. Each absolute path is
						// therefore transcoded at most once across calls that share the set.
						if (existingSvgIcons.add(pngPath.getAbsolutePath())) {
							transcodeToPng(iconClass, pngPath);
						}
					}
				}
				
				if (pngPath == null) {
					// The first search path that already holds a file with this name wins, and
					// that file is overwritten. No new file is created here.
					for (File svgPath : svgPaths) {
						pngPath = new File(svgPath, svgName);
						if (pngPath.exists()) {
							if (existingSvgIcons.add(pngPath.getAbsolutePath())) {
								transcodeToPng(iconClass, pngPath);
							}
							
							break;
						}
						
						// Reset after a miss, so that failing on every path leaves pngPath null
						// and the name is recorded as missing.
						pngPath = null;
					}
				}
				
				if (pngPath == null) {
					missingSvgIcons.add(svgName);
				}
			} else {
				Logger2.warn("Path have more than one SVG: " + svgName);
				
				for (Class<? extends ResizableIcon> iconClass : iconClasses) {
					Logger2.warn("\t" + iconClass);
				}
			}
		}
	}
	
	private final static String logTag  = null;
	
	/**
	 * Transcodes a resizable icon to the specified png file
	 * @param iconClass The icon class
	 * @param pngPath The output filename
	 */
	private static void transcodeToPng(Class<? extends ResizableIcon> iconClass, File pngPath) {
		// With a log tag set, the source and target are only logged and no file is written.
		if (logTag != null) {
			TaggedLog.log(pngPath.getAbsolutePath() + " > " + iconClass.getName(), logTag);
			return;
		}
		
		try {
			int width = 0;
			int height = 0;
			
			// An existing PNG keeps its pixel size. A new PNG gets the UI-scaled default size.
			if (pngPath.exists()) {
				BufferedImage image = ImageIO.read(pngPath);
				width = image.getWidth();
				height = image.getHeight();
			} else {
				width = UiScale.getInstance().scale(SvgIconUtils.size18Width);
				height = UiScale.getInstance().scale(SvgIconUtils.size18Height);
			}
			
			// The icon class needs a public no-argument constructor. Any failure here, including
			// an unreadable existing image, is logged and the file is skipped.
			ResizableIcon resizableIcon = (ResizableIcon) iconClass.getConstructor().newInstance();
			CachedIcon cachedIcon = new CachedIcon(SvgIconUtils.applyDimension(resizableIcon, width, height));
			// The cast holds because CachedIcon.getImage builds a BufferedImage.
			ImageIO.write((RenderedImage) cachedIcon.getImage(), "PNG", pngPath);
		} catch(Exception ex) {
			Logger2.error(ex);
		}
	}
	
	/**
	 * Resizes the icon to the default scaled size and paints it into a new image with per-pixel alpha.
	 * @param resizableIcon The icon to paint
	 * @return the painted image wrapped in an ImageIcon
	 */
	public static ImageIcon rasterize(ResizableIcon resizableIcon) {
		// This resizes the passed icon itself to the default scaled size before painting.
		resizeDefault(resizableIcon);
		
		// This is the key trick to keep per-pixel alpha!
		BufferedImage r = createScreenCompatibleImage(resizableIcon.getIconWidth(), resizableIcon.getIconHeight());
		
		Graphics g = r.getGraphics();
		try {
			resizableIcon.paintIcon(null, g, 0, 0);
		} finally {
			g.dispose();
		}
		
		ImageIcon rasterizedImageIcon = new ImageIcon(r);
		rasterizedImageIcon.setDescription(resizableIcon.getClass().getName()); // Description fixed to the resizable icon class.
		
		return rasterizedImageIcon;
	}
	
	/**
	 * Paints the icon into a new image with per-pixel alpha.
	 * The width and the height are scaled using the UI scaling factor
	 * @param width The width
	 * @param height The height 
	 */
	public static ImageIcon rasterizeScaled(ResizableIcon resizableIcon, int width, int height) {
		return rasterizeSized(resizableIcon, width, height, false);
	}
	
	/**
	 * Paints the icon into a new image with per-pixel alpha.
	 * @param width The width
	 * @param height The height 
	 * @param isPixelSize The dimensions are given in pixels
	 */
	public static ImageIcon rasterizeSized(ResizableIcon resizableIcon, int width, int height, boolean isPixelSize) {
		// With isPixelSize true, width and height are device pixels. Otherwise they are logical
		// sizes that get UI-scaled.
		if (isPixelSize) {
			applyDimension(resizableIcon, width, height);
		} else {
			resizeScaled(resizableIcon, width, height);
		}
		
		// This is the key trick to keep per-pixel alpha!
		BufferedImage r = createScreenCompatibleImage(resizableIcon.getIconWidth(), resizableIcon.getIconHeight());
		
		Graphics g = r.getGraphics();
		try {
			// The finally block disposes the graphics even if painting throws.
			resizableIcon.paintIcon(null, g, 0, 0);
		} finally {
			g.dispose();
		}
		
		ImageIcon rasterizedImageIcon = new ImageIcon(r);
		rasterizedImageIcon.setDescription(resizableIcon.getClass().getName()); // Description fixed to the resizable icon class.
		
		return rasterizedImageIcon;
	}
	
	/**
	 * Creates an image that supports alpha and is compatible with the default screen
	 * @param width
	 * @param height
	 * @return a translucent image compatible with the default screen configuration
	 */
	private static BufferedImage createScreenCompatibleImage(int width, int height) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		GraphicsConfiguration gc = gd.getDefaultConfiguration();
		// TRANSLUCENT requests an alpha channel in the new image.
		return gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
	}
	
	/**
	 * Applies the configured UI scale to the icon's current size
	 * @param resizableIcon
	 * @return the same icon
	 */
	public static Icon applyConfiguredSize(ResizableIcon resizableIcon) {
		UiScale uiScale = UiScale.getInstance();
		
		// Scaling starts from the icon's current size, so each call scales it again. An unscaled
		// UI leaves the icon untouched.
		if(uiScale.isScaled()) {
			Dimension targetDimension = uiScale.scaleDimension(resizableIcon.getIconWidth(), resizableIcon.getIconHeight());
			resizableIcon.setDimension(targetDimension);
		}
		
		return resizableIcon;
	}

}
