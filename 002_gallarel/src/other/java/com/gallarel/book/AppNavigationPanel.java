/*
 * Lays out the book viewer's navigation bar as a canvas-wide strip with absolute positions. jbInit
 * gives each button normal, rollover and pressed icons, a tooltip and this panel as its action
 * listener. It then places most buttons with setBounds, working from an earlier button's x and
 * icon width, so the placement steps must keep their order. The groups, separated by a computed
 * spacing, are menu, help, hot-spot search, a touching run from history back through volume, then
 * settings, with exit pinned to the right edge.
 */
package com.gallarel.book;

import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;

public class AppNavigationPanel extends NavigationPanel {

	public AppNavigationPanel(BookViewer viewer) {
		super(viewer);
	}

	protected void jbInit() {
	    // ProjectDefines.CanvasWidth sets the strip width and also drives the spacing and the exit
	    // position.
	    setSize(ProjectDefines.CanvasWidth, 60);
	    // With a null layout, the setBounds calls below are the only positioning.
	    setLayout(null);
	    setOpaque(false);
	    
        // Sums the widths of the icons in the row. volDown1 is left out because volume down sits
        // under volume up in the same column. histBack1 is counted twice, matching the extra
        // histBack1-wide gap that comes before the hot-spot button.
        int iconsWidth = menu1.getIconWidth() + help1.getIconWidth() + hotSpot1.getIconWidth() +
			histBack1.getIconWidth() + back1.getIconWidth() + play1.getIconWidth() + 
			fwd1.getIconWidth() + histFwd1.getIconWidth() + music1.getIconWidth() +
			settings1.getIconWidth() + volUp1.getIconWidth() + exit1.getIconWidth()+
			histBack1.getIconWidth();
        
        // Splits the free width into six shares. Four shares are used as gaps below, and what is
        // left, about two shares plus any remainder, falls before exit. For example, 600 free
        // pixels give a spacing of 100 and a gap of about 200 before exit.
        int spacing = (ProjectDefines.CanvasWidth - iconsWidth)/6;
	    
	    menuBtn.setIcon(menu1);
	    menuBtn.setRolloverIcon(menu2);
	    menuBtn.setToolTipText(Res.get("TT_ContentsTable")); //$NON-NLS-1$
	    menuBtn.addActionListener(this);
	    menuBtn.setPressedIcon(menu3);
	    // Border, content area and focus painting are switched off so only the icon is drawn, and
	    // the button cannot take focus; the buttons that follow repeat this setup.
	    menuBtn.setBorder(null);
	    menuBtn.setOpaque(false);
	    menuBtn.setContentAreaFilled(false);
	    menuBtn.setBorderPainted(false);
	    menuBtn.setFocusPainted(false);
	    menuBtn.setFocusable(false);
	    menuBtn.setBounds(0, 0, menu1.getIconWidth(), menu1.getIconHeight());
	  
	  
	    helpBtn.setIcon(help1);
	    helpBtn.setRolloverIcon(help2);
	    helpBtn.setToolTipText(Res.get("TT_HelpInfo")); //$NON-NLS-1$
	    helpBtn.addActionListener(this);
	    helpBtn.setPressedIcon(help3);
	    helpBtn.setBorder(null);
	    helpBtn.setOpaque(false);
	    helpBtn.setContentAreaFilled(false);
	    helpBtn.setBorderPainted(false);
	    helpBtn.setFocusPainted(false);
	    helpBtn.setFocusable(false);
	    // Help starts one spacing after the menu icon.
	    helpBtn.setBounds(menu1.getIconWidth() + spacing, 
    			0, 
    			help1.getIconWidth(),
    			help1.getIconHeight());
	    
	    
	    hotSpotBtn.setIcon(hotSpot1);
	    hotSpotBtn.setRolloverIcon(hotSpot2);
	    hotSpotBtn.setToolTipText(Res.get("TT_HotSpotSearch")); //$NON-NLS-1$
	    hotSpotBtn.addActionListener(this);
	    hotSpotBtn.setPressedIcon(hotSpot3);
	    hotSpotBtn.setBorder(null);
	    hotSpotBtn.setOpaque(false);
	    hotSpotBtn.setContentAreaFilled(false);
	    hotSpotBtn.setBorderPainted(false);
	    hotSpotBtn.setFocusPainted(false);
	    hotSpotBtn.setFocusable(false);
	    // The gap before hot-spot is one spacing plus an extra histBack1 width.
	    hotSpotBtn.setBounds(helpBtn.getX() + help1.getIconWidth() + histBack1.getIconWidth() + spacing, 
    		0, 
    		hotSpot1.getIconWidth(), 
    		hotSpot1.getIconHeight());
	    
	    
	    
	    histBackBtn.setIcon(histBack1);
	    histBackBtn.setRolloverIcon(histBack2);
	    histBackBtn.setToolTipText(Res.get("TT_BackVisited")); //$NON-NLS-1$
	    histBackBtn.addActionListener(this);
	    histBackBtn.setPressedIcon(histBack3);
	    histBackBtn.setBorder(null);
	    histBackBtn.setOpaque(false);
	    histBackBtn.setContentAreaFilled(false);
	    histBackBtn.setBorderPainted(false);
	    histBackBtn.setFocusPainted(false);
	    histBackBtn.setFocusable(false);
	    histBackBtn.setBounds(hotSpotBtn.getX() + hotSpot1.getIconWidth() + spacing, 
    		0, 
    		histBack1.getIconWidth(), 
    		histBack1.getIconHeight());
	    
	    
	    backBtn.setIcon(back1);
	    backBtn.setRolloverIcon(back2);
	    backBtn.setToolTipText(Res.get("TT_BackPage")); //$NON-NLS-1$
	    backBtn.addActionListener(this);
	    backBtn.setPressedIcon(back3);
	    backBtn.setBorder(null);
	    backBtn.setOpaque(false);
	    backBtn.setContentAreaFilled(false);
	    backBtn.setBorderPainted(false);
	    backBtn.setFocusPainted(false);
	    backBtn.setFocusable(false);
	    // From here, back, play, forward, history forward, music and volume up each start where
	    // the previous icon ends, with no spacing.
	    backBtn.setBounds(histBackBtn.getX() + histBack1.getIconWidth(), 
    		0, 
    		back1.getIconWidth(), 
    		back1.getIconHeight());
	    
	    
	    playBtn.setIcon(play1);
	    playBtn.setRolloverIcon(play2);
	    playBtn.setToolTipText(Res.get("TT_PlayMix")); //$NON-NLS-1$
	    playBtn.addActionListener(this);
	    playBtn.setPressedIcon(play3);
	    playBtn.setBorder(null);
	    playBtn.setOpaque(false);
	    playBtn.setContentAreaFilled(false);
	    playBtn.setBorderPainted(false);
	    playBtn.setFocusPainted(false);
	    playBtn.setFocusable(false);
	    playBtn.setBounds(backBtn.getX() + back1.getIconWidth(), 
    		0, 
    		play1.getIconWidth(), 
    		play1.getIconHeight());

	    
	    
	    fwdBtn.setIcon(fwd1);
	    fwdBtn.setRolloverIcon(fwd2);
	    fwdBtn.setToolTipText(Res.get("TT_NextPage")); //$NON-NLS-1$
	    fwdBtn.addActionListener(this);
	    fwdBtn.setPressedIcon(fwd3);
	    fwdBtn.setBorder(null);
	    fwdBtn.setOpaque(false);
	    fwdBtn.setContentAreaFilled(false);
	    fwdBtn.setBorderPainted(false);
	    fwdBtn.setFocusPainted(false);
	    fwdBtn.setFocusable(false);
	    fwdBtn.setBounds(playBtn.getX() + play1.getIconWidth(), 
    		0, 
    		fwd1.getIconWidth(), 
    		fwd1.getIconHeight());
	    
	    
	    histFwdBtn.setIcon(histFwd1);
	    histFwdBtn.setRolloverIcon(histFwd2);
	    histFwdBtn.setToolTipText(Res.get("TT_NextVisited")); //$NON-NLS-1$
	    histFwdBtn.addActionListener(this);
	    histFwdBtn.setPressedIcon(histFwd3);
	    histFwdBtn.setBorder(null);
	    histFwdBtn.setOpaque(false);
	    histFwdBtn.setContentAreaFilled(false);
	    histFwdBtn.setBorderPainted(false);
	    histFwdBtn.setFocusPainted(false);
	    histFwdBtn.setFocusable(false);
	    histFwdBtn.setBounds(fwdBtn.getX() + fwd1.getIconWidth(), 
    		0, 
    		histFwd1.getIconWidth(), 
    		histFwd1.getIconHeight());
	    
	    
	    
	    musicBtn.setIcon(music1);
	    musicBtn.setRolloverIcon(music2);
	    musicBtn.setToolTipText(Res.get("TT_BkgMusic")); //$NON-NLS-1$
	    musicBtn.addActionListener(this);
	    musicBtn.setPressedIcon(music3);
	    musicBtn.setBorder(null);
	    musicBtn.setOpaque(false);
	    musicBtn.setContentAreaFilled(false);
	    musicBtn.setBorderPainted(false);
	    musicBtn.setFocusPainted(false);
	    musicBtn.setFocusable(false);
	    musicBtn.setBounds(histFwdBtn.getX() + histFwd1.getIconWidth(), 
    		0, 
    		music1.getIconWidth(), 
    		music1.getIconHeight());
	    
	    
	    volUpBtn.setIcon(volUp1);
	    volUpBtn.setRolloverIcon(volUp2);
	    volUpBtn.setToolTipText(Res.get("TT_VolUp")); //$NON-NLS-1$
	    volUpBtn.addActionListener(this);
	    volUpBtn.setPressedIcon(volUp3);
	    volUpBtn.setBorder(null);
	    volUpBtn.setOpaque(false);
	    volUpBtn.setContentAreaFilled(false);
	    volUpBtn.setBorderPainted(false);
	    volUpBtn.setFocusPainted(false);
	    volUpBtn.setFocusable(false);
	    volUpBtn.setBounds(musicBtn.getX() + music1.getIconWidth(), 
    		0, 
    		volUp1.getIconWidth(), 
    		volUp1.getIconHeight());

	    volDownBtn.setIcon(volDown1);
	    volDownBtn.setRolloverIcon(volDown2);
	    volDownBtn.setToolTipText(Res.get("TT_VolDown")); //$NON-NLS-1$
	    volDownBtn.addActionListener(this);
	    volDownBtn.setPressedIcon(volDown3);
	    volDownBtn.setBorder(null);
	    volDownBtn.setOpaque(false);
	    volDownBtn.setContentAreaFilled(false);
	    volDownBtn.setBorderPainted(false);
	    volDownBtn.setFocusPainted(false);
	    volDownBtn.setFocusable(false);
	    // Volume down shares volume up's x and sits directly below it, at a y equal to volUp1's
	    // height.
	    volDownBtn.setBounds(volUpBtn.getX(), 
    		volUp1.getIconHeight(), 
    		volDown1.getIconWidth(), 
    		volDown1.getIconHeight());
	    

	    settingsBtn.setIcon(settings1);
	    settingsBtn.setRolloverIcon(settings2);
	    settingsBtn.setToolTipText(Res.get("TT_AutoPageSettings")); //$NON-NLS-1$
	    settingsBtn.addActionListener(this);
	    settingsBtn.setPressedIcon(settings3);
	    settingsBtn.setBorder(null);
	    settingsBtn.setOpaque(false);
	    settingsBtn.setContentAreaFilled(false);
	    settingsBtn.setBorderPainted(false);
	    settingsBtn.setFocusPainted(false);
	    settingsBtn.setFocusable(false);
	    // Settings starts after the volume column, which is as wide as volUp1, plus one spacing.
	    settingsBtn.setBounds(volDownBtn.getX() + volUp1.getIconWidth() + spacing, 
    		0, 
    		settings1.getIconWidth(), 
    		settings1.getIconHeight());
	    
	    
	    exitBtn.setIcon(exit1);
	    exitBtn.setRolloverIcon(exit2);
	    exitBtn.setToolTipText(Res.get("TT_ExitPrev")); //$NON-NLS-1$
	    exitBtn.addActionListener(this);
	    exitBtn.setPressedIcon(exit3);
	    exitBtn.setBorder(null);
	    exitBtn.setOpaque(false);
	    exitBtn.setContentAreaFilled(false);
	    exitBtn.setBorderPainted(false);
	    exitBtn.setFocusPainted(false);
	    // Unlike the other buttons, exit is not made unfocusable; it only stops mouse clicks from
	    // requesting focus.
	    exitBtn.setRequestFocusEnabled(false);
	    // Exit is anchored to the right edge instead of being placed after settings.
	    exitBtn.setBounds(ProjectDefines.CanvasWidth - exit1.getIconWidth(), 
    		0, 
    		exit1.getIconWidth(), 
    		exit1.getIconHeight());
	    
	    // The buttons are added after all bounds are set, and with the null layout they keep those
	    // bounds.
	    add(menuBtn);
	    add(helpBtn);
	    add(hotSpotBtn);
	    add(histBackBtn);
	    add(backBtn);
	    add(playBtn);
	    add(fwdBtn);
	    add(histFwdBtn);
	    add(musicBtn);
	    add(volUpBtn);
	    add(volDownBtn);
	    add(settingsBtn);
	    add(exitBtn);
	}
}
