/*
 * Builds a fixed 194 by 378 pixel panel of embellishment controls on top of EmbellishControls. The
 * panel holds icon buttons for adding, drop shadow, mirror, flip, the two 90-degree rotations,
 * edit, reset and remove, plus a free-rotation field and slider and an opacity field and slider.
 * jbInit places every control at absolute coordinates and wires buttons and fields to this object,
 * and the sliders to separate listener objects, so the event handling lives in the superclass and
 * those listeners. setCurrentPage adjusts both sliders' labels before handing the page to the
 * superclass.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.ui.ccControls.EmbellishControls;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class CCEmbellishEdit extends EmbellishControls {
	/**
	 * Configures the controls inherited from EmbellishControls and creates the caption labels
	 * beside them. Each control must get its bounds here because the panel has no layout manager.
	 */
	protected void jbInit()
	{
		// With a null layout nothing is sized or placed automatically, so a child added without
		// setBounds keeps a zero size and does not show.
		setLayout(null);
		setOpaque(false);
		Font smFont = new Font("SansSerif", Font.PLAIN, 9);
		Font mdFont = new Font("SansSerif", Font.PLAIN, 10);
		Border textBorder = BorderFactory.createLineBorder(panelTextColor,1);
		// One key handler instance is shared by both numeric fields.
		TabKeyHandler tabKeyHandler = new TabKeyHandler(this);
		// The same dimension goes to both preferred size and size, so the panel is 194 by 378
		// whether a parent layout manager sizes it or it is placed directly.
		Dimension d = new Dimension(194, 378);
		setPreferredSize(d);
		setSize(d);
				
		// Captions are split into two stacked 12-pixel labels, here at y 4 and y 15, because a
		// plain JLabel draws a single line.
		JLabel lbl = new JLabel("Add");
		lbl.setBounds(11, 4, 64, 12);
		lbl.setHorizontalAlignment(JLabel.CENTER);
		lbl.setVerticalAlignment(JLabel.BOTTOM);
		lbl.setFont(smFont);
		lbl.setForeground(panelTextColor);
		JLabel imgLbl2 = new JLabel("Embellishment");
		imgLbl2.setBounds(10, 15, 66, 12);
		imgLbl2.setHorizontalAlignment(JLabel.CENTER);
		imgLbl2.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl2.setFont(smFont);
		imgLbl2.setForeground(panelTextColor);
		// getResource returns null for a path that is not on the classpath, and ImageIcon cannot
		// be built from a null URL, so each up, rollover and pressed image must be packaged under
		// /images/ccControls.
		addImgBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/addemb1.png")));
		addImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/addemb2.png")));
		addImgBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/addemb3.png")));
		addImgBtn.setBounds(11, 26, 64, 64);
		// Non-opaque, with no border and no content fill, the button shows only its icon over the
		// panel background.
		addImgBtn.setOpaque(false);
		// A non-focusable button does not take keyboard focus when clicked, so clicking it leaves
		// focus in whichever field holds it.
		addImgBtn.setFocusable(false);
		addImgBtn.setBorderPainted(false);
		// Unlike the other buttons, this one gets no action command, so AbstractButton reports the
		// button's text as its command.
		addImgBtn.addActionListener(this);
		addImgBtn.setContentAreaFilled(false);

		JLabel imgLbl3 = new JLabel("Drop");
		imgLbl3.setBounds(85, 27, 48, 12);
		imgLbl3.setHorizontalAlignment(JLabel.CENTER);
		imgLbl3.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl3.setFont(mdFont);
		imgLbl3.setForeground(panelTextColor);
		JLabel imgLbl4 = new JLabel("Shadow");
		imgLbl4.setBounds(85, 38, 48, 12);
		imgLbl4.setHorizontalAlignment(JLabel.CENTER);
		imgLbl4.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl4.setFont(mdFont);
		imgLbl4.setForeground(panelTextColor);
		shadowBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/dropshadowemb1.png")));
		shadowBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/dropshadowemb2.png")));
		shadowBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/dropshadowemb3.png")));
		shadowBtn.setBounds(85, 50, 48, 40);
		shadowBtn.setOpaque(false);
		shadowBtn.setFocusable(false);
		shadowBtn.setBorderPainted(false);
		shadowBtn.addActionListener(this);
		// Listeners that read getActionCommand receive this string, so renaming it changes what
		// they see.
		shadowBtn.setActionCommand("Shadow");
		shadowBtn.setContentAreaFilled(false);

		JLabel imgLbl5 = new JLabel("Mirror");
		imgLbl5.setBounds(1, 107, 48, 12);
		imgLbl5.setHorizontalAlignment(JLabel.CENTER);
		imgLbl5.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl5.setFont(mdFont);
		imgLbl5.setForeground(panelTextColor);
		flipHorizBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/mirror1.png")));
		flipHorizBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/mirror2.png")));
		flipHorizBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/mirror3.png")));
		flipHorizBtn.setFocusable(false);
		flipHorizBtn.setBorderPainted(false);
		flipHorizBtn.setOpaque(false);		
		flipHorizBtn.setBounds(1, 120, 48, 40);
		flipHorizBtn.addActionListener(this);
		flipHorizBtn.setActionCommand("Flip Horizontal");
		flipHorizBtn.setContentAreaFilled(false);
	
		JLabel imgLbl7 = new JLabel("Flip");
		imgLbl7.setBounds(49, 107, 48, 12);
		imgLbl7.setHorizontalAlignment(JLabel.CENTER);
		imgLbl7.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl7.setFont(mdFont);
		imgLbl7.setForeground(panelTextColor);
		flipVertBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/flip1.png")));
		flipVertBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/flip2.png")));		
		flipVertBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/flip3.png")));
		flipVertBtn.setFocusable(false);
		flipVertBtn.setBorderPainted(false);
		flipVertBtn.setOpaque(false);		
		flipVertBtn.setBounds(49, 120, 48, 40);
		flipVertBtn.addActionListener(this);
		flipVertBtn.setActionCommand("Flip Vertical");
		flipVertBtn.setContentAreaFilled(false);
	
		JLabel imgLbl9 = new JLabel("Rotate");
		// The two-line rotate captions start one row higher, at y 96 and y 107, so they end at y
		// 119, the same line as the single-line Mirror and Flip captions.
		imgLbl9.setBounds(97,  96, 48, 12);
		imgLbl9.setHorizontalAlignment(JLabel.CENTER);
		imgLbl9.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl9.setFont(smFont);
		imgLbl9.setForeground(panelTextColor);
		JLabel imgLbl10 = new JLabel("90\u00B0 Left");
		imgLbl10.setBounds(97, 107, 48, 12);
		imgLbl10.setHorizontalAlignment(JLabel.CENTER);
		imgLbl10.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl10.setFont(smFont);
		imgLbl10.setForeground(panelTextColor);
		rotateLeftBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/rotateleft1.png")));
		rotateLeftBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/rotateleft2.png")));
		rotateLeftBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/rotateleft3.png")));		
		rotateLeftBtn.setBounds(97, 120, 48, 40);
		rotateLeftBtn.setOpaque(false);
		rotateLeftBtn.setFocusable(false);
		rotateLeftBtn.setBorderPainted(false);
		rotateLeftBtn.addActionListener(this);
		rotateLeftBtn.setActionCommand("Rotate Left");
		rotateLeftBtn.setContentAreaFilled(false);
	
		JLabel imgLbl12 = new JLabel("Rotate");
		imgLbl12.setBounds(145, 96, 48, 12);
		imgLbl12.setHorizontalAlignment(JLabel.CENTER);
		imgLbl12.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl12.setFont(smFont);
		imgLbl12.setForeground(panelTextColor);
		JLabel imgLbl13 = new JLabel("90\u00B0 Right");
		imgLbl13.setBounds(145, 107, 48, 12);
		imgLbl13.setHorizontalAlignment(JLabel.CENTER);
		imgLbl13.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl13.setFont(smFont);
		imgLbl13.setForeground(panelTextColor);
		rotateRightBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/rotateright1.png")));
		rotateRightBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/rotateright2.png")));
		rotateRightBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/rotateright3.png")));
		rotateRightBtn.setBounds(145, 120, 48, 40);
		rotateRightBtn.setOpaque(false);
		rotateRightBtn.setFocusable(false);
		rotateRightBtn.setBorderPainted(false);
		rotateRightBtn.addActionListener(this);
		rotateRightBtn.setActionCommand("Rotate Right");
		rotateRightBtn.setContentAreaFilled(false);

		JLabel imgLbl = new JLabel();
		// This caption is looked up through Res by key, unlike the literal button captions.
		imgLbl.setText(Res.get("FreeRotate"));
		imgLbl.setBounds(20, 172, 153, 15);
		imgLbl.setHorizontalAlignment(JLabel.CENTER);
		imgLbl.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl.setFont(mdFont);
		imgLbl.setForeground(panelTextColor);
		
		// Takes the caption's y of 172, so the field sits on the same row as its caption.
		rotationFld.setBounds(158, imgLbl.getY() ,  30, 16);
		rotationFld.setOpaque(false);
		rotationFld.setBorder(textBorder);
		rotationFld.setHorizontalAlignment(JTextField.CENTER);
		// Starts at 0 to match the rotation slider's initial value.
		rotationFld.setValue(new Integer(0));
		rotationFld.setFont(mdFont);
		rotationFld.setForeground(panelTextColor);
		// With focus traversal keys disabled, Tab no longer moves focus on its own, and the Tab
		// key event reaches tabKeyHandler instead.
		rotationFld.setFocusTraversalKeysEnabled(false);
		rotationFld.addFocusListener(this);
		rotationFld.addActionListener(this);	
		rotationFld.addKeyListener(tabKeyHandler);
		
		// Over the range -180 to 180 these spacings give 9 major ticks, one every 45, and 25 minor
		// ticks, one every 15.
		rotationSlider.setMajorTickSpacing(45);
		rotationSlider.setMinorTickSpacing(15);
		rotationSlider.setSnapToTicks(false);
		// The value 0 is set before the range becomes -180 to 180. JSlider clamps a value that
		// lies outside the range in force at that moment, so a negative starting value would need
		// setMinimum to run first.
		rotationSlider.setValue(0);
		rotationSlider.setMaximum(180);
		rotationSlider.setMinimum(-180);
		rotationSlider.setPaintTicks(true);
		rotationSlider.setPaintLabels(true);
		rotationSlider.setOpaque(false);
		rotationSlider.setForeground(panelTextColor);
		rotationSlider.setFocusable(false);
		// Placed 3 pixels below the caption: 172 + 15 + 3 gives y 190, so the 45-pixel slider ends
		// at y 235.
		rotationSlider.setBounds(0, imgLbl.getY() + imgLbl.getHeight() + 3, 194, 45);
		LookAndFeel.getInstance().setJSliderLabels(rotationSlider, mdFont, 90);
		// Rotation changes are handled by a separate listener built with this panel, not by this
		// object directly.
		rotationSlider.addChangeListener(new EmbellishRotationListener(this));
				
		JLabel lbl1 = new JLabel();
		lbl1.setText(Res.get("Opacity"));
		// Sits 8 pixels under the rotation slider: 190 + 45 + 8 gives y 243, and the opacity field
		// reuses that y.
		lbl1.setBounds(20, rotationSlider.getY() + rotationSlider.getHeight() + 8, 153, 15);
		lbl1.setHorizontalAlignment(JLabel.CENTER);
		lbl1.setVerticalAlignment(JLabel.BOTTOM);
		lbl1.setFont(mdFont);
		lbl1.setForeground(panelTextColor);
		
		opacityFld.setBorder(textBorder);
		opacityFld.setOpaque(false);
		opacityFld.setHorizontalAlignment(JTextField.CENTER);
		// Starts at 100, matching the opacity slider's initial value.
		opacityFld.setValue(new Integer(100));
		opacityFld.setBounds(158, lbl1.getY(), 30, 16);
		opacityFld.setFont(mdFont);
		opacityFld.setForeground(panelTextColor);
		opacityFld.setFocusTraversalKeysEnabled(false);
		opacityFld.addFocusListener(this);
		opacityFld.addActionListener(this);	
		opacityFld.addKeyListener(tabKeyHandler);
		
		opacitySlider.setMajorTickSpacing(10);
		opacitySlider.setMinorTickSpacing(5);
		// No minimum or maximum is set here, so the slider keeps the range it was created with,
		// and the 10 and 5 tick spacings are counted within that range.
		opacitySlider.setValue(100);
		opacitySlider.setPaintLabels(true);
		opacitySlider.setPaintTicks(true);
		opacitySlider.setOpaque(false);
		opacitySlider.setFocusable(false);
		// 243 + 15 + 3 puts the slider at y 261. Its 45-pixel height ends it at y 306, just above
		// the bottom caption row at y 316.
		opacitySlider.setBounds(0, lbl1.getY() + lbl1.getHeight() + 3, 194, 45);
		opacitySlider.setSnapToTicks(false);
		LookAndFeel.getInstance().setJSliderLabels(opacitySlider, mdFont, 20);
		opacitySlider.addChangeListener(new EmbellishOpacitySliderListener(this));

		JLabel imgLble1 = new JLabel("Edit");
		// The bottom row, with captions at y 316 and buttons from 328 to 368, fits inside the
		// 378-pixel height. Moving the sliders down means moving this row and the panel height
		// with them.
		imgLble1.setBounds(25, 316, 48, 12);
		imgLble1.setHorizontalAlignment(JLabel.CENTER);
		imgLble1.setVerticalAlignment(JLabel.BOTTOM);
		imgLble1.setFont(mdFont);
		imgLble1.setForeground(panelTextColor);
		editBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/edit1.png")));
		editBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/edit2.png")));
		editBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/edit3.png")));		
		editBtn.setBounds(25, 328, 48, 40);
		editBtn.setOpaque(false);
		editBtn.setFocusable(false);
		editBtn.setBorderPainted(false);
		editBtn.addActionListener(this);
		editBtn.setActionCommand("Edit");
		editBtn.setContentAreaFilled(false);

		JLabel imgLblr2 = new JLabel("Reset");
		imgLblr2.setBounds(73, 316, 48, 12);
		imgLblr2.setHorizontalAlignment(JLabel.CENTER);
		imgLblr2.setVerticalAlignment(JLabel.BOTTOM);
		imgLblr2.setFont(mdFont);
		imgLblr2.setForeground(panelTextColor);
		resetImgBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/reset1.png")));
		resetImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/reset2.png")));
		resetImgBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/reset3.png")));		
		resetImgBtn.setBounds(73, 328, 48, 40);
		resetImgBtn.setOpaque(false);
		resetImgBtn.setFocusable(false);
		resetImgBtn.setBorderPainted(false);
		resetImgBtn.addActionListener(this);
		resetImgBtn.setActionCommand("Reset");
		resetImgBtn.setContentAreaFilled(false);

		JLabel imgLbl15 = new JLabel("Remove");
		imgLbl15.setBounds(121, 316, 48, 12);
		imgLbl15.setHorizontalAlignment(JLabel.CENTER);
		imgLbl15.setVerticalAlignment(JLabel.BOTTOM);
		imgLbl15.setFont(mdFont);
		imgLbl15.setForeground(panelTextColor);
		removeImgBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/remove1.png")));
		removeImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/remove2.png")));
		removeImgBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/remove3.png")));		
		removeImgBtn.setBounds(121, 328, 48, 40);
		removeImgBtn.setOpaque(false);
		removeImgBtn.setFocusable(false);
		removeImgBtn.setBorderPainted(false);
		removeImgBtn.addActionListener(this);
		removeImgBtn.setActionCommand("Remove");
		removeImgBtn.setContentAreaFilled(false);

		//Add controls to pane
		add(lbl);
		// Swing paints children added earlier above those added later, so wherever bounds overlap,
		// the order of these add calls decides which control shows.
		add(imgLbl2);
		add(addImgBtn);
		add(imgLbl3);
		add(imgLbl4);
		add(shadowBtn);

		add(imgLbl5);
		add(flipHorizBtn);
		add(imgLbl7);
		add(flipVertBtn);
	
		add(imgLbl9);
		add(imgLbl10);
		add(rotateLeftBtn);

		add(imgLbl12);
		add(imgLbl13);
		add(rotateRightBtn);

		add(imgLbl);
		add(rotationFld);
		add(rotationSlider);
		
		add(lbl1);
		add(opacityFld);
		add(opacitySlider);

		add(imgLble1);
		add(editBtn);
		add(imgLblr2);
		add(resetImgBtn);
		add(imgLbl15);
		add(removeImgBtn);
	}

	/**
	 * Runs the label fix on both sliders on every call, before the superclass handles the new
	 * page.
	 */
	@Override
	public void setCurrentPage(ProjectComponent pg)
	{
		LookAndFeel.fixJSliderLabels(opacitySlider);
		LookAndFeel.fixJSliderLabels(rotationSlider);
		super.setCurrentPage(pg);
	}
}
