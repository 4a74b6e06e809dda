/*
 * Drives the control section for plain text boxes, accepting only TextObjects that are not
 * TextArtObjects. When a text box is loaded, its first character and first paragraph set the font,
 * size, style, alignment and line-spacing controls. Action commands "BlackText" and "WhiteText"
 * record the chosen colour in textColor and pass it to StyleEditor. Any other command goes to the
 * superclass. The EditTextOnCanvas flag is read once, when the section is built, and decides how
 * line spacing appears in its spinner.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.StyleEditor;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.model.PageObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

/**
 * The text section: font, size, style, alignment and colour go to StyleEditor (wired by the CC
 * panel); here the selected text boxes are turned and faded, black and white are applied, and the
 * controls follow the selection.
 */
public class TextControls extends ObjectControls {

    /** The colour last given to the text. */
    public Color textColor = Color.BLACK;

    /** Whether text is edited in place on the canvas (feature "EditTextOnCanvas"). */
    public boolean bEditTextOnCanvas;

    public JButton addTextBtn = new JButton();
    public JButton editTextBtn = new JButton();
    public JButton removeTextBtn = new JButton();
    public JButton blackObjBtn = new JButton();
    public JButton whiteObjBtn = new JButton();
    public JButton textToShapeBtn = new JButton();
    public JButton shadowBtn = new JButton();
    public JButton fillColorBtn = new JButton();
    public JButton matchColorBtn = new JButton();
    public JComboBox fontList = new JComboBox();
    public JComboBox sizeCombo = new JComboBox();
    public JSpinner lineSpaceSpin = new JSpinner();
    public JToggleButton boldBtn = new JToggleButton();
    public JToggleButton italicBtn = new JToggleButton();
    public JToggleButton underlineBtn = new JToggleButton();
    public JToggleButton leftBtn = new JToggleButton();
    public JToggleButton centerBtn = new JToggleButton();
    public JToggleButton rightBtn = new JToggleButton();
    public ButtonGroup alignmentGroup = new ButtonGroup();

    public TextControls() {
        // The flag is read before jbInit runs and is not read again, so a later change in
        // FeatureMap does not reach this instance.
        bEditTextOnCanvas = FeatureMap.getInstance().get("EditTextOnCanvas");
        jbInit();
    }

    protected boolean accepts(PageObject po) {
        // The second test keeps text art out of this section even when a TextArtObject is also a
        // TextObject.
        return po instanceof TextObject && !(po instanceof TextArtObject);
    }

    protected JComponent[] getPageControls() {
        return new JComponent[] {addTextBtn};
    }

    protected JComponent[] getEditControls() {
        // The rotation and opacity fields and sliders are inherited from ObjectControls and are
        // enabled together with the text controls.
        return new JComponent[] {editTextBtn, removeTextBtn, blackObjBtn, whiteObjBtn, textToShapeBtn, shadowBtn,
                fillColorBtn, matchColorBtn, fontList, sizeCombo, lineSpaceSpin, boldBtn, italicBtn, underlineBtn, leftBtn, centerBtn, rightBtn, rotationFld,
                rotationSlider, opacityFld, opacitySlider};
    }

    /** Also shows the font, size, style, alignment and line spacing of the text's first character. */
    protected void loadControls(PageObject po) {
        super.loadControls(po);
        DefaultStyledDocument doc = ((TextObject) po).getDocument();
        // A DefaultStyledDocument always holds at least its closing newline, so element 0 exists
        // even when the box has no text.
        AttributeSet a = doc.getCharacterElement(0).getAttributes();
        fontList.setSelectedItem(StyleConstants.getFontFamily(a));
        // The size is turned into a string, so a size of 12 selects the item "12".
        sizeCombo.setSelectedItem(String.valueOf(StyleConstants.getFontSize(a)));
        boldBtn.setSelected(StyleConstants.isBold(a));
        italicBtn.setSelected(StyleConstants.isItalic(a));
        underlineBtn.setSelected(StyleConstants.isUnderline(a));
        int align = StyleConstants.getAlignment(doc.getParagraphElement(0).getAttributes());
        // Any alignment other than centre or right, justified included, selects the left button.
        JToggleButton alignBtn = align == StyleConstants.ALIGN_CENTER ? centerBtn
                : align == StyleConstants.ALIGN_RIGHT ? rightBtn : leftBtn;
        alignBtn.setSelected(true);
        float spacing = StyleConstants.getLineSpacing(doc.getParagraphElement(0).getAttributes());
        // With on-canvas editing the spinner holds the raw float. Otherwise it holds tenths as an
        // integer, so a spacing of 0.25 becomes Math.round(2.5), which is 3.
        setQuietly(lineSpaceSpin, bEditTextOnCanvas ? (Object) new Float(spacing) : new Integer(Math.round(spacing * 10)));
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // The colour is stored in textColor before it is applied, so the field keeps the last
        // colour chosen here.
        if ("BlackText".equals(cmd)) {
            textColor = Color.BLACK;
            StyleEditor.INSTANCE.setTextColor(textColor);
        } else if ("WhiteText".equals(cmd)) {
            textColor = Color.WHITE;
            StyleEditor.INSTANCE.setTextColor(textColor);
        } else {
            super.actionPerformed(e);
        }
    }
}
