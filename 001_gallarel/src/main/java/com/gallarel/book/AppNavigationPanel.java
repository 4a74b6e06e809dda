/*
 * Lays out the book viewer's navigation bar as a transparent strip, CanvasWidth wide and 60 pixels
 * tall, with buttons placed at absolute pixel positions because the layout manager is null. jbInit
 * sizes each button from its first icon and positions most buttons from the x of the button placed
 * just before it, so the setBounds calls must run in this order. Every button uses this panel as
 * its action listener. In movie mode some buttons are configured and positioned but never added,
 * so their space stays empty.
 */
package com.gallarel.book;

import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;

public class AppNavigationPanel extends NavigationPanel{

	public AppNavigationPanel(BookViewer bookViewer){
		super(bookViewer);
	}

	protected void jbInit(){
		setSize( ProjectDefines.CanvasWidth, 60);
		// With no layout manager, each child appears only where its own setBounds puts it; a
		// button added without bounds would have zero size.
		setLayout(null);
		// Non-opaque so whatever is underneath shows around the buttons.
		setOpaque(false);

		// Free width left after the icons, split into sixths with integer division; for example,
		// CanvasWidth 800 and thirteen 40-pixel icons give (800 - 520) / 6 = 46. histBack1 is
		// summed twice because its width is also used as an extra gap before hotSpotBtn, and
		// volDown1 is not summed because volDownBtn sits under volUpBtn.
		int padding = ( ProjectDefines.CanvasWidth - (
				menu1.getIconWidth() + 
				help1.getIconWidth() + 
				hotSpot1.getIconWidth() + 
				histBack1.getIconWidth() +
				back1.getIconWidth() +
				play1.getIconWidth() +
				fwd1.getIconWidth() + 
				histFwd1.getIconWidth() +
				music1.getIconWidth() + 
				settings1.getIconWidth() +
				volUp1.getIconWidth() + 
				exit1.getIconWidth() + 
				histBack1.getIconWidth())) / 6;
		

		// Icon 1 is the normal image, 2 the rollover image and 3 the pressed image; the same
		// pattern repeats for every button below.
		menuBtn.setIcon(menu1);
		menuBtn.setRolloverIcon(menu2);
		menuBtn.setToolTipText(Res.get("TT_ContentsTable"));
		menuBtn.addActionListener(this);
		menuBtn.setPressedIcon(menu3);
		// Dropping the border, fill and focus painting leaves only the icon drawn, and
		// setFocusable(false) keeps the button out of keyboard focus.
		menuBtn.setBorder(null);
		menuBtn.setOpaque(false);
		menuBtn.setContentAreaFilled(false);
		menuBtn.setBorderPainted(false);
		menuBtn.setFocusPainted(false);
		menuBtn.setFocusable(false);
		menuBtn.setBounds(0, 0, menu1.getIconWidth(), menu1.getIconHeight());

		helpBtn.setIcon(help1);
		helpBtn.setRolloverIcon(help2);
		helpBtn.setToolTipText(Res.get("TT_HelpInfo"));
		helpBtn.addActionListener(this);
		helpBtn.setPressedIcon(help3);
		helpBtn.setBorder(null);
		helpBtn.setOpaque(false);
		helpBtn.setContentAreaFilled(false);
		helpBtn.setBorderPainted(false);
		helpBtn.setFocusPainted(false);
		helpBtn.setFocusable(false);
		// First padding gap, directly after the menu button.
		helpBtn.setBounds(menu1.getIconWidth() + padding, 0, help1.getIconWidth(), help1.getIconHeight());

		hotSpotBtn.setIcon(hotSpot1);
		hotSpotBtn.setRolloverIcon(hotSpot2);
		hotSpotBtn.setToolTipText(Res.get("TT_HotSpotSearch"));
		hotSpotBtn.addActionListener(this);
		hotSpotBtn.setPressedIcon(hotSpot3);
		hotSpotBtn.setBorder(null);
		hotSpotBtn.setOpaque(false);
		hotSpotBtn.setContentAreaFilled(false);
		hotSpotBtn.setBorderPainted(false);
		hotSpotBtn.setFocusPainted(false);
		hotSpotBtn.setFocusable(false);
		// Adds histBack1's width plus one padding gap after helpBtn, matching the doubled
		// histBack1 term in the padding sum.
		hotSpotBtn.setBounds(helpBtn.getX() + help1.getIconWidth() +  histBack1.getIconWidth() + padding, 0, hotSpot1.getIconWidth(), hotSpot1.getIconHeight());

		histBackBtn.setIcon(histBack1);
		histBackBtn.setRolloverIcon(histBack2);
		histBackBtn.setToolTipText(Res.get("TT_BackVisited"));
		histBackBtn.addActionListener(this);
		histBackBtn.setPressedIcon(histBack3);
		histBackBtn.setBorder(null);
		histBackBtn.setOpaque(false);
		histBackBtn.setContentAreaFilled(false);
		histBackBtn.setBorderPainted(false);
		histBackBtn.setFocusPainted(false);
		histBackBtn.setFocusable(false);
		// Third padding gap; from here on back, play, fwd, histFwd, music and volUp are packed
		// edge to edge with no padding between them.
		histBackBtn.setBounds(hotSpotBtn.getX() + hotSpot1.getIconWidth() + padding, 0, histBack1.getIconWidth(), histBack1.getIconHeight());


		backBtn.setIcon(back1);
		backBtn.setRolloverIcon(back2);
		backBtn.setToolTipText(Res.get("TT_BackPage"));
		backBtn.addActionListener(this);
		backBtn.setPressedIcon(back3);
		backBtn.setBorder(null);
		backBtn.setOpaque(false);
		backBtn.setContentAreaFilled(false);
		backBtn.setBorderPainted(false);
		backBtn.setFocusPainted(false);
		backBtn.setFocusable(false);
		backBtn.setBounds(histBackBtn.getX() + histBack1.getIconWidth(), 0, back1.getIconWidth(), back1.getIconHeight());

		playBtn.setIcon(play1);
		playBtn.setRolloverIcon(play2);
		playBtn.setToolTipText(Res.get("TT_PlayMix"));
		playBtn.addActionListener(this);
		playBtn.setPressedIcon(play3);
		playBtn.setBorder(null);
		playBtn.setOpaque(false);
		playBtn.setContentAreaFilled(false);
		playBtn.setBorderPainted(false);
		playBtn.setFocusPainted(false);
		playBtn.setFocusable(false);
		playBtn.setBounds(backBtn.getX() + back1.getIconWidth(), 0, play1.getIconWidth(), play1.getIconHeight());


		fwdBtn.setIcon(fwd1);
		fwdBtn.setRolloverIcon(fwd2);
		fwdBtn.setToolTipText(Res.get("TT_NextPage"));
		fwdBtn.addActionListener(this);
		fwdBtn.setPressedIcon(fwd3);
		fwdBtn.setBorder(null);
		fwdBtn.setOpaque(false);
		fwdBtn.setContentAreaFilled(false);
		fwdBtn.setBorderPainted(false);
		fwdBtn.setFocusPainted(false);
		fwdBtn.setFocusable(false);
		fwdBtn.setBounds(playBtn.getX() + play1.getIconWidth(), 0, fwd1.getIconWidth(), fwd1.getIconHeight());

		histFwdBtn.setIcon(histFwd1);
		histFwdBtn.setRolloverIcon(histFwd2);
		histFwdBtn.setToolTipText(Res.get("TT_NextVisited"));
		histFwdBtn.addActionListener(this);
		histFwdBtn.setPressedIcon(histFwd3);
		histFwdBtn.setBorder(null);
		histFwdBtn.setOpaque(false);
		histFwdBtn.setContentAreaFilled(false);
		histFwdBtn.setBorderPainted(false);
		histFwdBtn.setFocusPainted(false);
		histFwdBtn.setFocusable(false);
		histFwdBtn.setBounds(fwdBtn.getX() + fwd1.getIconWidth(), 0, histFwd1.getIconWidth(), histFwd1.getIconHeight());


		musicBtn.setIcon(music1);
		musicBtn.setRolloverIcon(music2);
		musicBtn.setToolTipText(Res.get("TT_BkgMusic"));
		musicBtn.addActionListener(this);
		musicBtn.setPressedIcon(music3);
		musicBtn.setBorder(null);
		musicBtn.setOpaque(false);
		musicBtn.setContentAreaFilled(false);
		musicBtn.setBorderPainted(false);
		musicBtn.setFocusPainted(false);
		musicBtn.setFocusable(false);
		musicBtn.setBounds(histFwdBtn.getX() + histFwd1.getIconWidth(), 0, music1.getIconWidth(), music1.getIconHeight());

		volUpBtn.setIcon(volUp1);
		volUpBtn.setRolloverIcon(volUp2);
		volUpBtn.setToolTipText(Res.get("TT_VolUp"));
		volUpBtn.addActionListener(this);
		volUpBtn.setPressedIcon(volUp3);
		volUpBtn.setBorder(null);
		volUpBtn.setOpaque(false);
		volUpBtn.setContentAreaFilled(false);
		volUpBtn.setBorderPainted(false);
		volUpBtn.setFocusPainted(false);
		volUpBtn.setFocusable(false);
		volUpBtn.setBounds(musicBtn.getX() + music1.getIconWidth(), 0, volUp1.getIconWidth(), volUp1.getIconHeight());

		volDownBtn.setIcon(volDown1);
		volDownBtn.setRolloverIcon(volDown2);
		volDownBtn.setToolTipText(Res.get("TT_VolDown"));
		volDownBtn.addActionListener(this);
		volDownBtn.setPressedIcon(volDown3);
		volDownBtn.setBorder(null);
		volDownBtn.setOpaque(false);
		volDownBtn.setContentAreaFilled(false);
		volDownBtn.setBorderPainted(false);
		volDownBtn.setFocusPainted(false);
		volDownBtn.setFocusable(false);
		// Stacked directly below volUpBtn at the same x, starting at volUp1's height, so it takes
		// no horizontal space of its own.
		volDownBtn.setBounds(volUpBtn.getX(), volUp1.getIconHeight(), volDown1.getIconWidth(), volDown1.getIconHeight());

		settingsBtn.setIcon(settings1);
		settingsBtn.setRolloverIcon(settings2);
		settingsBtn.setToolTipText(Res.get("TT_AutoPageSettings"));
		settingsBtn.addActionListener(this);
		settingsBtn.setPressedIcon(settings3);
		settingsBtn.setBorder(null);
		settingsBtn.setOpaque(false);
		settingsBtn.setContentAreaFilled(false);
		settingsBtn.setBorderPainted(false);
		settingsBtn.setFocusPainted(false);
		settingsBtn.setFocusable(false);
		// Steps past the column that volUpBtn and volDownBtn share, using volUp1's width, then
		// adds the fourth padding gap.
		settingsBtn.setBounds(volDownBtn.getX() + volUp1.getIconWidth() + padding, 0, settings1.getIconWidth(), settings1.getIconHeight());

		exitBtn.setIcon(exit1);
		exitBtn.setRolloverIcon(exit2);
		exitBtn.setToolTipText(Res.get("TT_ExitPrev"));
		exitBtn.addActionListener(this);
		exitBtn.setPressedIcon(exit3);
		exitBtn.setBorder(null);
		exitBtn.setOpaque(false);
		exitBtn.setContentAreaFilled(false);
		exitBtn.setBorderPainted(false);
		exitBtn.setFocusPainted(false);
		// Unlike the other buttons it stays focusable; setRequestFocusEnabled(false) only stops a
		// mouse click from requesting focus.
		exitBtn.setRequestFocusEnabled(false);
		// Pinned to the right edge rather than placed after settingsBtn, so any width the padding
		// gaps leave unused ends up just before it.
		exitBtn.setBounds(ProjectDefines.CanvasWidth-exit1.getIconWidth(), 0, exit1.getIconWidth(), exit1.getIconHeight());

		add(menuBtn);
		// Positions were fixed above regardless of mode, so in movie mode the help, hot-spot,
		// history and settings buttons are left out, but the buttons around them do not move to
		// close the gaps.
		if( !bookViewer.viewAsMovie){
			add(helpBtn);
		}
		if( !bookViewer.viewAsMovie){
			add(hotSpotBtn);
		}
		if( !bookViewer.viewAsMovie){
			add(histBackBtn);
		}
		add(backBtn);
		add(playBtn);
		add(fwdBtn);
		if( !bookViewer.viewAsMovie){
			add(histFwdBtn);
		}
		add(musicBtn);
		add(volUpBtn);
		add(volDownBtn);
		if( !bookViewer.viewAsMovie){
			add(settingsBtn);
		}
		add(exitBtn);
	}

}
