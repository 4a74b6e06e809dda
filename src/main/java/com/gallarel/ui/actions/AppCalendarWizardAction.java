package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.AppCalendarWelcome;

import org.netbeans.spi.wizard.WizardPage;

/**
 * The application's calendar wizard: the welcome page with its options.
 */
public class AppCalendarWizardAction extends CalendarWizardAction {

	public AppCalendarWizardAction() {
	}

	protected WizardPage[] createPages() {
		// Only the welcome page is shown; the base's page chooser and export location pages are
		// not used.
		return new WizardPage[] {new AppCalendarWelcome()};
	}
}
