/*
 * Abstract panel showing recently opened diagrams as a fixed-width list on the left and a preview
 * filling the rest. The constructor builds both on the context's executor, loads the context's
 * recent diagrams into the preview's selector and listens to its "selectedItem" property.
 * Filtering, selection, saved state, focus and refresh all go through that selector or preview,
 * and doLayout places the two children by hand because the panel has no layout manager. Subclasses
 * supply the title and scope combo.
 */
package app.diagram.actions;

import java.util.concurrent.ExecutorService;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.project.Project;
import app.util.UiScale;

public abstract class RecentDiagramsPanel extends DiagramPanelBase {
    public static final int maxEntries = 20;
    final gridHelper recentList;
    final modelLabel preview;
    /**
     * Scaled once through UiScale when the class initialises; getLeftOffset returns listWidth plus
     * gap as the preview's left edge.
     */
    public static final int listWidth = scale(285);
    public static final int gap = scale(8);

    @Override
    public final void refreshContent() {
        preview.getSelector().reload();
    }

    static float scaleFloat(float f) {
        return UiScale.getInstance().scaleFloat(f);
    }

    public final modelLabel getPreview() {
        return preview;
    }

    protected abstract String getTitle();

    protected abstract scopeCombo createScopeCombo(Project project);

    protected RecentDiagramsPanel(ViewOptions viewoptions, Project project,
                                  Diagram diagram) {
        super(viewoptions, project, diagram);
        // With a null layout, only doLayout below sets the children's bounds.
        setResizable(true);
        setLayout(null);
        ExecutorService service = getContext().getExecutor();
        // createList runs inside this constructor, so an override runs before any subclass fields
        // are initialised.
        recentList = createList(service);
        add(recentList);
        preview = new modelLabel(project, diagram,
                                                            service, this);
        add(preview);
        PreviewSelector gridrowdata = preview.getSelector();
        // Both the recent diagrams and the selection listener go on the preview's selector, not on
        // recentList.
        gridrowdata.setItems(getContext().getRecentDiagrams());
        gridrowdata.addPropertyChangeListener("selectedItem",
                                                    new tableModel(
                                                        RecentDiagramsPanel.this));
    }

    protected gridHelper createList(ExecutorService service) {
        return new gridHelper(service);
    }

    @Override
    public final void doLayout() {
        int i = getWidth();
        int j = getHeight();
        // Example at scale 1: listWidth 285 plus gap 8 puts the preview at x 293, so a 600-wide
        // panel gives it width 307, while a panel narrower than 293 would give a negative width
        // that is clamped to 0.
        recentList.setBounds(0, 0, listWidth, j);
        int k = recentList.getX() + recentList.getWidth() + gap;
        int l = i - k;
        if (l < 0)
            l = 0;
        preview.setBounds(k, recentList.getY(), l, recentList
                          .getHeight());
    }

    static int scale(int i) {
        return UiScale.getInstance().scale(i);
    }

    @Override
    public final void setFilterText(String s) {
        getPreview().getSelector().setFilter(s);
    }

    @Override
    protected boolean hasSelection() {
        return getPreview().getSelector().hasSelection();
    }

    @Override
    public void restoreState(ViewState viewstate) {
        // Only BaseTransformer states, as saveState produces, may be passed; any other ViewState
        // throws ClassCastException.
        preview.restoreState((BaseTransformer) viewstate);
    }

    @Override
    public ViewState saveState() {
        BaseTransformer basetransformer = new BaseTransformer();
        preview.saveState(basetransformer);
        return basetransformer;
    }

    @Override
    public boolean focusFirstItem() {
        PreviewItem frame = null;
        // Picks the first visible preview item; a null items array or no visible item returns
        // false with focus unchanged.
        if (preview.list.items != null) {
            ProjectBrowserModel items[] = preview.list.items;
            for (int i = 0, j = items.length; i < j; i++) {
                PreviewItem frame2 = items[i];
                if (frame2.isVisible()) {
                    frame = frame2;
                    break;
                }
            }

        }
        if (frame != null) {
            // Focus goes through restoreState with a fresh state carrying the chosen item as
            // focusedItem.
            BaseTransformer basetransformer = new BaseTransformer();
            basetransformer.focusedItem = frame;
            restoreState(basetransformer);
            if (!frame.hasFocus())
                frame.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object[] getSelectedObjects() {
        // Returns null, not an empty array, when nothing is selected or the selection is not a
        // DiagramPreviewItem.
        Object selected[] = null;
        PreviewItem frame = getPreview().getSelector().getSelectedItem();
        if (frame instanceof DiagramPreviewItem) {
            app.diagram.Diagram diagram = ((DiagramPreviewItem) frame).getDiagram();
            selected = (new Object[] {
                        diagram
                    });
        }
        return selected;
    }

    @Override
    public final void cleanup() {
    }

    public static String formatTimestamp(long l) {
        return gridHelper.formatTime(l);
    }

    @Override
    protected int getLeftOffset() {
        return listWidth + gap;
    }

    @Override
    protected String getEmptyMessage() {
        return Translator.getInstance()
               .translate("<No other diagrams have been opened recently>");
    }

    @Override
    protected boolean usesPreview() {
        return true;
    }
}
