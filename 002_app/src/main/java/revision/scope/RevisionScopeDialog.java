/*
 * Modal dialog that edits a revision diff setting: the revision to compare from, up to the
 * project's current revision, and the scope, which is the whole project, chosen diagrams or chosen
 * model elements and packages. applySettings reads the settings and the revision service into
 * fields and a ScopeModel. createMainPanel depends on those fields and builds the spinner, radio
 * buttons and a DiagramSelector that share the ScopeModel. The radio buttons switch the scope
 * through the small action classes, and apply validates the input and writes it back, leaving the
 * dialog open on any error.
 */
package revision.scope;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import app.box.Dialogs;
import app.checktree.DiagramSelector;
import app.checktree.Scope;
import app.checktree.ScopeModel;
import app.diagram.Diagram;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.layout.ConstraintsBuilder;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.images.RevisionIcon;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.project.Project;
import app.revision.Revision;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;
import app.settings.RevisionDiffSettings;
import app.widget.HelpButton;

public class RevisionScopeDialog extends AbstractDialog {

    /**
     * The settings object being edited; apply writes into it directly.
     */
    private RevisionDiffSettings settings;
    Project project;

    /**
     * Lowest revision the spinner offers.
     */
    private int firstRevision;
    /**
     * Package-private for RevisionPickerAction. The spinner stops one below it, and apply rejects
     * any start at or above it.
     */
    int currentRevision;

    /**
     * Identifier from the revision service, stored with the chosen start revision in apply.
     */
    private String revisionId;

    /**
     * Package-private so RevisionPickerAction can set the picked revision.
     */
    JSpinner fromSpinner;

    /**
     * Holds the current scope and selections, shared with scopePanel.
     */
    private ScopeModel scopeSelector;
    private JRadioButton projectButton;
    private JRadioButton diagramsButton;
    private JRadioButton packageButton;
    private DiagramSelector scopePanel;
    private Component glue;

    /**
     * Builds a modal OK/Cancel dialog around a new instance and returns its result after it
     * closes; the result is OK only when apply accepted the input.
     */
    public static int show(
            RevisionDiffSettings properties,
            Project project,
            Component owner)
    {
        DialogBuilder spec = DialogBuilder.create(owner, true, DialogBuilder.OK_CANCEL);
        AbstractDialog view = new RevisionScopeDialog(properties, project);
        spec.setContent(view);
        view.setDialogTitle(Messages.get("Select Revision Difference Scope"));
        view.setPreferredDialogSize(720, 420);
        spec.showModal();
        return view.getResult();
    }

    public RevisionScopeDialog(RevisionDiffSettings properties, Project project)
    {
        super(null, null, container, new Object[]{properties, project});
    }

    @Override
    protected void applySettings(Object[] properties)
    {
        super.applySettings(properties);

        settings = (RevisionDiffSettings) properties[0];
        project = (Project) properties[1];

        RevisionService rs = RevisionServiceLocator.getInstance().getService();
        String cid = project.getConfigHolder().getId();

        // With no revisions the lower bound is 1; otherwise it is the number of the first revision
        // the service lists.
        Revision[] revs = rs.getRevisions(cid);
        if (revs == null || revs.length == 0)
            firstRevision = 1;
        else
            firstRevision = revs[0].getNumber();
        currentRevision = rs.getCurrentRevision(cid);
        revisionId = rs.getRevisionId(cid);

        Scope tmpScope;
        // Scope kind 1 is model packages, 2 is diagrams, and any other value, 0 included, is the
        // whole project.
        switch (settings.getScopeKind())
        {
            case 1:
                tmpScope = Scope.ModelPackages;
                break;
            case 2:
                tmpScope = Scope.Diagrams;
                break;
            default:
                tmpScope = Scope.Project;
                break;
        }

        scopeSelector = new ScopeModel(tmpScope);
        // Seeds the model with the saved elements, as proxies, and with the saved diagrams.
        scopeSelector.updateElements(toProxies(settings.getElements()));
        scopeSelector.updateDiagrams(settings.getDiagrams());
    }

    @Override
    public Component createButtonPanel()
    {
        return null;
    }

    @Override
    public Component createMainPanel()
    {
        JLabel lblvon = new JLabel(Messages.get("From Rev."));

        JSpinner spinFrom = new JSpinner();

        HelpButton btnHilfe = new HelpButton(SvgIconUtils.wrapSized(new RevisionIcon(), 12, 12));
        btnHilfe.setToolTipText(Messages.get("Select Revision..."));

        JLabel lblbis = new JLabel(
                Messages.format("to Current Rev. {0}", new String[]{String.valueOf(currentRevision)}));

        // 0 means no start revision chosen yet: default to the one before the current
        int fromRev = settings.getFromRevision();
        if (settings.getFromRevision() == 0) fromRev = currentRevision - 1;

        // SpinnerNumberModel throws IllegalArgumentException unless firstRevision <= fromRev <=
        // currentRevision - 1; e.g. first 1 and current 10 allow 1 to 9, defaulting to 9.
        // VariableScopeDialog opens this dialog only when the current revision exceeds 1.
        SpinnerNumberModel numModel = new SpinnerNumberModel(fromRev, firstRevision, currentRevision - 1, 1);
        spinFrom.setModel(numModel);

        JPanel panelRevisionen = new JPanel();
        GridBagLayout lay = new GridBagLayout();
        panelRevisionen.setLayout(lay);
        ConstraintsBuilder cb = new ConstraintsBuilder();

        cb.setAnchor(ConstraintsBuilder.WEST);
        lay.setConstraints(lblvon, cb.build());

        cb.spacing.setHorizontal(5);
        lay.setConstraints(spinFrom, cb.build());

        // The to-label takes all spare width of the row.
        cb.setWeightX(1.0);
        lay.setConstraints(lblbis, cb.build());

        cb.setWeightX(0.0);
        cb.setAnchor(ConstraintsBuilder.NORTHWEST);
        cb.spacing.setHorizontal(0);
        lay.setConstraints(btnHilfe, cb.build());

        panelRevisionen.add(lblvon);
        panelRevisionen.add(spinFrom);
        panelRevisionen.add(btnHilfe);
        panelRevisionen.add(lblbis);

        JLabel lblscope = new JLabel(Messages.get("Scope:"));
        JRadioButton projektBtn = new JRadioButton(Messages.get("Project"));
        JRadioButton diaBtn = new JRadioButton(Messages.get("Diagrams"));
        JRadioButton paketBtn = new JRadioButton(Messages.get("Model/Package"));

        ButtonGroup bg = new ButtonGroup();
        bg.add(projektBtn);
        bg.add(diaBtn);
        bg.add(paketBtn);

        RefreshCallback refreshCallback = new RefreshCallback(this);
        DiagramSelector scopePanel = new DiagramSelector(
                project.getDiagramSet(), scopeSelector,
                refreshCallback, false);

        Component glue = Box.createGlue();

        {
            // The locals go into fields because the scope actions and apply reach the widgets
            // through them; the local scopePanel shadows the field, hence this.
            fromSpinner = spinFrom;
            projectButton = projektBtn;
            diagramsButton = diaBtn;
            packageButton = paketBtn;
            this.scopePanel = scopePanel;
            this.glue = glue;
        }

        // Listeners are attached only after the fields above are set, since the select scope
        // methods use scopePanel and glue.
        btnHilfe.addActionListener(new RevisionPickerAction(this));
        projektBtn.addActionListener(new ProjectScopeAction(this));
        diaBtn.addActionListener(new DiagramsScopeAction(this));
        paketBtn.addActionListener(new PackageScopeAction(this));

        scopePanel.reload();

        JPanel panelScope = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        panelScope.setLayout(gb);
        ConstraintsBuilder cbScope = new ConstraintsBuilder();
        cbScope.spacing.setHorizontal(5);
        cbScope.spacing.setVertical(3);
        cbScope.setAnchor(ConstraintsBuilder.NORTHWEST);
        gb.setConstraints(lblscope, cbScope.build());

        cbScope.setAnchor(ConstraintsBuilder.WEST);
        cbScope.setGridWidth(0);
        gb.setConstraints(panelRevisionen, cbScope.build());

        cbScope.setAnchor(ConstraintsBuilder.NORTHWEST);
        cbScope.setGridWidth(1);
        gb.setConstraints(projektBtn, cbScope.build());
        gb.setConstraints(diaBtn, cbScope.build());

        cbScope.setGridWidth(0);
        gb.setConstraints(paketBtn, cbScope.build());

        cbScope.setAnchor(ConstraintsBuilder.WEST);
        cbScope.setWeightX(1.0);
        cbScope.setWeightY(1.0);
        cbScope.setAnchor(ConstraintsBuilder.EAST);
        cbScope.setFill(ConstraintsBuilder.BOTH);
        // The tree and its controls take all spare space, side by side below the three scope buttons
        // (columns 1 to 3, and 4). The glue in column 0 has the same weights and is visible only in
        // project scope.
        cbScope.setGridWidth(3);
        cbScope.setGridX(1);
        gb.setConstraints(scopePanel.getAvailablePanel(), cbScope.build());

        cbScope.setGridWidth(0);
        cbScope.setGridX(4);
        gb.setConstraints(scopePanel.getSelectedPanel(), cbScope.build());
        cbScope.setGridX(0);
        gb.setConstraints(glue, cbScope.build());
        panelScope.add(panelRevisionen);
        panelScope.add(lblscope);
        panelScope.add(projektBtn);
        panelScope.add(diaBtn);
        panelScope.add(paketBtn);
        panelScope.add(scopePanel.getAvailablePanel());
        panelScope.add(scopePanel.getSelectedPanel());
        panelScope.add(glue);

        // setSelected only marks the button and fires no ActionListener, so the ScopeModel keeps
        // the scope chosen in applySettings. A kind outside 0 to 2 leaves no button selected, and
        // apply then takes project scope.
        switch (settings.getScopeKind())
        {
            case 0:
                projektBtn.setSelected(true);
                break;
            case 1:
                paketBtn.setSelected(true);
                break;
            case 2:
                diaBtn.setSelected(true);
                break;
            default:
                break;
        }

        return panelScope;
    }

    /**
     * Switches the shared model to project scope, reloads the selector and shows the glue;
     * revalidate lays the panel out again after the visibility change. strict turns on the model's
     * strict mode after the reload; the scope actions pass true.
     */
    void selectProjectScope(boolean strict)
    {
        ScopeModel model = scopeSelector;

        model.setScope(Scope.Project);


        scopePanel.reload();
        glue.setVisible(true);
        revalidate();

        if (strict)
        {
            model.setStrictMode(true);
        }
    }

    /**
     * Like selectProjectScope, but for diagrams, and hides the glue.
     */
    void selectDiagramsScope(boolean strict)
    {
        ScopeModel model = scopeSelector;
        model.setScope(Scope.Diagrams);
        scopePanel.reload();
        glue.setVisible(false);
        revalidate();

        if (strict)
        {
            model.setStrictMode(true);
        }
    }

    /**
     * Like selectDiagramsScope, for model packages.
     */
    void selectModelScope(boolean strict)
    {
        ScopeModel model = scopeSelector;
        model.setScope(Scope.ModelPackages);
        scopePanel.reload();
        glue.setVisible(false);
        revalidate();

        if (strict)
        {
            model.setStrictMode(true);
        }
    }

    @Override
    protected void apply()
    {
        super.apply();
        int from = (Integer) fromSpinner.getValue();

        // The start must lie before the current revision; e.g. current 10 and from 10 shows the
        // error and returns without closing, so the user can correct it.
        if (from >= currentRevision)
        {
            Dialogs.showMessage(
                    this,
                    Messages.get("From Revision have to be before of current revision."),
                    Messages.get("Scope"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }


        // Called before the selections are read from the selector.
        scopePanel.apply();
        Collection selectedElements = new ArrayList();
        MetaModelProxy[] elements = scopePanel.getSelectedElements();
        if (elements != null)
        {
            // Elements with no meta model element are skipped, so the array may be shorter than
            // the selection.
            for (MetaModelProxy element : elements)
            {
                ModelElement2 metaModelElement = element.getMetaModelElement();
                if (metaModelElement != null)
                    selectedElements.add(metaModelElement);
            }
        }
        ModelElement2[] safeParent = (ModelElement2[]) selectedElements.
                toArray(new ModelElement2[selectedElements.size()]);
        Diagram[] safeDiagrams = scopePanel.getSelectedDiagrams();

        // Only the chosen scope needs a non-empty selection; project scope accepts anything.
        if (diagramsButton.isSelected())
        {
            if (safeDiagrams == null || safeDiagrams.length == 0)
            {
                Dialogs.showMessage(
                        this,
                        Messages.get("Please select a diagram."),
                        Messages.get("Scope"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        else if (packageButton.isSelected())
        {
            if (safeParent == null || safeParent.length == 0)
            {
                Dialogs.showMessage(
                        this,
                        Messages.get("Please select a model/package."),
                        Messages.get("Scope"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // Settings are written only once every check has passed; the start revision is saved with
        // the revision identifier in any scope.
        settings.setRevision(revisionId, from);
        // The other scope's selection is not stored; with neither button selected the project
        // scope is used.
        if (diagramsButton.isSelected())
        {
            settings.setDiagrams(safeDiagrams);
        }
        else if (packageButton.isSelected())
        {
            settings.setElements(safeParent);
        }
        else
        {
            settings.useProjectScope();
        }

        // Marks the result OK so show returns it.
        setResult(OK);
        super.close();
    }

    @Override
    protected void cancel()
    {
        // Closes without touching the settings.
        super.cancel();
        super.close();
    }

    /** The proxies of the elements, as the scope model keeps them; null for none. */
    private static MetaModelProxy[] toProxies(ModelElement2[] elements) {
        if (elements == null) {
            return null;
        }
        // Same length and order as the input.
        MetaModelProxy[] proxies = new MetaModelProxy[elements.length];
        for (int i = 0; i < elements.length; i++) {
            proxies[i] = elements[i].getMetaModelProxy();
        }
        return proxies;
    }
}
