/*
 * Builds the stamp control panel and refreshes it when the page changes. jbInit places labels,
 * icon buttons, two numeric fields and two sliders at fixed pixel positions on a 194 by 378 panel,
 * using button, field and slider members inherited from StampControls. Every button and field
 * reports action events to this panel, and the buttons other than the add button are told apart by
 * the action command each one is given; the fields also send focus events here and key events to
 * one shared TabKeyHandler. The rotation and opacity sliders each get their own change listener.
 * setCurrentPage refreshes both sliders' labels before passing the page to the base class.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.ui.ccControls.StampControls;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class CCStampEdit extends StampControls {



	/**
	 * All positions are absolute, and the lower rows are placed relative to the label above them,
	 * so moving one row shifts the rest. The free-rotation label at y 172 with height 15 puts the
	 * rotation slider at 172 + 15 + 3 = 190. Its 45 pixels end at 235, so the opacity label sits
	 * at 235 + 8 = 243 and its slider at 243 + 15 + 3 = 261, ending at 306, just above the edit
	 * row at 316.
	 */
	protected void jbInit() {

		// With a null layout nothing is sized or moved for the children, so each component below
		// needs its own setBounds call.
		this.setLayout(null);
		this.setOpaque(false);

		Font buttonFont = new Font("SansSerif", Font.PLAIN, 9);
		Font labelFont = new Font("SansSerif", Font.PLAIN, 10);
		Border border = BorderFactory.createLineBorder(panelTextColor, 1);

		// One handler instance is shared by the rotation and opacity fields.
		TabKeyHandler numTabHandler = new TabKeyHandler(this);

		// Both preferred size and size are set, because a null layout gives the panel no preferred
		// size of its own for an enclosing layout to use.
		Dimension dims = new Dimension(194, 378);
        this.setPreferredSize(dims);
        this.setSize(dims);

		JLabel stampLbl = new JLabel("Add");
		stampLbl.setBounds(11, 4, 64, 12);
		stampLbl.setHorizontalAlignment(SwingConstants.CENTER);
		stampLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		stampLbl.setFont(buttonFont);
		stampLbl.setForeground(panelTextColor);

		JLabel stampLbl1 = new JLabel("Stamp");
		stampLbl1.setBounds(10, 15, 66, 12);
		stampLbl1.setHorizontalAlignment(SwingConstants.CENTER);
		stampLbl1.setVerticalAlignment(SwingConstants.BOTTOM);
		stampLbl1.setFont(buttonFont);
		stampLbl1.setForeground(panelTextColor);

		// Each button gets three images: normal, rollover and pressed. If an image path is missing
		// from the classpath, getResource returns null and building the ImageIcon fails, so these
		// paths must stay in step with the packaged resources.
		addImgBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/addemb1.png")));
		addImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/addemb2.png")));
		addImgBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/addemb3.png")));
		addImgBtn.setBounds(11, 26, 64, 64);
		// Non-opaque, with no border and no content area, the button shows only its icon over the
		// panel. Making it non-focusable keeps keyboard focus on the numeric fields.
		addImgBtn.setOpaque(false);
		addImgBtn.setFocusable(false);
		addImgBtn.setBorderPainted(false);
		addImgBtn.addActionListener(this);
		addImgBtn.setContentAreaFilled(false);

		// fill color
		JLabel fillcolorLbl = new JLabel("Change");
		fillcolorLbl.setBounds(85, 27, 48, 12);
		fillcolorLbl.setHorizontalAlignment(SwingConstants.CENTER);
		fillcolorLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		fillcolorLbl.setFont(labelFont);
		fillcolorLbl.setForeground(panelTextColor);
		
		JLabel fillcolorLbl1 = new JLabel("Color");
		fillcolorLbl1.setBounds(85, 38, 48, 12);
		fillcolorLbl1.setHorizontalAlignment(SwingConstants.CENTER);
		fillcolorLbl1.setVerticalAlignment(SwingConstants.BOTTOM);
		fillcolorLbl1.setFont(labelFont);
		fillcolorLbl1.setForeground(panelTextColor);

		fillColorBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/changecolor1.png")));
		fillColorBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/changecolor2.png")));
		fillColorBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/changecolor3.png")));
		fillColorBtn.setBounds(85, 50, 48, 40);
		fillColorBtn.setOpaque(false);
		fillColorBtn.setFocusable(false);
		fillColorBtn.setBorderPainted(false);
		fillColorBtn.addActionListener(this);
		// The panel is the listener for every button, so this command string is how the click is
		// recognised as a colour change. A handler that tests for it must use the exact same text.
		fillColorBtn.setActionCommand("NewColor");
		fillColorBtn.setContentAreaFilled(false);


		// flip horizontally
		JLabel mirrorLbl = new JLabel("Mirror");
		mirrorLbl.setBounds(1, 107, 48, 12);
		mirrorLbl.setHorizontalAlignment(SwingConstants.CENTER);
		mirrorLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		mirrorLbl.setFont(labelFont);
		mirrorLbl.setForeground(panelTextColor);

		flipHorizBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/mirror1.png")));
		flipHorizBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/mirror2.png")));
		flipHorizBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/mirror3.png")));
		flipHorizBtn.setFocusable(false);
		flipHorizBtn.setBorderPainted(false);
		flipHorizBtn.setOpaque(false);
		flipHorizBtn.setBounds(1, 120, 48, 40);
		flipHorizBtn.addActionListener(this);
		// The label reads Mirror, but the command sent is "Flip Horizontal". The handler matches
		// on the command, not on the label.
		flipHorizBtn.setActionCommand("Flip Horizontal");
		flipHorizBtn.setContentAreaFilled(false);


		// flip vertically
		JLabel flipLbl = new JLabel("Flip");
		flipLbl.setBounds(49, 107, 48, 12);
		flipLbl.setHorizontalAlignment(SwingConstants.CENTER);
		flipLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		flipLbl.setFont(labelFont);
		flipLbl.setForeground(panelTextColor);

		flipVertBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/flip1.png")));
		flipVertBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/flip2.png")));
		flipVertBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/flip3.png")));
		flipVertBtn.setFocusable(false);
		flipVertBtn.setBorderPainted(false);
		flipVertBtn.setOpaque(false);
		flipVertBtn.setBounds(49, 120, 48, 40);
		flipVertBtn.addActionListener(this);
		// The button labelled Flip sends the command "Flip Vertical".
		flipVertBtn.setActionCommand("Flip Vertical");
		flipVertBtn.setContentAreaFilled(false);

		// rotate left
		JLabel rotateLbl = new JLabel("Rotate");
		rotateLbl.setBounds(97, 96, 48, 12);
		rotateLbl.setHorizontalAlignment(SwingConstants.CENTER);
		rotateLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		rotateLbl.setFont(buttonFont);
		rotateLbl.setForeground(panelTextColor);
		
		JLabel rotateLbl1 = new JLabel("90\u00B0 Left");
		rotateLbl1.setBounds(97, 107, 48, 12);
		rotateLbl1.setHorizontalAlignment(SwingConstants.CENTER);
		rotateLbl1.setVerticalAlignment(SwingConstants.BOTTOM);
		rotateLbl1.setFont(buttonFont);
		rotateLbl1.setForeground(panelTextColor);

		rotateLeftBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/rotateleft1.png")));
		rotateLeftBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/rotateleft2.png")));
		rotateLeftBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/rotateleft3.png")));
		rotateLeftBtn.setBounds(97, 120, 48, 40);
		rotateLeftBtn.setOpaque(false);
		rotateLeftBtn.setFocusable(false);
		rotateLeftBtn.setBorderPainted(false);
		rotateLeftBtn.addActionListener(this);
		rotateLeftBtn.setActionCommand("Rotate Left");
		rotateLeftBtn.setContentAreaFilled(false);

		// rotate right
		JLabel rotateRLbl = new JLabel("Rotate");
		rotateRLbl.setBounds(145, 96, 48, 12);
		rotateRLbl.setHorizontalAlignment(SwingConstants.CENTER);
		rotateRLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		rotateRLbl.setFont(buttonFont);
		rotateRLbl.setForeground(panelTextColor);
		
		JLabel rotateLbl2 = new JLabel("90\u00B0 Right");
		rotateLbl2.setBounds(145, 107, 48, 12);
		rotateLbl2.setHorizontalAlignment(SwingConstants.CENTER);
		rotateLbl2.setVerticalAlignment(SwingConstants.BOTTOM);
		rotateLbl2.setFont(buttonFont);
		rotateLbl2.setForeground(panelTextColor);

		rotateRightBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/rotateright1.png")));
		rotateRightBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/rotateright2.png")));
		rotateRightBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/rotateright3.png")));
		rotateRightBtn.setBounds(145, 120, 48, 40);
		rotateRightBtn.setOpaque(false);
		rotateRightBtn.setFocusable(false);
		rotateRightBtn.setBorderPainted(false);
		rotateRightBtn.addActionListener(this);
		rotateRightBtn.setActionCommand("Rotate Right");
		rotateRightBtn.setContentAreaFilled(false);

		// Free Rotation 
		JLabel freeRotateLbl = new JLabel();
		// The label text is looked up by key and not written in literally, unlike the other labels
		// here.
		freeRotateLbl.setText(Res.get("FreeRotate"));
		freeRotateLbl.setBounds(20, 172, 153, 15);
		freeRotateLbl.setHorizontalAlignment(SwingConstants.CENTER);
		freeRotateLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		freeRotateLbl.setFont(labelFont);
		freeRotateLbl.setForeground(panelTextColor);

		// The field takes the label's y so both sit on one row. At x 158 with width 30 it ends at
		// 188, inside the 194-pixel panel, and overlaps the right end of the 153-wide label.
		rotationFld.setBounds(158, freeRotateLbl.getY(), 30, 16);
		rotationFld.setOpaque(false);
		rotationFld.setBorder(border);
		rotationFld.setHorizontalAlignment(SwingConstants.CENTER);
		// Starts at 0 to agree with the slider's initial value set below.
		rotationFld.setValue(new Integer(0));
		rotationFld.setFont(labelFont);
		rotationFld.setForeground(panelTextColor);
		// With focus traversal keys disabled, Tab and Shift-Tab are no longer consumed by focus
		// handling. They reach the TabKeyHandler registered two lines below as ordinary key
		// events.
		rotationFld.setFocusTraversalKeysEnabled(false);
		// A value typed into the field can reach this panel two ways: as a focus event when the
		// field loses focus, and as an action event.
		rotationFld.addFocusListener(this);
		rotationFld.addActionListener(this);
		rotationFld.addKeyListener(numTabHandler);

		// Over the range -180 to 180, a major spacing of 45 gives nine major ticks (-180, -135,
		// ... 180) and a minor spacing of 15 gives a tick every 15 degrees.
		rotationSlider.setMajorTickSpacing(45);
		rotationSlider.setMinorTickSpacing(15);
		rotationSlider.setSnapToTicks(false);
		// The value is set to 0 before the range becomes -180..180. Since 0 lies inside that
		// range, the later bound changes leave the value at 0.
		rotationSlider.setValue(0);
		rotationSlider.setMaximum(180);
		rotationSlider.setMinimum(-180);
		rotationSlider.setPaintTicks(true);
		rotationSlider.setPaintLabels(true);
		rotationSlider.setOpaque(false);
		rotationSlider.setForeground(panelTextColor);
		rotationSlider.setFocusable(false);
		// The slider spans the full 194-pixel panel width and starts 3 pixels below the
		// free-rotation label.
		rotationSlider.setBounds(0, freeRotateLbl.getY()
				+ freeRotateLbl.getHeight() + 3, 194, 45);

		LookAndFeel.getInstance().setJSliderLabels(rotationSlider, labelFont, 90);
		// Rotation slider changes go to a dedicated listener rather than to this panel.
		rotationSlider.addChangeListener(new StampRotationListener(this));

		// opacity 
		JLabel opacityLbl = new JLabel();
		opacityLbl.setText(Res.get("Opacity"));
		opacityLbl.setBounds(20, rotationSlider.getY()+rotationSlider.getHeight()+8, 153, 15);
		opacityLbl.setHorizontalAlignment(SwingConstants.CENTER);
		opacityLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		opacityLbl.setFont(labelFont);
		opacityLbl.setForeground(panelTextColor);

		opacityFld.setBorder(border);
		opacityFld.setOpaque(false);
		opacityFld.setHorizontalAlignment(SwingConstants.CENTER);
		// Opacity starts at 100, matching the opacity slider's initial value below.
		opacityFld.setValue(new Integer(100));
		opacityFld.setBounds(158, opacityLbl.getY(), 30, 16);
		opacityFld.setFont(labelFont);
		opacityFld.setForeground(panelTextColor);
		opacityFld.setFocusTraversalKeysEnabled(false);
		opacityFld.addFocusListener(this);
		opacityFld.addActionListener(this);
		opacityFld.addKeyListener(numTabHandler);

		// No minimum or maximum is set here, so the opacity slider keeps whatever range it already
		// had. Ticks fall every 10 units, with minor ticks every 5.
		opacitySlider.setMajorTickSpacing(10);
		opacitySlider.setMinorTickSpacing(5);
		opacitySlider.setValue(100);
		opacitySlider.setPaintLabels(true);
		opacitySlider.setPaintTicks(true);
		opacitySlider.setOpaque(false);
		opacitySlider.setFocusable(false);
		opacitySlider.setBounds(0, opacityLbl.getY() + opacityLbl.getHeight()
				+ 3, 194, 45);
		opacitySlider.setSnapToTicks(false);

		// Same label helper as the rotation slider, called with a different final argument.
		LookAndFeel.getInstance().setJSliderLabels(	opacitySlider, labelFont, 20);
		opacitySlider.addChangeListener(new OpacitySliderListener(this));

// edit
		JLabel editLbl = new JLabel("Edit");
		// The edit, reset and remove buttons form a bottom row at x 25, 73 and 121, each 48 pixels
		// wide, so they sit edge to edge.
		editLbl.setBounds(25, 316, 48, 12);
		editLbl.setHorizontalAlignment(SwingConstants.CENTER);
		editLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		editLbl.setFont(labelFont);
		editLbl.setForeground(panelTextColor);
		
		editBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/edit1.png")));
		editBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/edit2.png")));
		editBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/edit3.png")));
		editBtn.setBounds(25, 328, 48, 40);
		editBtn.setOpaque(false);
		editBtn.setFocusable(false);
		editBtn.setBorderPainted(false);
		editBtn.addActionListener(this);
		editBtn.setActionCommand("Edit");
		editBtn.setContentAreaFilled(false);

// reset
		JLabel resetLbl = new JLabel("Reset");
		resetLbl.setBounds(73, 316, 48, 12);
		resetLbl.setHorizontalAlignment(SwingConstants.CENTER);
		resetLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		resetLbl.setFont(labelFont);
		resetLbl.setForeground(panelTextColor);

		resetImgBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/reset1.png")));
		resetImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/reset2.png")));
		resetImgBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/reset3.png")));
		resetImgBtn.setBounds(73, 328, 48, 40);
		resetImgBtn.setOpaque(false);
		resetImgBtn.setFocusable(false);
		resetImgBtn.setBorderPainted(false);
		resetImgBtn.addActionListener(this);
		resetImgBtn.setActionCommand("Reset");
		resetImgBtn.setContentAreaFilled(false);
		
// Remove
		JLabel removeLbl = new JLabel("Remove");
		removeLbl.setBounds(121, 316, 48, 12);
		removeLbl.setHorizontalAlignment(SwingConstants.CENTER);
		removeLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		removeLbl.setFont(labelFont);
		removeLbl.setForeground(panelTextColor);
// icons - remove
		removeImgBtn.setIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/remove1.png")));
		removeImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/remove2.png")));
		removeImgBtn.setPressedIcon(new ImageIcon(getClass().getResource(
				"/images/ccControls/remove3.png")));
		removeImgBtn.setBounds(121, 328, 48, 40);
		removeImgBtn.setOpaque(false);
		removeImgBtn.setFocusable(false);
		removeImgBtn.setBorderPainted(false);
		removeImgBtn.addActionListener(this);
		removeImgBtn.setActionCommand("Remove");
		removeImgBtn.setContentAreaFilled(false);
		


		// Where bounds overlap, such as the free-rotation label and its field, Swing paints a
		// lower child index on top, so this add order decides which one is drawn over the other.
		this.add(stampLbl);
		this.add(stampLbl1);
		this.add(addImgBtn);
		this.add(fillcolorLbl);
		this.add(fillcolorLbl1);
		this.add(fillColorBtn);
		this.add(mirrorLbl);
		this.add(flipHorizBtn);
		this.add(flipLbl);
		this.add(flipVertBtn);
		this.add(rotateLbl);
		this.add(rotateLbl1);
		this.add(rotateLeftBtn);
		this.add(rotateRLbl);
		this.add(rotateLbl2);
		this.add(rotateRightBtn);
		this.add(freeRotateLbl);
		this.add(rotationFld);
		this.add(rotationSlider);
		this.add(opacityLbl);
		this.add(opacityFld);
		this.add(opacitySlider);
		this.add(editLbl);
		this.add(editBtn);
		this.add(resetLbl);
		this.add(resetImgBtn);
		this.add(removeLbl);
		this.add(removeImgBtn);
	}
	
	@Override
	public void setCurrentPage(ProjectComponent comp) {
		// Both sliders' labels are refreshed first. Only then does the base class handle the new
		// page.
		LookAndFeel.fixJSliderLabels(opacitySlider);
		LookAndFeel.fixJSliderLabels(rotationSlider);
		super.setCurrentPage(comp);
	}

}
