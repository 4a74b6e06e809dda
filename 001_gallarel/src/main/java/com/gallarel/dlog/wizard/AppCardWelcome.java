/*
 * Builds the greeting-card wizard's first screen and four option subpanels, all stacked in one
 * CardLayout, and switches between them as buttons are pressed. initComponents fills the main
 * screen with a summary of the pages, compression and output location, and seeds the wizard data
 * with "Quality" and "OutputDir" defaults. An option button swaps in its subpanel and hides the
 * navigation bar. Each subpanel's OK button returns to the main screen and refreshes the summary
 * from the wizard data. validateContents reads the mainScreenShown flag set by actionPerformed, so
 * the wizard can only go on from the main screen.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.framework.Builder;
import com.gallarel.model.Project;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 *
 * The main landing page of the greeting card wizard.
 * <p>
 * AppCardWelcome is shown when the wizard first opens up.
 * Through here, the user can choose exported pages,
 * the image quality desired, and the output location. They
 * are also able to observe the exported pages so as not to
 * accidentally export the wrong set.
 * <p>
 * This class controls the panels described above.
 *
 * @see BookWelcome
 *
 */

public class AppCardWelcome extends BookWelcome implements ActionListener {

    /**
     * The text description of the page ranges
     */
    private JTextPane pagesText;

    /**
     * The button that opens the PageChooser
     */
    private JButton changePagesButton;

    /**
     * The text description of the jpeg quality
     */
    private JLabel qualityLabel;

    /**
     * The button that opens the Quality Chooser
     */
    private JButton changeQualityButton;

    /**
     * The text description of the output location
     */
    private JTextPane outputLocationText;

    /**
     * The button that opens the Location Chooser
     */
    private JButton changeLocationButton;

    /**
     * The button that opens the preview panel
     */
    private JButton cardPreviewButton;

    /**
     * Controls the panels displayed to the user
     */
    private CardLayout cardLayout;

    /**
     * PageChooser control
     */
    private PageChooser pageChooser;

    /**
     * Chooser for the location of the exported files
     */
    private ExportLocation exportLocation;

    /**
     * displays the pages that will be exported to the user
     */
    private CardSorter cardSorter;

    /**
     * keeps track of whether the main screen is visible
     */
    private boolean mainScreenShown;


    /**
     * @return the description shown at the top of the wizard screen
     */

    public static String getDescription() {
        return "Welcome to the Greeting Card Wizard";
    }


    /**
     * Builds all the subpanels for the "welcome page"
     * of the Export wizard
     */
    @Override
    protected void initComponents() {
        // The CardLayout is kept in a field because actionPerformed later switches cards by the
        // names used in the add calls below.
        this.cardLayout = new CardLayout();
        setLayout(this.cardLayout);
        // main options panel
        JPanel main = new JPanel(
                new GridBagLayout()
        );
        // Declared outside the block so the default output file computed in the output line can
        // also seed the location chooser's directory and selection further down.
        File proposedFile;
        {
            // Read-only HTML notice at the top of the main screen; the empty border pads 10 pixels
            // on each side and 20 below before the options area.
            JEditorPane intro = new JEditorPane("text/html",
                    "<html><font face=\"Arial\"><p>Turn your project pages into a traditional greeting card. " +
                            "You may use up to 3 pages in your card and then, through our online service, have it mailed " +
                            "to friends or family members. You can also make it into a boxed set and send them out yourself." +
                            "</p>" +
                            "<p>To create your greeting card, review the options below and click Next.</p>" +
                            "<p><font color=\"red\">Please note: You must have access to the internet to create Greeting Cards. Uploading page images may take a considerable amount of time depending on the speed of your internet connection.</p></font></html>"
            );
            intro.setEditable(false);
            intro.setBorder(BorderFactory.createEmptyBorder(0, 10, 20, 10));
            {
                GridBagConstraints c = new GridBagConstraints();
                c.anchor = GridBagConstraints.NORTHWEST;
                c.fill = GridBagConstraints.BOTH;
                c.weightx = 1.0;
                main.add(intro, c);
            }

            JPanel options = new JPanel(
                    new GridBagLayout()
            );
            this.pagesText = new JTextPane();
            this.changePagesButton = new JButton();
            this.qualityLabel = new JLabel();
            this.changeQualityButton = new JButton();
            this.outputLocationText = new JTextPane();
            this.changeLocationButton = new JButton();
            this.cardPreviewButton = new JButton();
            // small font shared by all option buttons
            Font font;
            // PAGES LINE
            {
                JLabel pagesTitle = new JLabel("Pages:");
                this.pagesText.setEditable(false);
                // The number of entries in the main dialog's page list sets the initial page
                // range, capped at 3 pages. For example, 5 pages become "1-3", 2 pages become
                // "1-2", and a single page is shown as plain "1".
                int pageNums = Builder.mainDialog.getPageTable().getJList().getModel().getSize();
                if (pageNums > 3) {
                    pageNums = 3;
                }
                if (pageNums == 1)
                    this.pagesText.setText("1");
                else
                    this.pagesText.setText("1-" + pageNums);
                this.changePagesButton.setText("Change Pages");
                this.changePagesButton.setFocusable(false);
                // The small font is derived here, from the Change Pages button's current font name
                // at plain style and size 9. The quality, location and preview buttons below reuse
                // it, so this block must run before theirs.
                font = this.changePagesButton.getFont();
                font = new Font(font.getName(), Font.PLAIN, 9);
                this.changePagesButton.setFont(font);
                this.changePagesButton.addActionListener(this);
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.WEST;
                    c.insets = new Insets(10, 6, 10, 0); // top padding
                    options.add(pagesTitle, c);

                    c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.WEST;
                    c.gridx = 1;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.insets = new Insets(10, 0, 10, 0); // top padding
                    options.add(this.pagesText, c);

                    c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.EAST;
                    c.gridx = 2;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.insets = new Insets(10, 0, 10, 0);
                    options.add(this.changePagesButton, c);
                }
            }
            // QUALITY LINE
            {
                JLabel qualityTitle = new JLabel("File compression:");
                // Compression defaults to 80 unless the project has a "jpegQuality" property, in
                // which case that integer is used instead.
                int quality = 80;
                Project project = Builder.mainDialog.getCommander().project;
                if (project.getPropertyValue("jpegQuality") != null) {
                    quality = project.getPropertyValueInt("jpegQuality");
                }
                // A value of 80 is labelled "Default"; any other value is shown as a percentage,
                // e.g. 65 becomes "65%". actionPerformed repeats the same rule when returning to
                // the main screen.
                if (quality == 80) {
                    this.qualityLabel.setText("Default");
                } else {
                    this.qualityLabel.setText(quality + "%");
                }
                this.changeQualityButton.setText("Change Compression");
                this.changeQualityButton.setFocusable(false);
                this.changeQualityButton.setFont(font);
                this.changeQualityButton.addActionListener(this);
                // The chosen value is stored in the wizard data so the quality subpanel and the
                // Back handling read the same "Quality" entry.
                this.putWizardData("Quality", new Integer(quality));
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.WEST;
                    c.gridy = 2;
                    c.insets = new Insets(0, 6, 10, 6);
                    options.add(qualityTitle, c);

                    c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.WEST;
                    c.gridy = 2;
                    c.gridx = 1;
                    c.insets = new Insets(0, 0, 10, 0);
                    options.add(this.qualityLabel, c);

                    c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.EAST;
                    c.gridy = 2;
                    c.gridx = 2;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.insets = new Insets(0, 0, 10, 0);
                    options.add(this.changeQualityButton, c);
                }
            }

            // OUTPUT LINE
            {
                JLabel outputTitle = new JLabel("Output location:");

                // The default output name is the project file's name passed through
                // FileUtils.getFileNameExtensionRemoved, with "_CARD" appended.
                String proposedName = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName()) + "_CARD";


                String exportDirectory = Prefs.getInstance().exportDir; //get default export directory
                // The default file sits in the export directory from the shared preferences. It is
                // shown read-only and stored as "OutputDir" so later steps get a location even if
                // the user never opens the location chooser.
                proposedFile = new File(exportDirectory, proposedName); // default export file location name
                this.outputLocationText.setEditable(false);
                this.outputLocationText.setText(proposedFile.toString());
                this.putWizardData("OutputDir", proposedFile);

                // A fixed preferred size keeps long paths from widening the options grid; the text
                // pane below spans two grid rows to give room for wrapping.
                this.outputLocationText.setPreferredSize(new Dimension(250, 35));
                this.changeLocationButton.setText("Change Location");
                this.changeLocationButton.setFocusable(false);
                this.changeLocationButton.setFont(font);
                this.changeLocationButton.addActionListener(this);
                this.cardPreviewButton.setText("Card Preview");
                this.cardPreviewButton.setFocusable(false);
                this.cardPreviewButton.setFont(font);
                this.cardPreviewButton.addActionListener(this);
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.gridy = 3;
                    c.insets = new Insets(0, 6, 0, 0);
                    options.add(outputTitle, c);

                    c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.WEST;
                    c.gridy = 3;
                    c.gridx = 1;
                    c.gridheight = 2;
                    c.fill = GridBagConstraints.BOTH;
                    c.weightx = 2.0;
                    c.insets = new Insets(0, 0, 0, 6);
                    options.add(this.outputLocationText, c);

                    c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.EAST;
                    c.gridy = 3;
                    c.gridx = 2;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    options.add(this.changeLocationButton, c);

                    // The preview button sits alone in row 5 under the third column, with 30
                    // pixels of space above separating it from the location controls.
                    c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.EAST;
                    c.gridx = 2;
                    c.gridy = 5;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.insets = new Insets(30, 0, 0, 0);
                    options.add(this.cardPreviewButton, c);
                }
            }

            {
                // The options grid goes in row 1 of the main panel, below the intro. Its weights
                // of 1 let it take the extra space when the wizard is resized.
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = 0;
                c.gridy = 1;
                c.anchor = GridBagConstraints.NORTHWEST;
                c.fill = GridBagConstraints.BOTH;
                c.weighty = 1;
                c.weightx = 1;
                options.setPreferredSize(new Dimension(560, 285));
                options.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
                main.add(options, c);
            }
        }
        // The main screen is the first card added, so CardLayout shows it first; the flag is set
        // to match, which lets validateContents allow Next.
        this.add(main, "CardMainScreen");
        this.mainScreenShown = true;

        JPanel pageChooser = new JPanel(new BorderLayout());
        JButton pageChooserBack = new JButton(Res.get("OK"));
        {
            // The OK button's preferred width is fixed at 90. The other three subpanels copy this
            // size so all OK buttons match.
            Dimension d = pageChooserBack.getPreferredSize();
            d.width = 90;
            pageChooserBack.setPreferredSize(d);
            // Each subpanel's OK button carries the action command "Back". actionPerformed uses
            // that command, not the button's identity, to return to the main screen.
            pageChooserBack.setActionCommand("Back");
            pageChooserBack.setFocusable(false);
            pageChooserBack.addActionListener(this);
        }
        Box pageChooserBox = Box.createHorizontalBox();
        {
            pageChooserBox.add(Box.createHorizontalGlue());
            pageChooserBox.add(pageChooserBack);
            pageChooserBox.add(Box.createHorizontalStrut(10));
            // The page chooser starts from the range text just computed for the main screen, e.g.
            // "1-3".
            this.pageChooser = new PageChooser(ExportType.GREETINGCARD, this.pagesText.getText());
            pageChooser.add(this.pageChooser, BorderLayout.NORTH);
            pageChooser.add(pageChooserBox, BorderLayout.SOUTH);
            this.add(pageChooser, "pageChooserPanel");
        }

        JPanel qualityChooser = new JPanel(new BorderLayout());
        JButton qualityChooserBack = new JButton(Res.get("OK"));
        qualityChooserBack.setPreferredSize(pageChooserBack.getPreferredSize());
        qualityChooserBack.setActionCommand("Back");
        qualityChooserBack.setFocusable(false);
        qualityChooserBack.addActionListener(this);
        Box qualityChooserBox = Box.createHorizontalBox();
        {
            qualityChooserBox.add(Box.createHorizontalGlue());
            qualityChooserBox.add(qualityChooserBack);
            qualityChooserBox.add(Box.createHorizontalStrut(10));
            // The quality chooser is not kept in a field; its result reaches this class only
            // through the "Quality" wizard data read back in actionPerformed.
            JpegQuality quality = new JpegQuality();
            qualityChooser.add(quality, BorderLayout.NORTH);
            qualityChooser.add(qualityChooserBox, BorderLayout.SOUTH);
            this.add(qualityChooser, "imageQualityPanel");
        }

        JPanel locationChooser = new JPanel(new BorderLayout());
        JButton locationChooserBack = new JButton(Res.get("OK"));
        locationChooserBack.setPreferredSize(pageChooserBack.getPreferredSize());
        locationChooserBack.setActionCommand("Back");
        locationChooserBack.setFocusable(false);
        locationChooserBack.addActionListener(this);
        Box locationChooserBox = Box.createHorizontalBox();
        {
            locationChooserBox.add(Box.createHorizontalGlue());
            locationChooserBox.add(locationChooserBack);
            locationChooserBox.add(Box.createHorizontalStrut(10));
            this.exportLocation = new ExportLocation(ExportType.GREETINGCARD);
            // The file chooser opens in the default file's parent directory with the default file
            // preselected, matching the "OutputDir" entry stored earlier.
            this.exportLocation.chooser.setCurrentDirectory(proposedFile.getParentFile());
            this.exportLocation.chooser.setSelectedFile(proposedFile);
            locationChooser.add(this.exportLocation, BorderLayout.NORTH);
            locationChooser.add(locationChooserBox, BorderLayout.SOUTH);
            this.add(locationChooser, "exportLocationPanel");
        }

        JPanel cardPreviewer = new JPanel(new BorderLayout());
        JButton cardPreviewerBack = new JButton(Res.get("OK"));
        cardPreviewerBack.setPreferredSize(pageChooserBack.getPreferredSize());
        cardPreviewerBack.setActionCommand("Back");
        cardPreviewerBack.setFocusable(false);
        cardPreviewerBack.addActionListener(this);
        Box cardPreviewerBox = Box.createHorizontalBox();
        {
            cardPreviewerBox.add(Box.createHorizontalGlue());
            cardPreviewerBox.add(cardPreviewerBack);
            cardPreviewerBox.add(Box.createHorizontalStrut(10));
            // The sorter is created empty here. Its page list is built from the wizard data each
            // time the preview button is pressed.
            this.cardSorter = new CardSorter(ExportType.GREETINGCARD);
            cardPreviewer.add(this.cardSorter, BorderLayout.NORTH);
            cardPreviewer.add(cardPreviewerBox, BorderLayout.SOUTH);
            this.add(cardPreviewer, "cardPreviewPanel");
        }


        this.setPreferredSize(new Dimension(595, 475));
    }


    /**
     * Handles the option buttons of the main screen and the
     * "Back" buttons of the subpanels.
     *
     * When a "Back" button is pushed the main screen is shown again
     * and its fields are refreshed from the wizard data.
     *
     * @param event The caught button press
     *
     */
    public void actionPerformed(ActionEvent event) {
        Object actor = event.getSource();

        // The flag is cleared before the button is identified, so any button other than an OK
        // leaves validateContents blocking Next. Only the Back branch sets it true again.
        this.mainScreenShown = false;
        if (actor == this.changeLocationButton) {
            this.cardLayout.show(this, "exportLocationPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (actor == this.changePagesButton) {
            this.cardLayout.show(this, "pageChooserPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (actor == this.changeQualityButton) {
            this.cardLayout.show(this, "imageQualityPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (actor == this.cardPreviewButton) {
            // The preview list is rebuilt from the current wizard data before the card is shown,
            // so it reflects page choices made since the last preview.
            this.cardSorter.buildPageList(this.getWizardDataMap());
            this.cardLayout.show(this, "cardPreviewPanel");
            hideNavigationBar(getRootPane(), true);
        } else {
            // Any button whose action command is "Back" lands here, which covers the OK buttons of
            // all four subpanels.
            if (actor instanceof JButton && ((JButton) actor).getActionCommand().equals("Back")) {
                this.cardLayout.show(this, "CardMainScreen");
                // The navigation bar is restored, undoing the hide done when the subpanel was
                // opened.
                hideNavigationBar(getRootPane(), false);
                this.mainScreenShown = true;

                // "Quality" is compared to the boxed value 80, so only an Integer 80 shows
                // "Default"; anything else is shown with a percent sign.
                Object current = this.getWizardData("Quality");
                if (current.equals(80)) {
                    this.qualityLabel.setText("Default");
                } else {
                    this.qualityLabel.setText(current + "%");
                }

                // The comma list from getPageNumbers is normalised by PageRanges, whose text form
                // merges consecutive pages. For example, "1,2,3" is shown as "1-3" and "1,3" stays
                // "1,3". An empty selection clears the text.
                String pageString = getPageNumbers();
                if (pageString != null && pageString.length() > 0) {
                    PageRanges pageRanges = new PageRanges(pageString);
                    this.pagesText.setText(pageRanges.toString());
                } else {
                    this.pagesText.setText("");
                }

                // The location panel's allowNext is called before "OutputDir" is read, so anything
                // it records in the wizard data map is picked up by the read below.
                this.exportLocation.allowNext("", this.getWizardDataMap(), null);
                current = this.getWizardData("OutputDir");
                if (current != null) {
                    this.outputLocationText.setText(current.toString());
                    // The chooser's current directory is saved as the preferred export directory,
                    // so the next default output file is proposed there.
                    Prefs.getInstance().exportDir = this.exportLocation.chooser.getCurrentDirectory().toString();
                }
            }
        }
        // This runs after every button press, not only Back, so validation also re-runs when a
        // subpanel opens and mainScreenShown is false.
        this.putWizardData("Empty", null); //set wizard data and listen for wizard data change events to see if we can call allow next
    }


    /**
     * Validates the welcome page before the wizard may go on.
     *
     * @param title the component being validated
     * @param contents the value being validated
     * @return an error message if user can't continue otherwise null if yes they can.
     */
    protected String validateContents(Component title, Object contents) {
        // A non-null blank string counts as an error, so Next stays blocked while any subpanel is
        // shown without putting visible text on screen.
        if (!this.mainScreenShown) {
            return "  ";
        }
        // initComponents always creates the page chooser, so after it has run, validation of the
        // main screen is handed to the chooser. The check on the page text applies only if the
        // chooser is absent.
        if (this.pageChooser != null) {
            return this.pageChooser.validateContents(title, contents);
        } else if (this.pagesText.getText().length() > 0) {
            return null;
        } else {
            return Res.get("dialog.export.pages.card");
        }
    }


    /**
     * finds all the pages to be exported and presents them
     * in a pretty String
     *
     * @return the numbers of the pages to be exported, separated by commas
     */

    public String getPageNumbers() {
        // Page flags are read from wizard keys "Page:1", "Page:2", and so on, using pre-increment
        // so numbering starts at 1.
        int index = 0;
        StringBuffer pagesExported = new StringBuffer();
        Object option = this.getWizardData("Page:" + ++index);
        // The scan stops at the first missing key, so pages after a gap in the numbering are never
        // reached.
        while (option != null) {
            // Only entries equal to Boolean true are listed. For example, Page:1=true,
            // Page:2=false, Page:3=true with no Page:4 gives "1,3".
            if (option.equals(true)) {
                if (pagesExported.length() > 0) {
                    pagesExported.append(',');
                }
                pagesExported.append(index);
            }
            option = this.getWizardData("Page:" + ++index);
        }
        // An empty string is returned when no page is selected; actionPerformed then clears the
        // page text instead of parsing it.
        return pagesExported.toString();
    }
}
