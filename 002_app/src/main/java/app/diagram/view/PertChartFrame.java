/*
 * Frame that shows a form diagram's process step in one of three cards: a tabbed pane led by an
 * ActivityPanel, the process-steps form panel, or a centered message. The constructor and
 * refreshTabs choose the card from the step's kind and whether its steps can be edited;
 * refreshTabs also checks environment flags first. While the frame is active a NicknameListener on
 * the project model calls saveTabs before a nickname change and refreshTabs after it.
 * refreshContent only sets a flag that the next activate consumes.
 */
package app.diagram.view;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import app.activity.AbstractStepEditorPanel;
import app.activity.ActivityPanel;
import app.activity.StepListEditor;
import app.anim.ProcessStepsPanel;
import app.archive.ActivationHelper;
import app.archive.EnvironmentFlags;
import app.archive.ElementKinds;
import app.catalog.MessageCatalog;
import app.config.AppConfig;
import app.diagram.FormDiagram;
import app.diagram.Diagram;
import app.frame.DiagramFrame;
import app.diagram.DiagramHandler;
import app.i18n.Messages;
import app.icons.IconLoader;
import app.workitem.transit.ModelChangeListener;
import app.workitem.transit.EAProcessStepModel;
import app.platform.Platform;
import app.project.Project;
import app.raci.ContentViewPanel;
import app.priromex.DiagramEditor;
import app.priromex.LegendBar;
import app.priromex.EditorContext;
import app.priromex.TransformHandler;
import app.revision.RevisionServiceLocator;
import app.util.Logger2;

/** The frame of a business process diagram. 
 *  It shows the diagram's section in a tabbed pane, a form or a message card. */
public class PertChartFrame extends DiagramFrame {

	private CardLayout cardLayout;
	JPanel cardPanel;
	JTabbedPane tabs;

	private ProcessStepsPanel formPanel;
	private JLabel messageLabel;
	private Project modelManager;
	/**
	 * Created by each activate and removed by deactivate; the field keeps the instance so the same
	 * object is removed.
	 */
	private ModelChangeListener nicknameListener;

	// Set by refreshContent(); the diagram is reloaded on the next activate().
	private boolean refreshPending = false;

	/**
	 * Wraps cardPanel; it is the frame's main component and holds the legend bar above the cards.
	 */
	final ContentViewPanel contentScroll;

    /**
     * A Property Change property that requests a 
     * Section to be selected.
     */
    public static final String SECTION_PROPERTY = "selectSection";
    public static final String SAMPLE_CARD = "sample";
    private final String TABS_CARD = "tabbedPane";
    private final String FORM_CARD = "form";
    private final String DISABLED_CARD = "disabled";
    
    /** Creates the frame for the given diagram */
    public PertChartFrame(Diagram diagram, TransformHandler transformHandler,
    		EditorContext priroMex, boolean isGraphEnabled ) {
        super("", true, true, true, false);

        modelManager = diagram.getProject();
        // Must come before getDiagram() is used below; the diagram must be a
        // step's FormDiagram.
        attachDiagram(diagram);
        tabs = new JTabbedPane();
        
        tabs.addTab(Messages.translate("Activity"), new ActivityPanel());
        
		formPanel = new ProcessStepsPanel();

		messageLabel = new JLabel();
		Font f = messageLabel.getFont();
		// Message text is twice the label's default size, so a 12-point font becomes 24-point.
		messageLabel.setFont(messageLabel.getFont().deriveFont(f.getSize2D() * 2));
		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		messageLabel.setVerticalAlignment(JLabel.CENTER);
		cardPanel = new JPanel();
		cardLayout = new CardLayout();
		cardPanel.setLayout(cardLayout);
		cardPanel.add(TABS_CARD, tabs);
		cardPanel.add(FORM_CARD, formPanel.getScrollPane());
		cardPanel.add(DISABLED_CARD, messageLabel);
		
        FormDiagram cd = ((FormDiagram) getDiagram());
        EAProcessStepModel section = cd.getSection();
        // Step kind 2 with steps that cannot be edited starts on the form card; everything else
        // starts on the tabs. Environment flags are only checked later, in refreshTabs.
        if (2 == section.getProcessStepKind()
        		&& !StepListEditor.canEditSteps(section)) {
        	cardLayout.show(cardPanel, FORM_CARD);
        } else {
        	cardLayout.show(cardPanel, TABS_CARD);
        }
        
        Container contentPane = getContentPane();
        contentPane.setLayout(new java.awt.BorderLayout());
        contentScroll = new ContentViewPanel(cardPanel);
        contentPane.add(BorderLayout.CENTER, contentScroll);
 
        // The legend bar is added only when the platform is enabled and the factory returns a
        // component; the context gives it the frame's views and diagram.
        if (Platform.isEnabled()) {
			PertFrameContext ctx = new PertFrameContext(this);
			LegendBar legendComp = (LegendBar) RevisionServiceLocator.getInstance().getFactory().createComponent(ctx);
			
			if( legendComp != null) {
				legendComp.setClosable(false);
				contentScroll.add("North", legendComp);
				setLegendBar(legendComp);				
			}
		}
        
        // A failing DiagramHandler is logged and the frame is still built without it.
        try {
			addHandler(new DiagramHandler(getDiagram()));
        } catch (Exception ex) {
        	Logger2.log(ex);
        }        

		if (AppConfig.getInstance().useOpaqueBackground()) {
			tabs.setOpaque(true);		
			cardPanel.setOpaque(true);
		}
		
        setBounds(40, 40, 720, 480);
        // Routes selectSection property changes to the ActivityPanel tab.
        addSectionChangeListener(new SectionChangeListener(this));
    }
    

    /** Always returns false. */
    @Override
    public boolean isDetachable() {
        return false;
    }

    @Override
    public final String getDiagramId() {
        Diagram diagram = getDiagram();
        return (diagram != null) ? diagram.getId() : null;
    }
    
    @Override
    public JComponent getMainComponent() {
		return contentScroll;
	}
    
    @Override
    public void restoreMainComponent() {
		getContentPane().add(contentScroll, BorderLayout.CENTER);
	}

	@Override
	protected DiagramEditor getDiagramEditor()	{
		return null;
	}

	@Override
	public Icon getFrameIcon() {
		return IconLoader.load("icons/VPUML/diagram/enterprisearchitecture/EAProcessStepPaper.png");
	}
    
    /**
     * Calls refresh on each step editor tab; NicknameListener calls it before a nickname changes,
     * and saveContent before firing Save.
     */
    final void saveTabs() {
		Component[] comps = tabs.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			if (comp instanceof AbstractStepEditorPanel) {
				((AbstractStepEditorPanel) comp).refresh();
			}
		}
	}
	
	final void refreshTabs() {
		// Editors are rebound to the current diagram and section first, then the card is chosen;
		// the message text is cleared whenever the disabled card is not shown.
		FormDiagram diagramFrame = (FormDiagram) getDiagram();
        EAProcessStepModel section = diagramFrame.getSection();
        
		Component[] comps = tabs.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			if (comp instanceof AbstractStepEditorPanel) {
				AbstractStepEditorPanel editor = (AbstractStepEditorPanel) comp;
				editor.setDiagram(diagramFrame);
				editor.setElement(section);
			}
		}
				
		// Environment checks come first: an active (locked) or unsupported section shows the
		// disabled card with its message, whatever the section's kind.
		if (EnvironmentFlags.getInstance().isEnabled()
				&& ActivationHelper.isActive(section)) {
			cardLayout.show(cardPanel, DISABLED_CARD);
			messageLabel.setText(MessageCatalog.getInstance().lockedMessage.format(new String[0]));
		} else if (EnvironmentFlags.getInstance().isEnabled()
				&& !ElementKinds.isTargetKind(section)) {
			cardLayout.show(cardPanel, DISABLED_CARD);
			messageLabel.setText(MessageCatalog.getInstance().notAllowedMessage.format(new String[0]));
		} else {
			if (2 == section.getProcessStepKind()
	        		&& !StepListEditor.canEditSteps(section)) {
				// The form panel is refilled with the section each time the form card is chosen.
				formPanel.showElements(section, null);
				cardLayout.show(cardPanel, FORM_CARD);
			} else {
				cardLayout.show(cardPanel, TABS_CARD);
			}
			messageLabel.setText("");
		}
	}
    
    /**
     * Resets every step editor tab; releaseFrame runs it before the superclass releases the frame.
     */
    private void releaseTabs() {
		Component[] comps = tabs.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			if (comp instanceof AbstractStepEditorPanel) {
				((AbstractStepEditorPanel) comp).reset();
			}
		}
	}

	@Override
	public void refreshContent() {
		// Only marks the diagram; the reload happens on the next activate.
		refreshPending = true;
	}

    @Override
    protected void saveContent() {
		saveTabs();
        // Old and new values differ, so Swing delivers the Save event; equal non-null values would
        // not be fired.
        tabs.getSelectedComponent().firePropertyChange("Save", 0L, 1L);
    }

    @Override
    protected void reloadContent() {
    	refreshTabs();
        repaint();
    }
    
    @Override
    public void updateFrame() {
		super.updateFrame();
		contentScroll.revalidate();
    }
    
    @Override
    public void activate() {
		// Rebinds the editors and picks the card, refreshes the form, then registers a fresh
		// nickname listener; a pending refreshContent request reloads the diagram last and is
		// cleared.
		refreshTabs();
		((FormDiagram) getDiagram()).refreshForm();
        modelManager.getProjectModel().addListener(nicknameListener = new NicknameListener(this));
		if (refreshPending) {
			getDiagram().refresh();
			refreshPending = false;
		}
    }

    @Override
    public void deactivate() {
        modelManager.getProjectModel().removeListener(nicknameListener);
    }
	
	@Override
	public void cleanUp() {

	}

	@Override
	public void releaseFrame() {
		// Editor tabs are reset before the superclass releases the frame.
		releaseTabs();
		super.releaseFrame();
	}

}
