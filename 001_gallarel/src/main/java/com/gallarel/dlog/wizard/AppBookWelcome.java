/*
 * Builds the first page of the photo album wizard as cards switched by a CardLayout. A main screen
 * summarizes pages, cover, compression and output folder, and four sub-screens handle choosing
 * pages, compression, output location and a book preview. Choices pass between the screens through
 * the wizard data map inherited from BookWelcome, under keys such as "Quality", "OutputDir" and
 * "Page:n". initComponents builds every card once, and actionPerformed switches cards and hides
 * the navigation bar while a sub-screen is open. On any OK button, actionPerformed refreshes the
 * main screen's texts from the map, and validateContents uses the mainScreenShown flag to report a
 * problem on a sub-screen or with an empty page list.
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
import java.util.Map;

import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * Registers itself as the listener on its own buttons, so every button built in initComponents,
 * each OK button included, is handled by actionPerformed.
 */
public class AppBookWelcome extends BookWelcome implements ActionListener {

    private JTextPane pagesText;
    private JButton changePagesButton;
    private JCheckBox photoCoverCheckBox;
    private JLabel qualityLabel;
    private JButton changeQualityButton;
    private JTextPane outputLocationText;
    private JButton changeLocationButton;
    private JButton bookPreviewButton;

    /**
     * Switches among the five cards added in initComponents by their names; "BookMainScreen",
     * added first, is the card shown initially.
     */
    private CardLayout cardLayout;
    private PageChooser pageChooser;
    private ExportLocation exportLocation;
    /**
     * True only while the main card is visible; actionPerformed clears it on every event and sets
     * it again only on an OK button, and validateContents reads it.
     */
    private boolean mainScreenShown;
    private BookPageSorter bookPageSorter;

    public static String getDescription() {
        return "Welcome to the Photo Album Wizard";
    }

    /**
     * Builds all cards in one pass and seeds the wizard data with "Quality" and "OutputDir", so
     * both keys hold values even if no sub-screen is ever opened.
     */
    protected void initComponents() {
        cardLayout = new CardLayout();
        setLayout(cardLayout);

        JPanel mainPanel = new JPanel(new GridBagLayout());
        // Read-only HTML introduction placed in the first GridBag cell and stretched horizontally
        // by weightx 1.
        JEditorPane p = new JEditorPane("text/html", "<html><font face=\"Arial\"><p>To make your project into a professionally printed and bound photo album, simply follow this short set-up wizard.</p><p>To begin, review the options below and click Next. You will complete your order online.</p><p><font color=\"red\">Please note: You must have access to the internet to create photo albums. Uploading page images may take a considerable amount of time depending on the speed of your internet connection.</p></font></html>");
        p.setEditable(false);
        p.setBorder(BorderFactory.createEmptyBorder(0, 10, 20, 10));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(p, gridBagConstraints);

        JPanel topPanel = new JPanel(new GridBagLayout());

        pagesText = new JTextPane();
        changePagesButton = new JButton();
        photoCoverCheckBox = new JCheckBox();
        qualityLabel = new JLabel();
        changeQualityButton = new JButton();
        outputLocationText = new JTextPane();
        changeLocationButton = new JButton();
        bookPreviewButton = new JButton();

        JLabel label1 = new JLabel("Pages:");
        pagesText.setEditable(false);

        JLabel label2 = new JLabel("File compression:");
        // Compression defaults to 80 unless the project has a "jpegQuality" property, in which
        // case that integer is used; 80 is shown as "Default" and any other value as a percentage,
        // for example 65 shows "65%".
        int defaultJpegQuality = 80;
        Project project = Builder.mainDialog.getCommander().project;
        if (project.getPropertyValue("jpegQuality") != null) {
            defaultJpegQuality = project.getPropertyValueInt("jpegQuality");
        }

        if (defaultJpegQuality == 80) qualityLabel.setText("Default");
        else qualityLabel.setText(defaultJpegQuality + "%");

        // The OK handler later rebuilds the label from this stored value, so the map rather than
        // the label is what the other screens read and change.
        putWizardData("Quality", new Integer(defaultJpegQuality));

        JLabel label3 = new JLabel("Output location:");

        int pageCount;
        // The range covers every entry in the main page list: one page gives "1" and twelve pages
        // give "1-12".
        if ((pageCount = Builder.mainDialog.getPageTable().getJList().getModel().getSize()) == 1) {
            pagesText.setText("1");
        } else {
            pagesText.setText("1" + "-" + pageCount);
        }

        changePagesButton.setText("Change Pages");
        changePagesButton.setFocusable(false);
        // A 9-point plain variant of the default button font, shared by all four small buttons on
        // the main card.
        Font buttonFont = changePagesButton.getFont();
        Font font = new Font(buttonFont.getName(), Font.PLAIN, 9);
        changePagesButton.setFont(font);
        changePagesButton.addActionListener(this);

        photoCoverCheckBox.setText("Photo Cover");
        photoCoverCheckBox.setSelected(true);
        photoCoverCheckBox.setFocusable(false);
        photoCoverCheckBox.setName("PhotoRadioButton");

        changeQualityButton.setText("Change Compression");
        changeQualityButton.setFocusable(false);
        changeQualityButton.setFont(font);
        changeQualityButton.addActionListener(this);

        // The default output folder is the preferred export directory plus the project file name
        // without its extension and a "_PHOTOALBUM" suffix; for a project file "Trip.prj" this is
        // exportDir/Trip_PHOTOALBUM.
        String projectName = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName())
                + "_PHOTOALBUM";
        String exportDir = Prefs.getInstance().exportDir;
        File file = new File(exportDir, projectName);
        outputLocationText.setEditable(false);
        outputLocationText.setText(file.toString());
        // Stored as a File object; the OK handler displays whatever object sits under this key
        // through its toString.
        putWizardData("OutputDir", file);
        outputLocationText.setPreferredSize(new Dimension(250, 35));

        changeLocationButton.setText("Change Location");
        changeLocationButton.setFocusable(false);
        changeLocationButton.setFont(font);
        changeLocationButton.addActionListener(this);

        bookPreviewButton.setText("Book Preview");
        bookPreviewButton.setFocusable(false);
        bookPreviewButton.setFont(font);
        bookPreviewButton.addActionListener(this);

        // Main card grid: column 0 holds labels, column 1 values and column 2 buttons; rows 0 to 3
        // carry pages, cover, compression and location, and the preview button sits alone in row
        // 5.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 6, 10, 0);
        topPanel.add(label1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        topPanel.add(pagesText, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 10,  0);
        topPanel.add(changePagesButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0,  0,  10,  0);
        topPanel.add(photoCoverCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 6, 10, 6);
        topPanel.add(label2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        topPanel.add(qualityLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        topPanel.add(changeQualityButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 6, 0, 0);
        topPanel.add(label3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridx = 1;
        // The location text spans two rows and takes the extra width (weightx 2), giving long
        // paths room beside its button.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 6);
        topPanel.add(outputLocationText, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        topPanel.add(changeLocationButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(30, 0, 0, 0);
        topPanel.add(bookPreviewButton, gridBagConstraints);

        // These constraints put the whole top panel in row 1 of the main card, under the HTML
        // text, and let it take all spare space.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.weightx = 1;

        topPanel.setPreferredSize(new Dimension(560, 285));
        topPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
        mainPanel.add(topPanel, gridBagConstraints);
        add(mainPanel, "BookMainScreen");
        // Matches the card CardLayout shows first.
        mainScreenShown = true;

        JPanel pageChooserPanel = new JPanel(new BorderLayout());
        // Each sub-screen gets its own OK button with action command "Back"; these buttons are not
        // kept in fields, so actionPerformed recognizes them by that command.
        JButton okButton = new JButton(Res.get("OK"));
        Dimension dim = okButton.getPreferredSize();
        // Only the width is forced to 90, and the same Dimension is passed to the later OK
        // buttons.
        dim.width = 90;
        okButton.setPreferredSize(dim);
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        Box buttonBox = Box.createHorizontalBox();
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(okButton);
        buttonBox.add(Box.createHorizontalStrut(10));

        // Built after pagesText is filled, so the chooser starts from the full default range.
        pageChooser = new PageChooser(ExportType.PHOTOBOOK, pagesText.getText());
        pageChooserPanel.add(pageChooser, BorderLayout.NORTH);
        pageChooserPanel.add(buttonBox, BorderLayout.SOUTH);
        add(pageChooserPanel, "pageChooserPanel");

        JPanel imageQualityPanel = new JPanel(new BorderLayout());
        okButton = new JButton(Res.get("OK"));
        okButton.setPreferredSize(dim);
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        buttonBox = Box.createHorizontalBox();
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(okButton);
        buttonBox.add(Box.createHorizontalStrut(10));

        JpegQuality jpegQuality = new JpegQuality();

        imageQualityPanel.add(jpegQuality, BorderLayout.NORTH);
        imageQualityPanel.add(buttonBox, BorderLayout.SOUTH);
        add(imageQualityPanel, "imageQualityPanel");

        JPanel exportLocationPanel = new JPanel(new BorderLayout());
        okButton = new JButton(Res.get("OK"));
        okButton.setPreferredSize(dim);
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        buttonBox = Box.createHorizontalBox();
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(okButton);
        buttonBox.add(Box.createHorizontalStrut(10));

        exportLocation = new ExportLocation(ExportType.PHOTOBOOK);
        // The chooser starts in the parent folder with the default output folder preselected,
        // matching the path shown on the main card.
        exportLocation.chooser.setCurrentDirectory(file.getParentFile());
        exportLocation.chooser.setSelectedFile(file);
        exportLocationPanel.add(exportLocation, BorderLayout.NORTH);
        exportLocationPanel.add(buttonBox, BorderLayout.SOUTH);
        add(exportLocationPanel, "exportLocationPanel");

        JPanel bookPreviewPanel = new JPanel(new BorderLayout());
        okButton = new JButton(Res.get("OK"));
        okButton.setPreferredSize(dim);
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        buttonBox = Box.createHorizontalBox();
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(okButton);
        buttonBox.add(Box.createHorizontalStrut(10));

        bookPageSorter = new BookPageSorter();
        bookPreviewPanel.add(bookPageSorter, BorderLayout.NORTH);
        bookPreviewPanel.add(buttonBox, BorderLayout.SOUTH);
        add(bookPreviewPanel, "bookPreviewPanel");

        setPreferredSize(new Dimension(595, 475));
    }

    /**
     * Every event first marks the main card as hidden and only the OK branch restores it, so
     * validateContents reports a problem while any sub-screen is open.
     */
    public void actionPerformed(ActionEvent ae) {

        Object source = ae.getSource();
        mainScreenShown = false;
        if (source == changeLocationButton) {
            cardLayout.show(this, "exportLocationPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (source == changePagesButton) {
            cardLayout.show(this, "pageChooserPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (source == changeQualityButton) {
            cardLayout.show(this, "imageQualityPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (source == bookPreviewButton) {
            // The preview list is rebuilt from the current wizard data before its card is shown,
            // so it reflects the latest choices each time.
            bookPageSorter.buildPageList(getWizardDataMap());
            cardLayout.show(this, "bookPreviewPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (source instanceof JButton &&
                ((JButton) source).getActionCommand().equals("Back")) {

            // Back to the main card: the navigation bar returns and the compression, pages and
            // location texts are refreshed from the wizard data.
            cardLayout.show(this, "BookMainScreen");
            hideNavigationBar(getRootPane(), false);
            mainScreenShown = true;
            Object quality = getWizardData("Quality");
            // equals(80) autoboxes to Integer, so it matches only an Integer value of 80; any
            // other stored number is shown with a percent sign.
            if (quality.equals(80)) qualityLabel.setText("Default");
            else
                qualityLabel.setText(quality +"%");
            // Besides building the list, getPageNumbers deletes the stored "Order:n" entries,
            // which happens on every OK click.
            String pageNumbers = getPageNumbers();
            if (pageNumbers != null && pageNumbers.length() > 0) {
                // PageRanges parses the comma list and its toString merges runs, so "1,2,3,5" is
                // shown as "1-3,5"; with no selected page the text is left empty, which
                // validateContents then rejects.
                PageRanges pages = new PageRanges(pageNumbers);
                pagesText.setText(pages.toString() );
            } else {
                pagesText.setText("");
            }
            exportLocation.allowNext("", getWizardDataMap(), null);
            Object outputDir = getWizardData("OutputDir");
            if (outputDir != null ) {
                outputLocationText.setText(outputDir.toString());
                // When an output folder is set, the remembered export directory becomes the
                // chooser's current directory, not the OutputDir value itself.
                Prefs.getInstance().exportDir = exportLocation.chooser.getCurrentDirectory().toString();
            }
        }
        // Runs after every branch, including events that match none of the tests above.
        putWizardData("Empty", null);
    }

    /**
     * Returns null to accept and any non-null string as the message; a two-space blank string is
     * returned while a sub-screen is open.
     */
    protected String validateContents(Component component, Object event) {

        if (!mainScreenShown) {
            return "  ";
        }
        //return null if it's OK. These are used as a message if it's not OK..
        if (pagesText.getText().length() > 0)
            return null;
        // Reached only when the main card is shown and the pages text is empty.
        return Res.get("dialog.export.pages.book");
    }

    /**
     * Removes the stored page order entries and returns the selected pages as comma separated page numbers.
     *
     * @return String of comma separated page numbers
     */
    public String getPageNumbers() {

        // Order entries are counted from 0 and removal stops at the first missing index, so a gap
        // leaves later entries in place.
        Map data = getWizardDataMap();
        int count = 0;
        Object event = data.get("Order"+":"+count);
        while (event != null) {
            data.remove("Order"+":"+count);
            count++;
            event = data.get("Order"+":"+count);
        }

        // Page entries are counted from 1, only values equal to Boolean.TRUE are listed, and the
        // scan ends at the first missing key; with Page:1 TRUE, Page:2 FALSE, Page:3 TRUE and no
        // Page:4 the result is "1,3".
        count = 0;
        StringBuffer temp = new StringBuffer();
        event = getWizardData("Page"+":"+ (++count));
        while (event != null) {
            if (event.equals(Boolean.TRUE)) {
                // A comma goes only between numbers, never before the first.
                if (temp.length() > 0) temp.append(',');
                temp.append(count);
            }
            event = getWizardData("Page"+":"+ (++count));
        }

        // Empty when no page is marked TRUE or when Page:1 is absent.
        return temp.toString();
    }
}
