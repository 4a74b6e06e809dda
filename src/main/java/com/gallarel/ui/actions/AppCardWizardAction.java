package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.AppCardWelcome;

import org.netbeans.spi.wizard.WizardPage;

/**
 * The application's greeting card wizard: the welcome page with its options.
 */
public class AppCardWizardAction extends CardWizardAction {

	public AppCardWizardAction() {
	}

	protected WizardPage[] createPages() {
		// Only the welcome page is shown; the base's page chooser and export location pages are
		// not used.
		return new WizardPage[] {new AppCardWelcome()};
	}
}
