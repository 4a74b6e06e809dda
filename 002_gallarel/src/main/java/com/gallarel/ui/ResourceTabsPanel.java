package com.gallarel.ui;

import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.framework.ui.EndCap;
import com.gallarel.framework.ui.ResourcesPanel;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tabs panel for resources above minimap and below page table
 */
final class ResourceTabsPanel extends ResourcesPanel {
	/**
	 * Build a resources tab control panel for the main dialog
	 * 
	 * @param dialog parent
	 * @param malBorderColor needed to create border
	 * @param laf look and feel to allow theming of buttons and panel
     * @param alignmentFix offset needed to get exact vertical alignment with horizontal scrollbar
     * at top of the page table (if BorderLayout for page panels is used instead of invisible options 
     * panel)
	 */
	ResourceTabsPanel(final TreeDialog dialog, 
			final JLabel malBorderColor, 
			final LookAndFeelInterface laf, final int alignmentFix) {
		// The alignmentFix and dialog arguments are not used; the superclass always receives 4.
		super(malBorderColor, laf, 4);
	}

	/**
	 * Create the panel for the button tabs
	 * 
	 * @see com.gallarel.framework.ui.ResourcesPanel#createTabButtonsPanel()
	 */
	final protected JPanel createTabButtonsPanel() {
		// Tab buttons are centred with a 12 pixel horizontal gap and no vertical gap.
		JPanel tabButtonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 0));
		tabButtonsPanel.setOpaque(false);
        tabButtonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
        return tabButtonsPanel;
	}

	/**
	 * Use an EndCap for TOP orientation for this header, vs default BOTTOM which 
	 * just shows a line
	 * 
     * @see com.gallarel.framework.ui.ResourcesPanel#createHeader()
	 */
	final protected JComponent createHeader() {
        // A TOP end cap is drawn instead of the plain line used by the default header.
        return new EndCap(null, EndCap.Position.TOP);
	}
}
