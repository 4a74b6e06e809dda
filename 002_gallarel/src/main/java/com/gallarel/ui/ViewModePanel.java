/*
 * Builds a vertical strip holding a new-page button and two toggle buttons that switch the project
 * canvas between single and spread view. The panel listens for project events. It stays hidden
 * until a project is created or opened, then selects the view mode saved in preferences, and hides
 * again on close. Clicks go through actionPerformed to the ViewModeAction only when the canvas is
 * not already in that mode, while updateMode copies the canvas mode back onto the buttons.
 */
package com.gallarel.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.MainDialog;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.renderer.ProjectCanvas.ViewMode;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.NewPageAction;
import com.gallarel.ui.actions.ViewModeAction;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;

/**
 * Panel that allows user to select different view modes for layout design
 */
public class ViewModePanel extends Box implements ProjectListener, ActionListener {
	private JToggleButton singleViewButton;
	private JToggleButton spreadViewButton;
	/**
	 * Grouping keeps the two toggles mutually exclusive, so selecting one deselects the other.
	 */
	private ButtonGroup viewModeGroup;
	private final MainDialog mainDialog;
	
    @InjectedResource(key="RG_singleView")
    ImageIcon singleViewIcon;
    @InjectedResource(key="RG_singleViewPressed")
    ImageIcon singleViewPressedIcon;
    @InjectedResource(key="RG_singleViewRollover")
    ImageIcon singleViewRolloverIcon;
    @InjectedResource(key="RG_spreadView")
    ImageIcon spreadViewIcon;
    @InjectedResource(key="RG_spreadViewPressed")
    ImageIcon spreadViewPressedIcon;
    @InjectedResource(key="RG_spreadViewRollover")
    ImageIcon spreadViewRolloverIcon;

	/**
	 * Construct a ViewModePanel, which contains Components located in vertical line
	 * that allow managing the view mode
	 */
	public ViewModePanel(MainDialog mainDialog) {
		super(BoxLayout.Y_AXIS);
		
		this.mainDialog = mainDialog;

		// Injection fills the annotated icon fields from the images resources and must run before
		// the buttons are given their icons, which would otherwise be null.
		ResourceInjector injector = ResourceInjector.get( "images" );
		injector.inject(this);
	      		
		((AppFrame)mainDialog).addProjectListener(this);
		
		setBorder(BorderFactory.createEmptyBorder(1, 1, 0, 0));

		LookAndFeel laf = LookAndFeel.getInstance();
		
		singleViewButton = laf.createToggleButton(null);
		singleViewButton.setIcon(singleViewIcon);
		singleViewButton.setPressedIcon(singleViewPressedIcon);
		// Selected and rollover-selected states reuse the pressed icon, so the active mode keeps
		// its pushed-in look even under the pointer.
		singleViewButton.setSelectedIcon(singleViewPressedIcon);
		singleViewButton.setRolloverIcon(singleViewRolloverIcon);
		singleViewButton.setRolloverSelectedIcon(singleViewPressedIcon);
		singleViewButton.setToolTipText("Switch to directory single page design view");
		singleViewButton.addActionListener(this);

		spreadViewButton = laf.createToggleButton(null);
		spreadViewButton.setIcon(spreadViewIcon);
		spreadViewButton.setPressedIcon(spreadViewPressedIcon);
		spreadViewButton.setSelectedIcon(spreadViewPressedIcon);
		spreadViewButton.setRolloverIcon(spreadViewRolloverIcon);
		spreadViewButton.setRolloverSelectedIcon(spreadViewPressedIcon);
		spreadViewButton.setToolTipText("Switch to directory page spread design view");
		spreadViewButton.addActionListener(this);

		viewModeGroup = new ButtonGroup();
		viewModeGroup.add(singleViewButton);
		viewModeGroup.add(spreadViewButton);
		
		final JButton newPageBtn = laf.createButton((Class) null);
        Action action = ActionFactory.getAction(NewPageAction.class);
        // Tooltip and icon are set after the action because setAction copies the action's own
        // properties onto the button.
        newPageBtn.setAction(action);
        newPageBtn.setToolTipText(Res.get("TT_newPage"));
        newPageBtn.setIcon(new ImageIcon(this.getClass().getResource("/images/Gallery/Add Page-up.png")));
        add(newPageBtn);
		add(Box.createVerticalStrut(22));
		add(singleViewButton);
		add(Box.createVerticalStrut(3));
		add(spreadViewButton);
		
		// Default'ish
		singleViewButton.doClick();
		
		setVisible(false);
	}
	
	/**
	 * Implement the ProjectListener interface to track the project events
	 */
	public void projectAction(ProjectEvent e) {
		switch (e.getEvent()) {

		case NEW:
		case OPENED:
			setVisible(true);
			// Default to preference
			ViewMode viewMode = ProjectCanvas.ViewMode.SINGLE;
			String viewModeString = Prefs.getInstance().getProperty("PageViewMode");
			if (viewModeString != null) {
				// The stored value must be the name of a ViewMode constant, since valueOf throws
				// IllegalArgumentException for any other string; with nothing stored the mode
				// stays SINGLE.
				viewMode = ProjectCanvas.ViewMode.valueOf(viewModeString);
			}
			// Will cause an event if different
			if (mainDialog.getCanvas().getViewMode() != viewMode) {
				// Switch to spread only if it makes sense (and the user chose it last)
				if (viewMode == ProjectCanvas.ViewMode.SINGLE || mainDialog.getPageTable().getJList().getModel().getSize() < 2) {
					// Reached when the preferred mode is SINGLE or the page list holds fewer than
					// two pages; for example, a SPREAD preference with one page still clicks
					// single view.
					singleViewButton.doClick();
				} else {
					spreadViewButton.doClick();
				}
			}
			break;

		case CLOSED:
			// Closing hides the strip but leaves the canvas mode and button selection unchanged.
			setVisible(false);
			break;

		default:
			break;
		}
	}

	public void actionPerformed(ActionEvent e) {
		JToggleButton source = (JToggleButton)e.getSource();
		
		boolean doAction = true;
		ViewMode viewMode = mainDialog.getCanvas().getViewMode();
		// A click on the button for the mode the canvas already shows is skipped; for example,
		// canvas SINGLE plus a single-view click leaves doAction false.
		if (viewMode == ProjectCanvas.ViewMode.SPREAD && source.equals(spreadViewButton)) doAction = false;
		else if (viewMode == ProjectCanvas.ViewMode.SINGLE && source.equals(singleViewButton)) doAction = false;
		
		if (doAction) {
			Action action = ActionFactory.getAction(ViewModeAction.class);
			action.actionPerformed(e);
		}
	}
	
	/**
	 * Syncs the toggles to the canvas mode; setSelected fires no ActionEvent, so this never
	 * reaches actionPerformed or the ViewModeAction.
	 */
	public void updateMode() {
		if (mainDialog.getCanvas().getViewMode() == ProjectCanvas.ViewMode.SPREAD) {
			singleViewButton.setSelected(false);
			spreadViewButton.setSelected(true);
		} else {
			singleViewButton.setSelected(true);
			spreadViewButton.setSelected(false);
		}
	}
}
