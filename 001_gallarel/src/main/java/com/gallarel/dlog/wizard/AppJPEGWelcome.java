/*
 * Builds the first page of the photo export wizard: a main form showing export type, page range,
 * an optional fold location, image size, compression and output location, plus four sub-screens
 * held in a CardLayout. Default settings are written into the shared wizard data map as the form
 * is built. Some defaults come from Prefs and from the project's jpegQuality property. Each Change
 * button swaps in its sub-screen and hides the wizard navigation bar. That sub-screen's OK button,
 * whose action command is Back, returns to the main form, which then re-reads the wizard map to
 * refresh its labels; while a sub-screen is showing, validation is switched off so the wizard
 * cannot advance.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.framework.Builder;
import com.gallarel.model.Project;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.ProjectDefines.ProjectType;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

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
import java.io.File;
import java.text.DecimalFormat;

import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.border.Border;

public class AppJPEGWelcome extends BookWelcome {

    static public String getDescription() {
        return "Welcome to the Photo Export Wizard";
    }

    /**
     * Read-only summary of the chosen pages, such as 1-12 or 1,3; validateContents treats an empty
     * text as no pages chosen.
     */
    private JTextPane pageRangeText;

    private JButton changePagesButton;

    private JLabel imageSizeLabel;

    private JButton changeSizeButton;

    private JComboBox exportTypeCombo;

    private JLabel compressionLabel;

    private JButton changeCompressionButton;

    private JTextPane outputLocationText;

    private JButton changeLocationButton;

    private JRadioButton sideFoldRadio;

    private JRadioButton topFoldRadio;

    /**
     * Switches among the five cards added in initComponents, keyed JPEGMainScreen,
     * pageChooserPanel, jpegOptionsPanel, imageQualityPanel and exportLocationPanel.
     */
    private CardLayout cardLayout;

    private PageChooser pageChooser;

    private JpegOptions jpegOptions;

    private ExportLocation exportLocation;

    /**
     * False while a sub-screen is shown; actionPerformed clears it on every event and sets it
     * again only on a type change or on Back.
     */
    private boolean validationEnabled;

    public AppJPEGWelcome() {
	setWizardPageBackgroundColor(Color.WHITE);
    }

    protected void initComponents() {
	cardLayout = new CardLayout();
	setLayout(cardLayout);
	JPanel panel = new JPanel(new GridBagLayout());
	JEditorPane top;
	top = new JEditorPane("text/html", "<html><font face=\"Arial\">"
		+ "<p>To save your project pages as high-quality JPEG image files, "
		+ "transparency-capable PNG image files, or a portable PDF "
		+ "file, change any of the options below "
		+ "and click Finish</p></font></html>");
	top.setEditable(false);
	top.setBorder(BorderFactory.createEmptyBorder(0, 10, 30, 10));
	GridBagConstraints c;
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.FIRST_LINE_START;
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1;
	panel.add(top, c);
	JPanel center = new JPanel(new GridBagLayout());

	pageRangeText = new JTextPane();
	changePagesButton = new JButton();
	imageSizeLabel = new JLabel();
	changeSizeButton = new JButton();
	exportTypeCombo = new JComboBox(Utility.toArray("JPEG,PNG,PDF"));
	exportTypeCombo.setSelectedIndex(0);
	compressionLabel = new JLabel();
	changeCompressionButton = new JButton();
	outputLocationText = new JTextPane();
	changeLocationButton = new JButton();
	sideFoldRadio = new JRadioButton();
	topFoldRadio = new JRadioButton();
	JLabel pagesLabel = new JLabel("Pages:");
	pageRangeText.setEditable(false);
	// The initial range covers every page in the main dialog's page table: one page gives 1,
	// twelve pages give 1-12.
	int n = Builder.mainDialog.getPageTable().getJList().getModel()
		.getSize();
	if (n == 1) {
	    pageRangeText.setText("1");
	}
	else {
	    pageRangeText.setText("1-" + n);
	}

	changePagesButton.setText("Change Pages");
	changePagesButton.setFocusable(false);
	Font font = changePagesButton.getFont();
	// Every small option button shares this 9pt font.
	Font newFont = new Font(font.getName(), Font.PLAIN, 9);
	changePagesButton.setFont(newFont);
	changePagesButton.addActionListener(this);

	JLabel imageSizeTitle = new JLabel("Image Size:");
	// Starting resolution is 100 for large project types and 300 otherwise; getSizeSetting turns
	// it into the size label text.
	if (ProjectDefines.isLargeProjectType()) {
	    putWizardData("Resolution", 100);
	}
	else {
	    putWizardData("Resolution", 300);
	}
	imageSizeLabel.setText(getSizeSetting());

	changeSizeButton.setText("Change Size");
	changeSizeButton.setFocusable(false);
	changeSizeButton.setFont(newFont);
	changeSizeButton.addActionListener(this);

	String lastExportType;
	// Restores the last type chosen, which actionPerformed stores under PhotoExportType whenever
	// the combo changes.
	if ((lastExportType = Prefs.getInstance().getProperty("PhotoExportType")) != null) {
	    exportTypeCombo.setSelectedItem(lastExportType);
	}
	String obj = String.valueOf(exportTypeCombo.getSelectedItem());
	// The suffix is appended to the project file name returned by FileUtils to form the default
	// output name, so with PNG selected the name ends in _PNG inside Prefs.exportDir.
	String name = "_JPEG";
	if (obj.toString().equals("JPEG")) {
	    putWizardData("JpegRadioButton", Boolean.TRUE);
	}
	else if (obj.toString().equals("PNG")) {
	    putWizardData("PngRadioButton", Boolean.TRUE);
	    name = "_PNG";
	}
	else {
	    putWizardData("PDFRadioButton", Boolean.TRUE);
	    name = "_PDF";
	}

	JLabel imageTypeLabel = new JLabel("Image Type:");
	putWizardData("ExportType", ExportType.JPEG);
	exportTypeCombo.setFocusable(false);
	exportTypeCombo.addActionListener(this);

	JLabel compressionTitle = new JLabel("File compression:");

	// Compression starts at 80 unless the project stores a jpegQuality value; 80 is shown as
	// Default and any other value as a percentage, so 65 shows 65%.
	int qual = 80;
	Project project = Builder.mainDialog.getCommander().project;
	if (project.getPropertyValue("jpegQuality") != null) {
	    qual = project.getPropertyValueInt("jpegQuality");
	}
	if (qual == 80) {
	    compressionLabel.setText("Default");
	}
	else {
	    compressionLabel.setText(qual + "%");
	}
	changeCompressionButton.setText("Change Compression");
	changeCompressionButton.setFocusable(false);
	changeCompressionButton.setFont(newFont);
	changeCompressionButton.addActionListener(this);
	putWizardData("Quality", new Integer(qual));

	JLabel locationLabel = new JLabel("Output location:");

	String fname = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog
		.getCommander().projectFile.getName());
	fname = fname + name;
	String folder = Prefs.getInstance().exportDir;
	// The same File is stored as OutputDir, shown in the text pane and later preset in the
	// location chooser.
	File file = new File(folder, fname);
	outputLocationText.setEditable(false);
	outputLocationText.setText(file.toString());
	putWizardData("OutputDir", file);
	outputLocationText.setPreferredSize(new Dimension(250, 35));
	changeLocationButton.setText("Change Location");
	changeLocationButton.setFocusable(false);
	changeLocationButton.setFont(newFont);
	changeLocationButton.addActionListener(this);

	// Both radios start selected, but a ButtonGroup keeps only the first selected button added to
	// it, so Side ends up selected and Top is cleared.
	sideFoldRadio.setText("Side");
	sideFoldRadio.setSelected(true);
	sideFoldRadio.setFocusable(false);
	sideFoldRadio.setName("SideFoldRadioButton");
	topFoldRadio.setText("Top");
	topFoldRadio.setSelected(true);
	topFoldRadio.setFocusable(false);
	topFoldRadio.setName("TopFoldRadioButton");
	ButtonGroup group = new ButtonGroup();
	group.add(sideFoldRadio);
	group.add(topFoldRadio);
	Box box = Box.createHorizontalBox();
	box.add(sideFoldRadio);
	box.add(Box.createHorizontalStrut(10));
	box.add(topFoldRadio);
	box.add(Box.createHorizontalGlue());

	// Grid rows are 0 type, 1 pages, 2 fold location, 3 size, 4 compression and 5 location, with
	// columns for title, value and button; components are added out of row order, but placement
	// follows gridy.
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridy = 1;
	// insets = top, left, bottom, right
	c.insets = new Insets(0, 6, 20, 0);
	center.add(pagesLabel, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridx = 1;
	c.gridy = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(0, 0, 20, 0);
	center.add(pageRangeText, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.EAST;
	c.gridx = 2;
	c.gridy = 1;
	c.fill = GridBagConstraints.HORIZONTAL;

	c.insets = new Insets(0, 0, 20, 0);
	center.add(changePagesButton, c);

	Dimension d = ProjectDefines.getMaxPrintSize();
	Project p = Builder.mainDialog.getCommander().project;
	ProjectType projectType = p.getProjectType();
	// Fold location applies only to cards printed on a letter-sized sheet
	boolean fold = projectType == ProjectDefines.ProjectType.CARD
		&& ((d.width == 1275 && d.height == 1650) || (d.width == 1650 && d.height == 1275));
	// Row 2 is filled only when fold applies; otherwise the grid has no row 2 and the rows close
	// up.
	if (fold) {
	    c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.WEST;
	    c.gridy = 2;
	    // insets = top, left, bottom, right
	    c.insets = new Insets(0, 6, 20, 6);
	    center.add(new JLabel("Fold Location:"), c);

	    c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.WEST;
	    c.gridy = 2;
	    c.gridx = 1;
	    c.insets = new Insets(0, 0, 20, 0);
	    center.add(box, c);
	}

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridy = 3;
	// insets = top, left, bottom, right
	c.insets = new Insets(0, 6, 20, 6);
	center.add(imageSizeTitle, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridy = 3;
	c.gridx = 1;
	c.insets = new Insets(0, 0, 20, 0);

	center.add(imageSizeLabel, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.EAST;
	c.gridy = 3;
	c.gridx = 2;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(0, 0, 20, 0);
	center.add(changeSizeButton, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridy = 0;
	c.insets = new Insets(0, 6, 20, 6);
	center.add(imageTypeLabel, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridy = 0;
	c.gridx = 1;
	c.insets = new Insets(0, 0, 20, 0);
	center.add(exportTypeCombo, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridy = 4;
	// insets = top, left, bottom, right
	c.insets = new Insets(0, 6, 20, 6);
	center.add(compressionTitle, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridy = 4;
	c.gridx = 1;
	c.insets = new Insets(0, 0, 20, 0);
	center.add(compressionLabel, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.EAST;
	c.gridy = 4;
	c.gridx = 2;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(0, 0, 20, 0);
	center.add(changeCompressionButton, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridy = 5;
	// insets = top, left, bottom, right
	c.insets = new Insets(0, 6, 0, 0);
	center.add(locationLabel, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridy = 5;
	c.gridx = 1;
	// Spans two rows and takes all extra width, so long paths have room beside the button.
	c.gridheight = 2;
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 2.0;
	c.insets = new Insets(0, 0, 0, 6);
	center.add(outputLocationText, c);

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.EAST;
	c.gridy = 5;
	c.gridx = 2;
	c.fill = GridBagConstraints.HORIZONTAL;
	center.add(changeLocationButton, c);

	// The center grid sits below the intro text and absorbs all extra space of the outer panel.
	c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = 1;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.BOTH;
	c.weighty = 1;
	c.weightx = 1;
	center.setPreferredSize(new Dimension(560, 285));
	Border border = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY);
	center.setBorder(border);
	panel.add(center, c);
	add(panel, "JPEGMainScreen");
	// Validation is turned on only once the main form is fully built.
	validationEnabled = true;

	/**** CREATE EXPORT PAGE CHOOSER PANEL *********************/
	JPanel chooser = new JPanel(new BorderLayout());
	JButton finishedButton = new JButton(Res.get("OK"));
	// One preferred size, 90 pixels wide at the button's natural height, is reused for all four OK
	// buttons.
	Dimension size = finishedButton.getPreferredSize();
	size.width = 90;
	finishedButton.setPreferredSize(size);
	// Back is the command that actionPerformed watches for to return to the main form; the same
	// wiring repeats for each sub-screen.
	finishedButton.setActionCommand("Back");
	finishedButton.setFocusable(false);
	finishedButton.addActionListener(this);
	Box finishedPanel = Box.createHorizontalBox();
	finishedPanel.add(Box.createHorizontalGlue());
	finishedPanel.add(finishedButton);
	finishedPanel.add(Box.createHorizontalStrut(10));
	// The chooser starts from the range text computed above, so both show the same pages.
	pageChooser = new PageChooser(ExportType.JPEG, pageRangeText.getText());
	chooser.add(pageChooser, BorderLayout.NORTH);
	chooser.add(finishedPanel, BorderLayout.SOUTH);
	add(chooser, "pageChooserPanel");

	/**** CREATE EXPORT JPEG OPTIONS PANEL *********************/
	JPanel options = new JPanel(new BorderLayout());
	finishedButton = new JButton(Res.get("OK"));
	finishedButton.setPreferredSize(size);
	finishedButton.setActionCommand("Back");
	finishedButton.setFocusable(false);
	finishedButton.addActionListener(this);
	finishedPanel = Box.createHorizontalBox();
	finishedPanel.add(Box.createHorizontalGlue());
	finishedPanel.add(finishedButton);
	finishedPanel.add(Box.createHorizontalStrut(10));
	jpegOptions = new JpegOptions();
	options.add(jpegOptions, BorderLayout.NORTH);
	options.add(finishedPanel, BorderLayout.SOUTH);
	add(options, "jpegOptionsPanel");

	/**** CREATE IMAGE QUALITY PANEL *********************/
	JPanel quality = new JPanel(new BorderLayout());
	finishedButton = new JButton(Res.get("OK"));
	finishedButton.setPreferredSize(size);
	finishedButton.setActionCommand("Back");
	finishedButton.setFocusable(false);
	finishedButton.addActionListener(this);
	finishedPanel = Box.createHorizontalBox();
	finishedPanel.add(Box.createHorizontalGlue());
	finishedPanel.add(finishedButton);
	finishedPanel.add(Box.createHorizontalStrut(10));
	quality.add(new JpegQuality(), BorderLayout.NORTH);
	quality.add(finishedPanel, BorderLayout.SOUTH);
	add(quality, "imageQualityPanel");

	/**** CREATE OUTPUT LOCATION PANEL *********************/
	JPanel location = new JPanel(new BorderLayout());
	finishedButton = new JButton(Res.get("OK"));
	finishedButton.setPreferredSize(size);
	finishedButton.setActionCommand("Back");
	finishedButton.setFocusable(false);
	finishedButton.addActionListener(this);
	finishedPanel = Box.createHorizontalBox();
	finishedPanel.add(Box.createHorizontalGlue());
	finishedPanel.add(finishedButton);
	finishedPanel.add(Box.createHorizontalStrut(10));
	exportLocation = new ExportLocation(ExportType.JPEG);
	// Presets the file chooser to the default output file, so it matches the main form.
	exportLocation.chooser.setCurrentDirectory(file.getParentFile());
	exportLocation.chooser.setSelectedFile(file);
	location.add(exportLocation, BorderLayout.NORTH);
	location.add(finishedPanel, BorderLayout.SOUTH);
	add(location, "exportLocationPanel");
	setPreferredSize(new Dimension(595, 475));
    }

    /**
     * Routes every button and combo event. Change buttons show their sub-screen, the combo updates
     * the format flags, and Back refreshes the main form from the wizard map.
     */
    public void actionPerformed(ActionEvent ae) {
	Object source = ae.getSource();
	// Cleared first so that any sub-screen shown below blocks validation; only the type branch and
	// the Back branch set it again.
	this.validationEnabled = false;
	if (source == changeLocationButton) {
	    cardLayout.show(this, "exportLocationPanel");
	    hideNavigationBar(getRootPane(), true);
	}
	else if (source == changePagesButton) {
	    cardLayout.show(this, "pageChooserPanel");
	    hideNavigationBar(getRootPane(), true);
	}
	else if (source == changeSizeButton) {
	    cardLayout.show(this, "jpegOptionsPanel");
	    hideNavigationBar(getRootPane(), true);
	}
	else if (source == changeCompressionButton) {
	    cardLayout.show(this, "imageQualityPanel");
	    hideNavigationBar(getRootPane(), true);
	}
	else if (source == exportTypeCombo) {
	    validationEnabled = true;
	    Object obj = exportTypeCombo.getSelectedItem();
	    Boolean falseValue = Boolean.FALSE;
	    // All three format flags are cleared before the selected one is set, so exactly one is
	    // TRUE; any item other than JPEG or PNG counts as PDF.
	    putWizardData("JpegRadioButton", falseValue);
	    putWizardData("PngRadioButton", falseValue);
	    putWizardData("PDFRadioButton", falseValue);
	    Prefs.getInstance().setProperty("PhotoExportType", String.valueOf(obj));
	    if (obj.toString().equals("JPEG")) {
		Boolean trueValue = Boolean.TRUE;
		putWizardData("JpegRadioButton", trueValue);
	    }
	    else if (obj.toString().equals("PNG")) {
		Boolean trueValue = Boolean.TRUE;
		putWizardData("PngRadioButton", trueValue);
	    }
	    else {
		Boolean trueValue = Boolean.TRUE;
		putWizardData("PDFRadioButton", trueValue);
	    }
	    // Asks the location panel to store its current choice, then mirrors OutputDir into the
	    // text pane and remembers the chooser's current folder in Prefs for the next export.
	    exportLocation.allowNext("", getWizardDataMap(), null);
	    obj = getWizardData("OutputDir");
	    if (obj != null) {
		outputLocationText.setText(obj.toString());
		Prefs.getInstance().exportDir = exportLocation.chooser
			.getCurrentDirectory().toString();
	    }
	}

	else if (source instanceof JButton
		&& ((JButton) source).getActionCommand().equals("Back")) {
	    cardLayout.show(this, "JPEGMainScreen");
	    hideNavigationBar(getRootPane(), false);
	    this.validationEnabled = true;
	    Object obj = getWizardData("Quality");
	    // Quality is stored as an Integer, so equals(80) matches the default value, which is shown
	    // as Default.
	    if (obj.equals(80)) {
		compressionLabel.setText("Default");
	    }
	    else {
		compressionLabel.setText(obj + "%");
	    }
	    // Lets the size options panel store its choice before the size label is rebuilt from
	    // Resolution.
	    jpegOptions.allowNext("", getWizardDataMap(), null);
	    imageSizeLabel.setText(getSizeSetting());

	    String s = getPageNumbers();
	    if (s != null && s.length() > 0) {
		// PageRanges normalizes the list, so 1,2,3,7 is shown as 1-3,7; an empty list clears the
		// text, and validateContents then fails.
		PageRanges pr = new PageRanges(s);
		pageRangeText.setText(pr.toString());
	    }
	    else {
		pageRangeText.setText("");
	    }
	    exportLocation.allowNext("", getWizardDataMap(), null);
	    obj = getWizardData("OutputDir");
	    if (obj != null) {
		outputLocationText.setText(obj.toString());
		Prefs.getInstance().exportDir = exportLocation.chooser
			.getCurrentDirectory().toString();
	    }
	}

	putWizardData("Empty", null);
    }

    /**
     * Returns null when the page is valid; any non-null text is a problem that holds the wizard on
     * this page. While a sub-screen is open it returns a blank string, so navigation stays blocked
     * without a visible message.
     */
    protected String validateContents(Component c, Object o) {
	if (!validationEnabled)
	    return "  ";
	int n = pageRangeText.getText().length();
	if (n > 0)
	    return null;

	return "You much choose at least one page to export!";
    }

    /**
     * Scans Page:1, Page:2 and so on until a key is missing, listing the numbers whose value is
     * TRUE. With Page:1 TRUE, Page:2 FALSE, Page:3 TRUE and no Page:4, it returns 1,3; a gap ends
     * the scan, and no selected page gives an empty string.
     */
    public String getPageNumbers() {
	StringBuilder sb = new StringBuilder();
	int i = 0;
	Object obj = getWizardData("Page:" + (++i));
	while (obj != null) {
	    if (obj.equals(Boolean.TRUE)) {
		if (sb.length() > 0)
		    sb.append(',');
		sb.append(i);
	    }
	    obj = getWizardData("Page:" + (++i));
	}
	return sb.toString();
    }

    /**
     * Builds the size label from Resolution, using 300 when it is unset. Width and height are the
     * max print size scaled by resolution/300 and printed as whole numbers: with 1275 x 1650 and
     * resolution 100 the factors are 4.25 and 5.5, giving Small - 425 x 550 followed by the Pixels
     * text in parentheses.
     */
    public String getSizeSetting() {
	Integer r = (Integer)getWizardData("Resolution");
	int resolution = 300;
	if (r != null)
	    resolution = r.intValue();
	String s = null;
	Dimension d = ProjectDefines.getMaxPrintSize();
	float wFactor = d.width / 300f;
	float hFactor = d.height / 300f;
	DecimalFormat df = new DecimalFormat("####");
	switch (resolution) {
	case 50:
	    s = Utility.format("{0} - {1} x {2}", "Web / Email", df
		    .format(50f * wFactor), df.format(50f * hFactor));
	    break;
	case 100:
	    s = Utility.format("{0} - {1} x {2}", "Small", df.format(100f
		    * wFactor), df.format(100f * hFactor));
	    break;

	case 200:
	    s = Utility.format("{0} - {1} x {2}", "Medium", df.format(200f
		    * wFactor), df.format(200f * hFactor));
	    break;
	case 300:
	    s = Utility.format("{0} - {1} x {2}", "Large", df.format(300f
		    * wFactor), df.format(300f * hFactor));
	    break;
	// Resolutions other than 50, 100, 200 and 300 pass no arguments to the pattern.
	default:
	    s = Utility.format("{0} - {1} x {2}", (String[]) null);
	    break;
	}
	s += " (" + Res.get("Pixels") + ")";
	return s;
    }

}
