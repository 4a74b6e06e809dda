package com.gallarel.dlog.wizard;

import com.gallarel.renderer.WebApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * First page of a share wizard: the subclass builds its cards in initComponents(). While a
 * sub-card (pages, quality, location, preview) is shown, the wizard's own buttons are hidden.
 * Links in its text open in the browser.
 */
public class BookWelcome extends SRWizardPage implements ActionListener, HyperlinkListener {

	public BookWelcome() {
		// Called from the constructor, so an override runs before the subclass's own fields are
		// initialised.
		initComponents();
	}

	/** Builds the page; overridden by the application pages. */
	protected void initComponents() {
	}

	/** Buttons of the page; handled by the application pages. */
	public void actionPerformed(ActionEvent e) {
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only a clicked link opens; hovering is ignored, as is a link whose URL is null.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
			WebApp.launchWebPage(e.getURL().toString());
		}
	}

	/** A scroll pane without border or background, for text on the page. */
	protected JScrollPane createScrollPane() {
		JScrollPane sp = new JScrollPane();
		sp.setBorder(BorderFactory.createEmptyBorder());
		// The pane and its viewport are both transparent, so the page background shows through.
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		return sp;
	}

	/** Hides or shows the wizard's navigation buttons (every button of the window not on this page). */
	protected void hideNavigationBar(JRootPane root, boolean hide) {
		// A null root pane leaves everything as it is.
		if (root != null) {
			hideButtons(root.getContentPane(), hide);
		}
	}

	private void hideButtons(Container c, boolean hide) {
		for (Component child : c.getComponents()) {
			// This page is skipped, so its own buttons stay visible.
			if (child == this) {
				continue;
			}
			if (child instanceof JButton) {
				// The whole container holding the button is hidden, not only the button; a button
				// is never searched further.
				child.getParent().setVisible(!hide);
			} else if (child instanceof Container) {
				hideButtons((Container) child, hide);
			}
		}
	}
}
