/*
 * Builds the background editing panel: a two-row grid of six background-source buttons, then an
 * opacity label, numeric field and slider, an apply-to-all button and a remove button. jbInit
 * creates and places the controls in fields inherited from BackgroundControls. It wires each one
 * to its own listener or shared action, and most buttons also notify the shared ZoomIconUIEffect
 * listener. setCurrentPage refreshes the slider's labels before passing the page on to the
 * superclass.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ui.SRWindowsSlider;
import com.gallarel.framework.ui.ccControls.BackgroundControls;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.BackgroundColorAction;
import com.gallarel.ui.actions.BackgroundPictureAction;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Only layout and wiring live here; the focus and action callbacks registered on the opacity field
 * are methods this class gets from BackgroundControls.
 */
public class CCBackground extends BackgroundControls {

	// Variable Area

	private static Logger logger = Logger.getLogger(CCBackground.class);

	/**
	 * Assigns every control field except opacityLbl, which it only configures, so opacityLbl must
	 * already be non-null when this runs.
	 */
	protected void jbInit() {

		setLayout(new GridBagLayout());
		setOpaque( false );


		// The empty text and null icon given here are replaced once the action is set and again
		// explicitly below.
		colorButton = LookAndFeel.getInstance().createButton( "", null,
				labelFont, panelTextColor);
		BackgroundColorAction a = (BackgroundColorAction) ActionFactory
				.getAction(BackgroundColorAction.class);
		colorButton.setAction(a);
        // Icon and text are applied after setAction so they win over whatever the action set; if
        // the action holds nothing under this large-icon key, the button ends up with no icon.
        Icon colorIcon = (Icon)a.getValue("SwingLargeIconKey");
        colorButton.setIcon(colorIcon);
		colorButton.setText(Res.get("Color"));  
		// Segment-position client properties, read by the macOS Aqua look and feel, join the six
		// buttons into one segmented block: first/middle/last across, top or bottom down.
		colorButton.putClientProperty("JButton.segmentHorizontalPosition", "first");
		colorButton.putClientProperty("JButton.segmentVerticalPosition", "top");
		colorButton.addActionListener(ZoomIconUIEffect.actionListener);
		// insetsA adds 5 pixels above the first button row and above the opacity panel; the
		// second-row buttons get no insets.
		Insets insetsA = new Insets(5, 0, 0, 0);
		// gridx and gridy stay RELATIVE, so the first-row buttons fill columns 0, 1 and 2 in the
		// order they are added.
		GridBagConstraints gbc11 = new GridBagConstraints();
		gbc11.insets = insetsA;
		// Only the outer columns take spare width, with the left button anchored east and the
		// right one west, so the three buttons stay packed together in the middle column's
		// neighbourhood.
		gbc11.anchor = GridBagConstraints.EAST;
		gbc11.weightx = 1.0;
		add(colorButton, gbc11);

		paperBtn = LookAndFeel.getInstance().createButton( Res.get("Dir_Paper"),
				new ImageIcon(getClass().getResource("/images/ccControls/bkgpaper1.png")), 
				labelFont, panelTextColor);
		paperBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		paperBtn.putClientProperty("JButton.segmentVerticalPosition", "top");		
		paperBtn.setActionCommand(Res.get("Dir_Paper"));
		paperBtn.addActionListener(new PaperDirActionListener(this));
		paperBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints gbc21 = new GridBagConstraints();
		gbc21.insets = insetsA;
		add(paperBtn, gbc21);

		quickMixBtn = LookAndFeel.getInstance().createButton( "Purchased",
				new ImageIcon(getClass().getResource("/images/ccControls/bkgquickmix1.png")), 
				labelFont, panelTextColor);
		quickMixBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
		quickMixBtn.putClientProperty("JButton.segmentVerticalPosition", "top");				
		// The visible text is the literal "Purchased", while the action command comes from the
		// QuickMix resource, so listeners should not compare against the text.
		quickMixBtn.setActionCommand(Res.get("QuickMix"));
		quickMixBtn.addActionListener(new QuickMixDirActionListener(this));
		quickMixBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints gbc31 = new GridBagConstraints();
		gbc31.insets = insetsA;
		gbc31.anchor = GridBagConstraints.WEST;
		gbc31.weightx = 1.0;
		add(quickMixBtn, gbc31);

		textureBtn = LookAndFeel.getInstance().createButton( Res.get("Dir_Texture"), 
				new ImageIcon( getClass().getResource( "/images/ccControls/bkgtexture1.png")), 
				labelFont, panelTextColor);
		textureBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
		textureBtn.putClientProperty("JButton.segmentVerticalPosition", "bottom");		
		textureBtn.setActionCommand(Res.get("Dir_Texture"));
		textureBtn.addActionListener(new TextureDirActionListener(this));
		textureBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints gbc42 = new GridBagConstraints();
		// Setting only gridy starts a second row; with gridx still RELATIVE, texture, store and
		// picture fill columns 0, 1 and 2 under the first row.
		gbc42.gridy = 1;
		gbc42.anchor = GridBagConstraints.EAST;
		gbc42.weightx = 1.0;
		add(textureBtn, gbc42);

		storeBtn = LookAndFeel.getInstance().createButton( Res.get("Dir_Store"), 
				new ImageIcon( getClass().getResource("/images/ccControls/bkgshop1.png")), 
				labelFont, panelTextColor);
		storeBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		storeBtn.putClientProperty("JButton.segmentVerticalPosition", "bottom");
		// No action command is set here, so a listener asking for one gets the button's text
		// instead.
		storeBtn.addActionListener(new CatalogLinkActionListener(this));
		storeBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints gbc52 = new GridBagConstraints();
		gbc52.gridy = 1;
		add(storeBtn, gbc52);

		pictureBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
		BackgroundPictureAction a1 = (BackgroundPictureAction) ActionFactory
				.getAction(BackgroundPictureAction.class);
		pictureBtn.setAction(a1);
        Icon pictureIcon = (Icon)a1.getValue("SwingLargeIconKey");
        pictureBtn.setIcon( pictureIcon );
		pictureBtn.setText(Res.get("Dir_Custom"));
		pictureBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
		pictureBtn.putClientProperty("JButton.segmentVerticalPosition", "bottom");
		pictureBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints gbc62 = new GridBagConstraints();
		gbc62.gridy = 1;
		gbc62.anchor = GridBagConstraints.WEST;
		gbc62.weightx = 1.0;
		add(pictureBtn, gbc62);
		
		// Runs only after all six buttons exist and are configured, since every one of them is
		// passed in.
		Utility.equalSizes( new JButton[] {
				colorButton, paperBtn, quickMixBtn, textureBtn, storeBtn,
				pictureBtn } );	

		opacityLbl.setText(Res.get("Opacity"));
		opacityLbl.setHorizontalAlignment(SwingConstants.CENTER);
		opacityLbl.setFont(labelFont);
		opacityLbl.setForeground(panelTextColor);

		// Integer-only format capped at three digits when formatting, matching the three-column
		// width; the field starts at 100, the same value the slider starts at.
		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);
		opacityFld = new JFormattedTextField(nf);
		opacityFld.setColumns(3);
		opacityFld.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(panelTextColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		opacityFld.setHorizontalAlignment(SwingConstants.CENTER);
		opacityFld.setValue(new Integer(100));
		opacityFld.setFont(labelFont);
		opacityFld.setForeground(panelTextColor);
		opacityFld.addFocusListener(this);
		opacityFld.addActionListener(this);
		opacityFld.addKeyListener(new TabKeyHandler(this));

		// On Windows a SRWindowsSlider is used in place of a plain JSlider. No range is set here,
		// so with JSlider's default 0 to 100 the major spacing of 10 gives eleven labelled ticks.
		opacitySlider = Utility.isWindowsOS() ? (JSlider)new SRWindowsSlider() : new JSlider();
		opacitySlider.setMajorTickSpacing(10);
		opacitySlider.setMinorTickSpacing(5);
		opacitySlider.setValue(100);
		opacitySlider.setPaintLabels(true);
		opacitySlider.setPaintTicks(true);
		opacitySlider.setOpaque(false);
		opacitySlider.setFocusable(false);
		opacitySlider.setBounds(0, opacityLbl.getY() + opacityLbl.getHeight() + 4, 194, 45);

		opacitySlider.setSnapToTicks( false );
		LookAndFeel.getInstance().setJSliderLabels( opacitySlider , labelFont, 20 );

		// Registered last, after the value is set to 100, so setting up the slider sends nothing
		// through this listener.
		opacitySlider.addChangeListener(new BackgroundOpacityListener(this));

		// Sub-grid holding the label and field on row 0 and the slider on row 1; it is then placed
		// across the whole outer grid.
		JPanel tmpPanel = new JPanel(new GridBagLayout());
		tmpPanel.setOpaque(false);
		GridBagConstraints gbc13 = new GridBagConstraints();
		gbc13.weightx = 1.0;
		gbc13.fill = GridBagConstraints.HORIZONTAL;
		tmpPanel.add(opacityLbl, gbc13);

		GridBagConstraints gbc23 = new GridBagConstraints();
		// gridx and gridy 0 put the field in the same cell as the label; anchored east, it sits at
		// the right end of the label, which fills the cell with centered text.
		gbc23.gridx = 0;
		gbc23.gridy = 0;
		gbc23.anchor = GridBagConstraints.EAST;
		tmpPanel.add(opacityFld, gbc23);

		GridBagConstraints gbc33 = new GridBagConstraints();
		gbc33.gridy = 1;
		// Spans both sub-grid columns so the slider runs the full width below the label.
		gbc33.gridwidth = 2;
		gbc33.fill = GridBagConstraints.HORIZONTAL;
		gbc33.weightx = 1.0;
		gbc33.anchor = GridBagConstraints.EAST;
		tmpPanel.add(opacitySlider, gbc33);

		GridBagConstraints gbc83 = new GridBagConstraints();
		gbc83.gridy = 2;
		// gridwidth 3 spans all three button columns; rows 2, 3 and 4 then take the opacity panel,
		// apply-to-all and remove in turn.
		gbc83.gridwidth = 3;
		gbc83.fill = GridBagConstraints.HORIZONTAL;
		gbc83.weightx = 1.0;
		gbc83.insets = insetsA;
		add( tmpPanel, gbc83);

		toAllBtn = LookAndFeel.getInstance().createButton( Res.get("ApplyBkgndToAll"), null,
				labelFont, panelTextColor);
		toAllBtn.addActionListener(new BackgroundToAllListener(this));
		GridBagConstraints gbc93 = new GridBagConstraints();
		gbc93.gridy = 3;
		gbc93.gridwidth = 3;
		add(toAllBtn, gbc93);

		removeBtn = LookAndFeel.getInstance().createButton( Res.get("Remove"), 
				new ImageIcon(getClass().getResource("/images/ccControls/remove1.png")), 
				labelFont, panelTextColor);
		removeBtn.addActionListener(new BackgroundDeleteListener(this));
		removeBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints gbc9 = new GridBagConstraints();
		gbc9.gridy = 4;
		gbc9.gridwidth = 3;
		add(removeBtn, gbc9);
	}

    @Override
    public void setCurrentPage(ProjectComponent comp) {
        // Slider labels are corrected first, then the same component goes to the superclass
        // unchanged.
        LookAndFeel.fixJSliderLabels( opacitySlider );
        super.setCurrentPage(comp);    
    }
}
