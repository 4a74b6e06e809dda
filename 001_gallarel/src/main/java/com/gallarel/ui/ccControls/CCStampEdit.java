/*
 * Builds the stamp editing panel: icon buttons for adding, shadowing, mirroring, flipping,
 * rotating by 90 degrees, recolouring, editing and removing a stamp image, plus paired text fields
 * and sliders for rotation (-180 to 180) and opacity (0 to 100). Every button and both fields send
 * their events to this panel, whose inherited handlers act on them, while each slider gets its own
 * change listener built around this panel. jbInit lays the controls out on eight grid rows, and
 * setCurrentPage refreshes both sliders' labels before handing the page to the parent class.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ui.SRWindowsSlider;
import com.gallarel.framework.ui.ccControls.StampControls;
import com.gallarel.framework.ui.ccControls.StampControls$TabKeyHandler;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The controls it assigns, along with labelFont and panelTextColor, are inherited from
 * StampControls; this subclass only decides which controls exist and how they are laid out.
 */
public class CCStampEdit extends StampControls {

	/**
	 * Each button gets this panel as action listener plus the shared zoom icon effect. Rows of the
	 * top-level grid are chosen by gridy: 0 add and shadow, 1 mirror/flip and rotate, 2 colour, 3
	 * and 4 rotation, 5 and 6 opacity, 7 edit and remove.
	 */
	protected void jbInit(){
		this.setLayout(new GridBagLayout());
		this.setOpaque(false);
		
		// One tab handler instance is shared by the rotation and opacity fields.
		StampControls$TabKeyHandler tabKeyHandler = new StampControls$TabKeyHandler(this);
		GridBagConstraints gbc;
		Insets insets;
		
		// add image
		ImageIcon icon = new ImageIcon(getClass().getResource("/images/ccControls/addstamp1.png"));
		addImgBtn = LookAndFeel.getInstance().createButton("Add", icon, labelFont, panelTextColor);
		addImgBtn.addActionListener(this);
		addImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
		// This Insets object is reused for the shadow button and the rotation row, giving each a
		// 5-pixel top gap.
		insets = new Insets(5,0,0,0);
		gbc = new GridBagConstraints();
		gbc.insets = insets;
		this.add(addImgBtn, gbc);
		
		// shadow effect
		icon = new ImageIcon(getClass().getResource("/images/ccControls/dropshadowstamp1.png"));
		shadowBtn = LookAndFeel.getInstance().createButton("Shadow", icon, labelFont, panelTextColor);
		shadowBtn.addActionListener(this);
		shadowBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.insets = insets;
		// weightx 1 gives the shadow cell the spare width of row 0, and SOUTH keeps the button at
		// the bottom of a taller cell.
		gbc.weightx = 1;
		this.add(shadowBtn, gbc);

		// row
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		gbc = new GridBagConstraints();
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(panel,gbc);
		
		// flip horizontal
		icon = new ImageIcon(getClass().getResource("/images/ccControls/mirror1.png"));
		flipHorizBtn = LookAndFeel.getInstance().createButton("Mirror", icon, labelFont, panelTextColor);
		flipHorizBtn.addActionListener(this);
		// The fixed command string, not the visible label, is what identifies this button in this
		// panel's action handling, so the label can change without affecting it.
		flipHorizBtn.setActionCommand("Flip Horizontal");
		flipHorizBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		panel.add(flipHorizBtn, gbc);
		
		// flip vertical
		icon = new ImageIcon(getClass().getResource("/images/ccControls/flip1.png"));
		flipVertBtn = LookAndFeel.getInstance().createButton("Flip", icon, labelFont, panelTextColor);
		flipVertBtn.addActionListener(this);
		flipVertBtn.setActionCommand("Flip Vertical");
		flipVertBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		panel.add(flipVertBtn, gbc);
		
		Utility.equalSizes(new JButton[]{flipHorizBtn, flipVertBtn});
		
		// row
		panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		gbc = new GridBagConstraints();
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Spanning two columns, this panel sits in row 1 to the right of the mirror/flip panel.
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		this.add(panel,gbc);
		
		// rotate left
		icon = new ImageIcon(getClass().getResource("/images/ccControls/rotateleft1.png"));
		rotateLeftBtn = LookAndFeel.getInstance().createButton("90\u00B0 Left", icon, labelFont, panelTextColor);
		rotateLeftBtn.addActionListener(this);
		rotateLeftBtn.setActionCommand("Rotate Left");
		// The segment position hint ('first' here, 'last' on its partner) asks look-and-feels that
		// draw segmented buttons to join the pair into one control; others ignore it.
		rotateLeftBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
		rotateLeftBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 1;
		panel.add(rotateLeftBtn, gbc);
		
		// rotate right
		icon = new ImageIcon(getClass().getResource("/images/ccControls/rotateright1.png"));
		rotateRightBtn = LookAndFeel.getInstance().createButton("90\u00B0 Right", icon, labelFont, panelTextColor);
		rotateRightBtn.addActionListener(this);
		rotateRightBtn.setActionCommand("Rotate Right");
		rotateRightBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
		rotateRightBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		panel.add(rotateRightBtn, gbc);
		
		// row
		panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		gbc = new GridBagConstraints();
		gbc.gridy = 2;
		// Spanning four columns lets the colour panel cover the full width of the rows above it.
		gbc.gridwidth = 4;
		gbc.weightx = 1;
		gbc.insets = new Insets(5,0,5,0);
		this.add(panel, gbc);
		
		// color label
		JLabel label = new JLabel("Color");
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setVerticalAlignment(JLabel.BOTTOM);
		label.setFont(labelFont);
		label.setForeground(panelTextColor);	
		gbc = new GridBagConstraints();
		// With the four buttons below placed at columns 0 to 3 of the inner row 1, gridx 1 and
		// gridwidth 2 centre the label over White and Change.
		gbc.gridx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.gridwidth = 2;
		panel.add(label, gbc);

		// background black
		icon = new ImageIcon(getClass().getResource("/images/ccControls/blackshape1.png"));
		blackObjBtn = LookAndFeel.getInstance().createButton("Black", icon, labelFont, panelTextColor);
		blackObjBtn.addActionListener(this);
		blackObjBtn.setActionCommand("BlackShape");
		// Black, White, Change and Match carry first, middle, middle, last so they can render as
		// one four-part segmented strip.
		blackObjBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
		blackObjBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.gridy = 1;
		// Only the two outer buttons get weight, anchored inward (EAST here, WEST on Match), so
		// spare width goes to the edges and the strip stays centred.
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 1;
		panel.add(blackObjBtn, gbc);
		
		// background white
		icon = new ImageIcon(getClass().getResource("/images/ccControls/whiteshape1.png"));
		whiteObjBtn = LookAndFeel.getInstance().createButton("White", icon, labelFont, panelTextColor);
		whiteObjBtn.addActionListener(this);
		whiteObjBtn.setActionCommand("WhiteShape");
		whiteObjBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		whiteObjBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.gridy = 1;
		panel.add(whiteObjBtn, gbc);
		
		// change color
		icon = new ImageIcon(getClass().getResource("/images/ccControls/changecolor1.png"));
		fillColorBtn = LookAndFeel.getInstance().createButton("Change", icon, labelFont, panelTextColor);
		fillColorBtn.addActionListener(this);
		fillColorBtn.setActionCommand("NewColor");
		fillColorBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		fillColorBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.gridy = 1;
		panel.add(fillColorBtn, gbc);
		
		// match color
		icon = new ImageIcon(getClass().getResource("/images/ccControls/matchcolor1.png"));
		matchColorBtn = LookAndFeel.getInstance().createButton("Match", icon, labelFont, panelTextColor);
		matchColorBtn.addActionListener(this);
		matchColorBtn.setActionCommand("MatchColor");
		matchColorBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
		matchColorBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		panel.add(matchColorBtn, gbc);	
		Utility.equalSizes(new JButton[]{blackObjBtn, whiteObjBtn, fillColorBtn, matchColorBtn});
		
		// rotation
		label = new JLabel("Rotate");
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setFont(labelFont);
		label.setForeground(panelTextColor);

		// At most three integer digits are shown, which covers both -180 to 180 and 0 to 100; the
		// same format instance is shared with the opacity field.
		NumberFormat intFormat = NumberFormat.getIntegerInstance();
		intFormat.setMaximumIntegerDigits(3);
		rotationFld = new JFormattedTextField(intFormat);
		rotationFld.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(panelTextColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		rotationFld.setHorizontalAlignment(JLabel.CENTER);
		// Starts at 0 to agree with the rotation slider's initial value.
		rotationFld.setValue(new Integer(0));
		rotationFld.setFont(labelFont);
		rotationFld.setForeground(panelTextColor);
		// Focus changes and Enter are reported to this panel, and key presses go to the shared tab
		// handler.
		rotationFld.addFocusListener(this);
		rotationFld.addActionListener(this);
		rotationFld.addKeyListener(tabKeyHandler);
        // Only the width is forced to 30 pixels; the height keeps the field's own preferred value,
        // which follows the font.
        Dimension d = rotationFld.getPreferredSize();
        d.width = 30;
        rotationFld.setPreferredSize(d);        

		panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, gbc);
		gbc = new GridBagConstraints();
		// The field takes the same cell (0,0) as the label: the label fills the width with its
		// text centred, while the field, anchored EAST, sits at the right end of that cell.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.EAST;
		panel.add(rotationFld, gbc);
		
		// add to panel
		gbc = new GridBagConstraints();
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 3;
		gbc.weightx = 1;
		gbc.insets = insets;
		this.add(panel, gbc);
		
		// rotation slider
		if (Utility.isWindowsOS()){
			rotationSlider = new SRWindowsSlider();
		} else {
			rotationSlider = new JSlider();
		}
        rotationSlider.setMajorTickSpacing(45);
        rotationSlider.setMinorTickSpacing(15);
        rotationSlider.setSnapToTicks(false);
        // The value is set before the range changes: 0 lies in the default 0 to 100 range and in
        // the new -180 to 180 range, so it is kept. Major ticks then fall every 45 degrees (-180,
        // -135, ..., 180), minor every 15.
        rotationSlider.setValue(0);
        rotationSlider.setMaximum(180);
        rotationSlider.setMinimum(-180);
        rotationSlider.setPaintTicks(true);
        rotationSlider.setPaintLabels(true);
        rotationSlider.setOpaque(false);
        // Not focusable, so keyboard focus traversal skips the slider and reaches the text fields.
        rotationSlider.setFocusable(false);
        LookAndFeel.getInstance().setJSliderLabels(rotationSlider, labelFont, 90);
        // Slider changes go to a separate listener that holds a reference to this panel.
        rotationSlider.addChangeListener(new StampEditRotationListener(this));
        gbc = new GridBagConstraints();
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 3;
        this.add(rotationSlider,gbc);
        
		// ------------------- opacity settings ----------------------
		label = new JLabel("Opacity");
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setFont(labelFont);
		label.setForeground(panelTextColor);

		// Reuses the three-digit integer format; 100 is the largest opacity value it has to show.
		opacityFld = new JFormattedTextField(intFormat);
		opacityFld.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(panelTextColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		opacityFld.setHorizontalAlignment(JLabel.CENTER);
		// 100 matches the opacity slider's starting value, the top of its range.
		opacityFld.setValue(new Integer(100));
		opacityFld.setFont(labelFont);
		opacityFld.setForeground(panelTextColor);
		opacityFld.addFocusListener(this);
		opacityFld.addActionListener(this);
		opacityFld.addKeyListener(tabKeyHandler);

		panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.EAST;
		panel.add(opacityFld, gbc);
		
		// add to panel
		gbc = new GridBagConstraints();
		gbc.gridy = 5;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 3;
		gbc.weightx = 1;
		this.add(panel, gbc);
		
        if (Utility.isWindowsOS()){
            opacitySlider = new SRWindowsSlider();
        } else {
            opacitySlider = new JSlider();
        }
        opacitySlider.setOpaque(false);
        // The range is left at JSlider's default 0 to 100, so the slider value reads as a
        // percentage; labels use a spacing of 10 and minor ticks 5.
        opacitySlider.setValue(100);
        opacitySlider.setMajorTickSpacing(10);
        opacitySlider.setMinorTickSpacing(5);
        opacitySlider.setSnapToTicks(false);
        opacitySlider.setPaintLabels(true);
        opacitySlider.setPaintTicks(true);
        opacitySlider.setFocusable(false);
        LookAndFeel.getInstance().setJSliderLabels(opacitySlider, labelFont, 20);
        opacitySlider.addChangeListener(new StampEditOpacityListener(this));
        gbc = new GridBagConstraints();
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 3;
        this.add(opacitySlider,gbc);		

		// equalize
	 	Utility.equalSizes(new JComponent[]{rotationFld, opacityFld});	
		
		// ------------ row -----------------------------
		panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        gbc = new GridBagConstraints();
        gbc.gridy = 7;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        gbc.insets = new Insets(0,0,5,0);
        this.add(panel,gbc);    
        
        // edit image button
        icon = new ImageIcon(getClass().getResource("/images/ccControls/edit1.png"));
		editBtn = LookAndFeel.getInstance().createButton("Edit", icon, labelFont, panelTextColor);
		editBtn.addActionListener(this);
		editBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 1;
		panel.add(editBtn, gbc);  
		
		// reset image button (created but not added to the layout)
		icon = new ImageIcon(getClass().getResource("/images/ccControls/reset1.png"));
		resetImgBtn = LookAndFeel.getInstance().createButton("Reset", icon, labelFont, panelTextColor);
		resetImgBtn.addActionListener(this);
		resetImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
		
		// remove image button
		icon = new ImageIcon(getClass().getResource("/images/ccControls/remove1.png"));
		removeImgBtn = LookAndFeel.getInstance().createButton("Remove", icon, labelFont, panelTextColor);
		removeImgBtn.addActionListener(this);
		removeImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		// Edit and remove are each anchored toward the centre with equal weight, so spare width is
		// split on the outer sides and the pair stays centred.
		panel.add(removeImgBtn, gbc); 	
        
        Utility.equalSizes(new JButton[]{editBtn, resetImgBtn, removeImgBtn});
		
	}	
	
    @Override
    public void setCurrentPage(ProjectComponent currentPage){
        // Labels of both sliders are refreshed first; the parent class then carries out the page
        // change.
        LookAndFeel.fixJSliderLabels(opacitySlider);
        LookAndFeel.fixJSliderLabels(rotationSlider);        
        super.setCurrentPage(currentPage);
    }		
}
