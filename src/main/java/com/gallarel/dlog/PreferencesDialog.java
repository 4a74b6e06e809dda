/*
 * Shows the user's preferences in a two-tab dialog and writes them back on request. jbInit reads
 * Prefs and the static ProjectCanvas.showGrid into the check boxes. setupFontPanel fills the text
 * tab with the installed font families, the stored colour and the underline flag. OK and Cancel
 * only set success and hide; nothing is stored until the caller runs savePreferences, which copies
 * the controls back to Prefs and ProjectCanvas.showGrid.
 */
package com.gallarel.dlog;

import com.gallarel.model.TextObject;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * User preferences: grid, ruler and photo cropping (general tab), the default text font and colour
 * (font tab). savePreferences() writes them to Prefs; the caller runs it
 * when success is set.
 */
public class PreferencesDialog extends JDialog {

	protected JTabbedPane prefTabPane = new JTabbedPane();
	/**
	 * One column with as many rows as components, spaced 4 pixels apart.
	 */
	protected JPanel generalPanel = new JPanel(new GridLayout(0, 1, 0, 4));
	protected JPanel fontPanel = new JPanel(null);
	/** Caption and shadow tabs of other editions; not shown here (the application dialog removes them). */
	protected JPanel captionsPanel = new JPanel();
	protected JPanel shadowPanel = new JPanel();
	protected JCheckBox showGridCheckBox = new JCheckBox(Res.get("Item_ShowGrid"));
	protected JCheckBox showRulerCheckBox = new JCheckBox(Res.get("Item_Rulers"));
	protected JCheckBox showCropCheckBox = new JCheckBox(Res.get("dlog.CropOnFill"));
	protected JComponent showCropMsgArea = new JTextArea(Res.get("dlog.CropOnFillMsg"));
	protected JLabel colorLbl = new JLabel(Res.get("Color"));
	/**
	 * Colour chosen for new text; it starts black and is replaced by a stored "fontColor" that
	 * parses.
	 */
	protected Color fontColor = Color.black;
	protected JComponent colorPalette = new JLabel();
	protected JButton moreBtn = new JButton(Res.get("MoreColors"));
	protected JCheckBox underlineCheck = new JCheckBox(Res.get("Underline"));
	protected JComboBox fontCombo = new JComboBox();
	public boolean success;

	public PreferencesDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		jbInit();
		pack();
		setLocationRelativeTo(frame);
	}

	/** Builds the tabs and the OK/Cancel row. */
	protected void jbInit() {
		Prefs prefs = Prefs.getInstance();
		getContentPane().setLayout(new BorderLayout());
		generalPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		showGridCheckBox.setSelected(ProjectCanvas.showGrid);
		// Boolean.valueOf gives false for a missing property, so the ruler box starts unticked
		// when nothing is stored.
		showRulerCheckBox.setSelected(Boolean.valueOf(prefs.getProperty("ShowRuler")).booleanValue());
		// The box is the inverse of "NoCropOnTemplateFill": an unset value, or any value but
		// "true", shows it ticked.
		showCropCheckBox.setSelected(!"true".equals(prefs.getProperty("NoCropOnTemplateFill")));
		// The cast depends on the field still holding the JTextArea created with it; the area is
		// made read-only, transparent and word-wrapped so it reads as a note under the crop box.
		JTextArea msg = (JTextArea) showCropMsgArea;
		msg.setEditable(false);
		msg.setOpaque(false);
		msg.setLineWrap(true);
		msg.setWrapStyleWord(true);
		generalPanel.add(showGridCheckBox);
		generalPanel.add(showRulerCheckBox);
		generalPanel.add(showCropCheckBox);
		generalPanel.add(showCropMsgArea);
		setupFontPanel();
		prefTabPane.addTab(Res.get("dlog.GeneralTab"), generalPanel);
		prefTabPane.addTab(Res.get("dlog.TextTab"), fontPanel);
		getContentPane().add(prefTabPane, BorderLayout.CENTER);
		final JButton ok = new JButton(Res.get("OK"));
		JButton cancel = new JButton(Res.get("Cancel"));
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shared by both buttons; the flag is true only for OK.
				success = e.getSource() == ok;
				setVisible(false);
			}
		};
		ok.addActionListener(close);
		cancel.addActionListener(close);
		JPanel buttons = new JPanel();
		buttons.add(cancel);
		buttons.add(ok);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/** The default font family, colour and underline of new text (fontPanel has a null layout). */
	public void setupFontPanel() {
		Prefs prefs = Prefs.getInstance();
		fontPanel.setPreferredSize(new Dimension(360, 200));
		// The panel and the combo are emptied first so that a repeated call rebuilds the controls
		// instead of adding them twice.
		fontPanel.removeAll();
		JLabel fontLbl = new JLabel(Res.get("dlog.DefaultFont"));
		fontLbl.setBounds(15, 20, 60, 22);
		fontCombo.removeAllItems();
		for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
			fontCombo.addItem(family);
		}
		String family = prefs.getProperty("fontName");
		// Uses the stored family, or else the family of TextObject.DEFAULT_FONT.
		fontCombo.setSelectedItem(family != null ? family : TextObject.DEFAULT_FONT.getFamily());
		fontCombo.setBounds(75, 20, 250, 24);
		String rgb = prefs.getProperty("fontColor");
		if (rgb != null) {
			try {
				// The stored value is the decimal RGB integer that savePreferences writes; text
				// that is not a number falls back to black.
				fontColor = new Color(Integer.parseInt(rgb));
			} catch (NumberFormatException e) {
				fontColor = Color.black;
			}
		}
		colorLbl.setBounds(15, 60, 60, 22);
		colorPalette.setOpaque(true);
		colorPalette.setBackground(fontColor);
		colorPalette.setBorder(BorderFactory.createLineBorder(Color.gray));
		colorPalette.setBounds(75, 60, 40, 22);
		moreBtn.setBounds(125, 59, 140, 24);
		// Old listeners are removed first, so repeated calls leave exactly one colour-chooser
		// listener.
		for (ActionListener l : moreBtn.getActionListeners()) {
			moreBtn.removeActionListener(l);
		}
		moreBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A cancelled chooser returns null, and the current colour stays.
				Color c = JColorChooser.showDialog(PreferencesDialog.this, Res.get("MoreColors"), fontColor);
				if (c != null) {
					fontColor = c;
					colorPalette.setBackground(c);
				}
			}
		});
		underlineCheck.setSelected("true".equals(prefs.getProperty("fontUnderline")));
		underlineCheck.setBounds(75, 100, 160, 22);
		fontPanel.add(fontLbl);
		fontPanel.add(fontCombo);
		fontPanel.add(colorLbl);
		fontPanel.add(colorPalette);
		fontPanel.add(moreBtn);
		fontPanel.add(underlineCheck);
	}

	/** Writes the choices to Prefs and the canvas grid flag. */
	public void savePreferences() {
		Prefs prefs = Prefs.getInstance();
		ProjectCanvas.showGrid = showGridCheckBox.isSelected();
		prefs.setProperty("ShowRuler", String.valueOf(showRulerCheckBox.isSelected()));
		prefs.setProperty("NoCropOnTemplateFill", String.valueOf(!showCropCheckBox.isSelected()));
		// When no family is selected, the stored font name is left as it was.
		if (fontCombo.getSelectedItem() != null) {
			prefs.setProperty("fontName", fontCombo.getSelectedItem().toString());
		}
		// The mask drops the alpha byte: opaque red 0xFFFF0000 is stored as "16711680", which new
		// Color(int) reads back as the same opaque red.
		prefs.setProperty("fontColor", String.valueOf(fontColor.getRGB() & 0xFFFFFF));
		prefs.setProperty("fontUnderline", String.valueOf(underlineCheck.isSelected()));
	}
}
