/*
 * Lets the user pick one export resolution from fixed radio buttons and hands it to the wizard.
 * createOptionsPanel builds the buttons once with 300 ticked; a hierarchy listener re-selects any
 * stored "Resolution" whenever the page shows; allowNext writes the current choice back.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.util.Res;

import java.awt.GridLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPanelNavResult;

/**
 * Wizard page (or plain panel) with the image size of exported pages, as a resolution in dots per
 * inch: 50 (web and e-mail), 100 (small), 200 (medium) or 300 (large). allowNext stores it as
 * "Resolution".
 */
public class JpegOptions extends SRWizardPage {

	/**
	 * RESOLUTIONS and KEYS are parallel arrays: button i shows KEYS[i] and stands for
	 * RESOLUTIONS[i], so both need the same length.
	 */
	public static final int[] RESOLUTIONS = {50, 100, 200, 300};
	private static final String[] KEYS = {"dlog.SizeWeb", "dlog.SizeSmall", "dlog.SizeMedium", "dlog.SizeLarge"};

	private JRadioButton[] buttons = new JRadioButton[RESOLUTIONS.length];
	private JPanel optionsPanel;

	public JpegOptions() {
		setLayout(new java.awt.BorderLayout());
		add(createOptionsPanel(), java.awt.BorderLayout.NORTH);
		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				Object r = getWizardData("Resolution");
				// Only a show event with an Integer already stored changes the buttons, so
				// returning to the page restores the earlier choice.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing() && r instanceof Integer) {
					setSelectedResolution(((Integer) r).intValue());
				}
			}
		});
	}

	public static String getDescription() {
		return Res.get("dlog.ImageSize");
	}

	/** The radio buttons, one per resolution (built once). */
	public JPanel createOptionsPanel() {
		// The null check makes later calls return the same panel instead of building a second set
		// of buttons.
		if (optionsPanel == null) {
			optionsPanel = new JPanel(new GridLayout(RESOLUTIONS.length, 1, 0, 4));
			optionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
			ButtonGroup group = new ButtonGroup();
			for (int i = 0; i < RESOLUTIONS.length; i++) {
				buttons[i] = new JRadioButton(Res.get(KEYS[i]), RESOLUTIONS[i] == 300);
				group.add(buttons[i]);
				optionsPanel.add(buttons[i]);
			}
		}
		return optionsPanel;
	}

	/** Selects the choice nearest to dpi. */
	public void setSelectedResolution(int dpi) {
		int best = 0;
		for (int i = 1; i < RESOLUTIONS.length; i++) {
			// The strict less-than keeps the lower choice on a tie: for dpi 150, 100 and 200 are
			// both 50 away, so 100 is selected.
			if (Math.abs(RESOLUTIONS[i] - dpi) < Math.abs(RESOLUTIONS[best] - dpi)) {
				best = i;
			}
		}
		buttons[best].setSelected(true);
	}

	public int getSelectedResolution() {
		for (int i = 0; i < RESOLUTIONS.length; i++) {
			if (buttons[i].isSelected()) {
				return RESOLUTIONS[i];
			}
		}
		// Matches the default tick when no button is selected.
		return 300;
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		settings.put("Resolution", Integer.valueOf(getSelectedResolution()));
		return WizardPanelNavResult.PROCEED;
	}
}
