/*
 * Builds a Swing panel of share buttons grouped under section labels, and switches some of them on
 * or off for the selected page. jbInit lays out labels and paired buttons in a two-column
 * GridBagLayout. Each button gets an action from ActionFactory, an icon, localized text and the
 * shared zoom-icon listener. setCurrentPage then changes tradingBtn and calendarBtn, so it needs
 * jbInit to have created them first. All button fields except tradingBtn are inherited from
 * ShareAlbumControls.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ui.ccControls.ShareAlbumControls;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.BookWizardAction;
import com.gallarel.ui.actions.CalendarWizardAction;
import com.gallarel.ui.actions.DVDWizardAction;
import com.gallarel.ui.actions.IPodWizardAction;
import com.gallarel.ui.actions.InteractiveWizardAction;
import com.gallarel.ui.actions.JpegWizardAction;
import com.gallarel.ui.actions.MovieWizardAction;
import com.gallarel.ui.actions.PrintAction;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Share panel whose button fields come from ShareAlbumControls; only tradingBtn is declared here.
 */
public class CCShare extends ShareAlbumControls {

    /**
     * Created in jbInit with no action and never added to the panel, yet setCurrentPage changes
     * its enabled state, so it must be non-null before the first page change.
     */
    protected JButton tradingBtn;

    /**
     * Adds rows top to bottom. Row 0 holds a label spanning both columns, row 1 the print and JPEG
     * pair, rows 2 and 3 the pro label and the book and calendar pair, and rows 4 to 6 the media
     * label and two pairs. Within a row, gridx stays RELATIVE, so the first button added lands in
     * column 0 and the second in column 1.
     */
    protected void jbInit() {

        this.setLayout(new GridBagLayout());
        this.setOpaque(false);

        JLabel shareToPrinterLbl = new JLabel(Res.get("CCShare.printAtHome.label"));
        shareToPrinterLbl.setFont(labelFont);
        shareToPrinterLbl.setForeground(panelTextColor);

        GridBagConstraints c0 = new GridBagConstraints();
        // The negative bottom inset of -4 pulls the button row below 4 pixels closer to this
        // label.
        c0.insets = new Insets(5,0,-4,0);
        c0.gridwidth = 2;
        this.add(shareToPrinterLbl, c0);

        printBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        // setAction copies the action's properties onto the button, so the icon and text must be
        // set after it; set earlier, they could be overwritten.
        printBtn.setAction(ActionFactory.getAction(PrintAction.class));
        // An icon that fails to load is passed to ErrorHandler, and the button is still given text
        // and added without an icon.
        try {
            printBtn.setIcon(Utility.injectIcon("CP_sharePrint"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        printBtn.setText(Res.get("mixpanel.share.button.print"));
        // Look-and-feels that read this key draw the two buttons of a row as one segmented
        // control, "left" for column 0 and "right" for column 1.
        printBtn.putClientProperty("JButton.segmentHorizontalPosition", "left");
        printBtn.addActionListener(ZoomIconUIEffect.actionListener);
        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridy = 1;
        this.add(printBtn, c1);

        jpegBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        jpegBtn.setAction(ActionFactory.getAction(JpegWizardAction.class));
        try {
            jpegBtn.setIcon(Utility.injectIcon("CP_shareJpeg"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        jpegBtn.setText(Res.get("CCShare.exportJpeg.label"));
        jpegBtn.putClientProperty("JButton.segmentHorizontalPosition", "right");
        jpegBtn.addActionListener(ZoomIconUIEffect.actionListener);
        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridy = 1;
        this.add(jpegBtn, c2);


        JLabel shareProLbl = new JLabel(Res.get("CCShare.proPrint.label"));
        shareProLbl.setFont(labelFont);
        shareProLbl.setForeground(panelTextColor);
        GridBagConstraints c3 = new GridBagConstraints();
        c3.insets = new Insets(5,0,0,0);
        c3.gridwidth = 2;
        c3.gridy = 2;
        this.add(shareProLbl, c3);

        bookBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        bookBtn.setAction(ActionFactory.getAction(BookWizardAction.class));
        try {
            bookBtn.setIcon(Utility.injectIcon("CP_shareBook"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        bookBtn.setText(Res.get("CCShare.book.label"));
        bookBtn.putClientProperty("JButton.segmentHorizontalPosition", "left");
        bookBtn.addActionListener(ZoomIconUIEffect.actionListener);
        GridBagConstraints c4 = new GridBagConstraints();
        c4.gridy = 3;
        this.add(bookBtn, c4);

        calendarBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        calendarBtn.setAction(ActionFactory.getAction(CalendarWizardAction.class));
        try {
            calendarBtn.setIcon(Utility.injectIcon("CP_shareCalendar"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        calendarBtn.setText(Res.get("CCShare.calendar.label"));
        calendarBtn.putClientProperty("JButton.segmentHorizontalPosition", "right");
        calendarBtn.addActionListener(ZoomIconUIEffect.actionListener);
        GridBagConstraints c5 = new GridBagConstraints();
        c5.gridy = 3;
        this.add(calendarBtn, c5);

        // Both buttons are created here so that the equalSizes call below and setCurrentPage never
        // get null buttons.
        cardBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        tradingBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);


        JLabel shareElectronicLbl = new JLabel(Res.get("CCShare.mediaOut.label"));
        shareElectronicLbl.setFont(labelFont);
        shareElectronicLbl.setForeground(panelTextColor);
        GridBagConstraints c6 = new GridBagConstraints();
        c6.insets = new Insets(5,0,0,0);
        c6.gridwidth = 2;
        c6.gridy = 4;
        this.add(shareElectronicLbl, c6);

        cdRomBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        cdRomBtn.setAction(ActionFactory.getAction(InteractiveWizardAction.class));
        try {
            cdRomBtn.setIcon(Utility.injectIcon("CP_shareCD"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        cdRomBtn.setText(Res.get("CCShare.interactive.label"));
        // The two media rows combine a vertical key (top or bottom) with the horizontal one, so
        // the four buttons form a 2 by 2 segmented block.
        cdRomBtn.putClientProperty("JButton.segmentVerticalPosition", "top");
        cdRomBtn.putClientProperty("JButton.segmentHorizontalPosition", "left");
        cdRomBtn.addActionListener(ZoomIconUIEffect.actionListener);
        GridBagConstraints c7 = new GridBagConstraints();
        c7.gridy = 5;
        this.add(cdRomBtn, c7);

        movieBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        movieBtn.setAction(ActionFactory.getAction(MovieWizardAction.class));
        try {
            movieBtn.setIcon(Utility.injectIcon("CP_shareMovie"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        movieBtn.setText(Res.get("mixpanel.share.button.movie2"));
        movieBtn.putClientProperty("JButton.segmentVerticalPosition", "top");
        movieBtn.putClientProperty("JButton.segmentHorizontalPosition", "right");
        movieBtn.addActionListener(ZoomIconUIEffect.actionListener);
        GridBagConstraints c8 = new GridBagConstraints();
        c8.gridy = 5;
        this.add(movieBtn, c8);

        iPodBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        iPodBtn.setAction(ActionFactory.getAction(IPodWizardAction.class));
        try {
            iPodBtn.setIcon(Utility.injectIcon("CP_shareIpod"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        iPodBtn.setText(Res.get("mixpanel.share.button.ipod1"));
        iPodBtn.putClientProperty("JButton.segmentVerticalPosition", "bottom");
        iPodBtn.putClientProperty("JButton.segmentHorizontalPosition", "left");
        iPodBtn.addActionListener(ZoomIconUIEffect.actionListener);
        // One Insets object is shared by the last row's constraints and the email constraints,
        // giving 5 pixels of space below the bottom row.
        Insets bigAss = new Insets(0,0,5,0);
        GridBagConstraints c9 = new GridBagConstraints();
        c9.gridy = 6;
        c9.insets = bigAss;
        this.add(iPodBtn, c9);

        DVDBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        DVDBtn.setAction(ActionFactory.getAction(DVDWizardAction.class));
        try {
            DVDBtn.setIcon(Utility.injectIcon("CP_shareDVD"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        DVDBtn.setText(Res.get("mixpanel.share.button.DVD2"));
        DVDBtn.putClientProperty("JButton.segmentVerticalPosition", "bottom");
        DVDBtn.putClientProperty("JButton.segmentHorizontalPosition", "right");
        DVDBtn.addActionListener(ZoomIconUIEffect.actionListener);
        GridBagConstraints c10 = new GridBagConstraints();
        c10.gridy = 6;
        c10.insets = bigAss;
        this.add(DVDBtn, c10);


        // The web label and the email button are prepared but not placed on the panel.
        JLabel shareWebLbl = new JLabel("Web");
        shareWebLbl.setFont(labelFont);
        shareWebLbl.setForeground(panelTextColor);
        GridBagConstraints c11 = new GridBagConstraints();
        c11.insets = new Insets(5,0,0,0);
        c11.gridwidth = 2;
        c11.gridy = 7;

        emailBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        // The email button gets ShareEmailListener with this panel rather than an ActionFactory
        // action, so its text and icon come only from the calls below.
        emailBtn.addActionListener(new ShareEmailListener(this));
        try {
            emailBtn.setIcon(Utility.injectIcon("CP_shareEmail"));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
        emailBtn.setText(Res.get("mixpanel.share.button.email"));
        emailBtn.addActionListener(ZoomIconUIEffect.actionListener);
        GridBagConstraints c12 = new GridBagConstraints();
        c12.gridy=8;
        c12.gridwidth = 2;
        c12.insets= bigAss;

        // Runs last because every one of the eleven buttons it receives must already exist,
        // including the card, trading and email buttons that are not placed on the panel.
        Utility.equalSizes(new JButton[] {this.printBtn, this.jpegBtn, this.cdRomBtn,
                this.movieBtn, this.iPodBtn, this.DVDBtn,
                this.bookBtn, this.calendarBtn, cardBtn, tradingBtn, this.emailBtn});
    }
    /**
     * The superclass runs first, and its effect on the buttons is not repeated here. A null
     * component means no page is selected, so tradingBtn is disabled; otherwise it is enabled.
     */
    @Override
    public void setCurrentPage(ProjectComponent component) {
        super.setCurrentPage(component);
        boolean enabled = true;

        if (component == null) {
            // nobody has selected a page.
            enabled = false;
        }
        tradingBtn.setEnabled(enabled);
        // For a portrait project, for example an aspect ratio of 0.75, the calendar button is
        // disabled. At exactly 1.0 the test is false and calendarBtn keeps whatever state it had
        // before this call. It is never re-enabled here.
        if (enabled && ProjectDefines.getAspectRatio() < 1){
            calendarBtn.setEnabled(false);
        }

    }



}
