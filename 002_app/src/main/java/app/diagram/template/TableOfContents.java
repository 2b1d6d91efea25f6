/*
 * Places a table-of-contents element in the document. render turns its settings into an
 * IconDefinition, adds an IconElement carrying it to the parent, and renders the child renderers
 * inside that element.
 */
package app.diagram.template;

import app.diagram.document.IconDefinition;
import app.diagram.document.IconElement;
import app.diagram.document.Node;
import app.render.RenderOptions;
import app.diagram.expression.Expression;
import app.settings.VariableSettings;
import app.diagram.runtime.Context;

/**
 * 목차 처리가 필요한 템플릿 영역. 목차 정보를 표시하는 위치.
 * 위치는 template 범위내부의 임의 위치.
 */
public class TableOfContents extends BaseRenderer {
    private int maxLevel;
    private Expression levelStyles;
    private String title;
    private Expression titleStyle;
    private Expression rowStyles;

    void setMaxLevel(int value) {
        maxLevel = value;
    }

    void setLevelStyles(Expression value) {
        levelStyles = value;
    }

    void setTitle(String value) {
        title = value;
    }

    void setTitleStyle(Expression value) {
        titleStyle = value;
    }

    void setRowStyles(Expression value) {
        rowStyles = value;
    }

    @Override
    public void render(Node parent, ModelElement node,
            VariableSettings settings, Context context,
            RenderOptions options) {

		IconDefinition idef = new IconDefinition();
		
		// Style lists come from evaluating the expressions against the run's variables. An unset
		// expression or a null result falls back to the IconDefinition defaults.
		String[] iconLevelStyles = (levelStyles==null)?null:levelStyles.evaluateAll(settings);
		String[] iconRowStyles = (rowStyles==null)?null:rowStyles.evaluateAll(settings);
		if (iconLevelStyles==null) iconLevelStyles = IconDefinition.DEFAULT_LEVEL_STYLES;
		if (iconRowStyles==null) iconRowStyles = IconDefinition.DEFAULT_ROW_STYLES;
		
		idef.setMaxLevel(maxLevel);
		idef.setLevelStyles(iconLevelStyles);
		idef.setTitle(title);
		// titleStyle is evaluated without a check, so it must be set before render. The factory
		// always supplies it, with TOCHeading as the default.
		idef.setTitleStyle(titleStyle.evaluate(settings));
		idef.setRowStyles(iconRowStyles);
		
		IconElement ie = new IconElement(idef);

        parent.addChild(ie);

        super.render(false, ie, node, settings, context, options);
        
    }
}
