/*
 * Builds the start-up dialog offering two choices, creating a new album through the theme wizard
 * or opening an existing one, above a selector of up to five recently used albums read from
 * preferences. The dialog listens to its own two buttons, the selector reports to
 * RecentAlbumListener, and StartingPointCloseListener hides the dialog when its window closes.
 * Showing the dialog starts the selector on a separate thread through AlbumSelectorStarter.
 * albumSelector is package-visible and is read by AlbumSelectorStarter and RecentAlbumListener.
 */
package com.gallarel.dlog;

import com.gallarel.framework.ui.AlbumSelector3D;
import com.gallarel.framework.ui.FadeDialog;
import com.gallarel.model.ProjectUtils;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.ui.actions.ThemeWizardAction;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.ResourceInjector;
import org.jdesktop.swingx.JXPanel;

public class StartingPointDlg extends FadeDialog implements ActionListener {

    private JButton createButton = new JButton();
    private JButton openButton;

    AlbumSelector3D albumSelector;

    protected static Logger logger = Logger.getLogger(LookAndFeel.class);

    public StartingPointDlg(Frame parent) {
        super(parent, Res.get("AppName"), true);
        // Any failure while building the layout goes to ErrorHandler, leaving the dialog partly
        // built instead of throwing from the constructor.
        try {
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            ResourceInjector.get().inject(this);
            setResizable(false);
            JXPanel panel = new JXPanel(new BorderLayout());
            panel.setBorder(BorderFactory.createLineBorder(Color.WHITE, 5));
            JPanel buttonBox = new JPanel();
            buttonBox.setOpaque(false);
            buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.X_AXIS));
            buttonBox.add(Box.createHorizontalGlue());
            buttonBox.add(Box.createHorizontalStrut(10));
            Font blackFont = Font.decode("Arial-PLAIN-36");
            Color pinkFontColor = new Color(141, 141, 141);
            LookAndFeel laf = LookAndFeel.getInstance();
            // The field's initial plain JButton is replaced here; actionPerformed compares event
            // sources with these instances, so the listener must be registered on this one.
            createButton = laf.createButton(null, true,
                    "DLG_startTemplate",
                    "DLG_startTemplatePressed",
                    "DLG_startTemplateRollover");
            createButton.addActionListener(this);
            JPanel createPanel = laf.makeControlPanelButtonPanel(createButton, "Create New", blackFont, pinkFontColor);
            buttonBox.add(createPanel);
            buttonBox.add(Box.createHorizontalStrut(70));
            buttonBox.add(Box.createHorizontalGlue());
            openButton = laf.createButton(null, true,
                    "DLG_startOpen",
                    "DLG_startOpenPressed",
                    "DLG_startOpenRollover");

            openButton.addActionListener(this);
            JPanel openPanel = laf.makeControlPanelButtonPanel(openButton, "Open Existing", blackFont, pinkFontColor);
            buttonBox.add(openPanel);
            buttonBox.add(Box.createHorizontalStrut(10));
            buttonBox.add(Box.createHorizontalGlue());
            buttonBox.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
            JPanel p2 = new JPanel(new GridBagLayout());
            p2.setOpaque(false);
            p2.add(buttonBox, new GridBagConstraints());

            panel.add(p2, BorderLayout.CENTER);
            JPanel albumPanel = new JPanel(new BorderLayout());
            albumPanel.setOpaque(false);
            albumPanel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
            albumSelector = new AlbumSelector3D();
            albumSelector.addActionListener(new RecentAlbumListener(this));
            // addRecentAlbums always fills the selector to five entries, but the selector enters
            // the layout only when at least one real album was added; otherwise albumPanel stays
            // an empty bordered strip.
            int count = addRecentAlbums(albumSelector);
            if (count > 0) {
                JPanel albumPanel2 = new JPanel(new BorderLayout());
                albumPanel2.setOpaque(false);
                albumPanel2.add(albumSelector, BorderLayout.CENTER);
                albumPanel.add(albumPanel2, BorderLayout.CENTER);
            }
            panel.add(albumPanel, BorderLayout.SOUTH);
            addWindowListener(new StartingPointCloseListener(this));
            panel.setBackgroundPainter(LookAndFeel.getInstance().getBackgroundPainter());
            getContentPane().add(panel, BorderLayout.CENTER);
            // pack must follow every addition so the fixed, non-resizable size fits the content
            // before the dialog is centred on its owner.
            pack();
            setLocationRelativeTo(getOwner());
        } catch (Exception e) {
            ErrorHandler.handleError(e);
        }

    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();
        if (src == createButton) {
            // The dialog hides before the wizard runs; the wizard gets an empty settings map under
            // "themeSettings" and the same click event.
            setVisible(false);
            //start theme wizard
            @SuppressWarnings({"unchecked"}) ApplicationAction action = ActionFactory.getAction(ThemeWizardAction.class);
            Map<String, Object> settings = new HashMap<String, Object>();
            action.putValue("themeSettings", settings);
            action.actionPerformed(ae);
        } else if (src == openButton) {
            //start open existing project
            new OpenAlbumWorker(this, this, ae).start();
        }
    }

    /**
     * Add recent albums up to a maximum of five. If there are less than
     * five albums, fill panel with blank albums.
     *
     * @param albumPanel panel to add album to.
     * @return number of albums added.
     */
    private int addRecentAlbums(AlbumSelector3D albumPanel) {

        Prefs prefs = Prefs.getInstance();
        int count = 0;
        String recentFileName = prefs.getProperty("Recent");
        // Walks the "Recent" entries in preference order, starting with getProperty and moving on
        // with getNextProperty, until an entry is missing or empty or five albums are counted.
        // Entries whose file no longer exists are skipped without counting.
        while (recentFileName != null && recentFileName.length() > 0 && count < 5) {
            File nextFile = new File(recentFileName);
            if (nextFile.exists()) {
                try {
                    File titlePageFile = ProjectUtils.getProjectTitlePageFile(nextFile);
                    // A title page that is null, missing or unreadable is replaced by the bundled
                    // imageMissing.png picture, so the album is still listed.
                    if (titlePageFile == null || !titlePageFile.exists() || !titlePageFile.canRead()) {
                        System.err.println("Project titlePage was inaccessable!");
                        titlePageFile = null;
                    }
                    if (titlePageFile != null) {
                        albumPanel.addAlbum(recentFileName,
                                titlePageFile.toURI().toURL());
                    } else {
                        //add generic image when the title page can't be read
                        albumPanel.addAlbum(recentFileName, ImageToolKit.loadImage(getClass().getResource("/images/dlg/imageMissing.png")));
                    }
                } catch (MalformedURLException ex) {
                    // A bad URL or I/O error is only logged and the entry still counts toward
                    // five; any other exception decrements count first so the count++ below
                    // cancels it, e.g. two good albums and then a failing one leave count at 2.
                    ErrorHandler.logError(ex);
                } catch (IOException iox) {
                    ErrorHandler.logError(iox);
                } catch (Exception e1) {
                    //album can't be opened, don't add it!
                    count--;
                    ErrorHandler.logError(e1);
                }
                count++;
            }
            recentFileName = prefs.getNextProperty("Recent", recentFileName);
        }
        //fill the rest with blank albums
        if (count < 5) {
            for (int i = count; i < 5; i++) {
                int size = 75;
                albumPanel.addAlbum(" ", new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
            }
        }
        return count;
    }


    /**
     * Overridden to start the album selector on a separate thread when shown.
     *
     * @param b true/false whether to make visible or not
     */
    @Override
    public void setVisible(boolean b) {
        // The selector thread is launched before super.setVisible, so it is already started as the
        // dialog appears; hiding starts nothing.
        if (b) {
            Thread t = new Thread(new AlbumSelectorStarter(this));
            t.start();
        }
        super.setVisible(b);
    }
}
