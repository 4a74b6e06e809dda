package com.gallarel.ui.actions;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;

import javax.swing.ButtonModel;

/**
 * View > Theme Instructions: shows or hides the instructions of the album's theme. Enabled only
 * for an album that has instructions ("themeInstructions").
 */
public class ShowThemeInstructionsAction extends ApplicationAction implements ProjectListener {

	private ButtonModel model;

	public ShowThemeInstructionsAction() {
		super(Res.get("ShowThemeInstructionsAction.name"));
		// Disabled until an album with instructions is opened.
		setEnabled(false);
	}

	/** The menu item's model, selected while the instructions show. */
	public void setButtonModel(ButtonModel m) {
		model = m;
	}

	/** Shows the instructions. */
	public int doAction() {
		show(true);
		return 0;
	}

	public void actionPerformed(ActionEvent e) {
		// With no model set, every action shows the instructions; otherwise the menu item's new
		// selection decides.
		show(model == null || model.isSelected());
	}

	public void projectAction(ProjectEvent e) {
		AppCommander commander = Builder.mainDialog.getCommander();
		switch (e.getEvent()) {
		case NEW:
		case OPENED:
			boolean has = commander.project != null && commander.project.getPropertyValue("themeInstructions") != null;
			setEnabled(has);
			// The tick is cleared so the menu does not claim instructions for an album that has
			// none.
			if (!has && model != null) {
				model.setSelected(false);
			}
			break;
		case CLOSED:
			// The instructions are hidden before the action is disabled, so none stay open after
			// the album closes.
			show(false);
			setEnabled(false);
			break;
		default:
			break;
		}
	}

	private void show(boolean show) {
		if (model != null) {
			model.setSelected(show);
		}
		Builder.mainDialog.getCommander().showThemeInstructions(show);
	}
}
