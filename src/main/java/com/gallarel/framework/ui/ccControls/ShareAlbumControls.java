package com.gallarel.framework.ui.ccControls;

import com.gallarel.model.ProjectComponent;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The share section: export and share buttons, whose actions the CC panel sets; they are enabled
 * while a page of an album is shown.
 */
public class ShareAlbumControls extends ObjectControls {

    public JButton printBtn = new JButton();
    public JButton jpegBtn = new JButton();
    public JButton bookBtn = new JButton();
    public JButton calendarBtn = new JButton();
    public JButton cardBtn = new JButton();
    public JButton cdRomBtn = new JButton();
    public JButton movieBtn = new JButton();
    public JButton iPodBtn = new JButton();
    public JButton DVDBtn = new JButton();
    public JButton emailBtn = new JButton();

    public ShareAlbumControls() {
        jbInit();
    }

    protected JComponent[] getPageControls() {
        // This section has only page controls, so a selection never changes these buttons.
        return new JComponent[] {printBtn, jpegBtn, bookBtn, calendarBtn, cardBtn, cdRomBtn, movieBtn, iPodBtn,
                DVDBtn, emailBtn};
    }

    /** The buttons work while a page of an album is shown, locked or not. */
    public void setCurrentPage(ProjectComponent page) {
        // The lock state is ignored here, unlike the other sections; a null page disables all ten
        // buttons.
        currPage = page;
        setEnabled(getPageControls(), page != null);
    }
}
