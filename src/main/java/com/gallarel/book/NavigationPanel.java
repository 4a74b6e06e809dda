/*
 * Base of the viewer's control bar. It holds thirteen buttons and three icons for each, and
 * actionPerformed sends a click to the matching BookViewer operation by comparing the event source
 * with each button. Field initializers create the buttons and the constructor loads the icons.
 * Both happen before the abstract jbInit is called, so a subclass can place the buttons there and
 * register this panel as their listener.
 */
package com.gallarel.book;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The viewer's control bar. The base loads the icons of the runtime skin and creates the buttons;
 * the subclass lays them out in {@link #jbInit()} and adds this panel as their listener. Each button
 * is handed on to the book viewer.
 */
public abstract class NavigationPanel extends JPanel implements ActionListener {

	protected BookViewer bookViewer;

	protected ImageIcon menu1, menu2, menu3, help1, help2, help3, hotSpot1, hotSpot2, hotSpot3;
	protected ImageIcon histBack1, histBack2, histBack3, back1, back2, back3, play1, play2, play3;
	protected ImageIcon fwd1, fwd2, fwd3, histFwd1, histFwd2, histFwd3, music1, music2, music3;
	protected ImageIcon volUp1, volUp2, volUp3, volDown1, volDown2, volDown3;
	protected ImageIcon settings1, settings2, settings3, exit1, exit2, exit3;

	protected JButton menuBtn = new JButton(), helpBtn = new JButton(), hotSpotBtn = new JButton();
	protected JButton histBackBtn = new JButton(), backBtn = new JButton(), playBtn = new JButton();
	protected JButton fwdBtn = new JButton(), histFwdBtn = new JButton(), musicBtn = new JButton();
	protected JButton volUpBtn = new JButton(), volDownBtn = new JButton(), settingsBtn = new JButton();
	protected JButton exitBtn = new JButton();

	public NavigationPanel(BookViewer viewer) {
		bookViewer = viewer;
		// Each call builds a separate ImageIcon, so the three states of a button never share one
		// object.
		menu1 = icon("menu"); menu2 = icon("menu"); menu3 = icon("menu");
		help1 = icon("help"); help2 = icon("help"); help3 = icon("help");
		hotSpot1 = icon("hotspot"); hotSpot2 = icon("hotspot"); hotSpot3 = icon("hotspot");
		histBack1 = icon("histback"); histBack2 = icon("histback"); histBack3 = icon("histback");
		back1 = icon("back"); back2 = icon("back"); back3 = icon("back");
		play1 = icon("play"); play2 = icon("play"); play3 = icon("play");
		fwd1 = icon("fwd"); fwd2 = icon("fwd"); fwd3 = icon("fwd");
		histFwd1 = icon("histfwd"); histFwd2 = icon("histfwd"); histFwd3 = icon("histfwd");
		music1 = icon("music"); music2 = icon("music"); music3 = icon("music");
		volUp1 = icon("volup"); volUp2 = icon("volup"); volUp3 = icon("volup");
		volDown1 = icon("voldown"); volDown2 = icon("voldown"); volDown3 = icon("voldown");
		settings1 = icon("settings"); settings2 = icon("settings"); settings3 = icon("settings");
		exit1 = icon("exit"); exit2 = icon("exit"); exit3 = icon("exit");
		// jbInit runs inside this constructor, before any field initializers of the subclass, so
		// it must not depend on them.
		jbInit();
	}

	/** Icon of the runtime skin, /images/runtime/&lt;name&gt;.png; the placeholder art has one image for all three states. */
	private ImageIcon icon(String name) {
		// A name such as "play" resolves to /images/runtime/play.png from the classpath root
		// through the class's resource lookup.
		return new ImageIcon(NavigationPanel.class.getResource("/images/runtime/" + name + ".png"));
	}

	protected abstract void jbInit();

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// Sources are compared by identity, and an event from any other component falls through
		// every branch and is ignored.
		if (src == menuBtn) {
			// The menu button is passed as the invoker, so the contents menu opens just above it.
			bookViewer.showContents(menuBtn);
		} else if (src == helpBtn) {
			bookViewer.showHelp();
		} else if (src == hotSpotBtn) {
			bookViewer.toggleHotSpots();
		} else if (src == histBackBtn) {
			bookViewer.historyBack();
		} else if (src == backBtn) {
			bookViewer.previousPage();
		} else if (src == playBtn) {
			bookViewer.togglePlay();
		} else if (src == fwdBtn) {
			bookViewer.nextPage();
		} else if (src == histFwdBtn) {
			bookViewer.historyForward();
		} else if (src == musicBtn) {
			bookViewer.toggleMusic();
		} else if (src == volUpBtn) {
			// Each volume press moves the music by 3 dB up or down.
			bookViewer.changeVolume(3f);
		} else if (src == volDownBtn) {
			bookViewer.changeVolume(-3f);
		} else if (src == settingsBtn) {
			bookViewer.showSettings();
		} else if (src == exitBtn) {
			bookViewer.exit();
		}
	}
}
