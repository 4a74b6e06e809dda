/*
 * Collects album export settings (output type, image size, page range and output folder) in a
 * Swing dialog and passes them to an export job. initGUI lays out five stacked row panels, then
 * fills their values from the main dialog's page list, stored preferences and the project's
 * maximum print size. Buttons and toggles report to one shared JpegExportDialogListener. The
 * package-private handler methods keep m_resolution, m_pageRanges, m_outputDir and
 * m_exportTypeButtonName in step with the labels that show them. exportButtonActionPerformed turns
 * those fields into a key/value map for the export job. The output folder name comes from the
 * project file name plus a type suffix, so it is rebuilt whenever the type changes.
 */
package com.gallarel.dlog;

import com.gallarel.dlog.wizard.JpegOptions;
import com.gallarel.dlog.wizard.JpegQuality;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.renderer.ExportJpegImagesWorker;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.SVGWizardAction;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.Utility;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Export dialog whose handler methods are package-private so the shared listener can call them.
 */
public class AppJpegExportDialog extends javax.swing.JDialog {

	/**
	 * Export resolution passed to getSizeSetting and to the export map; initGUI sets 300 or 100,
	 * and the size chooser may replace it.
	 */
	int m_resolution;
	/**
	 * Pages to export, 1-based, in the syntax javax.print PageRanges accepts, such as "1-3,7";
	 * also shown as-is in pageRangesValue.
	 */
	String m_pageRanges;
	/**
	 * Folder the export writes into, named after the project plus a type suffix; it is created at
	 * export time if it does not exist.
	 */
	File m_outputDir;

	/**
	 * Name used as a key mapped to TRUE in the export map, so the chosen type reaches the export
	 * job; the default matches the initially selected jpgButton.
	 */
	String m_exportTypeButtonName = "JpegRadioButton";

	static Logger logger = Logger.getLogger(AppJpegExportDialog.class);
	private ButtonGroup exportTypeGroup;
	private JPanel exportPanel;
	JButton changeLocationButton;
	JButton adjustPagesButton;
	JButton adjustSizeButton;
	JButton exportButton;
	private JLabel exportTypeLabel;
	JToggleButton jpgButton;
	JLabel saveLocationValue;
	private JLabel saveLocationLabel;
	private JPanel saveLocationPanel;
	JLabel pageRangesValue;
	private JLabel pagesIncludedLabel;
	private JPanel pagesPanel;
	JToggleButton pdfButton;
	JLabel imageSizeValue;
	JLabel imageSizeLabel;
	private JPanel imageSizePanel;
	private JPanel exportTypePanel;

	/**
	 * The title is fixed and modality comes from the caller; the whole UI and its initial values
	 * are built before the constructor returns.
	 */
	public AppJpegExportDialog(Frame frame, boolean modal) {
		super(frame, "Album Export", modal);
		initGUI();
	}

	/**
	 * One listener instance serves every button and toggle, so all events reach the same dialog.
	 */
	private void initGUI() {
		// Grouping the two toggles makes them mutually exclusive, so selecting one deselects the
		// other and fires item events on both.
		exportTypeGroup = new ButtonGroup();
		JpegExportDialogListener listener = new JpegExportDialogListener(this);

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		{
			exportTypeLabel = new JLabel();
			exportTypeLabel.setText("Export Type:");
		}
		{
			jpgButton = new JToggleButton();
			exportTypeGroup.add(jpgButton);
			// Both toggles draw only their icons, with no border or content area; the pressed,
			// rollover and selected images give the up, over and down looks.
			jpgButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/JpgExport-up.png")));
			// Selected before the listener is attached below, so this initial selection does not
			// run the item handler.
			jpgButton.setSelected(true);
			jpgButton.setText("JPG");
			jpgButton.setBorderPainted(false);
			jpgButton.setContentAreaFilled(false);
			jpgButton.setFocusPainted(false);
			jpgButton.setHorizontalTextPosition(SwingConstants.CENTER);
			jpgButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			jpgButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/JpgExport-down.png")));
			jpgButton.setRolloverEnabled(true);
			jpgButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/JpgExport-over.png")));
			jpgButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/JpgExport-down.png")));
			jpgButton.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/JpgExport-down.png")));
			jpgButton.setVerticalTextPosition(SwingConstants.BOTTOM);
			jpgButton.addItemListener(listener);
		}
		{
			pdfButton = new JToggleButton();
			exportTypeGroup.add(pdfButton);
			pdfButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/PDFExport-up.png")));
			pdfButton.setText("PDF");
			pdfButton.setBorderPainted(false);
			pdfButton.setContentAreaFilled(false);
			pdfButton.setFocusable(false);
			pdfButton.setHorizontalTextPosition(SwingConstants.CENTER);
			pdfButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			pdfButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/PDFExport-down.png")));
			pdfButton.setRolloverEnabled(true);
			pdfButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/PDFExport-over.png")));
			pdfButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/PDFExport-down.png")));
			pdfButton.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/PDFExport-down.png")));
			pdfButton.setVerticalTextPosition(SwingConstants.BOTTOM);
			pdfButton.addItemListener(listener);
		}
		{
			exportTypePanel = new JPanel();
			GroupLayout exportTypePanelLayout = new GroupLayout(exportTypePanel);
			exportTypePanel.setLayout(exportTypePanelLayout);
			// The label stays at its natural width and the two toggles stretch to share the
			// remaining row space.
			exportTypePanelLayout.setHorizontalGroup(exportTypePanelLayout.createParallelGroup()
				.addGroup(exportTypePanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .addComponent(exportTypeLabel)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addComponent(jpgButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addComponent(pdfButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
			// The toggles and label all start at the panel's top edge, and the row's height is
			// fixed at 136 in the content pane's vertical group.
			exportTypePanelLayout.setVerticalGroup(exportTypePanelLayout.createParallelGroup()
				.addComponent(jpgButton)
				.addComponent(pdfButton)
				.addComponent(exportTypeLabel));
		}
		{
			imageSizeLabel = new JLabel();
			imageSizeLabel.setText("Image Size:");
		}
		{
			imageSizeValue = new JLabel();
			// Placeholder text, replaced with getSizeSetting output or the SVG note near the end
			// of initGUI.
			imageSizeValue.setText("Large - 3600 x 3600 (Pixels)");
		}
		{
			adjustSizeButton = new JButton();
			// The text is drawn in white over the blue icon, because the button paints no
			// background of its own.
			adjustSizeButton.setFont(new java.awt.Font("Lucida Grande",0,18));
			adjustSizeButton.setForeground(new java.awt.Color(255,255,255));
			adjustSizeButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-up.png")));
			adjustSizeButton.setText("Adjust");
			adjustSizeButton.setBorderPainted(false);
			adjustSizeButton.setContentAreaFilled(false);
			adjustSizeButton.setFocusable(false);
			adjustSizeButton.setHorizontalTextPosition(SwingConstants.CENTER);
			adjustSizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			adjustSizeButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-down.png")));
			adjustSizeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-over.png")));
			adjustSizeButton.addActionListener(listener);
		}
		{
			imageSizePanel = new JPanel();
			// The 4-pixel white top border draws a separator line between this row and the one
			// above it.
			imageSizePanel.setBorder(BorderFactory.createMatteBorder(4, 0, 0, 0, Color.white));
			GroupLayout imageSizePanelLayout = new GroupLayout(imageSizePanel);
			imageSizePanel.setLayout(imageSizePanelLayout);
			imageSizePanelLayout.setHorizontalGroup(imageSizePanelLayout.createParallelGroup()
				.addGroup(imageSizePanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .addComponent(imageSizeLabel)
				    .addGap(18)
				    .addComponent(imageSizeValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addComponent(adjustSizeButton)
				    .addGap(16)));
			// Two vertical sequences overlap: the value text starts 7 pixels down and may stretch,
			// while the label is held at 25 pixels high beside the button.
			imageSizePanelLayout.setVerticalGroup(imageSizePanelLayout.createParallelGroup()
				.addGroup(imageSizePanelLayout.createSequentialGroup()
				    .addGap(7)
				    .addComponent(imageSizeValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addContainerGap())
				.addGroup(imageSizePanelLayout.createSequentialGroup()
					.addGroup(imageSizePanelLayout.createParallelGroup()
					    .addGroup(imageSizePanelLayout.createSequentialGroup()
					        .addContainerGap()
					        .addComponent(imageSizeLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
					    .addComponent(adjustSizeButton))
					.addGap(0, 0, Short.MAX_VALUE)));
		}
		{
			pageRangesValue = new JLabel();
			// Placeholder, overwritten once the real page count is known.
			pageRangesValue.setText("1-26");
		}
		{
			adjustPagesButton = new JButton();
			adjustPagesButton.setFont(new java.awt.Font("Lucida Grande",0,18));
			adjustPagesButton.setForeground(new java.awt.Color(255,255,255));
			adjustPagesButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-up.png")));
			adjustPagesButton.setText("Adjust");
			adjustPagesButton.setBorderPainted(false);
			adjustPagesButton.setContentAreaFilled(false);
			adjustPagesButton.setFocusable(false);
			adjustPagesButton.setHorizontalTextPosition(SwingConstants.CENTER);
			adjustPagesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			adjustPagesButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-down.png")));
			adjustPagesButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-over.png")));
			adjustPagesButton.addActionListener(listener);
		}
		{
			pagesIncludedLabel = new JLabel();
			pagesIncludedLabel.setText("Pages Included:");
		}
		{
			pagesPanel = new JPanel();
			pagesPanel.setBorder(BorderFactory.createMatteBorder(4, 0, 0, 0, Color.white));
			GroupLayout pagesPanelLayout = new GroupLayout(pagesPanel);
			pagesPanel.setLayout(pagesPanelLayout);
			pagesPanelLayout.setHorizontalGroup(pagesPanelLayout.createParallelGroup()
				.addGroup(pagesPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .addComponent(pagesIncludedLabel)
				    .addGap(18)
				    .addComponent(pageRangesValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addComponent(adjustPagesButton)
				    .addGap(16)));
			pagesPanelLayout.setVerticalGroup(pagesPanelLayout.createParallelGroup()
				.addGroup(pagesPanelLayout.createSequentialGroup()
				    .addGap(7)
				    .addComponent(pageRangesValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addContainerGap())
				.addGroup(pagesPanelLayout.createSequentialGroup()
					.addGroup(pagesPanelLayout.createParallelGroup()
					    .addGroup(pagesPanelLayout.createSequentialGroup()
					        .addContainerGap()
					        .addComponent(pagesIncludedLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
					    .addComponent(adjustPagesButton))
					.addGap(0, 0, Short.MAX_VALUE)));
		}
		{
			saveLocationValue = new JLabel();
			// Placeholder path, replaced with the abbreviated real output folder below.
			saveLocationValue.setText("/Users/Desktop/Photobook_PHOTOALBUM_JPG");
		}
		{
			changeLocationButton = new JButton();
			changeLocationButton.setFont(new java.awt.Font("Lucida Grande",0,18));
			changeLocationButton.setForeground(new java.awt.Color(255,255,255));
			changeLocationButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-up.png")));
			changeLocationButton.setText("Change");
			changeLocationButton.setBorderPainted(false);
			changeLocationButton.setContentAreaFilled(false);
			changeLocationButton.setFocusable(false);
			changeLocationButton.setHorizontalTextPosition(SwingConstants.CENTER);
			changeLocationButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			changeLocationButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-down.png")));
			changeLocationButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-over.png")));
			changeLocationButton.addActionListener(listener);
		}
		{
			saveLocationLabel = new JLabel();
			saveLocationLabel.setText("Save Location:");
		}
		{
			saveLocationPanel = new JPanel();
			saveLocationPanel.setBorder(BorderFactory.createMatteBorder(4, 0, 0, 0, Color.white));
			GroupLayout saveLocationPanelLayout = new GroupLayout(saveLocationPanel);
			saveLocationPanel.setLayout(saveLocationPanelLayout);
			saveLocationPanelLayout.setHorizontalGroup(saveLocationPanelLayout.createParallelGroup()
				.addGroup(saveLocationPanelLayout.createSequentialGroup()
				    .addContainerGap()
				    .addComponent(saveLocationLabel)
				    .addGap(18)
				    .addComponent(saveLocationValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addComponent(changeLocationButton)
				    .addGap(16)));
			saveLocationPanelLayout.setVerticalGroup(saveLocationPanelLayout.createParallelGroup()
				.addGroup(saveLocationPanelLayout.createSequentialGroup()
				    .addGap(7)
				    .addComponent(saveLocationValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addContainerGap())
				.addGroup(saveLocationPanelLayout.createSequentialGroup()
					.addGroup(saveLocationPanelLayout.createParallelGroup()
					    .addGroup(saveLocationPanelLayout.createSequentialGroup()
					        .addContainerGap()
					        .addComponent(saveLocationLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
					    .addComponent(changeLocationButton))
					.addGap(0, 0, Short.MAX_VALUE)));
		}
		{
			exportButton = new JButton();
			exportButton.setFont(new java.awt.Font("Lucida Grande",0,18));
			exportButton.setForeground(new java.awt.Color(255,255,255));
			exportButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-up.png")));
			exportButton.setText("Export");
			exportButton.setBorderPainted(false);
			exportButton.setContentAreaFilled(false);
			exportButton.setFocusable(false);
			exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
			exportButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			exportButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-down.png")));
			exportButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-over.png")));
			exportButton.addActionListener(listener);
		}
		{
			// Holds only the Export button, pushed to the right edge with a 16-pixel margin.
			exportPanel = new JPanel();
			exportPanel.setBorder(BorderFactory.createMatteBorder(4, 0, 0, 0, Color.white));
			GroupLayout exportPanelLayout = new GroupLayout(exportPanel);
			exportPanel.setLayout(exportPanelLayout);
			exportPanelLayout.setHorizontalGroup(exportPanelLayout.createParallelGroup()
				.addGroup(exportPanelLayout.createSequentialGroup()
				    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addComponent(exportButton)
				    .addGap(16)));
			exportPanelLayout.setVerticalGroup(exportPanelLayout.createParallelGroup()
				.addGroup(exportPanelLayout.createSequentialGroup()
				    .addComponent(exportButton)
					.addGap(0, 0, Short.MAX_VALUE)));
		}
		// Rows are stacked with no gaps between the lower four, so their white top borders act as
		// dividers.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup()
		    .addComponent(exportTypePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(imageSizePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(pagesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(saveLocationPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(exportPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup()
		    .addGroup(layout.createSequentialGroup()
		        .addComponent(exportTypePanel, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
		        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		        .addComponent(imageSizePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		        .addGap(0, 0, 0)
		        .addComponent(pagesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		        .addGap(0, 0, 0)
		        .addComponent(saveLocationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		        .addGap(0, 0, 0)
		        .addComponent(exportPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		// Packing first gives the labels real sizes, which the size lock and abbreviatePath below
		// rely on.
		pack();

		// The default range covers every page in the main page list; a single page gives "1" and
		// 26 pages give "1-26".
		int pageCount = Builder.mainDialog.getPageTable().getJList().getModel().getSize();
		if (pageCount == 1){
			m_pageRanges = "1";
	    } else {
	    	m_pageRanges = "1-" + pageCount;
	    }
		pageRangesValue.setText(m_pageRanges);

		// A missing preference, or "JPG" or "JPEG", keeps JPG; "PDF" selects pdfButton; any other
		// value leaves the JPG defaults in place.
		String type = Prefs.getInstance().getProperty("PhotoExportType");
	    if (type == null || type.contentEquals("JPG") || 
	    		                            type.contentEquals("JPEG")){
			jpgButton.setSelected(true);
			m_exportTypeButtonName = "JpegRadioButton";
	    } else {
	    	if (type.contentEquals("PDF")){
	    		// Selecting here happens after the listeners are attached, so the item handler
	    		// already runs and sets a location; the lines below set it again anyway.
	    		pdfButton.setSelected(true);
	    		m_exportTypeButtonName = "PDFRadioButton";
	    	}
	    }

	    // prevent dialog from resizing based on label text
	    Dimension dim = saveLocationValue.getPreferredSize();
	    // Fixing the minimum and maximum to the packed preferred size keeps the label width
	    // constant, which abbreviatePath measures against.
	    saveLocationValue.setMinimumSize(dim);
	    saveLocationValue.setMaximumSize(dim);

		// Runs after the type is restored, so the folder suffix already matches the selected
		// toggle.
		String outFileName = buildExportFileName();
		String exportDir = Prefs.getInstance().exportDir;
		m_outputDir = new File(exportDir, outFileName);
		String outputLocation = m_outputDir.toString();
		String saveLocation = abbreviatePath(outputLocation);
		saveLocationValue.setText(saveLocation);

		// Large projects default to 100, which getSizeSetting labels Small, instead of 300
		// (Large).
		m_resolution = 300; // large
		if (ProjectDefines.isLargeProjectType()){
			m_resolution = 100;
		}
		// In the SVG case the size row is disabled and relabelled, since resolution choices do not
		// apply there.
		if (m_exportTypeButtonName.equals("SVGRadioButton")){
			adjustSizeButton.setEnabled(false);
			imageSizeValue.setText("Only SVG content in your project will be saved as SVG.");
			imageSizeLabel.setText("");
		} else {
			imageSizeValue.setText(getSizeSetting(m_resolution));
		}

		// make export the default button
		new SetDialogDefault(this, exportButton);
	}

	/**
	 * Draws a repeated translucent text watermark across the given graphics.
	 */
	protected void watermarkTheImage(Graphics2D g2){

		String watermarkText = "Acme Proof";
		AttributedString ats = new AttributedString(watermarkText);
		Font f = new Font( "Serif",Font.BOLD, 20);
		ats.addAttribute(TextAttribute.FONT,f);
		
		g2.setFont(f);
		FontMetrics fm = g2.getFontMetrics();
		// Rows start left of the origin and run down until y reaches 800, each one font height
		// apart, so the rotated rows cover the page area.
		int x = -50;
		int y = 15;
		int step = fm.getHeight();
		
		// draw the text in rows, rotated by -pi/5

		AffineTransform at = g2.getTransform();
		// The old transform and composite are saved here and restored at the end, so the caller's
		// later drawing is not rotated or faded.
		Composite oc = g2.getComposite();
		// Drawn at 25% opacity in light grey, so the page content stays readable underneath.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.25));
		g2.setColor(new Color(230,230,230));
		g2.rotate(-0.6283185307179586476925287);
		// The attributed iterator carries the bold serif font that was set on the string.
		AttributedCharacterIterator aci = ats.getIterator();
		while(y< 800){
			g2.drawString(aci,x,y);
			y += step;
		}
		g2.setTransform(at);
		g2.setComposite(oc);
	}
		
	/**
	 * Returns a label such as "Large - 3600 x 3600" followed by a localized pixels unit, scaling
	 * the 300-dpi maximum print size to the given resolution.
	 */
	public String getSizeSetting(int resolution){
		Dimension dim = ProjectDefines.getMaxPrintSize();
		int width = dim.width;
		int height = dim.height;

		// Pixels per resolution unit, e.g. a 3600-pixel width gives 12, so 100 yields 1200 and 50
		// yields 600.
		float pixelFactorX = (float)width / 300f;
		float pixelFactorY = (float)height / 300f;

		// The "####" pattern prints whole numbers without grouping separators, rounding any
		// fraction, e.g. 2550 / 300 * 50 = 425.
		DecimalFormat df = new DecimalFormat("####");
		String[] args = null;
		// Only 300, 200, 100 and 50 have a name and dimensions here; any other value leaves args
		// null.
		switch (resolution){
		case 300:
			args = new String[] {"Large", 
			      df.format(300f * pixelFactorX),
			      df.format(300f * pixelFactorY)};
			break;
		case 200:
			args = new String[] {"Medium", 
			      df.format(200f * pixelFactorX),
			      df.format(200f * pixelFactorY)};
			break;
		case 100:
			args = new String[] {"Small", 
			      df.format(100f * pixelFactorX),
			      df.format(100f * pixelFactorY)};
			break;
		case 50:
			args = new String[] {"Web / Email", 
			      df.format(50f  * pixelFactorX),
			      df.format(50f  * pixelFactorY)};
			break;
		}

		String parms = "{0} - {1} x {2}";
		String mu = " (" + Res.get("Pixels") + ")";
		String message = Utility.format(parms, args) + mu;
		return message;
	}

	/**
	 * Shows a native save dialog preset to the stored export folder and the derived name; returns
	 * the absolute chosen path, or null when the user cancels.
	 */
	public String chooseExportLocation(){

		String path = null;
		FileDialog fd = new FileDialog((Frame)null, "Export Location", FileDialog.SAVE);
		String exportDir = Prefs.getInstance().exportDir;
		fd.setDirectory(exportDir);
		String outFileName = buildExportFileName();
		fd.setFile(outFileName);
		// setVisible blocks until the dialog closes; a cancel leaves getFile null, so path stays
		// null.
		fd.setVisible(true);
		String filename = fd.getFile();
		String directory = fd.getDirectory();
		if (directory != null && filename != null) {
			File selectedFile = new File(directory, filename);
			path = selectedFile.getAbsolutePath();
		}
		fd.dispose();
		return path;
	}

	/**
	 * The name is the project file name without its extension, plus "_JPEG" or "_PDF" depending on
	 * which toggle is selected.
	 */
	final String buildExportFileName(){
		String name = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName());
		// If the name still ends with the bundle extension, that second extension is removed as
		// well.
		if (name.endsWith(Res.get("supported.bundle_ext"))){
			name = FileUtils.getFileNameExtensionRemoved(name);
		}
		String last = "_JPEG";
		if (pdfButton.isSelected()){
			last = "_PDF";
		}
		return name.concat(last);
	}

	// shortens the path from the start, behind a "..." prefix, until it fits the label
	final String abbreviatePath(String location){
		
		// When the path already fits, this builder holds it unchanged and is returned as is.
		StringBuilder sb = new StringBuilder(location);

		Dimension labelSize = saveLocationValue.getSize();
		FontMetrics fm = saveLocationValue.getFontMetrics(saveLocationValue.getFont());
		int stringWidth = fm.stringWidth(location);

		// Characters are dropped right after the "..." prefix until the text fits, so the folder
		// name at the end stays visible. The width check uses the label's current size, so it
		// needs the layout done first.
		if (stringWidth > labelSize.width){
			sb = new StringBuilder("...");
			sb.append(location);
			String newLocation = sb.toString();
			while (stringWidth > labelSize.width){
				sb.deleteCharAt(3);
				newLocation = sb.toString();
				stringWidth = fm.stringWidth(newLocation);
			}
		}
		return sb.toString();
	}

	/**
	 * The options panel starts on the current resolution, and the field and label change only when
	 * the user confirms with OK.
	 */
	void adjustSizeButtonActionPerformed(ActionEvent evt){
		JpegOptions options = new JpegOptions();
		JPanel panel = options.createOptionsPanel();
		options.setSelectedResolution(m_resolution);
		int result = JOptionPane.showConfirmDialog(this, panel, "Image Size", JOptionPane.OK_CANCEL_OPTION);
		if (result == JOptionPane.OK_OPTION){
			m_resolution = options.getSelectedResolution();
			imageSizeValue.setText(getSizeSetting(m_resolution));
		}
	}

	/**
	 * Opens the page chooser preset to the current range and limited to 1 to 100 pages; the result
	 * is read after setVisible returns.
	 */
	void adjustPagesButtonActionPerformed(ActionEvent evt){
		MainDialog mainDialog = Builder.mainDialog;
		ImageIcon icon = new ImageIcon(getClass().getResource("/images/dlg/album.png"));
		PageChooserDlog chooser = new PageChooserDlog(mainDialog.getFrame(), Res.get("dialog.export.title.pages"),
				Res.get("dialog.export.header.pages"), icon, m_pageRanges);
		chooser.setLocationRelativeTo(mainDialog.getCanvas());
		chooser.setMinPages(1);
		chooser.setMaxPages(100);
		chooser.setVisible(true);
		if (chooser.okSelected){
			// The chosen numbers are joined with commas and normalized through PageRanges, e.g.
			// 1,2,3,7 becomes "1-3,7".
			int[] selectedPages = chooser.getSelectedPageNumbers();
			StringBuilder sb = new StringBuilder();
			for (int page : selectedPages){
				if (sb.length() > 0){
					sb.append(",");
				}
				sb.append(String.valueOf(page));
			}
			if (sb.length() > 0){
				m_pageRanges = new PageRanges(sb.toString()).toString();
				pageRangesValue.setText(m_pageRanges);
				return;
			}
			// An empty selection clears both the range and its label.
			m_pageRanges = "";
			pageRangesValue.setText("");
		}
	}

	/**
	 * A chosen path becomes the output folder, and its parent becomes the stored export directory
	 * that later defaults start from.
	 */
	void changeLocationButtonActionPerformed(ActionEvent evt){
		String path = chooseExportLocation();
		if (path != null){
			m_outputDir = new File(path);
			saveLocationValue.setText(abbreviatePath(path));
			Prefs.getInstance().exportDir = m_outputDir.getParentFile().getPath();
		}
	}

	void exportButtonActionPerformed(ActionEvent evt){
		// Only pages that exist are kept, in ascending order; e.g. range "2-4,9" with 5 pages
		// gives pageOrder {2,3,4}.
		int pageCount = Builder.mainDialog.getPageTable().getJList().getModel().getSize();
		PageRanges ranges = new PageRanges(m_pageRanges);
		ArrayList<Integer> pages = new ArrayList<>();
		for (int i = 1; i <= pageCount; i++){
			if (ranges.contains(i)){
				pages.add(Integer.valueOf(i));
			}
		}
		int[] pageOrder = new int[pages.size()];
		for (int i = 0; i < pages.size(); i++){
			pageOrder[i] = pages.get(i);
		}

		// Settings are handed to the export job as named entries. The resolution and page order
		// drive the output, and Compression holds quality as a fraction, e.g. 80 becomes 0.8.
		Map<String, Object> itemMap = new HashMap<>();
		int quality = JpegQuality.DEFAULT_QUALITY;
		itemMap.put("zip", false);
		// ExportType is JPEG for every choice; the chosen type is conveyed by the key named in
		// m_exportTypeButtonName.
		itemMap.put("ExportType", ExportJpegImagesWorker.ExportType.JPEG);
		itemMap.put("Compression", quality / 100.0F);
		itemMap.put("PageOrder", pageOrder);
		itemMap.put("Resolution", m_resolution);
		itemMap.put(m_exportTypeButtonName, Boolean.TRUE);
		// For PNG the JPEG key is set to FALSE explicitly, so only the PNG flag is true.
		if (m_exportTypeButtonName.equals("PngRadioButton")){
			itemMap.put("JpegRadioButton", Boolean.FALSE);
		}
		itemMap.put("Quality", new Integer(quality));
		itemMap.put("OutputDir", m_outputDir);
		// The output folder, including any missing parents, is created before the export starts.
		if (!m_outputDir.exists()){
			logger.debug("Creating jpeg output dir: " + m_outputDir.getAbsolutePath());
			m_outputDir.mkdirs();
		}
		if (logger.isDebugEnabled()){
			for (String key : itemMap.keySet()){
				Object value = itemMap.get(key);
				logger.debug("Key: " + key + " = " + value);
			}
		}

		// The canvas selection is cleared and the dialog hidden before exporting starts.
		Builder.mainDialog.getCanvas().setSelectedObject(null);
		setVisible(false);
		// SVG export runs through the SVG wizard action and then shows a success message with the
		// folder path; every other type goes to PageImageExportWorker.
		if (m_exportTypeButtonName.equals("SVGRadioButton")){
			SVGWizardAction action = (SVGWizardAction) ActionFactory.getAction(SVGWizardAction.class);
			action.doSVGExport(itemMap);
			JOptionPane.showMessageDialog(Builder.mainDialog.getFrame(),
					Res.get("AlbumExportSuccessMsg") + " " + m_outputDir.getAbsolutePath(), Res.get("Success"),
					JOptionPane.PLAIN_MESSAGE, null);
			return;
		}
		new PageImageExportWorker(this, Builder.mainDialog.getFrame(), itemMap).start();
	}

	/**
	 * The state change is not checked, so switching toggles runs this for the button losing
	 * selection and again for the one gaining it. The later call sets the final type, name,
	 * preference and folder.
	 */
	void exportTypeButtonItemStateChanged(ItemEvent evt){
		Object source = evt.getSource();
		String type = "JPG";
		m_exportTypeButtonName = "JpegRadioButton";
		// Re-enables and restores the size row, undoing the SVG state that initGUI may have set.
		adjustSizeButton.setEnabled(true);
		imageSizeLabel.setText("Image Size:");
		imageSizeValue.setText(getSizeSetting(m_resolution));
		if (source == pdfButton){
			type = "PDF";
			m_exportTypeButtonName = "PDFRadioButton";
		}
		// The choice is stored so the next dialog opens on the same type.
		Prefs.getInstance().setProperty("PhotoExportType", String.valueOf(type));
		// The folder is rebuilt because its suffix depends on which toggle is selected; any folder
		// picked earlier with Change is replaced by the stored export directory plus the new name.
		String outFileName = buildExportFileName();
		String exportDir = Prefs.getInstance().exportDir;
		m_outputDir = new File(exportDir, outFileName);
		saveLocationValue.setText(abbreviatePath(m_outputDir.getAbsolutePath()));
	}
	
}
