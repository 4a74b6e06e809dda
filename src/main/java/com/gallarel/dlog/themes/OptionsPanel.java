package com.gallarel.dlog.themes;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Theme wizard page: whether the photos flow through the pages ("flowPictures") and whether the
 * blue photo boxes are filled from the start ("fillInFromStart"). The subclass lays it out in
 * jbInit().
 */
public class OptionsPanel extends WizardPage {

	protected JRadioButton flowPicturesCB = new JRadioButton();
	protected JCheckBox fillInFromStartCB = new JCheckBox();

	public OptionsPanel() {
		// These names are the keys under which the wizard stores the choices.
		flowPicturesCB.setName("flowPictures");
		fillInFromStartCB.setName("fillInFromStart");
		// Called from the constructor, so an override runs before the subclass's own fields are
		// initialised.
		jbInit();
	}

	/** Lays out the options; overridden by the application page. */
	protected void jbInit() {
		add(flowPicturesCB);
		add(fillInFromStartCB);
	}
}
