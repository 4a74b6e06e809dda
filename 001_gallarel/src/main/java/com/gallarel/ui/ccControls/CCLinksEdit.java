/*
 * Builds a link-editing panel: a centered prompt, a row of three link-type buttons, a second
 * centered row of two more, a label for the link type, a fixed-height bordered label for the link
 * data, and an Edit/Remove pair. jbInit lays all of these out in a six-row GridBagLayout, using
 * three-column spans and matched weights to keep each row centered. The buttons and labels it
 * fills in are inherited fields. Four type buttons share AddLinkAction and differ only by action
 * command, the video button uses AddVideoAction, and Edit and Remove report to this control
 * itself.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ui.ccControls.LinksControls;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddLinkAction;
import com.gallarel.ui.actions.AddVideoAction;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class CCLinksEdit extends LinksControls {

	static {
		Logger.getLogger(CCLinksEdit.class);
	}

	/**
	 * Reads the inherited labelFont and panelTextColor and only configures linkTypeLbl and
	 * linkDataLbl without creating them, so all four must already be set when this runs.
	 */
	protected void jbInit() {

		setLayout(new GridBagLayout());
		setOpaque(false);
		
		JLabel linkToLbl=new JLabel(Res.get("mixpanel.links.label.linkto"));
		linkToLbl.setHorizontalAlignment(SwingConstants.CENTER);
		linkToLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		linkToLbl.setFont(labelFont);
		linkToLbl.setForeground(panelTextColor);
		GridBagConstraints topGC=new GridBagConstraints();
		// Spanning three columns centers the prompt over the three-button row below it.
		topGC.gridwidth=3;
		topGC.insets=new Insets(5, 0, 0, 0);
		add(linkToLbl,topGC);
		
		movieBtn=LookAndFeel.getInstance().createButton("",null,labelFont,panelTextColor);
		// setAction copies the action's properties onto the button, so the icon and text are set
		// after it; in the other order the action's values would replace them.
		movieBtn.setAction(ActionFactory.getAction(AddVideoAction.class));
		movieBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkvideo1.png")));
		movieBtn.setText(Res.get("MovieLinkOption"));
		movieBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints movieGC=new GridBagConstraints();
		movieGC.gridy=1;
		movieGC.anchor=GridBagConstraints.EAST;
		// The outer two buttons get weightx 1 and the middle one 0, so all spare width goes to the
		// outer cells, and anchoring them EAST and WEST pulls the three buttons together at the
		// center; for example, 100 spare pixels leave 50 left of the movie button and 50 right of
		// the file button.
		movieGC.weightx=1.0;
		add(movieBtn,movieGC);
		
		audioBtn=LookAndFeel.getInstance().createButton("",null,labelFont,panelTextColor);
		audioBtn.setAction(ActionFactory.getAction(AddLinkAction.class));
		// Set after setAction, which would otherwise overwrite it; since four buttons share one
		// AddLinkAction, this command is what tells them apart in the event it receives.
		audioBtn.setActionCommand(String.valueOf(3));
		audioBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkaudio1.png")));
		audioBtn.setText(Res.get("AudioLinkOption"));
		audioBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints audioGC=new GridBagConstraints();
		audioGC.gridy=1;
		add(audioBtn,audioGC);

		fileBtn=LookAndFeel.getInstance().createButton("",null,labelFont,panelTextColor);
		fileBtn.setAction(ActionFactory.getAction(AddLinkAction.class));		
		fileBtn.setActionCommand(String.valueOf(4));
		fileBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkfile1.png")));
		fileBtn.setText(Res.get("RichTextOption"));
		fileBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints fileGC=new GridBagConstraints();
		fileGC.gridy=1;
		fileGC.anchor=GridBagConstraints.WEST;
		fileGC.weightx=1.0;
		add(fileBtn,fileGC);
		
		// Putting the last two type buttons in their own full-width panel lets them center as a
		// pair, independent of the three columns above.
		JPanel wpPanel=new JPanel(new GridBagLayout());
		wpPanel.setOpaque(false);
		
		GridBagConstraints wpGC=new GridBagConstraints();
		wpGC.gridy=2;
		wpGC.gridwidth=3;
		wpGC.fill=GridBagConstraints.HORIZONTAL;
		wpGC.weightx=1.0;
		add(wpPanel,wpGC);


		webBtn=LookAndFeel.getInstance().createButton("",null,labelFont,panelTextColor);
		webBtn.setAction(ActionFactory.getAction(AddLinkAction.class));
		webBtn.setActionCommand(String.valueOf(1));
		webBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkwebsite1.png")));
		webBtn.setText(Res.get("WebSiteOption"));
		webBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints webGC=new GridBagConstraints();
		webGC.anchor=GridBagConstraints.EAST;
		webGC.weightx=1.0;
		// Same EAST/WEST anchoring with equal weights as the row above, so the two buttons meet at
		// the panel's center.
		wpPanel.add(webBtn,webGC);
		
		pageBtn=LookAndFeel.getInstance().createButton("",null,labelFont,panelTextColor);
		pageBtn.setAction(ActionFactory.getAction(AddLinkAction.class));
		pageBtn.setActionCommand(String.valueOf(2));
		pageBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkpage1.png")));
		pageBtn.setText(Res.get("CCLinksEdit.page.label"));
		pageBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints pageGC=new GridBagConstraints();
		pageGC.anchor=GridBagConstraints.WEST;
		pageGC.weightx=1.0;
		wpPanel.add(pageBtn,pageGC);
		
		// Runs only after all five type buttons, spread over two panels, have their final text and
		// icon.
		Utility.equalSizes(new JButton[] {movieBtn,audioBtn,fileBtn,webBtn,pageBtn});
		
		linkTypeLbl.setText(Res.get("mixpanel.links.label.link"));
		linkTypeLbl.setFont(labelFont);
		linkTypeLbl.setForeground(panelTextColor);
		linkTypeLbl.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints ltGC=new GridBagConstraints();
		ltGC.gridy=3;
		ltGC.gridwidth=3;
		ltGC.insets=new Insets(5, 0, 0, 0);
		add(linkTypeLbl,ltGC);

		linkDataLbl.setFont(labelFont);
		linkDataLbl.setHorizontalAlignment(SwingConstants.CENTER);
		linkDataLbl.setBorder(BorderFactory.createLineBorder(panelTextColor, 1));
		linkDataLbl.setForeground(panelTextColor);
		// Keeps the label's current preferred width but forces its height to 24, so the box keeps
		// that height even while its text is empty; the HORIZONTAL fill stretches its width
		// anyway.
		Dimension d=linkDataLbl.getPreferredSize();
		d.height=24;
		linkDataLbl.setPreferredSize(d);
		GridBagConstraints ldGC=new GridBagConstraints();
		ldGC.gridy=4;
		ldGC.gridwidth=3;
		ldGC.fill=GridBagConstraints.HORIZONTAL;
		ldGC.insets=new Insets(0, 0, 5, 0);
		add(linkDataLbl,ldGC);
		
		JPanel btnPanel=new JPanel(new GridBagLayout());
		btnPanel.setOpaque(false);
		GridBagConstraints bpGC=new GridBagConstraints();
		bpGC.gridy=5;
		bpGC.gridwidth=3;
		bpGC.fill=GridBagConstraints.HORIZONTAL;
		bpGC.insets=new Insets(0, 0, 5, 0);
		add(btnPanel,bpGC);
		
		
		editBtn=LookAndFeel.getInstance().createButton(Res.get("Edit"),
		  		new ImageIcon(getClass().getResource("/images/ccControls/edit1.png")),labelFont,panelTextColor);
		// This control is the click handler for Edit and Remove, alongside the shared zoom
		// listener.
		editBtn.addActionListener(this);
		editBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints editGC=new GridBagConstraints();
		editGC.anchor=GridBagConstraints.EAST;
		editGC.weightx=1.0;
		btnPanel.add(editBtn,editGC);
		
		removeLinkBtn=LookAndFeel.getInstance().createButton(Res.get("Remove"),
		  		new ImageIcon(getClass().getResource("/images/ccControls/remove1.png")),labelFont,panelTextColor);
		removeLinkBtn.addActionListener(this);
		removeLinkBtn.addActionListener(ZoomIconUIEffect.actionListener);
		GridBagConstraints removeGC=new GridBagConstraints();
		removeGC.anchor=GridBagConstraints.WEST;
		removeGC.weightx=1.0;
		btnPanel.add(removeLinkBtn,removeGC);

		Utility.equalSizes(new JButton[] {editBtn,removeLinkBtn});

	}
  
}
