/*
 * Base for keeping one scroll bar positioned so that a rectangle is in view. Subclasses say where
 * the rectangle starts and how long it is along the bar's axis through getPosition and getExtent.
 * scrollToRectangle does nothing until setScrollBar has supplied a visible bar.
 */
package app.scroll;

import java.awt.Rectangle;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

// --------------------------------------------------------------------------------
//  ScrollBarController
// --------------------------------------------------------------------------------
/**
 * このクラスはスクロール・バーを制御するクラスの基底クラスです。
 * <p>このクラスはクラス内で保持したスクロール・バーによって、
 * スクロールするコンポーネントを論理的に選択範囲に収まる様に
 * スクロール・バーを制御します。</p>
 */
abstract class ScrollBarController {
	/**
	 * この操作はスクロール・バーが可視化されているかどうかを特定します。
	 */
	public boolean isScrollBarVisible(){
		return scrollBar.isVisible();
	}

	public void addListener(AdjustmentListener listener){
		if(listener != null && scrollBar != null)
			scrollBar.addAdjustmentListener(listener);
	}
	public void removeListener(AdjustmentListener listener){
		if(listener != null && scrollBar != null)
			scrollBar.removeAdjustmentListener(listener);
	}

	/**
	 * Stays null until setScrollBar is called; scrollToRectangle and the listener methods check
	 * this.
	 */
	private JScrollBar scrollBar = null;
	public final void setScrollBar(JScrollBar scrollBar1) {
		scrollBar = scrollBar1;
	}

	/**
	 * この操作はこのクラス内で可視化しているスクロール・バーが、
	 * 指定した矩形を含むように制御します。<p>
	 * 位置がスクロール可能範囲を超えている場合は最後までスクロールさせます。
	 * @param rectangle
	 */
	private void ensureVisibleAtEnd(Rectangle rectangle, int position) {
		// Moves the value only as far as needed to show the end. Value 100, visible 200, position
		// 250 and extent 80 give an end of 330 > 300, so the value becomes 130. A rectangle longer
		// than the visible amount has its end aligned and its start cut off.
		int endPosition = position + this.getExtent(rectangle);
		int width = scrollBar.getVisibleAmount();
		if( endPosition > scrollBar.getValue() + width){
			scrollBar.setValue(endPosition - width);
		}
	}

	protected abstract int getExtent(Rectangle rectangle);

	/**
	 * この操作は指定したポジションにスクロール・バーを制御します。
	 * @param position
	 */
	private void setScrollPosition(int position) {
		scrollBar.setValue(position);
	}

	/**
	 * この操作はスクロール・パネルを指定した矩形が見えるように制御します。
	 * 表示範囲内に存在する場合はスクロールせず
	 * @param rectangle
	 */
	public final void scrollToRectangle(Rectangle rectangle) {
		if( scrollBar == null ) return;
		if( ! scrollBar.isVisible()) return;

		int position = getPosition(rectangle);
		// A rectangle starting before the current value is aligned to the start; otherwise only
		// its end is checked.
		if( position < scrollBar.getValue()){
			setScrollPosition(position);
		}else{
			// それ以外は最後までスクロールするように制御
			ensureVisibleAtEnd(rectangle, position);
		}
	}

	protected abstract int getPosition(Rectangle rectangle);
}
