/*
 * Builds a fixed-layout Swing panel of shape controls and handles the colour choice that the
 * shared ShapeControls handling does not cover. jbInit places every button, slider and label at
 * absolute positions and builds a colour popup from the injected customColors string: a
 * '|'-separated list of records whose fields 0 to 2 are parsed as red, green and blue and whose
 * field 3 is the name. Picking a colour sends a "Color" command to actionPerformed, which looks up
 * the name with translateColor, rewrites the fill of each selected ShapeObject and posts one undo
 * edit for the whole batch. setEditObjects reads the first selected shape's fill back into
 * fillColor, with the inherited inProcess flag set meanwhile so that any "Color" command arriving
 * then goes to the superclass instead.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.ShapeEditor;
import com.gallarel.framework.ui.ccControls.ShapeControls;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ShapeObject;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddShapeAction;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jdesktop.fuse.InjectedResource;

/**
 * Takes its buttons, sliders, rotation field, currObjs and inProcess from ShapeControls and adds
 * the colour popup with its trigger button.
 */
public class CCShapeEdit extends ShapeControls {

    /**
     * Created in jbInit, so jbInit must run before setSelectedObjects, which enables or disables
     * this button.
     */
    JButton colorBtn;
    /**
     * Holds one JMenuItem per customColors record, in record order.
     */
    JPopupMenu colorMenu;
    /**
     * Built with new Color(int), which takes only the low 24 RGB bits and sets alpha to 255.
     */
    protected Color fillColor;
    /**
     * Each '|'-separated token is split by Utility.toArray and needs at least four fields, because
     * record[3] is read for the name.
     */
    @InjectedResource(key = "CustomColorPanel.customColors")
    private String customColors;

    /**
     * Lays out every control at absolute pixel positions within a 249 by 286 panel. customColors
     * must be injected before this runs, because the popup menu is built from it here.
     */
    protected void jbInit() {

        // With no layout manager the setBounds calls below are final, and each label follows its
        // button only because its bounds are computed from that button's bounds.
        this.setLayout(null);
        this.setOpaque(false);

        Font stFnt = new Font("SansSerif", Font.PLAIN, 10);

        // border for the rotation field:
        Border bText = BorderFactory.createLineBorder(panelTextColor, 1);
        // Attached to rotationFld only; disabling that field's focus traversal keys below lets Tab
        // reach this handler as a key event instead of moving focus.
        TabKeyHandler keyHandler = new TabKeyHandler(this);

        // The width matches the two full-width sliders; the opacity slider ends at y 234 + 45 =
        // 279, leaving 7 pixels of the 286 height.
        Dimension size = new Dimension(249, 286);
        this.setPreferredSize(size);
        this.setSize(size);

        // The Black and White buttons report to this editor rather than to this panel, so their
        // commands never reach actionPerformed here.
        ShapeEditor editor = (ShapeEditor)ShapeEditor.INSTANCE;

        JLabel itemLabel;

        // 1 - add shape button:
        addShapeBtn.putClientProperty("hideActionText", Boolean.TRUE);
        // hideActionText is set first so the action's name is not shown, and the icons are set
        // after setAction so the action's own properties do not replace them.
        addShapeBtn.setAction(ActionFactory.getAction(AddShapeAction.class));
        addShapeBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Shapes-up.png")));
        addShapeBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Shapes-over.png")));
        addShapeBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Shapes-down.png")));
        addShapeBtn.setBounds(0, 6, 60, 60);
        addShapeBtn.setOpaque(false);
        addShapeBtn.setFocusable(false);
        addShapeBtn.setBorderPainted(false);       
        addShapeBtn.setContentAreaFilled(false);

        // label:
        itemLabel = new JLabel("Add");
        // A label sits 2 pixels below its button: 6 + 60 + 2 = 68, and with height 12 it ends at
        // 80, clear of the second row at y 86.
        itemLabel.setBounds(addShapeBtn.getX(), addShapeBtn.getY() + addShapeBtn.getHeight() + 2, addShapeBtn.getWidth(), 12);
        itemLabel.setHorizontalAlignment(SwingConstants.CENTER);
        itemLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        itemLabel.setFont(stFnt);
        itemLabel.setForeground(panelTextColor);


       
        // 2 - two rotate left/right buttons:
        rotateLeftBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-up.png")));
        rotateLeftBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-over.png")));
        rotateLeftBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-down.png")));
        // The second row holds Remove, Edit, Left and Right at x 0, 63, 126 and 189: 60-pixel
        // buttons with a 3-pixel gap.
        rotateLeftBtn.setBounds(126, 86, 60, 60);
        rotateLeftBtn.setOpaque(false);
        rotateLeftBtn.setFocusable(false);
        rotateLeftBtn.setBorderPainted(false);
        rotateLeftBtn.addActionListener(this);
        // Any command other than "Color" is passed on to ShapeControls.actionPerformed.
        rotateLeftBtn.setActionCommand("Rotate Left");
        rotateLeftBtn.setContentAreaFilled(false);

        // label:
        JLabel leftLabel = new JLabel("Left");
        leftLabel.setBounds(rotateLeftBtn.getX(), rotateLeftBtn.getY() + rotateLeftBtn.getHeight() + 2, rotateLeftBtn.getWidth(), 12);
        leftLabel.setHorizontalAlignment(SwingConstants.CENTER);
        leftLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        leftLabel.setFont(stFnt);
        leftLabel.setForeground(panelTextColor);

        // button:
        rotateRightBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-up.png")));
        rotateRightBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-over.png")));
        rotateRightBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-down.png")));
        rotateRightBtn.setBounds(189, 86, 60, 60);
        rotateRightBtn.setOpaque(false);
        rotateRightBtn.setFocusable(false);
        rotateRightBtn.setBorderPainted(false);
        rotateRightBtn.addActionListener(this);
        rotateRightBtn.setActionCommand("Rotate Right");
        rotateRightBtn.setContentAreaFilled(false);

        // label:
        JLabel rightLabel = new JLabel("Right");
        rightLabel.setBounds(rotateRightBtn.getX(), rotateRightBtn.getY() + rotateRightBtn.getHeight() + 2, rotateRightBtn.getWidth(), 12);
        rightLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rightLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        rightLabel.setFont(stFnt);
        rightLabel.setForeground(panelTextColor);

        // 3 - FREE ROTATION:
        JLabel freeRotateLabel = new JLabel();
        freeRotateLabel.setText(Res.get("FreeRotate"));
        freeRotateLabel.setBounds(48, 168, 153, 15);
        freeRotateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        freeRotateLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        freeRotateLabel.setFont(stFnt);
        freeRotateLabel.setForeground(panelTextColor);

        // field:
        rotationFld.setBounds(210, freeRotateLabel.getY(), 30, 16);
        rotationFld.setBorder(bText);
        rotationFld.setHorizontalAlignment(SwingConstants.CENTER);
        rotationFld.setValue(new Integer(0));
        rotationFld.setFont(stFnt);
        rotationFld.setOpaque(false);
        rotationFld.setForeground(panelTextColor);
        rotationFld.setFocusTraversalKeysEnabled(false);
        rotationFld.addFocusListener(this);
        rotationFld.addActionListener(this);
        rotationFld.addKeyListener(keyHandler);

        // slider:
        rotationSlider.setMajorTickSpacing(45);
        rotationSlider.setMinorTickSpacing(15);
        rotationSlider.setSnapToTicks(false);
        // The value is set before the range, and 0 lies inside both the old range and the final
        // -180 to 180 range, so it stays at 0.
        rotationSlider.setValue(0);
        rotationSlider.setMaximum(180);
        rotationSlider.setMinimum(-180);
        rotationSlider.setPaintTicks(true);
        rotationSlider.setPaintLabels(true);
        rotationSlider.setOpaque(false);
        rotationSlider.setFocusable(false);
        // y = 168 + 15 + 3 = 186.
        rotationSlider.setBounds(0, freeRotateLabel.getY() + freeRotateLabel.getHeight() + 3, 249, 45);
        LookAndFeel lf = LookAndFeel.getInstance();
        lf.setJSliderLabels(rotationSlider, stFnt, 90);
        // The listener is added after the value and range are set, so that setup raises no
        // rotation change.
        rotationSlider.addChangeListener(new ShapeRotationListener(this));

        // 4 - two color buttons:
        blackObjBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Black-up.png")));
        blackObjBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Black-over.png")));
        blackObjBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Black-down.png")));
        blackObjBtn.setFocusable(false);

        blackObjBtn.setBorderPainted(false);
        blackObjBtn.setOpaque(false);
        blackObjBtn.setBounds(126, 6, 60, 60);
        // Shares the same ShapeEditor listener as the White button; the action command tells the
        // two apart.
        blackObjBtn.addActionListener(editor);
        blackObjBtn.setActionCommand("BlackShape");
        blackObjBtn.setContentAreaFilled(false);

        // label:
        JLabel blackLabel = new JLabel("Black");
        blackLabel.setBounds(blackObjBtn.getX(), blackObjBtn.getY() + blackObjBtn.getHeight() + 2, blackObjBtn.getWidth(), 12);
        blackLabel.setHorizontalAlignment(SwingConstants.CENTER);
        blackLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        blackLabel.setFont(stFnt);
        blackLabel.setForeground(panelTextColor);

        whiteObjBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/White-up.png")));
        whiteObjBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/White-over.png")));
        whiteObjBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/White-down.png")));
        whiteObjBtn.setFocusable(false);

        whiteObjBtn.setBorderPainted(false);
        whiteObjBtn.setOpaque(false);
        whiteObjBtn.setBounds(189, 6, 60, 60);
        whiteObjBtn.addActionListener(editor);
        whiteObjBtn.setActionCommand("WhiteShape");
        whiteObjBtn.setContentAreaFilled(false);

        // label:
        JLabel whiteLabel = new JLabel("White");
        whiteLabel.setBounds(whiteObjBtn.getX(), whiteObjBtn.getY() + whiteObjBtn.getHeight() + 2, whiteObjBtn.getWidth(), 12);
        whiteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        whiteLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        whiteLabel.setFont(stFnt);
        whiteLabel.setForeground(panelTextColor);
        // 5 - opacity SLIDER:
        opacitySlider.setMajorTickSpacing(10);
        opacitySlider.setMinorTickSpacing(5);
        opacitySlider.setValue(100);
        opacitySlider.setPaintLabels(true);
        opacitySlider.setPaintTicks(true);
        opacitySlider.setOpaque(false);
        opacitySlider.setFocusable(false);
        opacitySlider.setSnapToTicks(false);
        lf.setJSliderLabels(opacitySlider, stFnt, 20);
        // y = 186 + 45 + 3 = 234, directly below the rotation slider.
        opacitySlider.setBounds(0, rotationSlider.getY() + rotationSlider.getHeight() + 3, 249, 45);
        // Added last, so setting the value to 100 above fires no opacity change.
        opacitySlider.addChangeListener(new ShapeEditOpacityListener(this));

        // 6 - edit button:
        editBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Edit-up.png")));
        editBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Edit-over.png")));
        editBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Edit-down.png")));
        editBtn.setBounds(63, 86, 60, 60);
        editBtn.setOpaque(false);
        editBtn.setFocusable(false);
        editBtn.setBorderPainted(false);
        editBtn.addActionListener(this);
        editBtn.setContentAreaFilled(false);

        // label:
        JLabel editLabel = new JLabel("Edit");
        editLabel.setBounds(editBtn.getX(), editBtn.getY() + editBtn.getHeight() + 2, editBtn.getWidth(), 12);
        editLabel.setHorizontalAlignment(SwingConstants.CENTER);
        editLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        editLabel.setFont(stFnt);
        editLabel.setForeground(panelTextColor);
        // 7 - remove button:
        removeShapeBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Remove-up.png")));
        removeShapeBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Remove-over.png")));
        removeShapeBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Remove-down.png")));
        removeShapeBtn.setBounds(0, 86, 60, 60);
        removeShapeBtn.setOpaque(false);
        removeShapeBtn.setFocusable(false);

        removeShapeBtn.setBorderPainted(false);
        removeShapeBtn.addActionListener(this);
        removeShapeBtn.setContentAreaFilled(false);

        // label:
        JLabel removeLabel = new JLabel("Remove");
        removeLabel.setBounds(removeShapeBtn.getX(), removeShapeBtn.getY() + removeShapeBtn.getHeight() + 2, removeShapeBtn.getWidth(), 12);
        removeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        removeLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        removeLabel.setFont(stFnt);
        removeLabel.setForeground(panelTextColor);
        // ADD components:
        this.add(itemLabel);
        this.add(addShapeBtn);
        this.add(leftLabel);
        this.add(rotateLeftBtn);
        this.add(rightLabel);
        this.add(rotateRightBtn);
        this.add(freeRotateLabel);
        this.add(rotationFld);
        this.add(rotationSlider);
        this.add(opacitySlider);
        this.add(blackLabel);
        this.add(blackObjBtn);
        this.add(whiteLabel);
        this.add(whiteObjBtn);
        this.add(editLabel);
        this.add(editBtn);
        this.add(removeLabel);
        this.add(removeShapeBtn);

        // create the colors popup menu:
        colorMenu = new JPopupMenu();
        // The same tokenising is repeated in translateColor, so both must agree on the record
        // format.
        StringTokenizer st = new StringTokenizer(customColors, "|");
        String szRecord;
        while (st.hasMoreTokens()) {
            // generate the menu items:
            szRecord = st.nextToken();
            String[] record = Utility.toArray(szRecord);
            // The name is both the menu text and the key that translateColor later matches
            // exactly.
            String name = record[3];
            JMenuItem cItem = new JMenuItem(name);
            // load color chip:
            URL urlChip = getClass().getResource("/images/ccControls/chip_" + name + ".gif");
            // A colour with no matching chip image still gets a menu item, just without an icon.
            if (urlChip != null) {
                cItem.setIcon(new ImageIcon(urlChip));
            }
            cItem.addActionListener(this);
            // Every item shares the "Color" command; actionPerformed tells the colours apart by
            // the item's text.
            cItem.setActionCommand("Color");
            colorMenu.add(cItem);
        }

        // load the popup trigger button:
        colorBtn = new ShapeFillColorButton(this, new ImageIcon(getClass().getResource("/images/ccControls/ChooseColor.png")));
        colorBtn.setMargin(new Insets(0, 0, 0, 0));
        colorBtn.setBorderPainted(false);
        colorBtn.setOpaque(false);
        colorBtn.setActionCommand("Color");
        colorBtn.setContentAreaFilled(false);
        colorBtn.setFocusable(false);
        colorBtn.setFocusPainted(false);
        colorBtn.addMouseListener(new ShapePopupListener(this));
        // The button is 42 high starting at y 24, so its label lands at 24 + 42 + 2 = 68, level
        // with the other first-row labels.
        colorBtn.setBounds(63, 24, 60, 42);
        this.add(colorBtn);

        // label:
        itemLabel = new JLabel("Color");
        itemLabel.setBounds(colorBtn.getX(), colorBtn.getY() + colorBtn.getHeight() + 2, colorBtn.getWidth(), 12);
        itemLabel.setHorizontalAlignment(SwingConstants.CENTER);
        itemLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        itemLabel.setFont(stFnt);
        itemLabel.setForeground(panelTextColor);
        this.add(itemLabel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {


        // Commands other than "Color", and any command arriving while setEditObjects has inProcess
        // set, go to the superclass.
        if (!e.getActionCommand().equals("Color") || inProcess) {
            super.actionPerformed(e);
        } else {

            // special case to handle color change:
            Undo_ObjectsEdit undoEdit = null;
        // With an empty selection nothing changes and no undo edit is posted.
        for (PageObject po : (List<PageObject>) (List) currObjs) {
                // parse the color:
                JMenuItem cmbo = (JMenuItem) e.getSource();
                int iRet = translateColor(cmbo.getText());
                fillColor = new Color(iRet);
                // check for currency:
                if (undoEdit == null) {
                    undoEdit = new Undo_ObjectsEdit(po, Res.get("ShapeEditor.UndoEdit"));
                } else {
                    undoEdit.addElement(po);
                }

                // change the selected objects on the page and redraw:

                if (po instanceof ShapeObject) {
                    ShapeObject so = (ShapeObject) po;
                    Color c = fillColor;
                    // change the fillcolor on the shape, keeping the existing transparency:
                    int iCol = so.getPropertyValueInt("fillColor");
                    // Keeps the old alpha byte and takes RGB from the new colour, for example old
                    // 0x80FF0000 with new 0xFF00FF00 gives 0x8000FF00.
                    int iNew = iCol & 0xFF000000;
                    iNew |= c.getRGB() & 0x00FFFFFF;
                    so.setPropertyValueInt("fillColor", iNew);
                    so.setPropertyValueInt("fillType", 90);

                    // Removing the gradient definition lets the new solid fill show.
                    so.removeProperty("GradientDefinition");
                    /* and also change the opacity if needed: */
                    if (c.getTransparency() == Transparency.TRANSLUCENT) {
                        // changing the color of a translucent color, so opaqueness must be lowered:
                        so.adjustOpacity(0.1F);
                    } else if (iCol == 452984831) {
                        // used to be a clear (transparent) region, but the user has selected a
                        // color, so adjust the opacity accordingly:
                        so.adjustOpacity(1.0F);
                    }

                        // all solid areas and auto colors should now not have any need for the area fill properties:
                        so.removeProperty("fileName");
                        so.removeProperty("tileFill");
                        so.removeProperty("xOffset");
                        so.removeProperty("yOffset");
                        so.removeProperty("wOffset");
                        so.removeProperty("hOffset");

                    Builder.mainDialog.setProjectDirty();
                }
                colorBtn.setForeground(this.fillColor);
                Builder.mainDialog.setProjectDirty();
                // The parent component is flagged for redraw before the canvas is rendered.
                po.getParentComponent().redraw = true;
                Builder.mainDialog.getCanvas().render();
            }

            // Posted once, after every object has been changed.
            if (undoEdit != null) {
                Builder.mainDialog.getUndo().postEdit(undoEdit);
            }
        }
    }

    @Override
    public boolean setSelectedObjects(List objs) {
        // The colour button is enabled only when the superclass accepts the selection.
        boolean ok = super.setSelectedObjects(objs);
        this.colorBtn.setEnabled(ok);
        return ok;
    }

    @Override
    public void setEditObjects(List objs) {

        // update the controls to reflect the new object:
        if (!setSelectedObjects(objs)) {
            // A rejected selection leaves the controls and fillColor as they were.
            return;
        }
        super.setEditObjects(objs);
        inProcess = true;

        // display updated information:
        // retrieve the first object:
        int iRet;
        // Only the first selected object is read, and it must be a ShapeObject or the cast fails.
        ShapeObject so = (ShapeObject) currObjs.get(0);
        iRet = so.getPropertyValueInt("fillColor");
        // Drops the alpha byte so that fillColor holds only the RGB part, for example 0x8000FF00
        // becomes 0x0000FF00.
        iRet &= 0x00FFFFFF;
        fillColor = new Color(iRet);

        inProcess = false;

    }
    /**
     * Scans the records in order and returns the first whose field 3 matches szToMatch exactly and
     * case-sensitively, for example red "255", green "128", blue "0" gives 0xFFFF8000. A
     * non-numeric field throws NumberFormatException, and a value outside 0 to 255 makes the Color
     * constructor throw IllegalArgumentException.
     */
    public int translateColor(String szToMatch) {
        // look up the RGB value of the named color:
        StringTokenizer st = new StringTokenizer(customColors,"|");
        String szRecord;
        while (st.hasMoreTokens()) {
            szRecord = st.nextToken();
            String[] record = Utility.toArray(szRecord);
            if (szToMatch.contentEquals(record[3])) {
                int iR = Integer.parseInt(record[0]);
                int iG = Integer.parseInt(record[1]);
                int iB = Integer.parseInt(record[2]);
                Color c = new Color(iR, iG, iB);
                return c.getRGB();
            }
        }
        // return yellow as default:
        return Color.YELLOW.getRGB();
    }
    @Override
    public void setCurrentPage(ProjectComponent pc) {
        // Both sliders' labels are fixed before the superclass switches the page.
        LookAndFeel.fixJSliderLabels(opacitySlider);
        LookAndFeel.fixJSliderLabels(rotationSlider);
        super.setCurrentPage(pc);
    }

}
