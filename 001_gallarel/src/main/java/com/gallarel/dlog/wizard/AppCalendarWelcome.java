/*
 * Builds the opening screen of the calendar wizard as a CardLayout deck. The main card shows the
 * current page range, calendar type, JPEG compression and output folder, each with a button that
 * swaps in an editing card. Each editing card has its own OK button with the action command
 * "Back". That button returns to the main card and refreshes the summary labels from the wizard
 * data map that all the cards share through putWizardData and getWizardData. validateContents only
 * checks the pages while the main card is showing.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.framework.Builder;
import com.gallarel.model.Project;
import com.gallarel.renderer.ExportJpegImagesWorker;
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
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * Acts as the listener for every button it creates. Buttons are told apart by identity, except the
 * OK buttons, which are matched by their action command.
 */
public class AppCalendarWelcome extends BookWelcome implements ActionListener {

    /**
     * Read-only display of the chosen pages in PageRanges form, such as "1-3,5". It is also the
     * fallback that validateContents checks when there is no pageChooser.
     */
    private JTextPane pageRangeField;
    private JButton changePagesButton;

    private JLabel calendarTypeLabel;
    private JButton changeTypeButton;

    private JLabel compressionLabel;
    private JButton changeCompressionButton;

    private JTextPane outputLocationField;
    private JButton changeLocationButton;

    private JButton calendarPreviewButton;

    /**
     * Holds six cards, named "CalendarMainScreen", "pageChooserPanel", "calendarTypePanel",
     * "imageQualityPanel", "exportLocationPanel" and "calendarPreviewPanel". actionPerformed
     * switches between them by these names.
     */
    private CardLayout cardLayout;
    private PageChooser pageChooser;
    private ExportLocation exportLocation;

    private CalendarSorter calendarSorter;

    /**
     * Kept as a field so that actionPerformed can force the single-page type after a one-page
     * selection.
     */
    private CalendarType calendarType;

    /**
     * True only while the main card is showing. validateContents reads it to decide whether the
     * wizard's Next step can be judged.
     */
    private boolean onMainScreen;

    public static String getDescription() {
        return "Welcome to the Calendar Wizard";
    }

    /**
     * Builds every card up front and seeds the wizard map with defaults, so the map holds valid
     * values before the user opens any editing card.
     */
    protected void initComponents() {
        cardLayout = new CardLayout();
        setLayout(cardLayout);
        JPanel calendarInfo = new JPanel(new GridBagLayout());

        JEditorPane text = new JEditorPane("text/html",
                "<html><font face=\"Arial\"><p>Turn the pages of your project into a custom calendar that you can " +
                        "order through our online service and have mailed to friends or family members.</p><p>To create " +
                        "your calendar, review the options below and click Next. You will need to complete your order " +
                        "online.</p><p><font color=\"red\">Please note: You must have access to the internet to create " +
                        "Calendars. Uploading page images may take a considerable amount of time depending on the " +
                        "speed of your internet connection.</p></font></html>");
        text.setEditable(false);
        text.setBorder(BorderFactory.createEmptyBorder(0, 10, 20, 10));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        calendarInfo.add(text, constraints);

        JPanel startBookTab = new JPanel(new GridBagLayout());


        pageRangeField = new JTextPane();
        changePagesButton = new JButton();
        calendarTypeLabel = new JLabel();
        changeTypeButton = new JButton();
        compressionLabel = new JLabel();
        changeCompressionButton = new JButton();
        outputLocationField = new JTextPane();
        changeLocationButton = new JButton();
        calendarPreviewButton = new JButton();

        JLabel pageRangeLabel = new JLabel("Pages:");
        pageRangeField.setEditable(false);
        // The page count comes from the size of the main dialog's page list model. For 12 pages
        // the field reads "1-12", and for 1 page it reads "1".
        int pageCount = Builder.mainDialog.getPageTable().getJList().getModel().getSize();
        if (pageCount == 1) {
            pageRangeField.setText("1");
        } else {
            pageRangeField.setText("1-" + pageCount);
        }
        changePagesButton.setText("Change Pages");
        changePagesButton.setFocusable(false);
        Font defaultFont = changePagesButton.getFont();
        Font smallFont = new Font(defaultFont.getName(), Font.PLAIN, 9);
        changePagesButton.setFont(smallFont);
        changePagesButton.addActionListener(this);


        JLabel calendarTypeNameLabel = new JLabel("Calendar type:");
        // Two or more pages default to two pages per month. Otherwise one page per month is used.
        // Only the matching option key is put into the map here.
        if (pageCount > 1) {
            calendarTypeLabel.setText("Two Pages Per Month");
            putWizardData("Calendar_2PageOption", Boolean.TRUE);
        } else {
            calendarTypeLabel.setText("One Page Per Month");
            putWizardData("Calendar_1PageOption", Boolean.TRUE);
        }
        changeTypeButton.setText("Change Type");
        changeTypeButton.setFocusable(false);
        changeTypeButton.setFont(smallFont);
        changeTypeButton.addActionListener(this);


        JLabel compressionNameLabel = new JLabel("File compression:");
        // Falls back to 80 when the project has no "jpegQuality" property. The value 80 is shown
        // as "Default" even when the project sets it explicitly, and any other value, such as 65,
        // is shown as "65%".
        int compressionLevel = 80;
        Project project = Builder.mainDialog.getCommander().project;
        Object prop = project.getPropertyValue("jpegQuality");
        if(prop!=null){
            compressionLevel = project.getPropertyValueInt("jpegQuality");
        }
        if (compressionLevel == 80) {
            compressionLabel.setText("Default");
        } else {
            compressionLabel.setText(compressionLevel + "%");
        }
        changeCompressionButton.setText("Change Compression");
        changeCompressionButton.setFocusable(false);
        changeCompressionButton.setFont(smallFont);
        changeCompressionButton.addActionListener(this);
        putWizardData("Quality", new Integer(compressionLevel));


        JLabel outputLocationNameLabel = new JLabel("Output location:");
        // The default output folder is exportDir from Prefs plus the project file name, after
        // FileUtils.getFileNameExtensionRemoved, with "_CALENDAR" appended. actionPerformed later
        // writes the chooser's directory back to Prefs, which changes this default the next time
        // the wizard is built.
        String compDir = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName()) + "_CALENDAR";
        String currentDir = Prefs.getInstance().exportDir;
        File outputDir = new File(currentDir, compDir);
        outputLocationField.setEditable(false);
        outputLocationField.setText(outputDir.toString());
        putWizardData("OutputDir", outputDir);
        outputLocationField.setPreferredSize(new Dimension(250, 35));
        changeLocationButton.setText("Change Location");
        changeLocationButton.setFocusable(false);
        changeLocationButton.setFont(smallFont);
        changeLocationButton.addActionListener(this);


        calendarPreviewButton.setText("Calendar Preview");
        calendarPreviewButton.setFocusable(false);
        calendarPreviewButton.setFont(smallFont);
        calendarPreviewButton.addActionListener(this);

        // The main card grid uses rows 0, 2, 3, 4 and 6, with label, value and button in columns 0
        // to 2. The output path spans rows 4 and 5, and the preview button sits alone in column 2,
        // 30 pixels lower.
        GridBagConstraints cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.insets = new Insets(10, 6, 10, 0);
        startBookTab.add(pageRangeLabel, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.gridx = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(10, 0, 10, 0);
        startBookTab.add(pageRangeField, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.EAST;
        cons.gridx = 2;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(10, 0, 10, 0);
        startBookTab.add(changePagesButton, cons);


        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.gridy = 2;
        cons.insets = new Insets(0, 6, 10, 6);
        startBookTab.add(calendarTypeNameLabel, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.gridy = 2;
        cons.gridx = 1;
        cons.insets = new Insets(0, 0, 10, 0);
        startBookTab.add(calendarTypeLabel, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.EAST;
        cons.gridy = 2;
        cons.gridx = 2;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(0, 0, 10, 0);
        startBookTab.add(changeTypeButton, cons);


        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.gridy = 3;
        cons.insets = new Insets(0, 6, 10, 6);
        startBookTab.add(compressionNameLabel, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.gridy = 3;
        cons.gridx = 1;
        cons.insets = new Insets(0, 0, 10, 0);
        startBookTab.add(compressionLabel, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.EAST;
        cons.gridy = 3;
        cons.gridx = 2;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(0, 0, 10, 0);
        startBookTab.add(changeCompressionButton, cons);


        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridy = 4;
        cons.insets = new Insets(0, 6, 0, 0);
        startBookTab.add(outputLocationNameLabel, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.gridy = 4;
        cons.gridx = 1;
        cons.gridheight = 2;
        cons.fill = GridBagConstraints.BOTH;
        cons.weightx = 2;
        cons.insets = new Insets(0, 0, 0, 6);
        startBookTab.add(outputLocationField, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.EAST;
        cons.gridy = 4;
        cons.gridx = 2;
        cons.fill = GridBagConstraints.HORIZONTAL;
        startBookTab.add(changeLocationButton, cons);


        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.EAST;
        cons.gridx = 2;
        cons.gridy = 6;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(30, 0, 0, 0);
        startBookTab.add(calendarPreviewButton, cons);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1;
        constraints.weightx = 1;
        startBookTab.setPreferredSize(new Dimension(560, 285));
        startBookTab.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
        calendarInfo.add(startBookTab, constraints);

        // The main card is added first, so CardLayout shows it initially, which matches
        // onMainScreen being set to true.
        add(calendarInfo, "CalendarMainScreen");
        onMainScreen = true;

        JPanel pagePanel = new JPanel(new BorderLayout());

        JButton okButton = new JButton(Res.get("OK"));
        // The first OK button's preferred size, widened to 90, is reused for all five OK buttons
        // so that they match.
        Dimension prefFirst = okButton.getPreferredSize();
        prefFirst.width = 90;
        okButton.setPreferredSize(prefFirst);
        // Each editing card gets its own OK button with this command, and actionPerformed returns
        // to the main card on it. None of these buttons is kept in a field.
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        Box box1 = Box.createHorizontalBox();
        box1.add(Box.createHorizontalGlue());
        box1.add(okButton);
        box1.add(Box.createHorizontalStrut(10));
        // The chooser is seeded with the same range text shown on the main card, so its starting
        // selection agrees with the summary.
        pageChooser = new PageChooser(ExportJpegImagesWorker.ExportType.CALENDAR, pageRangeField.getText());
        pagePanel.add(pageChooser, BorderLayout.NORTH);
        pagePanel.add(box1, BorderLayout.SOUTH);

        add(pagePanel, "pageChooserPanel");

        JPanel typePanel = new JPanel(new BorderLayout());

        okButton = new JButton(Res.get("OK"));
        okButton.setPreferredSize(prefFirst);
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        box1 = Box.createHorizontalBox();
        box1.add(Box.createHorizontalGlue());
        box1.add(okButton);
        box1.add(Box.createHorizontalStrut(10));
        calendarType = new CalendarType();
        // A one-page project can only produce a single-page calendar, so the type card is locked
        // to that choice from the start.
        if (pageCount == 1) {
            calendarType.setAsSinglePageType();
        }
        typePanel.add(calendarType, BorderLayout.NORTH);
        typePanel.add(box1, BorderLayout.SOUTH);

        add(typePanel, "calendarTypePanel");

        JPanel qualityPanel = new JPanel(new BorderLayout());

        okButton = new JButton(Res.get("OK"));
        okButton.setPreferredSize(prefFirst);
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        box1 = Box.createHorizontalBox();
        box1.add(Box.createHorizontalGlue());
        box1.add(okButton);
        box1.add(Box.createHorizontalStrut(10));
        qualityPanel.add(new JpegQuality(), BorderLayout.NORTH);
        qualityPanel.add(box1, BorderLayout.SOUTH);

        add(qualityPanel, "imageQualityPanel");

        JPanel locationPanel = new JPanel(new BorderLayout());

        okButton = new JButton(Res.get("OK"));
        okButton.setPreferredSize(prefFirst);
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        box1 = Box.createHorizontalBox();
        box1.add(Box.createHorizontalGlue());
        box1.add(okButton);
        box1.add(Box.createHorizontalStrut(10));
        exportLocation = new ExportLocation(ExportJpegImagesWorker.ExportType.CALENDAR);
        // The file chooser opens in the parent of the default folder with the default folder
        // selected, so accepting it unchanged keeps the default path.
        exportLocation.chooser.setCurrentDirectory(outputDir.getParentFile());
        exportLocation.chooser.setSelectedFile(outputDir);
        locationPanel.add(exportLocation, BorderLayout.NORTH);
        locationPanel.add(box1, BorderLayout.SOUTH);

        add(locationPanel, "exportLocationPanel");

        JPanel previewPanel = new JPanel(new BorderLayout());

        okButton = new JButton(Res.get("OK"));
        okButton.setPreferredSize(prefFirst);
        okButton.setActionCommand("Back");
        okButton.setFocusable(false);
        okButton.addActionListener(this);

        box1 = Box.createHorizontalBox();
        box1.add(Box.createHorizontalGlue());
        box1.add(okButton);
        box1.add(Box.createHorizontalStrut(10));
        calendarSorter = new CalendarSorter();

        previewPanel.add(calendarSorter, BorderLayout.NORTH);
        previewPanel.add(box1, BorderLayout.SOUTH);

        add(previewPanel, "calendarPreviewPanel");

        setPreferredSize(new Dimension(595, 475));
    }

    /**
     * Every button press first marks the main card as hidden. Only the "Back" branch marks it
     * visible again and copies the editing cards' results from the wizard map into the summary
     * labels.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        onMainScreen = false;

        if (source == changeLocationButton) {
            cardLayout.show(this, "exportLocationPanel");
            // The wizard's navigation bar is hidden while an editing card is showing, so OK is the
            // only way back. The "Back" branch shows it again.
            hideNavigationBar(getRootPane(), true);
        } else if (source == changePagesButton) {
            cardLayout.show(this, "pageChooserPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (source == changeTypeButton) {
            cardLayout.show(this, "calendarTypePanel");
            hideNavigationBar(getRootPane(), true);
        } else if (source == changeCompressionButton) {
            cardLayout.show(this, "imageQualityPanel");
            hideNavigationBar(getRootPane(), true);
        } else if (source == calendarPreviewButton) {
            // The preview list is rebuilt from the current wizard data each time, so it reflects
            // any page or type changes made since it was last opened.
            calendarSorter.buildPageList(getWizardDataMap());
            cardLayout.show(this, "calendarPreviewPanel");
            hideNavigationBar(getRootPane(), true);
        } else if ((source instanceof JButton) && (((JButton) source).getActionCommand().equals("Back"))) {
            cardLayout.show(this, "CalendarMainScreen");
            hideNavigationBar(getRootPane(), false);
            onMainScreen = true;

            //pages
            String pgString = getPageNumbers();
            if (pgString != null && pgString.length() > 0) {
                // PageRanges merges consecutive numbers, so "1,2,3,5" is displayed as "1-3,5".
                PageRanges range = new PageRanges(pgString);
                pageRangeField.setText(range.toString());
                // A string without a comma means exactly one page was chosen, such as "5" or "12".
                // That forces the single-page calendar type.
                if (pgString.indexOf(',') < 0) calendarType.setAsSinglePageType();
            } else {
                // With no page selected, the field is left empty.
                pageRangeField.setText("");
            }

            //calendar type
            Object calendarTypeOption = getWizardData("Calendar_2PageOption");
            if (calendarTypeOption == Boolean.TRUE) {
                calendarTypeLabel.setText("Two Pages Per Month");
            } else {
                calendarTypeLabel.setText("One Page Per Month");
            }

            //image quality
            Object obj = getWizardData("Quality");
            // "Quality" holds an Integer, and 80 is autoboxed so that equals compares numbers. 80
            // gives "Default", and 95 gives "95%".
            if (obj.equals(80)) {
                compressionLabel.setText("Default");
            } else {
                compressionLabel.setText(obj + "%");
            }

            // Called with the shared map before "OutputDir" is read back. Its return value is
            // ignored.
            exportLocation.allowNext("", getWizardDataMap(), null);
            Object dir = getWizardData("OutputDir");
            if (dir != null) {
                outputLocationField.setText(dir.toString());
                // Stores the chooser's current directory, not the chosen folder itself, as the new
                // default export directory.
                Prefs.getInstance().exportDir = exportLocation.chooser.getCurrentDirectory().toString();
            }
        }
        // Runs after every button press, whichever branch was taken.
        putWizardData("Empty", null);
    }

    /**
     * Returns null when the main card is acceptable, or a message otherwise. On any editing card
     * it returns a non-null string of spaces, so the wizard is never judged complete while the
     * user is away from the main card.
     */
    protected String validateContents(Component component, Object object) {
        if (onMainScreen) {

            // pageChooser is set in initComponents, so once the cards are built the page check is
            // always the chooser's own.
            if (pageChooser != null) {
                return pageChooser.validateContents(component, object);
            }

            if (pageRangeField.getText().length() > 0) {
                return null;
            }

            // Reached only without a chooser and with an empty page field.
            return Res.get("dialog.export.pages.calendar");
        }
        return "  ";

    }

    /**
     * Clears the sorter's "Order:0", "Order:1", … keys, stopping at the first missing index. It
     * then collects the 1-based page numbers whose "Page:n" entry is Boolean.TRUE, stopping at the
     * first missing "Page:n". For example, Page:1 = TRUE, Page:2 = FALSE, Page:3 = TRUE and no
     * Page:4 gives "1,3". If no page is selected, the result is "".
     */
    public String getPageNumbers() {

        Map wizardDataMap = getWizardDataMap();
        int i = 0;
        Object obj = wizardDataMap.get("Order:" + i);
        while (obj != null) {
            // The removals act directly on the map returned by getWizardDataMap, so a page order
            // built earlier is lost once the pages are recounted here.
            wizardDataMap.remove("Order:" + i);
            obj = wizardDataMap.get("Order:" + ++i);
        }

        i = 0;
        StringBuffer pages = new StringBuffer();
        // Pages start at 1, so i is incremented before the first lookup.
        Object bool = getWizardData("Page:" + (++i));
        while (bool != null) {
            if (bool.equals(Boolean.TRUE)) {
                if (pages.length() > 0) {
                    pages.append(',');
                }
                pages.append(i);
            }
            bool = getWizardData("Page:" + (++i));
        }

        return pages.toString();
    }
}
