/*
 * Builds the text-styling side panel: buttons, combo boxes, a spinner, formatted fields and
 * sliders, all placed on one GridBagLayout. The first row holds three buttons, so every later row
 * spans three columns. jbInit creates and places everything once. Most controls send their action
 * command to the shared StyleEditor.INSTANCE, while the color buttons and the two numeric fields
 * report to this panel, and the sliders and the spinner use separate listener objects that are
 * given this panel. Building the font combo waits until Utility reports a non-null font array, and
 * a FontListLoader thread is started for it. actionPerformed takes events from the font combo to
 * restyle it and passes all others to the superclass.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.BevelButtonUI;
import com.bric.plaf.ShimmerUIEffect;
import com.bric.plaf.ZoomIconUIEffect;
import com.jidesoft.swing.SearchableUtils;
import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.framework.ui.SRWindowsSlider;
import com.gallarel.framework.ui.ccControls.FontsComboBoxHandler;
import com.gallarel.framework.ui.ccControls.TextControls;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Text-editing control panel whose widgets are all created in jbInit and stored in fields it
 * inherits; it overrides actionPerformed only for the font combo and setCurrentPage only to
 * refresh the slider labels first.
 */
@SuppressWarnings("serial")
public class CCTextEdit extends TextControls
{
static
	{
	Logger.getLogger(CCTextEdit.class);
	}

	/**
	 * Creates every widget, wires its listener and places it. A fresh constraints object is made
	 * for each component because GridBagLayout copies the constraints when a component is added,
	 * so later changes to the variable never move components already placed. Rows of the panel run
	 * from gridy 0 to 10 in order: action buttons, font label, font combo, size and spacing, style
	 * and alignment, color, rotate field, rotate slider, opacity field, opacity slider, then edit
	 * and remove.
	 */
	@Override
	protected void jbInit()
	{
		// The initial text color is black, set before any control exists.
		textColor = Color.black;
		
		setLayout(new GridBagLayout());
		setOpaque(false);

		// One key handler instance is shared by the rotation and opacity fields further down.
		TabKeyHandler tab = new TabKeyHandler();
	    
		// Shared action listener: most buttons and combos below send their action command to this
		// single StyleEditor instance, so the strings passed to setActionCommand are exactly what
		// it receives.
		StyleEditor editor = StyleEditor.INSTANCE;

		addTextBtn = LookAndFeel.getInstance().createButton("Add", new ImageIcon(getClass().getResource("/images/ccControls/addtext1.png")), labelFont, panelTextColor);
		addTextBtn.addActionListener(editor);
		addTextBtn.setActionCommand("New Text");
		// Each icon button also gets the shared ZoomIconUIEffect listener next to its command
		// listener, so one click fires both.
		addTextBtn.addActionListener( ZoomIconUIEffect.actionListener);

		GridBagConstraints gridBagConstraints;
		
		gridBagConstraints = new GridBagConstraints();
		// This Insets object is reused for several constraints; that works because the layout
		// copies it along with the constraints.
		Insets insets = new Insets(5, 0, 0, 0);
		gridBagConstraints.insets = insets;
		// No gridx or gridy is set, so this button and the next two fall into consecutive cells of
		// row 0; those three cells are why every later row uses gridwidth 3.
		add(addTextBtn, gridBagConstraints);

		JPopupMenu textToShapePopup = new JPopupMenu();
		// A heavyweight popup is requested so the menu can appear over heavyweight components
		// instead of being hidden behind them.
		textToShapePopup.setLightWeightPopupEnabled(false);

		JMenuItem menuItem = new JMenuItem(Res.get("TextOver"));
		menuItem.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/textover.png")));
		menuItem.addActionListener(editor);
		// All five menu items send the same command string from Res, so StyleEditor gets one
		// command for each choice; the items differ only in label and icon.
		menuItem.setActionCommand(Res.get("StyleEditor.Edit"));
		textToShapePopup.add(menuItem);

		menuItem = new JMenuItem(Res.get("TextUnder"));
		menuItem.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/textunder.png")));
		menuItem.addActionListener(editor);
		menuItem.setActionCommand(Res.get("StyleEditor.Edit"));
		textToShapePopup.add(menuItem);

		menuItem = new JMenuItem(Res.get("TextOutside"));
		menuItem.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/textoutside.png")));
		menuItem.addActionListener(editor);
		menuItem.setActionCommand(Res.get("StyleEditor.Edit"));
		textToShapePopup.add(menuItem);

		menuItem = new JMenuItem(Res.get("TextInside"));
		menuItem.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/textinside.png")));
		menuItem.addActionListener(editor);
		menuItem.setActionCommand(Res.get("StyleEditor.Edit"));
		textToShapePopup.add(menuItem);

		// The separator sets the regular-text item apart from the four placement items.
		textToShapePopup.addSeparator();

		menuItem = new JMenuItem(Res.get("RegularText"));
		menuItem.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/textregular.png")));
		menuItem.addActionListener(editor);
		menuItem.setActionCommand(Res.get("StyleEditor.Edit"));
		textToShapePopup.add(menuItem);

		textToShapeBtn = LookAndFeel.getInstance().createButton("Shape", new ImageIcon(getClass().getResource("/images/ccControls/texttoshape1.png")), labelFont, panelTextColor);
		// This button gets no command listener; the popup is opened from mouse events by
		// TextEditPopupListener, which is given this panel and the menu.
		textToShapeBtn.addMouseListener(new TextEditPopupListener(this, textToShapePopup));
		textToShapeBtn.addActionListener(ZoomIconUIEffect.actionListener);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
		gridBagConstraints.insets = insets;
		// Of the extra width in row 0, 0.8 goes to the shape cell and 0.2 to the shadow cell,
		// while the add button has weight 0 and takes none; the SOUTHEAST and SOUTHWEST anchors
		// pull the two buttons toward each other.
		gridBagConstraints.weightx = 0.8f;
		add(textToShapeBtn, gridBagConstraints);

		shadowBtn = LookAndFeel.getInstance().createButton("Shadow", new ImageIcon(getClass().getResource("/images/ccControls/dropshadowtext1.png")), labelFont, panelTextColor);
		shadowBtn.addActionListener(editor);
		shadowBtn.setActionCommand("Shadow");
		shadowBtn.addActionListener( ZoomIconUIEffect.actionListener);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.insets = insets;
		gridBagConstraints.weightx = 0.2f;
		add(shadowBtn, gridBagConstraints);

		// Only the shape and shadow buttons are given equal sizes; the add button keeps its own.
		Utility.equalSizes(new JButton[] { textToShapeBtn, shadowBtn });
		
		// select font combo box
		Utility.getFonts();
		// The splash screen shows the fonts message while the font list is being prepared.
		Builder.splash.setFeedbackText(Res.get("FB_Fonts")); 
		// Busy-waits, yielding the thread on each pass, until Utility.getOKFontsArray() is
		// non-null; nothing after this line runs before then, and if the array stays null jbInit
		// does not return.
		while (Utility.getOKFontsArray() == null)
			Thread.yield();

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// select fonts label
		JLabel selectFontLabel = new JLabel("Select Font");
		selectFontLabel.setHorizontalAlignment(JLabel.CENTER);
		selectFontLabel.setVerticalAlignment(JLabel.BOTTOM);
		selectFontLabel.setFont(labelFont);
		selectFontLabel.setForeground(panelTextColor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = insets;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Spanning all three columns of row 0 lets the label center across the full panel width.
		gridBagConstraints.gridwidth = 3;
		add(selectFontLabel, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// font combo box
		fontList = new JComboBox<String>( FontsComboBoxHandler.getInstance().getFontsModel());
		// The combo's model is taken from the FontsComboBoxHandler singleton rather than built
		// here.
		fontList.setName("Text");
		// JIDE's searchable support lets the user type to jump to a matching font name in the
		// list.
		SearchableUtils.installSearchable(fontList);
		fontList.setActionCommand("Font Style");
		fontList.setOpaque(false);

		FontListLoader flLoad = new FontListLoader(this);
		// A FontListLoader thread is started with this panel as its argument, so it runs alongside
		// the rest of jbInit.
		flLoad.start();
		// The combo is registered with the handler only after the loader has been started.
		FontsComboBoxHandler.getInstance().addComboBox(fontList);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		// Small side insets replace the shared top inset, which keeps the combo close to the font
		// label above it.
		gridBagConstraints.insets = new Insets(0, 2, 0, 2);

		add(fontList, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// size combo
		Builder.splash.setFeedbackText(Res.get("FB_MixPanel2")); 

		// Panel
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = insets;
		// The size and line-spacing controls sit in their own sub-grid, which fills row 3 of the
		// outer panel.
		add(panel, gridBagConstraints);

		// Size Label
		JLabel sizeLabel = new JLabel("Size:");
		sizeLabel.setFont(labelFont);
		sizeLabel.setForeground(panelTextColor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 2);
		// Only the size label (weight 1, anchored EAST) and the spacing spinner (weight 1,
		// anchored WEST) take extra width, so the four controls stay packed together in the middle
		// of the row.
		gridBagConstraints.weightx = 1.0;
		panel.add(sizeLabel, gridBagConstraints);

		// Size Combo
		String[] sizes = Utility.toArray(Res.get("FontSizes"));
		// The size list comes from the FontSizes resource, split by Utility.toArray. The combo is
		// editable, so a size that is not in the list can be typed, and each choice or entry sends
		// the Font Size command to StyleEditor.
		sizeCombo = new JComboBox<String>(sizes);
		sizeCombo.setActionCommand("Font Size");
		sizeCombo.setOpaque(false);
		// With request-focus turned off, a mouse click on the combo does not move keyboard focus
		// to it.
		sizeCombo.setRequestFocusEnabled(false);
		sizeCombo.setEditable(true);
		sizeCombo.addActionListener(editor);
		sizeCombo.setFont(labelFont);
		sizeCombo.setForeground(panelTextColor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		panel.add(sizeCombo, gridBagConstraints);

		Dimension d = sizeCombo.getPreferredSize();
		// Preferred and maximum size are forced to 64 pixels wide and 21 high on macOS, or 25 high
		// elsewhere, overriding what the combo computed.
		d.width = 64;
		d.height = Utility.isMacOS() ? 21 : 25;
		sizeCombo.setPreferredSize(d);
		sizeCombo.setMaximumSize(d);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Line space label
		JLabel lineSpaceLabel = new JLabel("<html><p align=right>Line&nbsp;<br>Spacing:</p></html>");
		// The HTML label breaks its text over two right-aligned lines so it stays narrow.
		lineSpaceLabel.setFont(labelFont);
		lineSpaceLabel.setForeground(panelTextColor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 2);

		panel.add(lineSpaceLabel, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// fractional line spacing when text is edited on the canvas
		if (bEditTextOnCanvas)
			{
			// When text is edited on the canvas, the spinner holds Float values from -3 to 3 in
			// steps of 0.1, shown with one decimal such as 1.2. Otherwise it holds int values from
			// -30 to 30, shown as whole numbers. Either way it starts at 0, and code reading the
			// spinner gets the value type that matches the flag.
			lineSpaceSpin = new JSpinner(new SpinnerNumberModel(new Float(0), new Float(-3), new Float(3), new Float(.1)));
			lineSpaceSpin.setEditor(new JSpinner.NumberEditor(lineSpaceSpin, "0.0"));
			}
			
			// //////////////////////////////////////////////////////////////////////////////////////////////
			// otherwise whole-number line spacing
		else
			{
			lineSpaceSpin = new JSpinner(new SpinnerNumberModel(0, -30, 30, 1));
			lineSpaceSpin.setEditor(new JSpinner.NumberEditor(lineSpaceSpin, "0"));
			}
			
		lineSpaceSpin.setOpaque(false);
		lineSpaceSpin.setFocusable(false);
		lineSpaceSpin.getEditor().setFocusable(false);
		lineSpaceSpin.getEditor().setFont(labelFont);
		lineSpaceSpin.getEditor().setForeground(panelTextColor);

		// add a change listener to record the line spacing changes
		lineSpaceSpin.addChangeListener(new TextEditLineSpacingListener(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		panel.add(lineSpaceSpin, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// second panel for bold, italic, underline and justify text buttons,
		JPanel panel1 = new JPanel(new GridBagLayout());
		panel1.setOpaque(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 0, 0, 0);
		// Row 4 holds a sub-grid with the style and alignment groups side by side.
		add(panel1, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Style Label
		JLabel styleLabel = new JLabel("Style");
		styleLabel.setHorizontalAlignment(JLabel.CENTER);
		styleLabel.setVerticalAlignment(JLabel.BOTTOM);
		styleLabel.setFont(labelFont);
		styleLabel.setForeground(panelTextColor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		// Row 0 of this sub-grid: the Style label spans columns 0 to 2, and the Alignment label
		// that follows spans columns 3 to 5, so each label sits over its three buttons.
		panel1.add(styleLabel, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// align label
		JLabel alignLabel = new JLabel("Alignment");
		alignLabel.setHorizontalAlignment(JLabel.CENTER);
		alignLabel.setVerticalAlignment(JLabel.BOTTOM);
		alignLabel.setFont(labelFont);
		alignLabel.setForeground(panelTextColor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		panel1.add(alignLabel, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Bold button
		boldBtn = (JToggleButton) createBevelToggleButton("B", null);
		// In row 1 of the sub-grid, bold, underline and italic fill columns 0 to 2 in the order
		// they are added, then left, center and right fill columns 3 to 5.
		boldBtn.setFont(boldBtn.getFont().deriveFont(Font.BOLD, 18));
		// The client property marks this as the first of a run of joined buttons (middle and last
		// follow), for any UI that reads that property.
		boldBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
		boldBtn.setActionCommand("Bold");
		boldBtn.addActionListener(editor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		panel1.add(boldBtn, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Underline button
		Map<TextAttribute,Object> map = new HashMap<TextAttribute,Object>();
		// The underline face is made by deriving the button font with the UNDERLINE attribute
		// first and then bold 18; the second derive keeps the attribute, so the U is drawn
		// underlined.
		map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		underlineBtn = (JToggleButton) createBevelToggleButton("U", null);
		// Gives this button a keyboard mnemonic on U; the bold and italic buttons have none.
		underlineBtn.setMnemonic('U');
		underlineBtn.setFont(underlineBtn.getFont().deriveFont(map).deriveFont(Font.BOLD, 18));
		underlineBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		underlineBtn.setActionCommand("Underline");
		underlineBtn.addActionListener(editor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		panel1.add(underlineBtn, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Italic button
		italicBtn = (JToggleButton) createBevelToggleButton("I", null);
		italicBtn.setFont(italicBtn.getFont().deriveFont(Font.ITALIC, 18));
		italicBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
		italicBtn.setActionCommand("Italic");
		italicBtn.addActionListener(editor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		panel1.add(italicBtn, gridBagConstraints);

		Utility.equalSizes(new JToggleButton[] { boldBtn, italicBtn });

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Left button
		leftBtn = (JToggleButton) createBevelToggleButton("", new ImageIcon(getClass().getResource("/images/ccControls/alignleft1.png")));
		leftBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
		leftBtn.setActionCommand("Left");
		leftBtn.addActionListener(editor);
		leftBtn.addActionListener( ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		panel1.add(leftBtn, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Center button
		centerBtn = (JToggleButton) createBevelToggleButton("", new ImageIcon(getClass().getResource("/images/ccControls/aligncenter1.png")));
		centerBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		centerBtn.setActionCommand("Center");
		centerBtn.addActionListener(editor);
		centerBtn.addActionListener( ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		panel1.add(centerBtn, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Right button
		rightBtn = (JToggleButton) createBevelToggleButton("", new ImageIcon(getClass().getResource("/images/ccControls/alignright1.png")));
		rightBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
		rightBtn.setActionCommand("Right");
		rightBtn.addActionListener(editor);
		rightBtn.addActionListener( ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		panel1.add(rightBtn, gridBagConstraints);

		// //////////////////////////////////////////////////////////////////////////////////////////
		// equalize the left and right align buttons
		Utility.equalSizes(new JToggleButton[] { leftBtn, rightBtn });

		// The group lets at most one alignment button be selected at a time; bold, underline and
		// italic are not grouped and toggle on their own.
		alignmentGroup = new ButtonGroup();
		alignmentGroup.add(leftBtn);
		alignmentGroup.add(centerBtn);
		alignmentGroup.add(rightBtn);

		// ////////////////////////////////////////////////////////////////////////
		// third panel for color change choices
		JPanel panel2 = new JPanel(new GridBagLayout());
		panel2.setOpaque(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = insets;
		// Row 5 holds the color sub-grid.
		add(panel2, gridBagConstraints);

		// ////////////////////////////////////////////////////////////////////////
		// color label
		JLabel colorLabel = new JLabel("Color");
		colorLabel.setHorizontalAlignment(JLabel.CENTER);
		colorLabel.setVerticalAlignment(JLabel.BOTTOM);
		colorLabel.setFont(labelFont);
		colorLabel.setForeground(panelTextColor);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		// A gridwidth of 4 centers the Color label over the four color buttons in the row below
		// it.
		gridBagConstraints.gridwidth = 4;
		panel2.add(colorLabel, gridBagConstraints);

		// ////////////////////////////////////////////////////////////////////////
		// set black
		blackObjBtn = LookAndFeel.getInstance().createButton("Black", new ImageIcon(getClass().getResource("/images/ccControls/blacktext1.png")), labelFont, panelTextColor);
		// Black and White report to this panel, not to StyleEditor: their events reach
		// actionPerformed below, which passes everything not from the font combo on to the
		// superclass.
		blackObjBtn.addActionListener(this);
		blackObjBtn.setActionCommand("BlackText");
		blackObjBtn.putClientProperty("JButton.segmentHorizontalPosition", "first");
		blackObjBtn.addActionListener( ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// Black (weight 1, EAST) and Match (weight 1, WEST) take up the extra width, which keeps
		// the four buttons together in the middle.
		gridBagConstraints.weightx = 1.0;
		panel2.add(blackObjBtn, gridBagConstraints);

		// //////////////////////////////////////////////////////////////////////////////////////////////
		// set white
		whiteObjBtn = LookAndFeel.getInstance().createButton("White", new ImageIcon(getClass().getResource("/images/ccControls/whitetext1.png")), labelFont, panelTextColor);
		whiteObjBtn.addActionListener(this);
		whiteObjBtn.setActionCommand("WhiteText");
		whiteObjBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		whiteObjBtn.addActionListener(ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		panel2.add(whiteObjBtn, gridBagConstraints);

		// //////////////////////////////////////////////////////////////////////////////////////////////
		// fill color
		fillColorBtn = LookAndFeel.getInstance().createButton("Change", new ImageIcon(getClass().getResource("/images/ccControls/changecolor1.png")), labelFont, panelTextColor);
		fillColorBtn.addActionListener(editor);
		fillColorBtn.setActionCommand("NewColor");
		fillColorBtn.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		fillColorBtn.addActionListener(ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		panel2.add(fillColorBtn, gridBagConstraints);

		// ////////////////////////////////////////////////////////////////////////
		// match color button
		matchColorBtn = LookAndFeel.getInstance().createButton("Match", new ImageIcon(getClass().getResource("/images/ccControls/matchcolor1.png")), labelFont, panelTextColor);
		matchColorBtn.addActionListener(editor);
		matchColorBtn.setActionCommand("MatchColor");
		matchColorBtn.putClientProperty("JButton.segmentHorizontalPosition", "last");
		matchColorBtn.addActionListener( ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		panel2.add(matchColorBtn, gridBagConstraints);

		Utility.equalSizes(new JButton[] { blackObjBtn, whiteObjBtn, fillColorBtn, matchColorBtn });

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Rotate Label
		JLabel rotationLabel = new JLabel("Rotate");
		rotationLabel.setHorizontalAlignment(JLabel.CENTER);
		rotationLabel.setFont(labelFont);
		rotationLabel.setForeground(panelTextColor);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Rotation Field
		NumberFormat textFieldFormat = NumberFormat.getIntegerInstance();
		// The integer format shows at most three integer digits, enough for any angle from -180 to
		// 180 and any opacity from 0 to 100; the opacity field uses this same format object.
		textFieldFormat.setMaximumIntegerDigits(3);
		rotationFld = new JFormattedTextField(textFieldFormat);
		rotationFld.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(panelTextColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		rotationFld.setHorizontalAlignment(JTextField.CENTER);
		// The field starts at 0 to match the rotation slider's starting value.
		rotationFld.setValue(new Integer(0));
		rotationFld.setFont(labelFont);
		rotationFld.setForeground(panelTextColor);
		// Focus loss and Enter both notify this panel, so an edited value is reported either way.
		rotationFld.addFocusListener(this);
		rotationFld.addActionListener(this);
		rotationFld.addKeyListener(tab);

		d = rotationFld.getPreferredSize();
		// Only the width is overridden, to 30; the height stays as computed.
		d.width = 30;
		rotationFld.setPreferredSize(d);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		JPanel rotatePanel = new JPanel(new GridBagLayout());
		rotatePanel.setOpaque(false);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		rotatePanel.add(rotationLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		// The field is put in the same cell as the label (column 0, row 0) and anchored EAST. It
		// sits at the right end of the label's stretched cell while the label text centers across
		// the whole width.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		rotatePanel.add(rotationFld, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.insets = insets;
		add(rotatePanel, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Rotation Slider
		rotationSlider = Utility.isWindowsOS() ? (JSlider)new SRWindowsSlider() : new JSlider();
		rotationSlider.setMajorTickSpacing(45);
		rotationSlider.setMinorTickSpacing(15);
		rotationSlider.setSnapToTicks(false);
		// The value is set before the range. A new JSlider runs from 0 to 100, so 0 is valid then
		// and stays valid once the range becomes -180 to 180, with major ticks every 45 and minor
		// ticks every 15.
		rotationSlider.setValue(0);
		rotationSlider.setMaximum(180);
		rotationSlider.setMinimum(-180);
		rotationSlider.setPaintTicks(true);
		rotationSlider.setPaintLabels(true);
		rotationSlider.setOpaque(false);
		rotationSlider.setFocusable(false);

		LookAndFeel.getInstance().setJSliderLabels(rotationSlider, labelFont, 90);

		// Rotation can be changed from this slider, through this listener, and from the field
		// above, through this panel's own listeners.
		rotationSlider.addChangeListener(new TextEditRotationListener(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridwidth = 3;
		add(rotationSlider, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// opacity label
		JLabel opacityLabel = new JLabel("Opacity");
		opacityLabel.setHorizontalAlignment(JLabel.CENTER);
		opacityLabel.setFont(labelFont);
		opacityLabel.setForeground(panelTextColor);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Opacity number box
		opacityFld = new JFormattedTextField(textFieldFormat);
		opacityFld.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(panelTextColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		opacityFld.setHorizontalAlignment(JTextField.CENTER);
		// Opacity starts at 100 to match the slider below.
		opacityFld.setValue(new Integer(100));
		opacityFld.setFont(labelFont);
		opacityFld.setForeground(panelTextColor);
		opacityFld.addFocusListener(this);
		opacityFld.addActionListener(this);
		opacityFld.addKeyListener(tab);
		// ///////////////////////////////////////////////////////////////////////////////////////////
		JPanel opacityPanel = new JPanel(new GridBagLayout());
		opacityPanel.setOpaque(false);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		opacityPanel.add(opacityLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		opacityPanel.add(opacityFld, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 8;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridwidth = 3;
		add(opacityPanel, gridBagConstraints);

		// ///////////////////////////////////////////////////////////////////////////////////////////
		// Opacity Slider
		opacitySlider = Utility.isWindowsOS() ? (JSlider)new SRWindowsSlider() : new JSlider();
		opacitySlider.setOpaque(false);
		// No minimum or maximum is set, so the slider keeps JSlider's 0 to 100 range. It starts at
		// 100, with major ticks every 10 and minor ticks every 5.
		opacitySlider.setValue(100);
		opacitySlider.setMajorTickSpacing(10);
		opacitySlider.setMinorTickSpacing(5);
		opacitySlider.setSnapToTicks(false);
		opacitySlider.setPaintLabels(true);
		opacitySlider.setPaintTicks(true);
		opacitySlider.setFocusable(false);

		LookAndFeel.getInstance().setJSliderLabels(opacitySlider, labelFont, 20);

		opacitySlider.addChangeListener(new TextEditOpacityListener(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridwidth = 3;
		add(opacitySlider, gridBagConstraints);

		Utility.equalSizes(new JFormattedTextField[] { rotationFld, opacityFld });

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		buttonPanel.setOpaque(false);

		// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// edit button
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weightx = 1.0;
		// Row 10, the last, uses a bottom inset of 5 instead of the shared top inset, which leaves
		// space under the Edit and Remove buttons.
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		add(buttonPanel, gridBagConstraints);

		editTextBtn = LookAndFeel.getInstance().createButton("Edit", new ImageIcon(getClass().getResource("/images/ccControls/edit1.png")), labelFont, panelTextColor);
		editTextBtn.setActionCommand("Text Edit");
		editTextBtn.addActionListener(editor);
		editTextBtn.addActionListener( ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		// Edit (anchored EAST) and Remove (anchored WEST) have equal weight, so they meet in the
		// middle of the row.
		buttonPanel.add(editTextBtn, gridBagConstraints);

		// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// delete button
		removeTextBtn = LookAndFeel.getInstance().createButton("Remove", new ImageIcon(getClass().getResource("/images/ccControls/remove1.png")), labelFont, panelTextColor);
		removeTextBtn.setActionCommand("Remove");
		removeTextBtn.addActionListener(editor);
		removeTextBtn.addActionListener( ZoomIconUIEffect.actionListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(removeTextBtn, gridBagConstraints);

		Utility.equalSizes(new JButton[] { editTextBtn, removeTextBtn });
	}

	/**
	 * Adjusts the labels of both sliders through LookAndFeel before handing the page to the
	 * superclass, so the labels are already adjusted when the superclass acts on the new page.
	 */
	@Override
	public void setCurrentPage(ProjectComponent page)
	{
		LookAndFeel.fixJSliderLabels(opacitySlider);
		LookAndFeel.fixJSliderLabels(rotationSlider);
		
		super.setCurrentPage(page);
	}
	
	/**
	 * Handles only events whose source is the font combo: it changes the combo's own font to show
	 * the selected face and does not pass the event on. Every other source, including the Black
	 * and White buttons and the two numeric fields, goes to the superclass.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if ( e.getSource().equals(fontList) ) {
			String fontname = (String) fontList.getSelectedItem();
			// A null selection leaves the combo unchanged.
			if (fontname == null)
				return;

			// Font.decode builds a plain 14-point font from the name, so Serif becomes
			// Serif-PLAIN-14. canDisplayUpTo returns -1 only when the font can draw every
			// character of the string; otherwise it returns the index of the first one it cannot
			// draw. In that case the combo falls back to the look-and-feel list font, so the name
			// does not show as missing glyphs.
			Font font = Font.decode(fontname + "-PLAIN-14");
			if (font.canDisplayUpTo(fontname) != -1) {
				// Here fontname is reused as the UIManager key rather than as a font name.
				fontname = "List.font";
				fontList.setFont(UIManager.getFont(fontname));
			} else
				fontList.setFont(font);

			return;
		}

		super.actionPerformed(e);
	}

	private static JToggleButton createBevelToggleButton(String text, ImageIcon icon)
		{
			JToggleButton retval = new JToggleButton(text);
			retval.setOpaque(false);
			retval.setFocusPainted(false);
			retval.setFocusable(false);

			retval.setUI(new BevelButtonUI());

			retval.addMouseListener(ShimmerUIEffect.mouseListener);

			if (icon != null)
				retval.setIcon(icon);

			return retval;
		}
}
