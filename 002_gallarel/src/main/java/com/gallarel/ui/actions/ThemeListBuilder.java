/*
 * Background step started by BusyPaneStarter: rebuilds the theme or template list chosen by
 * useThemes, pauses briefly, then stops the glass pane.
 */
package com.gallarel.ui.actions;

final class ThemeListBuilder implements Runnable {
	private BusyPaneStarter starter;

	ThemeListBuilder(final BusyPaneStarter starter) {
		this.starter = starter;
	}

	public final void run() {
		if (this.starter.useThemes) {
			this.starter.wizardAction.themePanel.buildThemeList(null);
		} else {
			this.starter.wizardAction.templatePanel.buildThemeList(null);
		}
		try {
			// An interrupted pause is ignored, so the pane still stops.
			Thread.sleep(100);
		} catch (InterruptedException ignored) {}
		this.starter.wizardAction.glassPane.stop();
	}
}
