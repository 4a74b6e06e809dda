/*
 * Lays out the shape-editing controls as a GridBagLayout panel with these rows: add, outline and
 * shadow buttons; mirror/flip and 90° rotate buttons; a four-button color strip; paper and photo
 * fill buttons; rotate and opacity fields, each paired with a slider; and edit/reset/remove
 * buttons. Clicks take one of two routes. Outline, shadow, color and fill buttons send action
 * commands to the shared ShapeEditor.INSTANCE, while flip, rotate, edit, reset, remove and the two
 * numeric fields report to this panel. Every button also notifies ZoomIconUIEffect.actionListener,
 * and each slider has its own change listener that is given this panel. jbInit must run before
 * setCurrentPage, because setCurrentPage uses both sliders before handing the page to the
 * superclass.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ShapeEditor;
import com.gallarel.framework.ui.SRWindowsSlider;
import com.gallarel.framework.ui.ccControls.ShapeControls;
import com.gallarel.framework.ui.ccControls.ShapeControls.TabKeyHandler;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddShapeAction;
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
import javax.swing.JTextField;

/**
 * This class provides the <Shape Edit> Panel for the Control Center.
 */

@SuppressWarnings("unused")
public class CCShapeEdit extends ShapeControls
    {
    /**
     * Builds every child component in one pass, choosing each main-grid row by gridy: 0 holds
     * add/outline/shadow, 1 flip and rotate groups, 2 the color strip, 3 paper/photo fill, 4 and 5
     * the rotation field and slider, 6 and 7 the opacity field and slider, and 8
     * edit/reset/remove. Most groups sit in their own transparent GridBagLayout sub-panel, so
     * their columns need not line up with the main grid's columns.
     */
    @Override
    protected void jbInit()
        {
        this.setLayout(new GridBagLayout());
        this.setOpaque(false);
        // One key handler, bound to this panel, is shared by the rotation and opacity fields.
        TabKeyHandler tkhdlr=new TabKeyHandler(this);
        ShapeEditor shapeEditor = ShapeEditor.INSTANCE;

        GridBagConstraints gbc;

        // Add Shape
        addShapeBtn = LookAndFeel.getInstance().createButton("", null, labelFont, panelTextColor);
        addShapeBtn.setAction(ActionFactory.getAction(AddShapeAction.class));
        // Icon and text are set after setAction because setAction copies the Action's own
        // properties onto the button; if they were set earlier, the Action's values could replace
        // them.
        addShapeBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/addshape1.png")));
        addShapeBtn.setText("Add");
        addShapeBtn.addActionListener(ZoomIconUIEffect.actionListener);
        // The same Insets object is reused in three constraints. This is harmless because
        // GridBagLayout stores a clone of each constraints object, insets included, when a
        // component is added.
        Insets inset5 = new Insets(5, 0, 0, 0);

        // gridx and gridy stay RELATIVE here and for the next two buttons, so the three fill row 0
        // from left to right in add order.
        gbc = new GridBagConstraints();
        gbc.insets = inset5;
        this.add(addShapeBtn, gbc);

        // Create outline.
        outlineBtn = LookAndFeel.getInstance().createButton("Mat", new ImageIcon(getClass().getResource("/images/ccControls/matshape1.png")), labelFont, panelTextColor);
        outlineBtn.addActionListener(shapeEditor);
        // The action command is what ShapeEditor receives in the ActionEvent, so renaming it
        // changes what the shared editor sees; the same holds for the shadow, color and fill
        // buttons below.
        outlineBtn.setActionCommand("Outline");
        outlineBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.insets = inset5;
        this.add(outlineBtn, gbc);

        // drop shadow.
        shadowBtn = LookAndFeel.getInstance().createButton("Shadow", new ImageIcon(getClass().getResource("/images/ccControls/dropshadowshape1.png")), labelFont, panelTextColor);
        shadowBtn.addActionListener(shapeEditor);
        shadowBtn.setActionCommand("Shadow");
        shadowBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = inset5;
        // weightx 1.0 gives this column all of row 0's spare width, and the SOUTHWEST anchor keeps
        // the button against the column's left edge, next to the outline button.
        gbc.weightx = 1.0;
        this.add(shadowBtn, gbc);

        Utility.equalSizes(new JButton[]{outlineBtn, shadowBtn});

        // Sub-panel for Mirror and Flip; with gridx RELATIVE it takes column 0 of row 1.
        JPanel fillerPanel = new JPanel(new GridBagLayout());
        fillerPanel.setOpaque(false);

        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        this.add(fillerPanel, gbc);

        //mirror image
        flipHorizBtn = LookAndFeel.getInstance().createButton("Mirror", new ImageIcon(getClass().getResource("/images/ccControls/mirror1.png")), labelFont, panelTextColor);
        // Flip and rotate commands go to this panel, not to ShapeEditor.
        flipHorizBtn.addActionListener(this);
        flipHorizBtn.setActionCommand("Flip Horizontal");
        flipHorizBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        fillerPanel.add(flipHorizBtn, gbc);

        //flip image
        flipVertBtn = LookAndFeel.getInstance().createButton("Flip", new ImageIcon(getClass().getResource("/images/ccControls/flip1.png")), labelFont, panelTextColor);
        flipVertBtn.addActionListener(this);
        flipVertBtn.setActionCommand("Flip Vertical");
        flipVertBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        fillerPanel.add(flipVertBtn, gbc);

        Utility.equalSizes(new JButton[]{flipHorizBtn, flipVertBtn});

        fillerPanel = new JPanel(new GridBagLayout());
        fillerPanel.setOpaque(false);

        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Spanning two columns puts the rotate pair in columns 1 and 2, under the outline and
        // shadow buttons.
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        this.add(fillerPanel, gbc);

        //rotate left image
        rotateLeftBtn = LookAndFeel.getInstance().createButton("90\u00b0 Left", new ImageIcon(getClass().getResource("/images/ccControls/rotateleft1.png")), labelFont, panelTextColor);
        rotateLeftBtn.addActionListener(this);
        rotateLeftBtn.setActionCommand("Rotate Left");
        // The segment-position client property lets a look and feel that draws segmented buttons
        // join the two rotate buttons into one control, with this one as the left end.
        rotateLeftBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
        rotateLeftBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        // Both rotate buttons take weightx 1.0, with Left anchored EAST and Right anchored WEST,
        // so the spare width splits evenly and the pair meets in the middle of the sub-panel.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 1.0;
        fillerPanel.add(rotateLeftBtn, gbc);

        //rotate  right image
        rotateRightBtn = LookAndFeel.getInstance().createButton("90\u00b0 Right", new ImageIcon(getClass().getResource("/images/ccControls/rotateright1.png")), labelFont, panelTextColor);
        rotateRightBtn.addActionListener(this);
        rotateRightBtn.setActionCommand("Rotate Right");
        rotateRightBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
        rotateRightBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        fillerPanel.add(rotateRightBtn, gbc);

        fillerPanel = new JPanel(new GridBagLayout());
        fillerPanel.setOpaque(false);

        gbc = new GridBagConstraints();
        gbc.gridy = 2;
        // gridwidth 4 lets the color strip span the full width of the main grid.
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 0, 5, 0);
        this.add(fillerPanel, gbc);

        JLabel colorLabel = new JLabel("Color");
        colorLabel.setHorizontalAlignment(JLabel.CENTER);
        colorLabel.setVerticalAlignment(JLabel.BOTTOM);
        colorLabel.setFont(labelFont);
        colorLabel.setForeground(panelTextColor);

        gbc = new GridBagConstraints();
        // The label takes columns 1 and 2 of the sub-panel's first row. In the row below, Black
        // lands in column 0, White in 1, Change in 2 and Match in 3, so the label is centered over
        // White and Change.
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.gridwidth = 2;
        fillerPanel.add(colorLabel, gbc);

        // Black.
        blackObjBtn = LookAndFeel.getInstance().createButton("Black", new ImageIcon(getClass().getResource("/images/ccControls/blackshape1.png")), labelFont, panelTextColor);
        blackObjBtn.addActionListener(shapeEditor);
        blackObjBtn.setActionCommand("BlackShape");
        // The positions first, middle, middle, last mark Black, White, Change and Match as one
        // segmented group in that order.
        blackObjBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
        blackObjBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.EAST;
        // Only Black (anchored EAST) and Match (anchored WEST) carry weight, so the spare width
        // goes to the outer columns and the four buttons close up at the center of the strip.
        gbc.weightx = 1;
        fillerPanel.add(blackObjBtn, gbc);

        //white
        whiteObjBtn = LookAndFeel.getInstance().createButton("White", new ImageIcon(getClass().getResource("/images/ccControls/whiteshape1.png")), labelFont, panelTextColor);
        whiteObjBtn.addActionListener(shapeEditor);
        whiteObjBtn.setActionCommand("WhiteShape");
        whiteObjBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
        whiteObjBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        fillerPanel.add(whiteObjBtn, gbc);

        // Custom color.
        fillColorBtn = LookAndFeel.getInstance().createButton("Change", new ImageIcon(getClass().getResource("/images/ccControls/changecolor1.png")), labelFont, panelTextColor);
        fillColorBtn.addActionListener(shapeEditor);
        fillColorBtn.setActionCommand("NewColor");
        fillColorBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
        fillColorBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        fillerPanel.add(fillColorBtn, gbc);

        //match
        matchColorBtn = LookAndFeel.getInstance().createButton("Match", new ImageIcon(getClass().getResource("/images/ccControls/matchcolor1.png")), labelFont, panelTextColor);
        // ShapeEditor.INSTANCE is the same object held in the local shapeEditor.
        matchColorBtn.addActionListener(ShapeEditor.INSTANCE);
        matchColorBtn.setActionCommand("MatchColor");
        matchColorBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
        matchColorBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        fillerPanel.add(matchColorBtn, gbc);

     //fill paper
        fillPaperBtn = LookAndFeel.getInstance().createButton("Paper", new ImageIcon(getClass().getResource("/images/ccControls/fillshape.png")), labelFont, panelTextColor);
        fillPaperBtn.addActionListener(shapeEditor);
        fillPaperBtn.setActionCommand("Fill Background");
        fillPaperBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        // Row 3 has two cells: Paper in column 0 against its right edge and Photo in column 1
        // against its left edge, so the pair meets at the column boundary.
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.EAST;
        this.add(fillPaperBtn, gbc);


     //fill photo
        fillPhotoBtn = LookAndFeel.getInstance().createButton("Photo", new ImageIcon(getClass().getResource("/images/ccControls/photoshape1.png")), labelFont, panelTextColor);
        fillPhotoBtn.addActionListener(shapeEditor);
        fillPhotoBtn.setActionCommand("PICTURE");
        fillPhotoBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        this.add(fillPhotoBtn, gbc);

        // All six color and fill buttons, from both the strip and row 3, are passed to
        // Utility.equalSizes as one group.
        Utility.equalSizes(new JButton[]{blackObjBtn, whiteObjBtn, fillColorBtn, fillPaperBtn, fillPhotoBtn, matchColorBtn});

        //////////////area for rotate and opacity control////////////////////////////////////
        JLabel rotateLabel = new JLabel("Rotate");
        rotateLabel.setHorizontalAlignment(JLabel.CENTER);
        rotateLabel.setFont(labelFont);
        rotateLabel.setForeground(panelTextColor);


        //field
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        numberFormat.setMaximumIntegerDigits(3);

        rotationFld = new JFormattedTextField(numberFormat);
        rotationFld.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(panelTextColor, 1),BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        rotationFld.setHorizontalAlignment(JTextField.CENTER);
        // Starts at 0 to match the rotation slider's initial value.
        rotationFld.setValue(new Integer(0));
        rotationFld.setFont(labelFont);
        rotationFld.setForeground(panelTextColor);
        // Focus loss and Enter, which fires the action event, are both reported to this panel.
        rotationFld.addFocusListener(this);
        rotationFld.addActionListener(this);
        rotationFld.addKeyListener(tkhdlr);

        // Keeps the field's natural height but fixes its preferred width at 30 pixels.
        Dimension size = rotationFld.getPreferredSize();
        size.width = 30;
        rotationFld.setPreferredSize(size);

        fillerPanel = new JPanel(new GridBagLayout());
        fillerPanel.setOpaque(false);
        GridBagConstraints fillerpanelGC = new GridBagConstraints();
        fillerpanelGC.weightx = 1;
        fillerpanelGC.fill = GridBagConstraints.HORIZONTAL;
        fillerPanel.add(rotateLabel, fillerpanelGC);
        fillerpanelGC = new GridBagConstraints();
        // The label and field share cell (0,0). The label stretches across the cell with centered
        // text, while the field keeps its preferred size and sits at the cell's east edge, over
        // the label's area.
        fillerpanelGC.gridx = 0;
        fillerpanelGC.gridy = 0;
        fillerpanelGC.anchor = GridBagConstraints.EAST;
        fillerPanel.add(rotationFld, fillerpanelGC);

        //add to GBC
        gbc = new GridBagConstraints();
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.gridwidth = 3;
        this.add(fillerPanel, gbc);

        // Windows gets an SRWindowsSlider and other systems a plain JSlider; either way the field
        // holds it as a JSlider.
        rotationSlider = (Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider());
        // Major ticks every 45 give nine marks across -180..180 (-180, -135, ..., 180), with minor
        // ticks every 15.
        rotationSlider.setMajorTickSpacing(45);
        rotationSlider.setMinorTickSpacing(15);
        rotationSlider.setSnapToTicks(false);
        // setValue(0) runs while the default 0..100 range is still in force, so 0 is accepted; the
        // range then widens to -180..180 around it.
        rotationSlider.setValue(0);
        rotationSlider.setMaximum(180);
        rotationSlider.setMinimum(-180);
        rotationSlider.setPaintTicks(true);
        rotationSlider.setPaintLabels(true);
        rotationSlider.setOpaque(false);
        // Neither slider takes keyboard focus, so tabbing skips them.
        rotationSlider.setFocusable(false);

        LookAndFeel.getInstance().setJSliderLabels(rotationSlider, labelFont, 90);
        // Slider movement goes to a dedicated listener that receives this panel.
        rotationSlider.addChangeListener(new ShapeEditRotationListener(this));

        //add to GBC
        gbc = new GridBagConstraints();
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 3;
        this.add(rotationSlider, gbc);

        JLabel opacityLabel = new JLabel("Opacity");
        opacityLabel.setHorizontalAlignment(JLabel.CENTER);
        opacityLabel.setFont(labelFont);
        opacityLabel.setForeground(panelTextColor);

        //field
        opacityFld = new JFormattedTextField(numberFormat);
        opacityFld.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(panelTextColor, 1),BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        opacityFld.setHorizontalAlignment(JTextField.CENTER);
        // 100 matches the opacity slider's starting value, set below.
        opacityFld.setValue(new Integer(100));
        opacityFld.setFont(labelFont);
        opacityFld.setForeground(panelTextColor);
        opacityFld.addFocusListener(this);
        opacityFld.addActionListener(this);
        opacityFld.addKeyListener(tkhdlr);

        fillerPanel = new JPanel(new GridBagLayout());
        fillerPanel.setOpaque(false);
        fillerpanelGC = new GridBagConstraints();
        fillerpanelGC.weightx = 1;
        fillerpanelGC.fill = GridBagConstraints.HORIZONTAL;
        fillerPanel.add(opacityLabel, fillerpanelGC);
        fillerpanelGC = new GridBagConstraints();
        fillerpanelGC.gridx = 0;
        fillerpanelGC.gridy = 0;
        fillerpanelGC.anchor = GridBagConstraints.EAST;
        fillerPanel.add(opacityFld, fillerpanelGC);

        //add to GBC
        gbc = new GridBagConstraints();
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.gridwidth = 3;
        this.add(fillerPanel, gbc);

        // No range is set, so this slider keeps JSlider's default of 0..100. setValue(100) puts
        // the knob at the maximum, and major ticks every 10 give eleven marks.
        opacitySlider = (Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider());
        opacitySlider.setOpaque(false);
        opacitySlider.setValue(100);
        opacitySlider.setMajorTickSpacing(10);
        opacitySlider.setMinorTickSpacing(5);
        opacitySlider.setSnapToTicks(false);
        opacitySlider.setPaintLabels(true);
        opacitySlider.setPaintTicks(true);
        opacitySlider.setFocusable(false);

        LookAndFeel.getInstance().setJSliderLabels(opacitySlider, labelFont, 20);
        opacitySlider.addChangeListener(new ShapeEditOpacityListener(this));

        //add to GBC
        gbc = new GridBagConstraints();
        gbc.gridy = 7;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 3;
        this.add(opacitySlider, gbc);

        // The rotation field's preferred width was fixed at 30 before this call.
        Utility.equalSizes(new JComponent[]{rotationFld, opacityFld});

        fillerPanel = new JPanel(new GridBagLayout());
        fillerPanel.setOpaque(false);

        gbc = new GridBagConstraints();
        // Row 8 sub-panel for Edit, Reset and Remove, with 5 pixels of space below it.
        gbc.gridy = 8;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0,0,5 ,0);
        this.add(fillerPanel, gbc);


        // Edit.
        editBtn = LookAndFeel.getInstance().createButton("Edit", new ImageIcon(getClass().getResource("/images/ccControls/edit1.png")), labelFont, panelTextColor);
        // Edit, Reset and Remove set no action command; they report to this panel like the other
        // local buttons.
        editBtn.addActionListener(this);
        editBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        // Edit (anchored EAST) and Remove (anchored WEST) carry equal weight, which centers the
        // three buttons with Reset between them.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 1;
        fillerPanel.add(editBtn, gbc);

        // Reset.
        resetShapeBtn = LookAndFeel.getInstance().createButton("Reset", new ImageIcon(getClass().getResource("/images/ccControls/reset1.png")), labelFont, panelTextColor);
        resetShapeBtn.addActionListener(this);
        resetShapeBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        fillerPanel.add(resetShapeBtn, gbc);

        // Remove.
        removeShapeBtn = LookAndFeel.getInstance().createButton("Remove", new ImageIcon(getClass().getResource("/images/ccControls/remove1.png")), labelFont, panelTextColor);
        removeShapeBtn.addActionListener(this);
        removeShapeBtn.addActionListener(ZoomIconUIEffect.actionListener);

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        fillerPanel.add(removeShapeBtn, gbc);

        Utility.equalSizes(new JButton[]{editBtn, resetShapeBtn, removeShapeBtn});
        }

    /**
     * Passes both sliders to LookAndFeel.fixJSliderLabels before the superclass takes the new
     * page. This relies on jbInit having already created both sliders.
     */
    @Override
    public void setCurrentPage(ProjectComponent value)
        {
        LookAndFeel.fixJSliderLabels(opacitySlider);
        LookAndFeel.fixJSliderLabels(rotationSlider);
        super.setCurrentPage(value);
        }
    }
