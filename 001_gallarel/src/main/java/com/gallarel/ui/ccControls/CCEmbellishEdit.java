/*
 * Builds the panel for editing an embellishment. It is a grid of buttons for adding, shadowing,
 * mirroring, flipping and rotating, then a text field and slider pair for rotation and another for
 * opacity, then a bottom row of edit, reset and remove buttons. Each button and both text fields
 * report to this panel as their action listener, and the fields also report focus changes to it.
 * Each slider feeds its own change listener, which is built around this panel. The controls are
 * stored in fields inherited from EmbellishControls, and setCurrentPage refreshes both sliders'
 * labels on each page switch before delegating to the superclass.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ui.SRWindowsSlider;
import com.gallarel.framework.ui.ccControls.EmbellishControls;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Defines no listener methods of its own, so the action and focus handling that every control here
 * is wired to is inherited; this class only creates, styles and places those controls.
 */
public class CCEmbellishEdit extends EmbellishControls 
{
  /**
   * Builds a three-column GridBagLayout. Row 0 holds the add and shadow buttons and row 1 the flip
   * and rotate groups. Rows 2 to 5 hold the rotation field row, its slider, the opacity field row
   * and its slider. Row 7 holds the edit, reset and remove group. Each call creates and adds a
   * fresh set of components and listeners, so calling it twice would add a second set.
   */
  protected void jbInit() 
  {
    this.setLayout(new GridBagLayout());
    this.setOpaque(false);
    LookAndFeel lf = LookAndFeel.getInstance();
    Border border;
    // A single TabKeyHandler instance is shared by the rotation and opacity fields.
    TabKeyHandler tabKeyHandler = new TabKeyHandler(this);
    GridBagConstraints c;
    Dimension d;
    
    // add image
    addImgBtn = lf.createButton("Add", 
                                new ImageIcon(this.getClass().getResource("/images/ccControls/addemb1.png")), 
                                this.labelFont, 
                                this.panelTextColor);
    // Every button gets the same two action listeners: this panel, and the shared static
    // ZoomIconUIEffect.actionListener.
    this.addImgBtn.addActionListener(this);
    this.addImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    c.insets = new Insets(5, 0, 0, 0);
    this.add(this.addImgBtn, c);
    
    // drop shadow
    this.shadowBtn = lf.createButton("Shadow",
                                     new ImageIcon(this.getClass().getResource("/images/ccControls/dropshadowemb1.png")), 
                                     this.labelFont,
                                     this.panelTextColor);
    this.shadowBtn.addActionListener(this);
    this.shadowBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    // The shadow button takes the spare width of row 0 and sits at the bottom of its cell, while
    // the add button has no weight and keeps its preferred width in column 0.
    c.anchor = GridBagConstraints.SOUTH;
    c.insets = new Insets(5, 0, 0, 0);
    c.weightx = 1;
    this.add(this.shadowBtn, c);
    
    // Flip Horizontal, and Flip Vertical
    JPanel flipPanel = new JPanel(new GridBagLayout());
    flipPanel.setOpaque(false);
    c = new GridBagConstraints();
    // gridx is left relative, so the flip group takes the first free column of row 1 (column 0)
    // and the rotate group added next follows it.
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    this.add(flipPanel, c);
    
    this.flipHorizBtn = lf.createButton("Mirror", 
                                        new ImageIcon(this.getClass().getResource("/images/ccControls/mirror1.png")), 
                                        this.labelFont, 
                                        this.panelTextColor);
    this.flipHorizBtn.addActionListener(this);
    // A JButton without an explicit action command reports its text. Here the command becomes Flip
    // Horizontal while the caption reads Mirror. Buttons left without one, such as Add, Shadow,
    // Edit, Reset and Remove, report their captions instead.
    this.flipHorizBtn.setActionCommand("Flip Horizontal");
    this.flipHorizBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    flipPanel.add(this.flipHorizBtn, c);
    
    this.flipVertBtn = lf.createButton("Flip", 
                                       new ImageIcon(this.getClass().getResource("/images/ccControls/flip1.png")), 
                                       this.labelFont, 
                                       this.panelTextColor);
    this.flipVertBtn.addActionListener(this);
    this.flipVertBtn.setActionCommand("Flip Vertical");
    this.flipVertBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    flipPanel.add(this.flipVertBtn, c);
    
    Utility.equalSizes(new JButton[] {this.flipHorizBtn, this.flipVertBtn});
    
    // Rotate Left, and Rotate Right
    JPanel rotatePanel = new JPanel(new GridBagLayout());
    rotatePanel.setOpaque(false);
    c = new GridBagConstraints();
    c.gridy = 1;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.HORIZONTAL;
    // Spanning two columns lets row 1 cover the same three columns as the field and slider rows
    // below.
    c.gridwidth = 2;
    c.weightx = 1;
    this.add(rotatePanel, c);
    
    this.rotateLeftBtn = lf.createButton("90\u00b0 Left", 
                                         new ImageIcon(this.getClass().getResource("/images/ccControls/rotateleft1.png")), 
                                         this.labelFont, 
                                         this.panelTextColor);
    this.rotateLeftBtn.addActionListener(this);
    this.rotateLeftBtn.setActionCommand("Rotate Left");
    // This client property is read by the macOS Aqua look and feel to draw the two rotate buttons
    // as one segmented control, first and last segment; other look and feels ignore it.
    this.rotateLeftBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
    this.rotateLeftBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    // The left button is anchored east and the right one west, both with weight 1, so spare width
    // goes to the outer sides and the pair meets in the middle.
    c.anchor = GridBagConstraints.EAST;
    c.weightx = 1;
    rotatePanel.add(this.rotateLeftBtn, c);
    
    this.rotateRightBtn = lf.createButton("90\u00b0 Right", 
                                          new ImageIcon(this.getClass().getResource("/images/ccControls/rotateright1.png")), 
                                          this.labelFont, 
                                          this.panelTextColor);
    this.rotateRightBtn.addActionListener(this);
    this.rotateRightBtn.setActionCommand("Rotate Right");
    this.rotateRightBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
    this.rotateRightBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1;
    rotatePanel.add(this.rotateRightBtn, c);
    
    // Rotate Slider
    JLabel rotateLabel = new JLabel("Rotate");
    rotateLabel.setHorizontalAlignment(SwingConstants.CENTER);
    rotateLabel.setFont(this.labelFont);
    rotateLabel.setForeground(this.panelTextColor);
    NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    // The format is shared by both fields. Formatting keeps at most three integer digits, which
    // covers every slider value from -180 to 180 and from 0 to 100.
    numberFormat.setMaximumIntegerDigits(3);
    this.rotationFld = new JFormattedTextField(numberFormat);
    border = BorderFactory.createLineBorder(this.panelTextColor, 1);
    this.rotationFld.setBorder(BorderFactory.createCompoundBorder(border, 
                                                                  BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    this.rotationFld.setHorizontalAlignment(SwingConstants.CENTER);
    // Starts at 0 to match the rotation slider's initial value.
    this.rotationFld.setValue(new Integer(0));
    this.rotationFld.setFont(this.labelFont);
    this.rotationFld.setForeground(this.panelTextColor);
    // Enter fires an action and leaving the field fires a focus event, and both go to this panel;
    // key presses also go to the shared TabKeyHandler.
    this.rotationFld.addFocusListener(this);
    this.rotationFld.addActionListener(this);
    this.rotationFld.addKeyListener(tabKeyHandler);
    d = this.rotationFld.getPreferredSize();
    // Only the width is forced to 30 pixels; the height stays at the field's preferred height for
    // its font and border.
    d.width = 30;
    this.rotationFld.setPreferredSize(d);
    
    JPanel rotationPanel = new JPanel(new GridBagLayout());
    rotationPanel.setOpaque(false);
    c = new GridBagConstraints();
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    rotationPanel.add(rotateLabel, c);
    c = new GridBagConstraints();
    // The field goes into the same cell (0,0) as the label. The label fills the width with centred
    // text, and the field is anchored to its east edge on top of it, so the caption stays centred
    // while the number sits at the right.
    c.gridx = 0;
    c.gridy = 0;
    c.anchor = GridBagConstraints.EAST;
    rotationPanel.add(this.rotationFld, c);
    c = new GridBagConstraints();
    c.gridy = 2;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    c.gridwidth = 3;
    c.insets = new Insets(5, 0, 0, 0);
    this.add(rotationPanel, c);
    
    // SRWindowsSlider is used only when Utility.isWindowsOS() is true; otherwise a plain JSlider.
    this.rotationSlider = (Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider());
    this.rotationSlider.setMajorTickSpacing(45);
    this.rotationSlider.setMinorTickSpacing(15);
    this.rotationSlider.setSnapToTicks(false);
    // The value is set while JSlider's default 0 to 100 range still holds, then the range is
    // widened to -180..180. A 45-degree major spacing gives nine major ticks (-180, -135, ...,
    // 180), with minor ticks every 15.
    this.rotationSlider.setValue(0);
    this.rotationSlider.setMaximum(180);
    this.rotationSlider.setMinimum(-180);
    this.rotationSlider.setPaintTicks(true);
    this.rotationSlider.setPaintLabels(true);
    this.rotationSlider.setOpaque(false);
    // Sliders take no keyboard focus, so Tab moves only among the fields and buttons.
    this.rotationSlider.setFocusable(false);
    lf.setJSliderLabels(this.rotationSlider, this.labelFont, 90);
    // Slider movement is reported to an EmbellishRotationListener constructed with this panel.
    this.rotationSlider.addChangeListener(new EmbellishRotationListener(this));
    c = new GridBagConstraints();
    c.gridy = 3;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 3;
    this.add(this.rotationSlider, c);
    
    // Opacity Slider
    JLabel opacityLabel = new JLabel("Opacity");
    opacityLabel.setHorizontalAlignment(SwingConstants.CENTER);
    opacityLabel.setFont(this.labelFont);
    opacityLabel.setForeground(this.panelTextColor);
    this.opacityFld = new JFormattedTextField(numberFormat);
    border = BorderFactory.createLineBorder(this.panelTextColor, 1);
    this.opacityFld.setBorder(BorderFactory.createCompoundBorder(border, 
                                                                 BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    this.opacityFld.setHorizontalAlignment(SwingConstants.CENTER);
    // Starts at 100 to match the opacity slider's initial value.
    this.opacityFld.setValue(new Integer(100));
    this.opacityFld.setFont(this.labelFont);
    this.opacityFld.setForeground(this.panelTextColor);
    this.opacityFld.addFocusListener(this);
    this.opacityFld.addActionListener(this);
    this.opacityFld.addKeyListener(tabKeyHandler);
    JPanel opacityPanel = new JPanel(new GridBagLayout());
    opacityPanel.setOpaque(false);
    c = new GridBagConstraints();
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    opacityPanel.add(opacityLabel, c);
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.anchor = GridBagConstraints.EAST;
    opacityPanel.add(this.opacityFld, c);
    c = new GridBagConstraints();
    c.gridy = 4;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    c.gridwidth = 3;
    this.add(opacityPanel, c);
    
    this.opacitySlider = (Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider());
    this.opacitySlider.setOpaque(false);
    // Opacity keeps the default 0 to 100 range, so 100 is the maximum. Major ticks every 10 give
    // eleven marks (0, 10, ..., 100), with minor ticks every 5.
    this.opacitySlider.setValue(100);
    this.opacitySlider.setMajorTickSpacing(10);
    this.opacitySlider.setMinorTickSpacing(5);
    this.opacitySlider.setSnapToTicks(false);
    this.opacitySlider.setPaintLabels(true);
    this.opacitySlider.setPaintTicks(true);
    this.opacitySlider.setFocusable(false);
    lf.setJSliderLabels(this.opacitySlider, this.labelFont, 20);
    // Slider movement is reported to an EmbellishOpacityListener constructed with this panel.
    this.opacitySlider.addChangeListener(new EmbellishOpacityListener(this));
    c = new GridBagConstraints();
    c.gridy = 5;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 3;
    this.add(this.opacitySlider, c);
    
    // Align text fields for rotate and transparency
    Utility.equalSizes(new JComponent[] {this.rotationFld, this.opacityFld});
    
    // add edit, reset, and remove buttons
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    buttonPanel.setOpaque(false);
    c = new GridBagConstraints();
    // Row 6 holds nothing, and GridBagLayout gives an empty row no height, so the button group
    // sits right under the opacity slider with 5 pixels below it.
    c.gridy = 7;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 3;
    c.weightx = 1;
    c.insets = new Insets(0, 0, 5, 0);
    this.add(buttonPanel, c);
    
    this.editBtn = lf.createButton("Edit",
                                   new ImageIcon(this.getClass().getResource("/images/ccControls/edit1.png")), 
                                   this.labelFont, 
                                   this.panelTextColor);
    this.editBtn.addActionListener(this);
    this.editBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    c.anchor = GridBagConstraints.EAST;
    c.weightx = 1;
    buttonPanel.add(this.editBtn, c);
    
    this.resetImgBtn = lf.createButton("Reset", 
                                       new ImageIcon(this.getClass().getResource("/images/ccControls/reset1.png")), 
                                       this.labelFont, 
                                       this.panelTextColor);
    this.resetImgBtn.addActionListener(this);
    this.resetImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    // Reset has no anchor or weight. Edit is anchored east and Remove west, both weighted, so
    // spare width goes outside them and the three buttons group around the centre.
    buttonPanel.add(this.resetImgBtn, c);
    
    this.removeImgBtn = lf.createButton("Remove",
                                        new ImageIcon(this.getClass().getResource("/images/ccControls/remove1.png")), 
                                        this.labelFont, 
                                        this.panelTextColor);
    this.removeImgBtn.addActionListener(this);
    this.removeImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
    c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1;
    buttonPanel.add(this.removeImgBtn, c);
    
    Utility.equalSizes(new JButton[] {this.editBtn, this.resetImgBtn, this.removeImgBtn});
  }
  
  
  /**
   * Calls LookAndFeel.fixJSliderLabels on both sliders on every page change, before the superclass
   * receives the new page.
   */
  @Override
  public void setCurrentPage(ProjectComponent page)
  {
    LookAndFeel.fixJSliderLabels(this.opacitySlider);
    LookAndFeel.fixJSliderLabels(this.rotationSlider);
    super.setCurrentPage(page);
  }
}
