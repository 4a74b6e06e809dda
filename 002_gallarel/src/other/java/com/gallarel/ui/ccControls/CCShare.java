/*
 * Lays out a 194 by 110 share panel with three icon buttons for print, JPEG export and photo book,
 * each bound to an action from ActionFactory and captioned by a small label above it. jbInit
 * injects resources into this object first so that panelTextColor is set before the labels read
 * it. Button sizes are taken from their icons, so setControlPanelButton must leave each button
 * with an icon.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.ui.ccControls.ShareAlbumControls;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.BookWizardAction;
import com.gallarel.ui.actions.JpegWizardAction;
import com.gallarel.ui.actions.PrintAction;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;

/**
 * Share control panel
 */
public class CCShare extends ShareAlbumControls {
    
    /**
     * Filled by the inject call at the start of jbInit and used for every label's text colour.
     */
    @InjectedResource(key = "CCShare.panelTextColor")
    protected Color panelTextColor;   
    protected void jbInit() {
        // Must come first, since the labels below read panelTextColor.
        ResourceInjector.get().inject(this);

        this.setLayout(null);
        this.setOpaque(false);
  
        Font stFnt = new Font("SansSerif", Font.PLAIN, 10);

        Dimension size = new Dimension(194, 110);
        this.setPreferredSize(size);
        this.setSize(size);

        printBtn.putClientProperty("hideActionText", Boolean.TRUE);
        // hideActionText is set before setAction so the action's name is not shown on the
        // icon-only button.
        printBtn.setAction(ActionFactory.getAction(PrintAction.class));
        //1- print 
         LookAndFeel.getInstance().setControlPanelButton(Utility.getInjectedResourceValue("CP_sharePrint", "images"), printBtn);
        // The buttons start at x 9, 72 and 135, 63 pixels apart, so icons wider than 63 would
        // overlap.
        printBtn.setBounds(9, 30, printBtn.getIcon().getIconWidth(), printBtn.getIcon().getIconHeight());

        JLabel printLabel = new JLabel(Res.get("mixpanel.share.button.print"));
        // The label starts 23 pixels above the button and is 24 high, so it spans y 7 to 31.
        printLabel.setBounds(printBtn.getX(), printBtn.getY() - 23, printBtn.getWidth(), 24);
        printLabel.setHorizontalAlignment(SwingConstants.CENTER);
        printLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        printLabel.setFont(stFnt);
        printLabel.setForeground(panelTextColor);

        jpegBtn.putClientProperty("hideActionText", Boolean.TRUE);
        jpegBtn.setAction(ActionFactory.getAction(JpegWizardAction.class));
        //2 - jpegs
         LookAndFeel.getInstance().setControlPanelButton(Utility.getInjectedResourceValue("CP_shareJpeg", "images"), jpegBtn);
        jpegBtn.setBounds(72, 30, jpegBtn.getIcon().getIconWidth(), jpegBtn.getIcon().getIconHeight());

        // The HTML break splits the caption into two lines, which fit the 24-pixel label height at
        // the 10-point font.
        JLabel jpegLabel = new JLabel("<html><center>Export<br>to .JPG");
        jpegLabel.setBounds(jpegBtn.getX(), jpegBtn.getY() - 23, jpegBtn.getWidth(), 24);
        jpegLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jpegLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        jpegLabel.setFont(stFnt);
        jpegLabel.setForeground(panelTextColor);
        //3- books
        bookBtn.putClientProperty("hideActionText", Boolean.TRUE);
        bookBtn.setAction(ActionFactory.getAction(BookWizardAction.class));
         LookAndFeel.getInstance().setControlPanelButton(Utility.getInjectedResourceValue("CP_shareBook", "images"), bookBtn);
        bookBtn.setBounds(135, 30, bookBtn.getIcon().getIconWidth(), bookBtn.getIcon().getIconHeight());
        JLabel bookLabel = new JLabel("<html><center>Photo<br>Book");
        bookLabel.setBounds(bookBtn.getX(), bookBtn.getY() - 23, bookBtn.getWidth(), 24);
        bookLabel.setHorizontalAlignment(SwingConstants.CENTER);
        bookLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        bookLabel.setFont(stFnt);
        bookLabel.setForeground(panelTextColor);

        this.add(printLabel);
        this.add(printBtn);
        this.add(jpegLabel);
        this.add(jpegBtn);
        this.add(bookLabel);
        this.add(bookBtn);
    }
}
