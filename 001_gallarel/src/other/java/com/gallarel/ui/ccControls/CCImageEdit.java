/*
 * Builds an image editing control panel as a nine-row GridBagLayout: the first row puts three
 * buttons in separate columns, and every later row is a nested panel or a slider spanning all
 * three. Most buttons send a fixed action command to the shared ImageEditor.INSTANCE and also
 * notify ZoomIconUIEffect.actionListener. The rotate buttons and both number fields report to this
 * panel, and the Box button, the Nudge button and both sliders call this panel's own handler
 * methods. setCurrentPage refreshes both sliders' labels each time a page is shown, then hands the
 * page to the superclass.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ImageEditor;
import com.gallarel.framework.ui.SRWindowsSlider;
import com.gallarel.framework.ui.ccControls.ImageControls;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class CCImageEdit extends ImageControls
{
   private static final Logger log = Logger.getLogger(CCImageEdit.class);
 
   /**
    * Lays out rows 0 to 8 of the outer grid in order. Each icon comes from getResource, so a
    * missing image file gives a null URL and the ImageIcon constructor fails with a
    * NullPointerException, which stops the build before later controls exist.
    */
   protected void jbInit()
   {
      this.setLayout(new GridBagLayout());
      this.setOpaque(false);
      // One key handler instance is shared by the rotation and opacity fields.
      TabKeyHandler tabHandler = new TabKeyHandler(this);
      
      // The editor tells the buttons apart only by action command, so each command string set
      // below must match what the editor checks, for example "New Image" for the Add button.
      ImageEditor ed = ImageEditor.INSTANCE;
      
      // TOP ROW
      // 'Add'
      addImgBtn = LookAndFeel.getInstance().createButton("Add",
               new ImageIcon(this.getClass().getResource("/images/ccControls/addimage1.png")), labelFont, panelTextColor);
      addImgBtn.addActionListener(ed);
      addImgBtn.setActionCommand("New Image");
      addImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
      // This 5-pixel top inset is reused by most rows to space them vertically.
      Insets in = new Insets(5, 0, 0, 0);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = in;
      // With default RELATIVE grid positions, Add lands at column 0 of row 0, and Mat and Shadow
      // follow to its right in columns 1 and 2. That makes three columns, which later rows span
      // with gridwidth 3.
      this.add(addImgBtn, gbc);
      
      // 'Mat'
      matteBtn = LookAndFeel.getInstance().createButton("Mat",
               new ImageIcon(this.getClass().getResource("/images/ccControls/mat1.png")), labelFont, panelTextColor);
      matteBtn.addActionListener(ed);
      matteBtn.setActionCommand("Matte");
      matteBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.SOUTHEAST;
      gbc.insets = in;
      // Extra width is split 0.8 to 0.2 between the Mat and Shadow columns, while Add has weight 0
      // and keeps its preferred width. The SOUTHEAST and SOUTHWEST anchors pull the two buttons
      // toward their shared column edge.
      gbc.weightx = 0.8f;
      this.add(matteBtn, gbc);
      
      // 'Shadow'
      shadowBtn = LookAndFeel.getInstance().createButton("Shadow",
               new ImageIcon(this.getClass().getResource("/images/ccControls/dropshadow1.png")), labelFont, panelTextColor);
      shadowBtn.addActionListener(ed);
      shadowBtn.setActionCommand("Shadow");
      shadowBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.SOUTHWEST;
      gbc.insets = in;
      gbc.weightx = 0.2f;
      this.add(shadowBtn, gbc);
      Utility.equalSizes(new JButton[] { matteBtn, shadowBtn });
      
      
      // TOP ROW ->SECOND
      JPanel p = new JPanel(new GridBagLayout());
      p.setOpaque(false);
      gbc = new GridBagConstraints();
      gbc.gridy = 1;
      // Spanning all three columns with horizontal fill and weight 1 lets this nested row stretch
      // across the full panel width.
      gbc.gridwidth = 3;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1d;
      gbc.insets = in;
      this.add(p, gbc);
      
      // 'Box'
      addBoxBtn = LookAndFeel.getInstance().createButton("Box",
               new ImageIcon(this.getClass().getResource("/images/ccControls/addimagebox1.png")), labelFont, panelTextColor);
      // Box does not go to the editor; its click is forwarded to this panel's
      // addBoxBtnActionPerformed.
      addBoxBtn.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            addBoxBtnActionPerformed(e);
         }

      });
      addBoxBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      p.add(addBoxBtn, gbc);
     
      // 'Crop'
      cropBtn = LookAndFeel.getInstance().createButton("Crop",
               new ImageIcon(this.getClass().getResource("/images/ccControls/crop1.png")), labelFont, panelTextColor);
      cropBtn.addActionListener(ed);
      cropBtn.setActionCommand("Crop");
      cropBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      p.add(cropBtn, gbc);
      
      // 'Nudge'
      moveBtn = LookAndFeel.getInstance().createButton("Nudge",
               new ImageIcon(this.getClass().getResource("/images/ccControls/nudgeimage1.png")), labelFont, panelTextColor);
      // Nudge reacts through a mouse listener, not an action listener, so keyboard activation does
      // not reach moveBtnActionPerformed. mouseClicked fires only when press and release happen
      // without the pointer moving, and this button is not registered with ZoomIconUIEffect.
      moveBtn.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mouseClicked(MouseEvent e)
         {
            moveBtnActionPerformed(e);
         }
      });
      gbc = new GridBagConstraints();
      p.add(moveBtn, gbc);
      
      // 'Red Eye'
      redeyeBtn = LookAndFeel.getInstance().createButton("Red Eye",
               new ImageIcon(this.getClass().getResource("/images/ccControls/redeye1.png")), labelFont, panelTextColor);
      redeyeBtn.addActionListener(ed);
      redeyeBtn.setActionCommand("Redeye");
      redeyeBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      p.add(redeyeBtn, gbc);
      Utility.equalSizes(new JButton[] { addBoxBtn, cropBtn, moveBtn });
      
      
     
      // TOP ROW ->THIRD
      p = new JPanel(new GridBagLayout());
      p.setOpaque(false);
      gbc = new GridBagConstraints();
      gbc.gridy = 2;
      gbc.gridwidth = 3;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0;
      gbc.insets = in;
      this.add(p, gbc);
      
      // 'Zoom'
      JLabel l = new JLabel("Zoom");
      l.setHorizontalAlignment(SwingConstants.CENTER);
      l.setVerticalAlignment(SwingConstants.BOTTOM);
      l.setFont(labelFont);
      l.setForeground(panelTextColor);
      gbc = new GridBagConstraints();
      gbc.gridwidth = 2;
      p.add(l, gbc);
      
      // 'Rotate'
      l = new JLabel("Rotate");
      l.setHorizontalAlignment(SwingConstants.CENTER);
      l.setVerticalAlignment(SwingConstants.BOTTOM);
      l.setFont(labelFont);
      l.setForeground(panelTextColor);
      gbc = new GridBagConstraints();
      gbc.gridwidth = 2;
      p.add(l, gbc);
      
      // 'In'
      zoomInBtn = LookAndFeel.getInstance().createButton("In",
               new ImageIcon(this.getClass().getResource("/images/ccControls/zoomin1.png")), labelFont, panelTextColor);
      zoomInBtn.addActionListener(ed);
      zoomInBtn.setActionCommand("Zoom In");
      // The "first" and "last" segment positions are client properties read by look and feels that
      // draw segmented button groups, so In and Out can render as one joined pair.
      zoomInBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
      zoomInBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      gbc.gridy = 1;
      p.add(zoomInBtn, gbc);
      
      // 'Out'
      zoomOutBtn = LookAndFeel.getInstance().createButton("Out",
               new ImageIcon(this.getClass().getResource("/images/ccControls/zoomout1.png")), labelFont, panelTextColor);
      zoomOutBtn.addActionListener(ed);
      zoomOutBtn.setActionCommand("Zoom Out");
      zoomOutBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
      zoomOutBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      gbc.gridy = 1;
      p.add(zoomOutBtn, gbc);
      Utility.equalSizes(new JButton[] { zoomInBtn, zoomOutBtn });
      
      // '90° Left'
      rotateLeftBtn = LookAndFeel.getInstance().createButton("90\u00b0 Left",
               new ImageIcon(this.getClass().getResource("/images/ccControls/rotateleft1.png")), labelFont, panelTextColor);
      // The rotate buttons report to this panel rather than to the editor, so this panel's action
      // handling has to recognise the "Rotate Left" and "Rotate Right" commands.
      rotateLeftBtn.addActionListener(this);
      rotateLeftBtn.setActionCommand("Rotate Left");
      rotateLeftBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
      rotateLeftBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      gbc.gridy = 1;
      p.add(rotateLeftBtn, gbc);
      
      // 90° Right
      rotateRightBtn = LookAndFeel.getInstance().createButton("90\u00b0 Right",
               new ImageIcon(this.getClass().getResource("/images/ccControls/rotateright1.png")), labelFont, panelTextColor);
      rotateRightBtn.addActionListener(this);
      rotateRightBtn.setActionCommand("Rotate Right");
      rotateRightBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
      rotateRightBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      gbc.gridy = 1;
      p.add(rotateRightBtn, gbc);
      Utility.equalSizes(new JButton[] { rotateLeftBtn, rotateRightBtn });
      
      // FOURTH ROW
      p = new JPanel(new GridBagLayout());
      p.setOpaque(false);
      gbc = new GridBagConstraints();
      gbc.gridy = 3;
      gbc.gridwidth = 3;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0;
      gbc.insets = in;
      this.add(p, gbc);
      
      // 'Effect'
      effectBtn = LookAndFeel.getInstance().createButton("Effect",
               new ImageIcon(this.getClass().getResource("/images/ccControls/photoeffect1.png")), labelFont, panelTextColor);
      effectBtn.addActionListener(ed);
      effectBtn.setActionCommand("Choose Effect");
      effectBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      // The 10-pixel right inset leaves a gap between Effect and Shape, and the EAST and WEST
      // anchors keep the pair centred in the row.
      gbc.anchor = GridBagConstraints.EAST;
      gbc.insets = new Insets(0, 0, 0, 10);
      p.add(effectBtn, gbc);
      
      // 'Shape'
      shapeBtn = LookAndFeel.getInstance().createButton("Shape",
               new ImageIcon(this.getClass().getResource("/images/ccControls/photoshape1.png")), labelFont, panelTextColor);
      shapeBtn.addActionListener(ed);
      shapeBtn.setActionCommand("Choose Shape");
      shapeBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.WEST;
      p.add(shapeBtn, gbc);
      Utility.equalSizes(new JButton[] { effectBtn, shapeBtn });
      
      // FIFTH ROW -> Rotation label
      l = new JLabel("Rotate");
      l.setHorizontalAlignment(SwingConstants.CENTER);
      l.setFont(labelFont);
      l.setForeground(panelTextColor);
      
      // Both number fields share this integer format. Three digits cover the rotation values from
      // -180 to 180 and the opacity values from 0 to 100, while formatting a larger number drops
      // its high-order digits, so 1234 would show as 234.
      NumberFormat format = NumberFormat.getIntegerInstance();
      format.setMaximumIntegerDigits(3);
      rotationFld = new JFormattedTextField(format);
      rotationFld.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createLineBorder(panelTextColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
      rotationFld.setHorizontalAlignment(SwingConstants.CENTER);
      // Starting at 0 matches the rotation slider's initial value set below.
      rotationFld.setValue(new Integer(0));
      rotationFld.setFont(labelFont);
      rotationFld.setForeground(panelTextColor);
      rotationFld.addFocusListener(this);
      rotationFld.addActionListener(this);
      rotationFld.addKeyListener(tabHandler);
      Dimension d = rotationFld.getPreferredSize();
      // Only the width is forced to 30 pixels; the height stays whatever the look and feel
      // computed for the field.
      d.width = 30;
      rotationFld.setPreferredSize(d);
      
      p = new JPanel(new GridBagLayout());
      p.setOpaque(false);
      gbc = new GridBagConstraints();
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      p.add(l, gbc);
      
      gbc = new GridBagConstraints();
      // The label, at default RELATIVE position, also lands in cell (0,0), so the field overlaps
      // it. The label stretches across the row and centres its text, while the field is anchored
      // to the east edge on top of it.
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.anchor = GridBagConstraints.EAST;
      p.add(rotationFld, gbc);
      
      gbc = new GridBagConstraints();
      gbc.gridy = 4;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.gridwidth = 3;
      gbc.insets = in;
      this.add(p, gbc);
      
      
      // Rotation Slider, Windows gets its own slider
      rotationSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
      
      rotationSlider.setMajorTickSpacing(45);
      rotationSlider.setMinorTickSpacing(15);
      rotationSlider.setSnapToTicks(false);
      // Setting the value before widening the range is valid because 0 already fits the default 0
      // to 100 range and stays in range after it becomes -180 to 180. That range gives major ticks
      // every 45 degrees, nine in all from -180 to 180, and minor ticks every 15 degrees.
      rotationSlider.setValue(0);
      rotationSlider.setMaximum(180);
      rotationSlider.setMinimum(-180);
      rotationSlider.setPaintTicks(true);
      rotationSlider.setPaintLabels(true);
      rotationSlider.setOpaque(false);
      // Neither slider takes keyboard focus, so typed values enter only through the number fields.
      rotationSlider.setFocusable(false);
      LookAndFeel.getInstance().setJSliderLabels(rotationSlider, labelFont, 90);
      // stateChanged fires for every value change, including each step while the knob is being
      // dragged, so rotationSliderStateChanged sees intermediate values too.
      rotationSlider.addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent e)
         {
            rotationSliderStateChanged(e);
         }
      });
      gbc = new GridBagConstraints();
      gbc.gridy = 5;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridwidth = 3;
      this.add(rotationSlider, gbc);
      
      // SIXTH ROW -> Opacity Label
      l = new JLabel("Opacity");
      l.setHorizontalAlignment(SwingConstants.CENTER);
      l.setFont(labelFont);
      l.setForeground(panelTextColor);
      
      // This field reuses the same three-digit integer format instance as the rotation field.
      opacityFld = new JFormattedTextField(format);
      opacityFld.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createLineBorder(panelTextColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
      opacityFld.setHorizontalAlignment(SwingConstants.CENTER);
      // 100 matches the opacity slider's starting value; on a default JSlider range of 0 to 100,
      // that is the maximum.
      opacityFld.setValue(new Integer(100));
      opacityFld.setFont(labelFont);
      opacityFld.setForeground(panelTextColor);
      opacityFld.addFocusListener(this);
      opacityFld.addActionListener(this);
      opacityFld.addKeyListener(tabHandler);
      
      p = new JPanel(new GridBagLayout());
      p.setOpaque(false);
      gbc = new GridBagConstraints();
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      p.add(l, gbc);
      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.anchor = GridBagConstraints.EAST;
      p.add(opacityFld, gbc);
      
      gbc = new GridBagConstraints();
      gbc.gridy = 6;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.gridwidth = 3;
      this.add(p, gbc);
      
      // Opacity Slider, Windows gets its own slider
      opacitySlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
      opacitySlider.setOpaque(false);      
      opacitySlider.setValue(100);
      // On a 0 to 100 range, major spacing 10 gives eleven major ticks and spacing 5 adds minor
      // ticks between them.
      opacitySlider.setMajorTickSpacing(10);
      opacitySlider.setMinorTickSpacing(5);
      opacitySlider.setSnapToTicks(false);
      opacitySlider.setPaintLabels(true);
      opacitySlider.setPaintTicks(true);
      opacitySlider.setFocusable(false);
      LookAndFeel.getInstance().setJSliderLabels(opacitySlider, labelFont, 20);
      opacitySlider.addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent e)
         {
            opacitySliderStateChanged(e);
         }
      });
      gbc = new GridBagConstraints();
      gbc.gridy = 7;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridwidth = 3;
      this.add(opacitySlider, gbc);
      // Sizing is applied only after both fields have been created and configured.
      Utility.equalSizes(new JFormattedTextField[] { rotationFld, opacityFld });
      
      
      // SEVENTH ROW -> Edit Button
      p = new JPanel(new GridBagLayout());
      p.setOpaque(false);
      gbc = new GridBagConstraints();
      gbc.gridy = 8;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridwidth = 3;
      gbc.weightx = 1.0;
      // The 5-pixel bottom inset keeps the last row off the panel's lower edge.
      gbc.insets = new Insets(0, 0, 5, 0);
      this.add(p, gbc);
      
      // 'Edit'
      editBtn = LookAndFeel.getInstance().createButton("Edit",
               new ImageIcon(this.getClass().getResource("/images/ccControls/edit1.png")), labelFont, panelTextColor);
      editBtn.addActionListener(ed);
      editBtn.setActionCommand("Edit");
      editBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      // Edit and Remove each take weight 1 with EAST and WEST anchors, so the spare width goes to
      // the outer cells and the three buttons gather around Replace in the middle.
      gbc.anchor = GridBagConstraints.EAST;
      gbc.weightx = 1.0;
      p.add(editBtn, gbc);
      
      // 'Replace'
      replaceImgBtn = LookAndFeel.getInstance().createButton("Replace",
               new ImageIcon(this.getClass().getResource("/images/ccControls/reset1.png")), labelFont, panelTextColor);
      replaceImgBtn.addActionListener(ed);
      replaceImgBtn.setActionCommand("Replace");
      replaceImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      p.add(replaceImgBtn, gbc);
      
      // 'Remove'
      removeImgBtn = LookAndFeel.getInstance().createButton("Remove",
               new ImageIcon(this.getClass().getResource("/images/ccControls/remove1.png")), labelFont, panelTextColor);
      removeImgBtn.addActionListener(ed);
      removeImgBtn.setActionCommand("Remove");
      removeImgBtn.addActionListener(ZoomIconUIEffect.actionListener);
      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.WEST;
      gbc.weightx = 1.0;
      p.add(removeImgBtn, gbc);
      Utility.equalSizes(new JButton[] { editBtn, replaceImgBtn, removeImgBtn });

      // shape choices from the resources
      String[] strings = Utility.toArray(Res.get("ShapeTypes"));
      shapeCombo = new JComboBox<String>(strings);
   }
   
   // fix the slider labels before switching to the page
   @Override
   public void setCurrentPage(ProjectComponent page)
   {
      LookAndFeel.fixJSliderLabels(opacitySlider);
      LookAndFeel.fixJSliderLabels(rotationSlider);
      super.setCurrentPage(page);
   }
}
