package com.gallarel.dlog.wizard;

import com.gallarel.util.Res;

import java.awt.GridLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Wizard page choosing one or two pages per calendar month ("Calendar_1PageOption" /
 * "Calendar_2PageOption").
 */
public class CalendarType extends SRWizardPage {

	private JRadioButton onePage = new JRadioButton(Res.get("dlog.Calendar1Page"), true);
	private JRadioButton twoPages = new JRadioButton(Res.get("dlog.Calendar2Page"));

	public CalendarType() {
		setLayout(new GridLayout(2, 1, 0, 6));
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		// These names are the keys under which the wizard stores the choice.
		onePage.setName("Calendar_1PageOption");
		twoPages.setName("Calendar_2PageOption");
		ButtonGroup g = new ButtonGroup();
		g.add(onePage);
		g.add(twoPages);
		add(onePage);
		add(twoPages);
		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				// Each time the page appears it shows a two-page choice already stored, unless
				// setAsSinglePageType has disabled that button.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()
						&& Boolean.TRUE.equals(getWizardData("Calendar_2PageOption")) && twoPages.isEnabled()) {
					twoPages.setSelected(true);
				}
			}
		});
	}

	public static String getDescription() {
		return Res.get("dlog.CalendarType");
	}

	/** One page per month only: for a single chosen page a two-page month cannot be made. */
	public void setAsSinglePageType() {
		// Selected before disabling, so a disabled button is never the choice.
		onePage.setSelected(true);
		twoPages.setEnabled(false);
	}
}
