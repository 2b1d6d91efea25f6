/*
 * A list of type entries whose rows show rollover buttons for stereotype filtering. The labels of
 * getSpecs are the keys that link buttonsFor, activate and tooltipFor. buttonsFor chooses which
 * buttons a row shows. activate either opens a Scenario popup listing the stereotype names shared
 * by every chosen row, or sets match-all on each chosen row's StereotypeSpec. layoutButtons moves
 * the buttons to sit just right of the row's rendered text.
 */
package app.ui.export;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.ListCellRenderer;

import app.checktree.IconSet;
import app.checktree.LabeledIcon;
import app.checktree.RolloverIconList;
import app.i18n.Messages;
import app.crm.StereotypeSpec;
import app.crm.TypeSpec;
import app.workitem.transit.ModelRepository;
import app.workitem.StereotypeNames;

/**
 * ステレオタイプでフィルターするリスト
 */
public class StereotypeFilterList extends RolloverIconList{
	
	/** 「ステレオタイプをフィルター」の表示文字列 */
	private static final String FILTER_BY_STEREOTYPES_LABEL = "Filter by stereotypes";
	
	/** 「AND」の表示文字列 */
	private static final String AND_LABEL = "AND";
	
	/** 「OR」の表示文字列 */
	private static final String OR_LABEL = "OR";
	
	/** 分類子モデル */
	private final ModelRepository classifierModel;

	/**
	 * コンストラクタ
	 * @param classifierModel 分類子モデル
	 */
	public StereotypeFilterList(ModelRepository classifierModel){
		super(new DefaultListModel<Object>());
		this.classifierModel = classifierModel;
	}

	@Override
	protected LabeledIcon[] getSpecs(){
		return new LabeledIcon[]{
				new LabeledIcon(FILTER_BY_STEREOTYPES_LABEL, new BracketIcon()),
				new LabeledIcon(AND_LABEL, new AndOrIcon(true, this)),
				new LabeledIcon(OR_LABEL, new AndOrIcon(false, this)),
		};
	}

	@Override
	public Rectangle[] layoutButtons(int i, Rectangle rect, IconSet[] buttons) {
		// Moves every button left so the first sits 2 pixels after the renderer's preferred width.
		// Example: preferred width 80 and first x 120 give a gap of 38, and all rects shift 38
		// left.
		Rectangle[] rects = super.layoutButtons(i, rect, buttons);

		// An index of -1 means no row, and super's layout is returned unchanged.
		if (i > -1){
			ListCellRenderer cr = this.getCellRenderer();
			if (cr != null){
				Component comp = cr.getListCellRendererComponent(this, getModel().getElementAt(i), i, isSelectedIndex(i), hasFocus());
				if (comp != null && comp.getPreferredSize().width + 2 < rects[0].x){
					int gap = rects[0].x - (comp.getPreferredSize().width + 2);
					
					for (Rectangle r : rects){
						r.x -= gap;
					}
				}
			}
		}
		
		return rects;
	}

	@Override
	protected IconSet[] buttonsFor(Map<String, IconSet> iconSets, int i) {	
		//フィルタを持つかのフラグ
		boolean hasFilter = false;
		boolean hasAnd = false;
		boolean hasOr = false;

		Collection<IconSet> buttons = new ArrayList<IconSet>();
		
		// A row gets the filter button if it has candidate stereotype names or already has a
		// filter.
		if (getStereotypeNames(i).length > 0){
			hasFilter = true;	
		}
		
		Object su = getModel().getElementAt(i);
		if (su instanceof TypeSpec){
			TypeSpec tp = (TypeSpec)su;
			if (tp.hasStereotypeFilter()){
				hasFilter = true;
			}
			
			// Only rows with multiple stereotypes get a mode button, and it offers the other mode.
			// A match-all filter shows OR, which sets match-all false through activate; otherwise
			// AND is shown.
			if (tp.hasMultipleStereotypes()){
				if (tp.getStereotypeFilter().isMatchAll()){
					hasOr = true;
				} else {
					hasAnd = true;
				}
			}
		}
		
		IconSet spec0 = iconSets.get(FILTER_BY_STEREOTYPES_LABEL);
		IconSet spec1 = iconSets.get(AND_LABEL);
		IconSet spec2 = iconSets.get(OR_LABEL);
		
		// Buttons always appear in the order filter, AND, OR.
		if (hasFilter) buttons.add(spec0);
		if (hasAnd) buttons.add(spec1);
		if (hasOr) buttons.add(spec2);
		return buttons.toArray(new IconSet[buttons.size()]);
	}

	@Override
	protected void activate(IconSet spec, Rectangle rect, int... i) {
		// Does nothing when no row index is given.
		if (i == null || i.length == 0) return;
		
		String label = spec.labeledIcon.label;
		if (label.equals(FILTER_BY_STEREOTYPES_LABEL)){
			showFilterDialog(rect, i);
		} else if (label.equals(AND_LABEL)){
			applyFilter(true, i);
		} else if (label.equals(OR_LABEL)){
			applyFilter(false, i);
		}
	}

	@Override
	protected String tooltipFor(IconSet spec) {
		String label = spec.labeledIcon.label;
		if (label.equals(FILTER_BY_STEREOTYPES_LABEL)){
			return Messages.get("Filter by stereotypes");
			
		} else if (label.equals(AND_LABEL)){
			return Messages.get("Filter stereotypes with AND condition");
			
		} else if (label.equals(OR_LABEL)){
			return Messages.get("Filter stereotypes with OR condition");
		}
		
		return null;
	}
	
	/**
	 * フィルタ編集ダイアログの表示
	 * @param rect 表示位置の基準となる領域
	 * @param i 対象の項目番号
	 */
	private void showFilterDialog(Rectangle rect, int... i){
		
		//許容される選択の補正
		Collection<String> validValues = new HashSet<String>();
		Collection<String> newOptions = new HashSet<String>();
		boolean first = true;
		// The first row seeds both sets and each later row keeps only the common entries. Rows
		// {A,B,C} and {B,C,D} leave {B,C}.
		for (int si : i){
				List<String> values = Arrays.asList(getStereotypeNames(si));
				List<String> options = Arrays.asList(getOptionNames(si));
				if (first){
					validValues.addAll(values);
					newOptions.addAll(options);

					first = false;
				} else {
					validValues.retainAll(values);
					newOptions.retainAll(options);
				}
				
			// Stops once no name is common. newOptions then reflects only the rows read so far.
			if (validValues.size() == 0) break;
		}

		Scenario field = new Scenario(this, 
				Messages.get("Filter by Stereotypes"), null,
				validValues.toArray(new String[validValues.size()]),
				newOptions.toArray(new String[newOptions.size()]),
				new StereotypeLabelProvider(this),
				i);
		
		// The popup opens at the right edge of the clicked button's area, level with its top.
		field.show(this, rect.x + rect.width, rect.y);
	}	

	/**
	 * フィルタを適用する
	 * @param and AND条件で絞り込むか
	 * @param i 対象の項目番号
	 */
	private void applyFilter(boolean and, int... i){
		for (int si : i){
			// Rows that are not TypeSpec, or that have no filter, are skipped by setItemChecked.
			setItemChecked(si, and);
		}
	}
	
	/**
	 * ステレオタイプ名候補の取得
	 */
	private String[] getStereotypeNames(int i){
		Object su = getModel().getElementAt(i);
		if (su instanceof TypeSpec){
			TypeSpec spec = (TypeSpec)su;
			// Generic specs are looked up under "GenericModel" rather than their own typeName.
			String stName = spec.generic ? "GenericModel" : spec.typeName;
			return StereotypeNames.lookup(stName, classifierModel, true);
		} else {
			// Non-TypeSpec rows have no candidates, which hides the filter button for them.
			return new String[0];
		}
	}
	
	/**
	 * フィルタ文字列候補を取得する
	 */
	private String[] getOptionNames(int i){
		Object su = getModel().getElementAt(i);
		if (su instanceof TypeSpec){
			TypeSpec spec = (TypeSpec)su;
			StereotypeSpec filter = spec.getStereotypeFilter();
			if (filter != null){
				return filter.getNames();
			} else {
				return new String[0];
			}
		} else {
			return new String[0];
		}		
	}
	
	/**
	 * 項目をチェックする
	 */
	private void setItemChecked(int i, boolean checked){
		
		Object su = getModel().getElementAt(i);
		if (su instanceof TypeSpec){
			TypeSpec spec = (TypeSpec)su;
			StereotypeSpec sSpec = spec.getStereotypeFilter();
			if (sSpec != null){
				// true means all stereotypes must match (AND). false means any one may match (OR).
				sSpec.setMatchAll(checked);
			}
		}		
	}

}
