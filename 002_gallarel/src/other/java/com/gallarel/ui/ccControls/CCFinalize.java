/*
 * Builds a 249 by 155 pixel finalize panel on top of CheckAlbumControls. It holds a row of four
 * icon buttons (preview, spelling, error check and send) with captions, and a titled details box
 * holding the inherited workingSizeLbl and bookSizeLbl. jbInit creates the send and submit buttons
 * and places everything at absolute coordinates. actionPerformed runs the preview action itself,
 * routes send and submit to the directory-submit action, and passes every other event to the
 * superclass. setCurrentPage makes send and submit follow the error-check button's enabled state.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.ui.ccControls.CheckAlbumControls;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AppSubmitDirAction;
import com.gallarel.ui.actions.BookPreviewAction;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class CCFinalize extends CheckAlbumControls {
	/**
	 * Created in jbInit, not at declaration, so both fields stay null until jbInit has run, and
	 * setCurrentPage dereferences them.
	 */
	protected JButton packageBtn;
	protected JButton submitBtn;
	
	protected void jbInit()
	{
		setLayout(null);
		setOpaque(false);
		
		Font textFont = new Font("SansSerif", Font.PLAIN, 10);
		Dimension d = new Dimension(249,155);
		setPreferredSize(d);
		setSize(d);
	
		//Preview Button
		previewBtn.putClientProperty("hideActionText", true);
		// The hideActionText client property set above keeps Swing from showing an Action's name
		// as the button's text, so only the icon appears.
		previewBtn.addActionListener(this);
		previewBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/previewalbum-up.png")));
		previewBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/previewalbum-over.png")));
		previewBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/previewalbum-down.png")));
		// The buttons are 60 wide at x 0, 63, 126 and 189, with 3-pixel gaps, so the last one ends
		// at 249, the panel width.
		previewBtn.setBounds(0, 6, 60, 60);
		previewBtn.setOpaque(false);
		previewBtn.setFocusable(false);
		previewBtn.setBorderPainted(false);
		previewBtn.setContentAreaFilled(false);
		JLabel lbl2 = new JLabel("Preview");
		// The caption takes its button's x and width and sits 2 pixels below it: 6 + 60 + 2 gives
		// y 68.
		lbl2.setBounds(previewBtn.getX(), previewBtn.getY() + previewBtn.getHeight() + 2, previewBtn.getWidth(), 12);
		lbl2.setHorizontalAlignment(JLabel.CENTER);
		lbl2.setVerticalAlignment(JLabel.BOTTOM);
		lbl2.setFont(textFont);
		lbl2.setForeground(panelTextColor);
	
		//Spelling Button
		spellBtn.putClientProperty("hideActionText", true);
		spellBtn.addActionListener(this);
		spellBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/checkspelling-up.png")));
		spellBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/checkspelling-over.png")));
		spellBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/checkspelling-down.png")));
		spellBtn.setBounds(63, 6, 60, 60);
		spellBtn.setOpaque(false);
		spellBtn.setFocusable(false);
		spellBtn.setBorderPainted(false);
		spellBtn.setContentAreaFilled(false);

		JLabel lbl5 = new JLabel("Spelling");
		lbl5.setBounds(spellBtn.getX(), spellBtn.getY() + spellBtn.getHeight() + 2, spellBtn.getWidth(), 12);
		lbl5.setHorizontalAlignment(JLabel.CENTER);
		lbl5.setVerticalAlignment(JLabel.BOTTOM);
		lbl5.setFont(textFont);
		lbl5.setForeground(panelTextColor);
	
		//Check Errors Button
		checkBtn.putClientProperty("hideActionText", true);
		checkBtn.addActionListener(this);
		checkBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/checkerrors-up.png")));
		checkBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/checkerrors-over.png")));
		checkBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/checkerrors-down.png")));
		checkBtn.setBounds(126, 6, 60, 60);
		checkBtn.setOpaque(false);
		checkBtn.setFocusable(false);
		checkBtn.setBorderPainted(false);		
		checkBtn.setContentAreaFilled(false);

		JLabel lbl7 = new JLabel("Errors");
		lbl7.setBounds(checkBtn.getX(), checkBtn.getY() + checkBtn.getHeight() + 2, checkBtn.getWidth(), 12);
		lbl7.setHorizontalAlignment(JLabel.CENTER);
		lbl7.setVerticalAlignment(JLabel.BOTTOM);
		lbl7.setFont(textFont);
		lbl7.setForeground(panelTextColor);
		
		//Send Album
		packageBtn = new JButton();
		packageBtn.putClientProperty("hideActionText", true);
		// actionPerformed sends clicks here to the same submit action as submitBtn.
		packageBtn.addActionListener(this);
		packageBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Share Album-up.png")));
		packageBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Share Album-over.png")));
		packageBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Share Album-down.png")));
		packageBtn.setBounds(189, 6, 60, 60);
		packageBtn.setOpaque(false);
		packageBtn.setFocusable(false);
		packageBtn.setBorderPainted(false);		
		packageBtn.setContentAreaFilled(false);

		JLabel lbl9 = new JLabel("Send");
		lbl9.setBounds(packageBtn.getX(), packageBtn.getY() + packageBtn.getHeight() + 2, packageBtn.getWidth(), 12);
		lbl9.setHorizontalAlignment(JLabel.CENTER);
		lbl9.setVerticalAlignment(JLabel.BOTTOM);
		lbl9.setFont(textFont);
		lbl9.setForeground(panelTextColor);

		submitBtn = new JButton("Submit Directory Now");
		submitBtn.setBounds(11, 143, 192, 28);
		submitBtn.setFocusable(false);
		submitBtn.addActionListener(this);
		
		//Details Panel
		JPanel detailsPanel = new JPanel(null);
		// Centred horizontally: (249 - 192) / 2 is 28 after integer division. Its y of 88 starts
		// below the captions, which end at 68 + 12 = 80.
		detailsPanel.setBounds((d.width - 192)/2, 88, 192, 57);
		detailsPanel.setOpaque(false);
		detailsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY,1), Res.get("mixpanel.checkAlbum.details.title"),
				TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, textFont, panelTextColor));
		
		JLabel workDirLabel = new JLabel(Res.get("mixpanel.checkAlbum.details.workDir.label"));
		workDirLabel.setBounds(7, 18, 115, 14);
		workDirLabel.setFont(textFont);
		workDirLabel.setForeground(panelTextColor);
		
		// Right-aligned value column: x 125 plus a width of 60 ends at 185, inside the 192-wide
		// box.
		workingSizeLbl.setBounds(125, 18, 60, 14);
		workingSizeLbl.setHorizontalAlignment(JLabel.RIGHT);
		workingSizeLbl.setFont(textFont);
		workingSizeLbl.setForeground(panelTextColor);
		
		JLabel bookSizeLabel = new JLabel(Res.get("mixPanel.checkAlbum.details.photobook.label"));
		bookSizeLabel.setBounds(7,35,95,14);
		bookSizeLabel.setFont(textFont);
		bookSizeLabel.setForeground(panelTextColor);
		
		bookSizeLbl.setBounds(104,35,81,14);
		bookSizeLbl.setHorizontalAlignment(JLabel.RIGHT);
		bookSizeLbl.setFont(textFont);
		bookSizeLbl.setForeground(panelTextColor);

		add(lbl2);
		add(previewBtn);
		add(lbl5);
		add(spellBtn);
		add(checkBtn);
		add(lbl7);
		add(packageBtn);
		add(lbl9);

		// These labels use coordinates relative to detailsPanel, which also has no layout manager.
		detailsPanel.add(workDirLabel);
		detailsPanel.add(workingSizeLbl);
		detailsPanel.add(bookSizeLabel);
		detailsPanel.add(bookSizeLbl);
		add(detailsPanel);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Sources are matched by identity against the button fields, so a new button must be
		// compared here or its clicks fall through to the superclass.
		Object source = e.getSource();
		if (source == previewBtn)
		{
			ActionFactory.getAction(BookPreviewAction.class).doAction();
		}
		else if (source == packageBtn || source == submitBtn)
		{
			// The send icon and the submit button both trigger the same action.
			ActionFactory.getAction(AppSubmitDirAction.class).doAction();
		}
		else
		{
			// Spelling and error-check clicks, and any other source, are left to
			// CheckAlbumControls.
			super.actionPerformed(e);
		}
	}
	
	@Override
	public void setCurrentPage(ProjectComponent pg)
	{
		// The superclass runs first, so the copy below reads checkBtn's state after the superclass
		// has handled the page.
		super.setCurrentPage(pg);
		
		// Send and submit are enabled exactly when error checking is. jbInit must have run before
		// this, since both fields are null until then.
		packageBtn.setEnabled(checkBtn.isEnabled());
		submitBtn.setEnabled(checkBtn.isEnabled());
	}
}
