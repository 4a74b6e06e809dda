package com.gallarel.dlog.wizard;

import javax.swing.JCheckBox;
import javax.swing.JTextPane;

/**
 * Last page of the submit wizard: a summary text and a box the user ticks to approve the output.
 */
public class BookSummary extends SRWizardPage {

	protected JCheckBox outputApproved = new JCheckBox();
	protected JTextPane textPane;

	public BookSummary() {
		// The wizard stores the tick under "outputApproved".
		outputApproved.setName("outputApproved");
	}
}
