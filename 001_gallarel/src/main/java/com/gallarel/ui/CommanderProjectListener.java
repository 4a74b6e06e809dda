/*
 * Clicks the first trim-guides menu item when a project is opened or created. For a new project it
 * also runs the theme-instructions action if the project has a themeInstructions property.
 */
package com.gallarel.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ShowThemeInstructionsAction;

final class CommanderProjectListener implements ProjectListener {
	private Commander commander;

	CommanderProjectListener(Commander commander) {
		this.commander = commander;
	}

	public final void projectAction(ProjectEvent pe) {
		switch (pe.getEvent()) {
		case OPENED:
			commander.app.getTrimGuidesMenu().getItem(0).doClick();
			break;
		case NEW:
			commander.app.getTrimGuidesMenu().getItem(0).doClick();
			String instructions = commander.project
			.getPropertyValue("themeInstructions");
			if ((instructions != null)) {
				ActionFactory
				.getAction(ShowThemeInstructionsAction.class)
				.doAction();
			}
		default:
			break;
		}
	}
}
