/*
 * Builds an audio panel as two titled boxes stacked vertically, Music above Narration. Each box
 * has an Add/Change button and a Remove button around a pair of stacked check boxes, plus a
 * bordered name label along the bottom. jbInit only configures and places controls inherited from
 * MusicControls. It registers this control as action listener on every button and check box, so
 * one handler receives all their events. Both name labels share one border and one preferred size
 * measured from musicName.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ui.ccControls.MusicControls;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class CCMusicEdit extends MusicControls {
	
	/**
	 * Depends on the inherited labelFont, panelTextColor, check boxes and name labels already
	 * existing, since it styles them rather than creating them.
	 */
	protected void jbInit() {

		setLayout(new GridBagLayout());
		setOpaque(false);

		
		// One border instance serves both name labels.
		Border line1Border = BorderFactory.createLineBorder(panelTextColor,1);
				
		JPanel musicPanel=new JPanel(new GridBagLayout());
		musicPanel.setOpaque(false);
		// The title text is hard-coded and drawn in labelFont, while the Remove button's text
		// comes from Res.
		musicPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(panelTextColor),"Music",TitledBorder.CENTER,TitledBorder.DEFAULT_POSITION,labelFont));
		GridBagConstraints musicGC=new GridBagConstraints();
		musicGC.fill=GridBagConstraints.HORIZONTAL;
		musicGC.weightx=1.0;
		musicGC.insets=new Insets(5, 0, 5, 0);
		add(musicPanel,musicGC);
    	
    	addMusicBtn=LookAndFeel.getInstance().createButton("Add/Change",new ImageIcon(getClass().getResource("/images/ccControls/addmusic1.png")),labelFont,panelTextColor);
		addMusicBtn.addActionListener(this);		
		addMusicBtn.addActionListener(ZoomIconUIEffect.actionListener);
    	GridBagConstraints addMusicGC=new GridBagConstraints();
    	addMusicGC.anchor=GridBagConstraints.EAST;
    	addMusicGC.weightx=1.0;
    	// gridheight 2 makes the button span both check-box rows, so it sits level with the middle
    	// of the Loop/Mute pair.
    	addMusicGC.gridheight=2;
    	musicPanel.add(addMusicBtn,addMusicGC);
    
		loopCheckBox.setText("Loop");
		loopCheckBox.setFont(labelFont);
		loopCheckBox.setForeground(panelTextColor);
		loopCheckBox.setOpaque(false);
		loopCheckBox.setFocusable(false);
		loopCheckBox.addActionListener(this);
		// setSelected fires no ActionEvent, so Loop starts checked without invoking this control's
		// action handler.
		loopCheckBox.setSelected(true);
		GridBagConstraints loopCheckGC=new GridBagConstraints();
		// Loop anchors to the bottom of its row and Mute to the top of row 1, both with weighty 1,
		// so extra height goes above and below the pair and the two boxes stay together in the
		// middle.
		loopCheckGC.anchor=GridBagConstraints.SOUTH;
		loopCheckGC.insets=new Insets(0, 5, 0, 0);
		loopCheckGC.weighty=1.0;
		musicPanel.add(loopCheckBox,loopCheckGC);

		muteCheckBox.setText("Mute");
		muteCheckBox.setFont(labelFont);
		muteCheckBox.setForeground(panelTextColor);
		muteCheckBox.setOpaque(false);
		muteCheckBox.setFocusable(false);
		muteCheckBox.addActionListener(this);
		GridBagConstraints muteCheckGC=new GridBagConstraints();
		muteCheckGC.gridy=1;
		muteCheckGC.anchor=GridBagConstraints.NORTH;
		muteCheckGC.insets=new Insets(0, 5, 0, 0);
		muteCheckGC.weighty=1.0;
		musicPanel.add(muteCheckBox,muteCheckGC);
		
		removeMusicBtn=LookAndFeel.getInstance().createButton(Res.get("Remove"),
			  		new ImageIcon(getClass().getResource("/images/ccControls/remove1.png")),labelFont,panelTextColor);
		removeMusicBtn.addActionListener(this);
		removeMusicBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints removeMusicGC=new GridBagConstraints();
		// Also spans two rows, matching the Add/Change button on the other side of the check
		// boxes.
		removeMusicGC.gridheight=2;
		removeMusicGC.anchor=GridBagConstraints.WEST;
		removeMusicGC.insets=new Insets(0, 5, 0, 0);
		removeMusicGC.weighty=1.0;
		removeMusicGC.weightx=1.0;
		musicPanel.add(removeMusicBtn,removeMusicGC);
		
		
		// A fixed 11-point plain font here, unlike the labelFont used for the controls above.
		musicName.setFont(new Font("SansSerif", Font.PLAIN, 11));
		musicName.setHorizontalAlignment(SwingConstants.CENTER);
		musicName.setBorder(line1Border);
		// Keeps the preferred width but fixes the height at 24 pixels, so the box does not
		// collapse while no name is shown.
		Dimension d=musicName.getPreferredSize();
		d.height=24;
		musicName.setPreferredSize(d);
		GridBagConstraints musicNameGC=new GridBagConstraints();
		musicNameGC.fill=GridBagConstraints.HORIZONTAL;
		musicNameGC.weightx=1.0;
		musicNameGC.gridy=2;
		musicNameGC.insets=new Insets(5, 0, 2, 0);
		// A three-column span lets the name run under the buttons and check boxes in the rows
		// above.
		musicNameGC.gridwidth=3;
		musicPanel.add(musicName,musicNameGC);
		
		
		JPanel narrPanel=new JPanel(new GridBagLayout());
		narrPanel.setOpaque(false);
		narrPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(panelTextColor),"Narration",TitledBorder.CENTER,TitledBorder.DEFAULT_POSITION,labelFont));
		GridBagConstraints narrPanelGC=new GridBagConstraints();
		narrPanelGC.fill=GridBagConstraints.HORIZONTAL;
		narrPanelGC.weightx=1.0;
		narrPanelGC.insets=new Insets(0, 0, 5, 0);
		narrPanelGC.gridy=1;
		// gridy 1 stacks the Narration box directly under the Music box, and the HORIZONTAL fill
		// with weightx 1 makes both equally wide.
		add(narrPanel,narrPanelGC);
		
		
    	addNarrBtn=LookAndFeel.getInstance().createButton("Add/Change",new ImageIcon(getClass().getResource("/images/ccControls/addnarration1.png")),labelFont,panelTextColor);
		addNarrBtn.addActionListener(this);
		addNarrBtn.addActionListener(ZoomIconUIEffect.actionListener);
    	GridBagConstraints addNarrGC=new GridBagConstraints();
    	addNarrGC.anchor=GridBagConstraints.EAST;
    	addNarrGC.weightx=1.0;
    	addNarrGC.gridheight=2;
    	narrPanel.add(addNarrBtn,addNarrGC);
    
		fadeNarrCheckBox.setText("Fade");
		fadeNarrCheckBox.setFont(labelFont);
		fadeNarrCheckBox.setForeground(panelTextColor);
		fadeNarrCheckBox.setOpaque(false);
		fadeNarrCheckBox.setFocusable(false);
		fadeNarrCheckBox.addActionListener(this);
		// Only this check box has a tooltip; it is the one narration option with no Music
		// counterpart.
		fadeNarrCheckBox.setToolTipText("Fade the album music while narration plays");
		GridBagConstraints fadeNarrCheckGC=new GridBagConstraints();
		fadeNarrCheckGC.anchor=GridBagConstraints.SOUTH;
		fadeNarrCheckGC.insets=new Insets(0, 5, 0, 0);
		fadeNarrCheckGC.weighty=1.0;
		narrPanel.add(fadeNarrCheckBox,fadeNarrCheckGC);

		muteNarrCheckBox.setText("Mute");
		muteNarrCheckBox.setFont(labelFont);
		muteNarrCheckBox.setForeground(panelTextColor);
		muteNarrCheckBox.setOpaque(false);
		muteNarrCheckBox.setFocusable(false);
		muteNarrCheckBox.addActionListener(this);
		GridBagConstraints muteNarrCheckGC=new GridBagConstraints();
		muteNarrCheckGC.gridy=1;
		muteNarrCheckGC.anchor=GridBagConstraints.NORTH;
		muteNarrCheckGC.insets=new Insets(0, 5, 0, 0);
		muteNarrCheckGC.weighty=1.0;
		narrPanel.add(muteNarrCheckBox,muteNarrCheckGC);
		
		removeNarrBtn=LookAndFeel.getInstance().createButton(Res.get("Remove"),
			  		new ImageIcon(getClass().getResource("/images/ccControls/remove1.png")),labelFont,panelTextColor);
		removeNarrBtn.addActionListener(this);
		removeNarrBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints removeNarrGC=new GridBagConstraints();
		removeNarrGC.gridheight=2;
		removeNarrGC.anchor=GridBagConstraints.WEST;
		removeNarrGC.insets=new Insets(0, 5, 0, 0);
		removeNarrGC.weighty=1.0;
		removeNarrGC.weightx=1.0;
		narrPanel.add(removeNarrBtn,removeNarrGC);


		narrName.setFont(new Font("SansSerif", Font.PLAIN, 11));
		narrName.setHorizontalAlignment(SwingConstants.CENTER);
		narrName.setBorder(line1Border);
		// Reuses d, measured from musicName, so narrName gets musicName's preferred width and the
		// 24-pixel height rather than a size from its own content.
		narrName.setPreferredSize(d);
		GridBagConstraints narrNameGC=new GridBagConstraints();
		narrNameGC.fill=GridBagConstraints.HORIZONTAL;
		narrNameGC.weightx=1.0;
		narrNameGC.gridy=2;
		narrNameGC.insets=new Insets(5, 0, 2, 0);
		narrNameGC.gridwidth=3;
		narrPanel.add(narrName,narrNameGC);

}
}
