/*
 * Draws a tree row's indentation as gray connector lines and expand boxes, one column per depth,
 * then paints an inner icon to the right of them. configure must run first: it copies the target
 * node's ancestor chain into LevelInfo entries ordered from the root down, stores the row height
 * and vertical offset, and drops the cached image. paintIcon and getImage both render from that
 * copied state through paintLevels, which calls drawLevel once for each column that needs lines.
 * All horizontal spacing comes from scaleStep, which is 0.7 of the inner icon's size for each
 * level.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.graphics.GraphicsSaver;
import app.icon.SvgIconUtils;
import app.crm.ProxyNode;
import app.util.UiScale;

/**
 * ツリーにおける階層表示用アイコン
 */
public class StackedBracketIcon extends ImageIcon{
	
	/**
	 * When true, each stroke and the short-row threshold are passed through UiScale before use.
	 */
	private final boolean scaled;

	public StackedBracketIcon(boolean scaled){
		this.scaled = scaled;
	}
	
	/** 階層の深さ */ int levelCount = 0;
	
	/** アイコン */ Icon innerIcon = SvgIconUtils.getCachedIcon18();

	/**
	 * Must be called before painting. Clearing imageCache at the end makes the next getImage
	 * render the new state instead of returning an image from the previous node.
	 */
	public void configure(int levelCount, Icon innerIcon, ProxyNode targetNode, int height, int topYOffset){
		this.levelCount = levelCount;
		
		// A null icon falls back to the same default that the field starts with, so innerIcon is
		// never null after this call.
		this.innerIcon = (innerIcon != null ? innerIcon : SvgIconUtils.getCachedIcon18());
		
		if (targetNode != null){
			List<LevelInfo> levelList = new ArrayList<LevelInfo>();
			
			ProxyNode node = targetNode;

			while (node != null){
				// Inserting at index 0 while walking up through getParent leaves the root first
				// and targetNode last. hasParentLine is true whenever a parent or an earlier
				// sibling sits above the node.
				levelList.add(0, new LevelInfo(node.hasChildren(), node.isHidden(), 
						(node.hasParent() || node.hasPreviousSibling()), node.hasNextSibling()));
				node = node.getParent();
			}
			
			levels =  levelList.toArray(new LevelInfo[levelList.size()]);
		} else {
			// Without levels, paintLevels skips all line drawing and getLevelBounds returns null.
			levels = null;
		}
		
		this.totalHeight = height;
		this.yOffset = topYOffset;
		this.imageCache = null;
	}
	
	/** 要素ごとの線の表示有無 */
	LevelInfo levels[];
	
	/** 列の全高さ */ int totalHeight;
	
	/** 垂直方向の補正値 */  int yOffset;
	
	@Override
	public int getIconWidth(){
		// The width adds one scaleStep of the icon width for each level. For an 18-wide icon at
		// levelCount 3 this is 18 + (int)(12.6 * 3) = 18 + 37 = 55.
		int w = innerIcon.getIconWidth();
		
		if (this.levelCount > 0){
			return w + (int)(this.scaleStep(w) * levelCount);
		} else {
			return w;
		}
	}
	
	@Override
	public int getIconHeight(){
		return innerIcon.getIconHeight();
	}
	
	/**
	 * 階層表示部のサイズを取得する
	 * @return 階層表示部のサイズ
	 */
	public Rectangle getLevelBounds(){
		// Returns null when there is no indentation to locate.
		if (levelCount == 0 || levels == null) return null;
		
		int h = innerIcon.getIconHeight();
		int tH = totalHeight;

		// The step and box size here come from the icon height, while getIconWidth uses the icon
		// width. Example: h 18, three levels, totalHeight 24 gives s 12.6, size 7.2, w 30.6 and y
		// 3, which returns Rectangle(28, 3, 11, 18).
		float s = this.scaleStep(h);
		float size = this.scaleGap(h);
		float w = s * this.levels.length - size;
		float y = (tH - h) / 2f;
		
		return new Rectangle((int)w - 2, (int)y, (int)size + 4, h);
	}
	
	@Override
	public synchronized void paintIcon(Component c, Graphics g, int x, int y){
		this.paintLevels(c, g, x, y);
	}
	
	/**
	 * 階層線とアイコンの描画を実行する
	 */
	private void paintLevels(Component c, Graphics g, int x, int y) {
		//階層線の描画
		Color oldColor = g.getColor();
		// Lines are always gray. The caller's color is restored before the inner icon is drawn.
		g.setColor(Color.gray);
				
		//カレントの深さとペイントに関わる情報を取得
		int d = levelCount;
		LevelInfo[] levels = this.levels;
		Icon icon = innerIcon;
		
		//トータルの高さ
		int tH = totalHeight;
		//垂直方向の補正値
		int h = yOffset;

		int iw = icon.getIconWidth();
		int ih = icon.getIconHeight();
		
		// Float shapes need Graphics2D. On a plain Graphics, or with no levels, the inner icon is
		// painted at x with no indentation.
		if (d > 0 && levels != null && (g instanceof Graphics2D)){
			float s = this.scaleStep(iw);
			for (int i = 0; i < levels.length; i++){
				// Column i starts i steps right of x, plus 1 pixel.
				float myX = x + i * s + 1;
				LevelInfo li = levels[i];

				// Ancestor columns draw only a pass-through vertical line, and only when that
				// ancestor has a later sibling. The last entry is the row's own node and gets its
				// box and connectors.
				if (i < levels.length - 1){
					//自身よりも上位の階層
					if (li.hasNextSibling){
						//次の階層に兄弟もいれば線をつなぐ
						drawLevel(false, false, true, true, false, (Graphics2D)g, myX, y, s, ih, tH, h);
					}
				} else {
					//自身の階層
					drawLevel(li.hasChildren, li.hidden, li.hasParentLine, li.hasNextSibling, true, (Graphics2D)g, myX, y, s, ih, tH, h);
				}
			}
			// Moves the inner icon past the indentation, truncating the sum: 12.6 * 3 = 37.8
			// becomes 37.
			x += (int)(s * levels.length);
		}
		
		//階層の描画
		g.setColor(oldColor);
		icon.paintIcon(c, g, x, y);
	}

	/**
	 * 一つの深さの描画
	 * 
	 * @param expanded 子供の展開状態
	 * @param hidden 隠し状態か
	 * @param lineAbove 上交点へのライン描画
	 * @param lineBelow 下交点へのライン描画
	 * @param lineRight 右交点へのライン描画
	 * @param g 描画先のグラフィック
	 * @param x 始点のX位置
	 * @param y 始点のY位置
	 * @param s 階層間の幅
	 * @param h アイコンの高さ
	 * @param tH アイコンを含む列の最大高さ
	 * @param yOffset 垂直方向の補正値
	 */
	private void drawLevel(boolean expanded, boolean hidden, 
			boolean lineAbove, boolean lineBelow, boolean lineRight, 
			Graphics2D g, float x, int y, float s, float h, int tH, int yOffset){
		
		// 保持
		GraphicsSaver saver = new GraphicsSaver(g);
		// Color and stroke are saved explicitly here and are also covered by the GraphicsSaver
		// restored at the end.
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		
		// The box side is 40% of the icon height and is centered vertically. For h 18 it is 7.2,
		// so rY = y + 5.4 and midY = y + 9.
		float size = this.scaleGap(h);

		float rX = x;
		float rY = y + (h - size) / 2;
		float rW = rX + size;
		float rH = rY + size; 
		float midX = rX + size / 2;
		float midY = rY + size / 2;

		BasicStroke stroke = new BasicStroke(1f);
		if (scaled) stroke = UiScale.getInstance().scale(stroke);
		g.setStroke(stroke);

		// The box is drawn for expanded or hidden nodes. A faint 64-alpha bar goes first, then the
		// opaque outline, then a minus inset by 2 pixels. Hidden nodes also get a vertical bar,
		// which turns the minus into a plus.
		if (expanded || hidden){
			g.setColor(new Color(g.getColor().getRed(), g.getColor().getGreen(), g.getColor().getBlue(), 64));
			GeneralPath path = new GeneralPath();
			path.append(new Line2D.Float(rX, midY, rW, midY), false);
			if (hidden){
				path.append(new Line2D.Float(midX, rY, midX, rH), false);
			}
			g.draw(path);
			
			g.setColor(oldColor);
			g.draw(new Rectangle2D.Float(rX, rY, size, size));
			
			GeneralPath path2 = new GeneralPath();
			path2.append(new Line2D.Float(rX + 2, midY, rW - 2, midY), false);
			if (hidden){
				path2.append(new Line2D.Float(midX, rY + 2, midX, rH - 2), false);
			}
			g.draw(path2);
		}

        //線の描画
		int shortHeight = 10;
		// Rows lower than 10 pixels (scaled if needed) get a thin solid line instead of the 1-on,
		// 2-off dotted pattern with round caps.
		if (scaled) shortHeight = UiScale.getInstance().scale(10);
		
		if (tH < shortHeight){
			//高さの矮小時
            stroke = new BasicStroke(0.75f);
    		if (scaled) stroke = UiScale.getInstance().scale(stroke);
            g.setStroke(stroke);
        } else {
			//通常時
            stroke = new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1f, new float[]{1, 2}, 1f);
    		if (scaled) stroke = UiScale.getInstance().scale(stroke);
            g.setStroke(stroke);
		}

        // With a box, the vertical lines stop at its top and bottom edges, and the right line
        // starts at its right edge, so no line crosses the box.
        if (expanded) {
	        if (lineAbove){
	            // Starting at -yOffset carries the line above the icon's top edge, up to the top
	            // of the row.
	            g.draw(new Line2D.Float(midX, 0 - yOffset, midX, rY));
	        }
	        if (lineBelow) {
	            g.draw(new Line2D.Float(midX, rH, midX, tH));
	        }
	        if (lineRight) {
	            g.draw(new Line2D.Float(rW, midY, x + s, midY));
	        }
		} else {
	        // Without a box the lines meet at the center. When there are lines both above and
	        // below, a single line spans the full height up to tH.
	        if (lineAbove && lineBelow){
	            g.draw(new Line2D.Float(midX, 0 - yOffset, midX, tH));
			} else if (lineAbove){
                g.draw(new Line2D.Float(midX, 0 - yOffset, midX, midY));
			} else if (lineBelow){
				g.draw(new Line2D.Float(midX, midY, midX, tH));
            }
	        if (lineRight){
	            g.draw(new Line2D.Float(midX, midY, x + s, midY));
	        }
		}
		
		// 復帰
		g.setStroke(oldStroke);
		g.setColor(oldColor);
		saver.restore();	
	}

	/**
	 * 階層一段あたりの幅を求める
	 */
	final float scaleStep(float w){
		// Width of one indentation column, 70% of the given icon size. For example, 18 gives 12.6.
		return w * 0.7f;
	}
	
	/**
	 * Side of the expand box, 40% of the icon height.
	 */
	private float scaleGap(float h){
		return h * 0.4f;
	}
	
	/**
	 * キャッシュのイメージ
	 */
	private WeakReference<Image> imageCache = null;
	
	@Override
	public Image getImage(){
		Image image = null;
		
		if (imageCache != null){
			// A weak reference lets the rendered image be collected under memory pressure. A null
			// result here triggers a fresh render.
			image = imageCache.get();	
		}
		
		if (image == null){
			// Renders the indentation and inner icon at the origin into an ARGB image of the full
			// icon size. The inner icon receives a null component.
			BufferedImage bi = new BufferedImage(this.getIconWidth(), this.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
	        Graphics g = bi.getGraphics();
	        this.paintLevels(null, g, 0, 0);
	        g.dispose();
	        image = bi;

	        imageCache = new WeakReference<Image>(image);
		}
		
		return image;
	}
	
}
