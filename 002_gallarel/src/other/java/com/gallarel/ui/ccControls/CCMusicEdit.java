/*
 * Builds a fixed 194 by 312 pixel panel of background music and narration controls on top of
 * MusicControls, which supplies the buttons, checkboxes, name fields, panel text color and action
 * handling that this class only places and styles. jbInit positions each component with absolute
 * pixel bounds, the music controls in the upper half and the narration controls in the lower half,
 * and registers this object as the action listener of every button and checkbox. The lower half
 * mirrors the upper one, shifted down 158 pixels for most controls (button 26 to 184, checkboxes
 * 95 to 253, name field 125 to 283). Components are added to the panel only after all of them are
 * configured.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.ui.ccControls.MusicControls;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;

//******************************************************************************
//**
//**  User interface to add and remove background music and narration.
//**
//******************************************************************************


public class CCMusicEdit extends MusicControls
{
	/**
	 * Calls methods on the inherited button, checkbox and text field fields, so those fields and
	 * panelTextColor must already be non-null when this runs.
	 */
	protected void jbInit()
	{
		// With no layout manager the setBounds rectangles below are the final positions, and
		// nothing recalculates them if the panel is resized.
		setLayout (null);
		setOpaque (false);
		Font font = new Font ("SansSerif", Font.PLAIN, 10);
		// One 1-pixel border in the panel text color, shared by both name fields.
		Border border = BorderFactory.createLineBorder (panelTextColor, 1);

		// The preferred size serves parents that use a layout manager, and the explicit size
		// covers parents that do not.
		Dimension panelSize = new Dimension (194, 312);
		setPreferredSize (panelSize);
		setSize (panelSize);

		// Add/change music label
		JLabel addMusicLabel = new JLabel ("Add/Change");
		// The two 12-pixel labels sit at y 4 and y 15, stacking a two-line caption centered over
		// the 64-wide button that starts at y 26.
		addMusicLabel.setBounds (11, 4, 64, 12);
		addMusicLabel.setHorizontalAlignment (JLabel.CENTER);
		addMusicLabel.setVerticalAlignment (JLabel.BOTTOM);
		addMusicLabel.setFont (font);
		addMusicLabel.setForeground ( panelTextColor );

		// Music label
		JLabel musicLabel = new JLabel ("Music");
		musicLabel.setBounds (11, 15, 64, 12);
		musicLabel.setHorizontalAlignment (JLabel.CENTER);
		musicLabel.setVerticalAlignment (JLabel.BOTTOM);
		musicLabel.setFont (font);
		musicLabel.setForeground ( panelTextColor );

		// Add music button
		addMusicBtn.setIcon (new ImageIcon(getClass().getResource ("/images/ccControls/addmusic1.png")));
		addMusicBtn.setRolloverIcon (new ImageIcon(getClass().getResource("/images/ccControls/addmusic2.png")));
		addMusicBtn.setPressedIcon (new ImageIcon(getClass().getResource("/images/ccControls/addmusic3.png")));
		addMusicBtn.setBounds (11, 26, 64, 64);
		// With no opacity, border or filled content area, only the icon images are drawn, and
		// turning focus off keeps keyboard focus off the button.
		addMusicBtn.setOpaque (false);
		addMusicBtn.setFocusable (false);
		addMusicBtn.setBorderPainted (false);
		addMusicBtn.setContentAreaFilled (false);
		addMusicBtn.addActionListener (this);

		// Remove music label
		JLabel removeMusicLabel = new JLabel ("Remove");
		// The label spans y 38 to 50, ending exactly where the remove button starts.
		removeMusicLabel.setBounds (120, 38, 48, 12);
		removeMusicLabel.setHorizontalAlignment (JLabel.CENTER);
		removeMusicLabel.setVerticalAlignment (JLabel.BOTTOM);
		removeMusicLabel.setFont (font);
		removeMusicLabel.setForeground ( panelTextColor );

		// Remove music button
		removeMusicBtn.setIcon (new ImageIcon(getClass().getResource ("/images/ccControls/remove1.png")));
		removeMusicBtn.setRolloverIcon (new ImageIcon(getClass().getResource("/images/ccControls/remove2.png")));
		removeMusicBtn.setPressedIcon (new ImageIcon(getClass().getResource("/images/ccControls/remove3.png")));
		removeMusicBtn.setBounds (120, 50, 48, 40);
		removeMusicBtn.setOpaque (false);
		removeMusicBtn.setFocusable (false);
		removeMusicBtn.setBorderPainted (false);
		removeMusicBtn.setContentAreaFilled (false);
		removeMusicBtn.addActionListener (this);

		// Loop music checkbox
		loopCheckBox.setText ("Loop Music");
		loopCheckBox.setBounds (9, 95, 85, 22);
		loopCheckBox.setFont (font);
		loopCheckBox.setForeground ( panelTextColor );
		loopCheckBox.setOpaque (false);
		loopCheckBox.setFocusable (false);
		loopCheckBox.addActionListener (this);
		// Looping starts checked, and selecting it here fires no ActionEvent, so the listener sees
		// no event for this initial state.
		loopCheckBox.setSelected (true);

		// Mute music checkbox
		muteCheckBox.setText ("Mute Music");
		// The checkbox spans x 96 to 186, inside the panel's 194-pixel width.
		muteCheckBox.setBounds (96, 95, 90, 22);
		muteCheckBox.setFont (font);
		muteCheckBox.setForeground ( panelTextColor );
		muteCheckBox.setOpaque (false);
		muteCheckBox.setFocusable (false);
		muteCheckBox.addActionListener (this);

		// Music name box
		musicName.setBounds (5, 125, 184, 24);
		// Style 0 is Font.PLAIN, and size 11 is one point larger than the label font.
		musicName.setFont (new Font ("SansSerif", 0, 11));
		musicName.setHorizontalAlignment (JTextField.CENTER);
		musicName.setBorder (border);

		// Add/change narration label
		JLabel addNarrLabel = new JLabel ("Add/Change");
		// The narration labels sit 156 pixels below their music counterparts (4 to 160, 15 to
		// 171), two pixels less than the other controls.
		addNarrLabel.setBounds (11, 160, 64, 12);
		addNarrLabel.setHorizontalAlignment (JLabel.CENTER);
		addNarrLabel.setVerticalAlignment (JLabel.BOTTOM);
		addNarrLabel.setFont (font);
		addNarrLabel.setForeground ( panelTextColor );

		// Narration label
		JLabel narrLabel = new JLabel ("Narration");
		narrLabel.setBounds (11, 171, 64, 12);
		narrLabel.setHorizontalAlignment (JLabel.CENTER);
		narrLabel.setVerticalAlignment (JLabel.BOTTOM);
		narrLabel.setFont (font);
		narrLabel.setForeground ( panelTextColor );

		// Add narration button
		addNarrBtn.setIcon (new ImageIcon(getClass().getResource ("/images/ccControls/addnarration1.png")));
		addNarrBtn.setRolloverIcon (new ImageIcon(getClass().getResource("/images/ccControls/addnarration2.png")));
		addNarrBtn.setPressedIcon (new ImageIcon(getClass().getResource("/images/ccControls/addnarration3.png")));
		addNarrBtn.setBounds (11, 184, 64, 64);
		addNarrBtn.setOpaque (false);
		addNarrBtn.setFocusable (false);
		addNarrBtn.setBorderPainted (false);
		addNarrBtn.setContentAreaFilled (false);
		addNarrBtn.addActionListener (this);

		// Remove narration label
		JLabel removeNarrLabel = new JLabel ("Remove");
		removeNarrLabel.setBounds (120, 196, 48, 12);
		removeNarrLabel.setHorizontalAlignment (JLabel.CENTER);
		removeNarrLabel.setVerticalAlignment (JLabel.BOTTOM);
		removeNarrLabel.setFont (font);
		removeNarrLabel.setForeground ( panelTextColor );

		// Remove Narration button
		removeNarrBtn.setIcon (new ImageIcon(getClass().getResource ("/images/ccControls/remove1.png")));
		removeNarrBtn.setRolloverIcon (new ImageIcon(getClass().getResource("/images/ccControls/remove2.png")));
		removeNarrBtn.setPressedIcon (new ImageIcon(getClass().getResource("/images/ccControls/remove3.png")));
		removeNarrBtn.setBounds (120, 208, 48, 40);
		removeNarrBtn.setOpaque (false);
		removeNarrBtn.setFocusable (false);
		removeNarrBtn.setBorderPainted (false);
		removeNarrBtn.setContentAreaFilled (false);
		removeNarrBtn.addActionListener (this);

		// Fade music check box
		fadeNarrCheckBox.setText ("Fade Music");
		fadeNarrCheckBox.setBounds (9, 253, 82, 22);
		fadeNarrCheckBox.setFont (font);
		fadeNarrCheckBox.setForeground ( panelTextColor );
		fadeNarrCheckBox.setOpaque (false);
		fadeNarrCheckBox.setFocusable (false);
		fadeNarrCheckBox.addActionListener (this);
		fadeNarrCheckBox.setToolTipText ("Fade the album music while narration plays");

		// Mute Narration check box
		muteNarrCheckBox.setText ("Mute Narration");
		// x 93 plus width 101 reaches 194, the panel's right edge.
		muteNarrCheckBox.setBounds (93, 253, 101, 22);
		muteNarrCheckBox.setFont (font);
		muteNarrCheckBox.setForeground ( panelTextColor );
		muteNarrCheckBox.setOpaque (false);
		muteNarrCheckBox.setFocusable (false);
		muteNarrCheckBox.addActionListener (this);

		// Narration name box
		narrName.setBounds (5, 283, 184, 24);
		narrName.setFont (new Font ("SansSerif", 0, 11));
		narrName.setHorizontalAlignment (JTextField.CENTER);
		narrName.setBorder (border);

		// Add all the components
		add (addMusicLabel);
		add (musicLabel);
		add (addMusicBtn);
		add (removeMusicLabel);
		add (removeMusicBtn);
		add (loopCheckBox);
		add (muteCheckBox);
		add (musicName);

		add (addNarrLabel);
		add (narrLabel);
		add (addNarrBtn);
		add (removeNarrLabel);
		add (removeNarrBtn);
		add (fadeNarrCheckBox);
		add (muteNarrCheckBox);
		add (narrName);
	}
}
