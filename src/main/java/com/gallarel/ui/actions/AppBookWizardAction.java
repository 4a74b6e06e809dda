package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.AppBookWelcome;
import com.gallarel.dlog.wizard.AppPageChooser;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;

import org.netbeans.spi.wizard.WizardPage;

/**
 * The application's photo book wizard: the welcome page with its options, then the pages of the
 * book to confirm (with the question asked when a book gets very thick).
 */
public class AppBookWizardAction extends BookWizardAction {

	public AppBookWizardAction() {
	}

	protected WizardPage[] createPages() {
		AppPageChooser pages = new AppPageChooser(ExportType.PHOTOBOOK) {
			/** Shows the pages as chosen on the welcome page. */
			protected void renderingPage() {
				// The ticks are taken from the wizard's data each time the page is rendered.
				tickChosenPages(this, getWizardDataMap());
			}
		};
		return new WizardPage[] {new AppBookWelcome(), pages};
	}

	/**
	 * Walks the container tree depth first. A check box whose name is a key in the settings is
	 * ticked when the value is Boolean.TRUE and unticked for any other non-null value.
	 */
	static void tickChosenPages(Container c, java.util.Map settings) {
		for (Component child : c.getComponents()) {
			// Check boxes with no name, or with no value under their name, keep their state.
			if (child instanceof JCheckBox && child.getName() != null && settings.get(child.getName()) != null) {
				((JCheckBox) child).setSelected(Boolean.TRUE.equals(settings.get(child.getName())));
			} else if (child instanceof Container) {
				tickChosenPages((Container) child, settings);
			}
		}
	}
}
