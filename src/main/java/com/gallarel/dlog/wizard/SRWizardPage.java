package com.gallarel.dlog.wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Wizard page of the share and submit wizards, with a page-wide background colour.
 */
public class SRWizardPage extends WizardPage {

	private static final String KEEP_OPAQUE = "SRWizardPage.keepOpaque";

	public SRWizardPage() {
	}

	/** Colours the page and the plain panels on it, except those marked with keepOpaque. */
	public void setWizardPageBackgroundColor(Color color) {
		// Opaque, so the new background is painted.
		setOpaque(true);
		setBackground(color);
		colorPanels(this, color);
	}

	private static void colorPanels(Container c, Color color) {
		for (Component child : c.getComponents()) {
			// A marked panel keeps its colour, but the panels inside it are still coloured.
			if (child instanceof JPanel && ((JPanel) child).getClientProperty(KEEP_OPAQUE) == null) {
				child.setBackground(color);
			}
			if (child instanceof Container) {
				colorPanels((Container) child, color);
			}
		}
	}

	/** Keeps a panel opaque with its own colour whatever colour the page gets. */
	public static void keepOpaque(JComponent c) {
		// Opaque so that the panel paints its own background over the page colour.
		c.setOpaque(true);
		c.putClientProperty(KEEP_OPAQUE, Boolean.TRUE);
	}
}
