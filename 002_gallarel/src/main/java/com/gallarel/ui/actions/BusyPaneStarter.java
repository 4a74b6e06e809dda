/*
 * Starts the wizard action's glass pane, then builds the theme list, or the template list when
 * useThemes is false, on a new thread that stops the pane once done.
 */
package com.gallarel.ui.actions;

final class BusyPaneStarter implements Runnable {
	final boolean useThemes;

	final AppDirWizardAction wizardAction;

	BusyPaneStarter(final AppDirWizardAction action, final boolean b) {
		wizardAction = action;
		useThemes = b;
	}

	public final void run() {
		this.wizardAction.glassPane.start();
		final Thread themeListThread = new Thread(new ThemeListBuilder(this));
		themeListThread.start();
	}
}
