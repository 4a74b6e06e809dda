/*
 * Builds the finalize panel: a top row of preview, spell-check and error-check buttons, and below
 * it a titled details box listing six captioned values. The buttons report to this panel as action
 * listener, together with the shared ZoomIconUIEffect listener, and the handling is inherited from
 * CheckAlbumControls. Every caption is looked up through Res by key. The six value labels are
 * inherited fields that this code only styles and places; it never sets their text, so they must
 * already exist when jbInit runs.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ui.ccControls.CheckAlbumControls;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Supplies only the layout: it defines no listener or update methods, so all behaviour comes from
 * CheckAlbumControls.
 */
public class CCFinalize extends CheckAlbumControls 
{
  /**
   * Lays out two rows. Row 0 holds the three buttons in columns 0 to 2, and row 1 holds the
   * details box spanning all three. Inside the box, rows 0 to 5 each pair a caption in column 0
   * with its value label in column 1.
   */
  protected void jbInit()
  {
    this.setLayout(new GridBagLayout());
    this.setOpaque(false);
    LookAndFeel lf = LookAndFeel.getInstance();
    GridBagConstraints c;
    
    this.previewBtn = lf.createButton(Res.get("mixpanel.checkAlbum.button.preview1"), 
                                      new ImageIcon(this.getClass().getResource("/images/ccControls/previewalbum1.png")), 
                                      this.labelFont, 
                                      this.panelTextColor);
    this.previewBtn.addActionListener(this);
    this.previewBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    c.insets = new Insets(5, 0, 0, 0);
    // Preview is anchored east and Check Errors west, both with weight 1, while the middle spell
    // button has none. Spare width therefore goes to the outer edges and the three stay grouped in
    // the centre.
    c.anchor = GridBagConstraints.EAST;
    c.weightx = 1;
    this.add(this.previewBtn, c);
    
    this.spellBtn = lf.createButton(Res.get("mixpanel.checkAlbum.button.speller2"),
                                    new ImageIcon(this.getClass().getResource("/images/ccControls/checkspelling1.png")), 
                                    this.labelFont, 
                                    this.panelTextColor);
    this.spellBtn.addActionListener(this);
    this.spellBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    c.insets = new Insets(5, 0, 0, 0);
    this.add(this.spellBtn, c);
    
    this.checkBtn = lf.createButton(Res.get("mixpanel.checkAlbum.button.checkErr2"), 
                                    new ImageIcon(this.getClass().getResource("/images/ccControls/checkerrors1.png")), 
                                    this.labelFont, 
                                    this.panelTextColor);
    this.checkBtn.addActionListener(this);
    this.checkBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    c.insets = new Insets(5, 0, 0, 0);
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1;
    this.add(this.checkBtn, c);
    
    Utility.equalSizes(new JButton[] {this.previewBtn, this.spellBtn, this.checkBtn});
    
    JPanel detailsPanel = new JPanel(new GridBagLayout());
    detailsPanel.setOpaque(false);
    // The border is a one-pixel gray line with the title centred on the top edge, in the panel's
    // label font and text colour.
    detailsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY, 1),
                                                            Res.get("mixpanel.checkAlbum.details.title"), 
                                                            TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, 
                                                            this.labelFont, this.panelTextColor));
    c = new GridBagConstraints();
    c.gridy = 1;
    c.insets = new Insets(0, 0, 5, 0);
    c.gridwidth = 3;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    // Spans all three button columns with weight 1, so the box is as wide as the button row, with
    // 5 pixels below it.
    this.add(detailsPanel, c);
    
    JLabel workDirLabel = new JLabel(Res.get("mixpanel.checkAlbum.details.workDir.label"));
    workDirLabel.setFont(this.labelFont);
    workDirLabel.setForeground(this.panelTextColor);
    // One Insets object is reused for every caption. GridBagLayout copies the constraints, insets
    // included, when a component is added, so the captions do not end up sharing state. The right
    // inset of 5 separates each caption from its value.
    Insets leftInsets = new Insets(0, 0, 0, 5);
    c = new GridBagConstraints();
    c.anchor = GridBagConstraints.EAST;
    c.insets = leftInsets;
    detailsPanel.add(workDirLabel, c);
    // This inherited label is used with no null check, so the superclass must create it before
    // jbInit runs; the same holds for the five value labels below.
    this.workingSizeLbl.setHorizontalAlignment(SwingConstants.LEFT);
    this.workingSizeLbl.setFont(this.labelFont);
    this.workingSizeLbl.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    // Only the value column has weight and horizontal fill. It takes all extra width, and the
    // east-anchored captions stay at preferred width, pressed against their values.
    detailsPanel.add(this.workingSizeLbl, c);
    
    JLabel digitalLabel = new JLabel(Res.get("mixPanel.checkAlbum.details.digital.label"));
    digitalLabel.setFont(this.labelFont);
    digitalLabel.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    // With gridy set and gridx left relative, each caption lands in column 0 of its row and the
    // value label added after it lands in column 1; rows 2 to 5 repeat this pattern.
    c.gridy = 1;
    c.anchor = GridBagConstraints.EAST;
    c.insets = leftInsets;
    detailsPanel.add(digitalLabel, c);
    this.digitalSizeLbl.setHorizontalAlignment(SwingConstants.LEFT);
    this.digitalSizeLbl.setFont(this.labelFont);
    this.digitalSizeLbl.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    detailsPanel.add(this.digitalSizeLbl, c);
    
    JLabel digitalDvdLabel = new JLabel(Res.get("mixPanel.checkAlbum.details.digitaldvd.label"));
    digitalDvdLabel.setFont(this.labelFont);
    digitalDvdLabel.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 2;
    c.anchor = GridBagConstraints.EAST;
    c.insets = leftInsets;
    detailsPanel.add(digitalDvdLabel, c);
    this.digitalSizeDVDLbl.setHorizontalAlignment(SwingConstants.LEFT);
    this.digitalSizeDVDLbl.setFont(this.labelFont);
    this.digitalSizeDVDLbl.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 2;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    detailsPanel.add(this.digitalSizeDVDLbl, c);
    
    JLabel videoLabel = new JLabel(Res.get("mixPanel.checkAlbum.details.video.label"));
    videoLabel.setFont(this.labelFont);
    videoLabel.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 3;
    c.anchor = GridBagConstraints.EAST;
    c.insets = leftInsets;
    detailsPanel.add(videoLabel, c);
    this.videoSizeLbl.setHorizontalAlignment(SwingConstants.LEFT);
    this.videoSizeLbl.setFont(this.labelFont);
    this.videoSizeLbl.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 3;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    detailsPanel.add(this.videoSizeLbl, c);
    
    JLabel photobookLabel = new JLabel(Res.get("mixPanel.checkAlbum.details.photobook.label"));
    photobookLabel.setFont(this.labelFont);
    photobookLabel.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 4;
    c.anchor = GridBagConstraints.EAST;
    c.insets = leftInsets;
    detailsPanel.add(photobookLabel, c);
    this.bookSizeLbl.setHorizontalAlignment(SwingConstants.LEFT);
    this.bookSizeLbl.setFont(this.labelFont);
    this.bookSizeLbl.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 4;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    detailsPanel.add(this.bookSizeLbl, c);
    
    // Row 5 is the last row. A further row would need gridy 6 on both its caption and its value
    // label.
    JLabel pagesLabel = new JLabel(Res.get("mixPanel.checkAlbum.details.pages.label"));
    pagesLabel.setFont(this.labelFont);
    pagesLabel.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 5;
    c.anchor = GridBagConstraints.EAST;
    c.insets = leftInsets;
    detailsPanel.add(pagesLabel, c);
    this.bookPagesLbl.setHorizontalAlignment(SwingConstants.LEFT);
    this.bookPagesLbl.setFont(this.labelFont);
    this.bookPagesLbl.setForeground(this.panelTextColor);
    c = new GridBagConstraints();
    c.gridy = 5;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    detailsPanel.add(this.bookPagesLbl, c);
  }
}
