/*
 * Edits a styled text together with its look. The constructor sets the controls from a font, size
 * and colour, then applies them to the text and to new typing. Each control handler builds an
 * attribute set and passes it to applyAttributes, which writes it to the selection, or to the
 * whole text when nothing is selected. Clicking in the text runs syncControls, which sets the
 * controls from the character under the click. While it runs, the syncing flag makes
 * applyAttributes and setAlignment ignore the listener calls it triggers, so reading the text
 * never writes back into it.
 */
package com.gallarel.dlog;

import com.gallarel.model.Project;
import com.gallarel.model.TextObject;
import com.gallarel.util.BackgroundChecker;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Text and style editor for a text object: font family, size, bold/italic/underline, colour and
 * alignment. The base builds the controls; the subclass lays them out in jbInit(). Style changes
 * apply to the selected text, or to all text when nothing is selected.
 */
public class StyleDialog extends JDialog {

	protected JCheckBox boldCheckBox = new JCheckBox();
	protected JCheckBox underlineCheckBox = new JCheckBox();
	protected JCheckBox italicCheckBox = new JCheckBox();
	protected JButton colorButton = new JButton();
	protected JButton okButton = new JButton();
	protected JButton cancelButton = new JButton();
	/**
	 * Current text colour; no control holds it, so currentAttributes, the colour chooser and the
	 * palette repaint read it from here.
	 */
	protected Color textColor = Color.black;
	protected JTextPane jTextPane = new JTextPane(new DefaultStyledDocument());
	protected BackgroundChecker textFieldBackgroundChecker;
	protected JList fontList = new JList();
	protected AbstractButton alignLeftButton = new JRadioButton();
	protected AbstractButton alignCenterButton = new JRadioButton();
	protected AbstractButton alignRightButton = new JRadioButton();
	protected AbstractButton alignFullButton = new JRadioButton();
	protected JComboBox sizeComboBox = new JComboBox();
	protected Style defaultStyle, plainStyle, boldStyle, underlineStyle, italicsStyle;
	protected Style leftStyle, centerStyle, rightStyle, fullStyle;
	/**
	 * May stay null, so each repaint of it is guarded.
	 */
	protected JLabel colorPalette;
	/** Colours of the palette image, 0xRRGGBB, in 10-pixel cells starting 2 pixels in. */
	protected int[][] paletteColors = {
			{0x000000, 0x404040, 0x808080, 0xC0C0C0, 0xFFFFFF, 0x800000, 0xFF0000, 0xFF8080, 0x804000, 0xFF8000},
			{0x808000, 0xFFFF00, 0xFFFF80, 0x008000, 0x00FF00, 0x80FF80, 0x008080, 0x00FFFF, 0x80FFFF, 0x004080},
			{0x000080, 0x0000FF, 0x8080FF, 0x400080, 0x8000FF, 0xC080FF, 0x800080, 0xFF00FF, 0xFF80FF, 0x800040}};
	public boolean success;
	/** Set while the controls are being synchronised with the text, so their listeners do nothing. */
	private boolean syncing;

	public StyleDialog(Frame frame, Project project) {
		this(frame, Res.get("AppName"), null, Color.black, 0, project);
	}

	public StyleDialog(Frame frame, String title, Project project) {
		this(frame, title, null, Color.black, 0, project);
	}

	/**
	 * @param size font size hint; 0 keeps the size of the font
	 */
	public StyleDialog(Frame frame, String title, Font font, Color color, int size, Project project) {
		super(frame, title, true);
		// Runs first so the font list is filled before a family is selected in it.
		jbInit();
		// Set again after jbInit, so a title set there gives way to the one passed in.
		if (title != null) {
			setTitle(title);
		}
		if (font == null) {
			// Without a font, the stored default family is used in plain style at the size of
			// TextObject.DEFAULT_FONT.
			String family = Prefs.getInstance().getProperty("fontName");
			font = new Font(family != null ? family : TextObject.DEFAULT_FONT.getFamily(), Font.PLAIN,
					TextObject.DEFAULT_FONT.getSize());
		}
		if (size > 0) {
			// A size of 14 turns a 12-point font into a 14-point one with the same family and
			// style.
			font = font.deriveFont((float) size);
		}
		fontList.setSelectedValue(font.getFamily(), true);
		// The size combo is matched by the size as text, for example "12".
		sizeComboBox.setSelectedItem(String.valueOf(font.getSize()));
		boldCheckBox.setSelected(font.isBold());
		italicCheckBox.setSelected(font.isItalic());
		if (color != null) {
			textColor = color;
		}
		// Pushes the control values to the text and the input attributes, so typing starts in this
		// style.
		applyAttributes(currentAttributes());
		setLocationRelativeTo(frame);
	}

	/** Lays out the controls; overridden by the application dialog. */
	protected void jbInit() {
		buildFontList();
	}

	protected void buildFontList() {
		fontList.setListData(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	}

	/** The reduced font list of the LITE run mode. */
	protected void buildLiteFontList() {
		fontList.setListData(Utility.toArray(Res.get("SB_AllowedFonts")));
	}

	/** The text as edited, with its character and paragraph attributes. */
	public DefaultStyledDocument getDocument() {
		return (DefaultStyledDocument) jTextPane.getStyledDocument();
	}

	public void setDocument(DefaultStyledDocument doc) {
		jTextPane.setStyledDocument(doc);
		// OK needs some text; textKeyReleased keeps the same rule on every key release.
		okButton.setEnabled(doc.getLength() > 0);
		// The controls take the style of the first character.
		syncControls(0);
	}

	public String getText() {
		return jTextPane.getText();
	}

	/** The attributes the controls currently describe. */
	private SimpleAttributeSet currentAttributes() {
		SimpleAttributeSet a = new SimpleAttributeSet();
		// An unset family or size is left out, so applying the set keeps the text's own value for
		// it; the face flags and the colour are always included.
		Object family = fontList.getSelectedValue();
		if (family != null) {
			StyleConstants.setFontFamily(a, family.toString());
		}
		int size = selectedSize();
		if (size > 0) {
			StyleConstants.setFontSize(a, size);
		}
		StyleConstants.setBold(a, boldCheckBox.isSelected());
		StyleConstants.setItalic(a, italicCheckBox.isSelected());
		StyleConstants.setUnderline(a, underlineCheckBox.isSelected());
		StyleConstants.setForeground(a, textColor);
		return a;
	}

	private int selectedSize() {
		Object item = sizeComboBox.getSelectedItem();
		try {
			// "12.6" rounds to 13; an empty, null or non-numeric entry gives 0, which callers
			// treat as no size.
			return item == null ? 0 : Math.round(Float.parseFloat(item.toString().trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Applies a to the selection, or to the whole text when nothing is selected, and to new typing. */
	private void applyAttributes(AttributeSet a) {
		// Ignored while syncControls moves the controls; otherwise each moved control would
		// rewrite the text with the value it had just read.
		if (syncing) {
			return;
		}
		StyledDocument doc = jTextPane.getStyledDocument();
		int start = jTextPane.getSelectionStart();
		int end = jTextPane.getSelectionEnd();
		if (end > start) {
			// With replace false, only the attributes in the set change: a bold change keeps the
			// family, size and colour.
			doc.setCharacterAttributes(start, end - start, a, false);
		} else {
			doc.setCharacterAttributes(0, doc.getLength(), a, false);
		}
		// addAttributes merges into the pane's input attributes rather than replacing them, so
		// earlier changes to other attributes stay for new typing.
		jTextPane.getInputAttributes().addAttributes(a);
	}

	/** Sets the controls from the attributes of the character at pos. */
	private void syncControls(int pos) {
		StyledDocument doc = jTextPane.getStyledDocument();
		// The position is clamped to an existing character: pos 10 in a 5-character text reads
		// offset 4, and an empty text reads offset 0.
		AttributeSet a = doc.getCharacterElement(Math.max(0, Math.min(pos, doc.getLength() - 1))).getAttributes();
		syncing = true;
		try {
			boldCheckBox.setSelected(StyleConstants.isBold(a));
			italicCheckBox.setSelected(StyleConstants.isItalic(a));
			underlineCheckBox.setSelected(StyleConstants.isUnderline(a));
			// Only attributes the character defines move the family, size and colour; undefined
			// ones leave those settings as they are.
			if (a.isDefined(StyleConstants.FontFamily)) {
				fontList.setSelectedValue(StyleConstants.getFontFamily(a), true);
			}
			if (a.isDefined(StyleConstants.FontSize)) {
				sizeComboBox.setSelectedItem(String.valueOf(StyleConstants.getFontSize(a)));
			}
			if (a.isDefined(StyleConstants.Foreground)) {
				textColor = StyleConstants.getForeground(a);
			}
			// Any alignment other than centre, right or justified selects the left button.
			int align = StyleConstants.getAlignment(doc.getParagraphElement(pos).getAttributes());
			AbstractButton b = align == StyleConstants.ALIGN_CENTER ? alignCenterButton
					: align == StyleConstants.ALIGN_RIGHT ? alignRightButton
					: align == StyleConstants.ALIGN_JUSTIFIED ? alignFullButton : alignLeftButton;
			b.setSelected(true);
		} finally {
			// In finally, so an exception while setting a control cannot leave the handlers
			// switched off.
			syncing = false;
		}
		// The palette shows textColor, so it is repainted after the colour may have changed.
		if (colorPalette != null) {
			colorPalette.repaint();
		}
	}

	/** Applies the selected alignment button to every paragraph. */
	void setAlignment() {
		if (syncing) {
			return;
		}
		int align = StyleConstants.ALIGN_LEFT;
		if (alignCenterButton.isSelected()) {
			align = StyleConstants.ALIGN_CENTER;
		} else if (alignRightButton.isSelected()) {
			align = StyleConstants.ALIGN_RIGHT;
		} else if (alignFullButton.isSelected()) {
			align = StyleConstants.ALIGN_JUSTIFIED;
		}
		SimpleAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setAlignment(a, align);
		StyledDocument doc = jTextPane.getStyledDocument();
		// The length plus one reaches the final paragraph, whose end mark follows the last
		// character, so every paragraph gets the alignment, including the only paragraph of an
		// empty text.
		doc.setParagraphAttributes(0, doc.getLength() + 1, a, false);
	}

	/** Alignment constant of StyleConstants for the current choice. */
	public int getAlignment() {
		// Reads the first paragraph only; setAlignment gives every paragraph the same value.
		return StyleConstants.getAlignment(jTextPane.getStyledDocument().getParagraphElement(0).getAttributes());
	}

	void colorButtonAction(ActionEvent e) {
		// A cancelled chooser returns null and leaves the colour unchanged.
		Color c = JColorChooser.showDialog(this, Res.get("MoreColors"), textColor);
		if (c != null) {
			setTextColor(c);
		}
	}

	/** Used by the palette: new colour for the selection. */
	void setTextColor(Color c) {
		textColor = c;
		SimpleAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setForeground(a, c);
		applyAttributes(a);
		if (colorPalette != null) {
			colorPalette.repaint();
		}
	}

	void setTextFace(ItemEvent e) {
		// Each box sets only its own attribute, so turning bold on leaves the italic and underline
		// already in the text as they are.
		SimpleAttributeSet a = new SimpleAttributeSet();
		boolean on = e.getStateChange() == ItemEvent.SELECTED;
		Object src = e.getItemSelectable();
		if (src == boldCheckBox) {
			StyleConstants.setBold(a, on);
		} else if (src == italicCheckBox) {
			StyleConstants.setItalic(a, on);
		} else if (src == underlineCheckBox) {
			StyleConstants.setUnderline(a, on);
		}
		applyAttributes(a);
	}

	void setTextFont() {
		Object family = fontList.getSelectedValue();
		if (family != null) {
			SimpleAttributeSet a = new SimpleAttributeSet();
			StyleConstants.setFontFamily(a, family.toString());
			applyAttributes(a);
		}
	}

	void setTextSize() {
		int size = selectedSize();
		// An entry that gives 0 changes nothing.
		if (size > 0) {
			SimpleAttributeSet a = new SimpleAttributeSet();
			StyleConstants.setFontSize(a, size);
			applyAttributes(a);
		}
	}

	/** OK is possible only with some text. */
	void textKeyReleased(KeyEvent e) {
		okButton.setEnabled(jTextPane.getDocument().getLength() > 0);
	}

	/** New typing takes the attributes the controls show. */
	void textKeyPressed(KeyEvent e) {
		// Key presses come before the character is inserted, so with no selection the typed
		// character takes the family, size, faces and colour the controls show.
		if (jTextPane.getSelectionStart() == jTextPane.getSelectionEnd()) {
			jTextPane.getInputAttributes().addAttributes(currentAttributes());
		}
	}

	void textMousePressed(MouseEvent e) {
		// viewToModel turns the click point into a text offset, so the controls then show the
		// clicked character's style.
		syncControls(jTextPane.viewToModel(e.getPoint()));
	}
}
