/*
 * Builds the text-art editing panel: text, font, rotation and opacity controls on top, then
 * collapsible Fill, Stroke, Shadow, Bevel, Shape and 3D task panes. getContentsPanel is the entry
 * point. It sets previewPanelSize before the pane builders size their preview icons from it, and
 * it stores the finished panel in contentsPanel for collapseOtherTaskPanes. Controls report
 * through actionPerformed or through small listener objects handed this instance, and
 * actionPerformed passes every event on to the superclass. Picking a shape icon runs
 * doChangeShapeType, which rewrites each selected object's shape properties, syncs the matching
 * slider and field, shows the matching options card and posts one compound undo edit.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.BevelButtonUI;
import com.bric.plaf.ZoomIconUIEffect;
import com.jidesoft.swing.SearchableUtils;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.StyleEditor;
import com.gallarel.framework.ui.SRWindowsSlider;
import com.gallarel.framework.ui.ccControls.FontsComboBoxHandler;
import com.gallarel.framework.ui.ccControls.TextArtControls;
import com.gallarel.model.PageObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextArtObject.BEVEL_SHAPE;
import com.gallarel.model.TextArtObject.FILL_TYPE;
import com.gallarel.model.TextArtObject.SHAPE_DIRECTION;
import com.gallarel.model.TextArtObject.SHAPE_TYPE;
import com.gallarel.model.TextArtObject.STROKE_FILL_TYPE;
import com.gallarel.model.TextArtObject.TEXTURE_FILTER;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.undo.Undo_ObjectsProperty;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.undo.CompoundEdit;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.painter.AbstractLayoutPainter;
import org.jdesktop.swingx.painter.ImagePainter;
import org.jdesktop.swingx.painter.PainterIcon;
import org.jdesktop.swingx.painter.RectanglePainter;

/**
 * Inherits the shared control fields (fontList, textArea, the sliders, fields and preview
 * painters) and textArtObjects. This class adds the layout, the texture combo, the shape icon
 * table and a separate options card for each shear and wave direction.
 */
public class CCTextArt extends TextArtControls
{
	/**
	 * Holds the nine texture filters. It is created in getTextureFillOptionsPanel, so
	 * enableFillOptions, setSelectedObject and setSelectedFilter need that builder to have run
	 * first.
	 */
	private JComboBox textureCombo;
	/**
	 * These are the "Change:" labels beside the fill and stroke option cards. They are enabled and
	 * disabled with their sections and with the object selection.
	 */
	private JLabel fillChangeLabel, strokeChangeLabel;
	/**
	 * A two-row, four-column grid of shape icons. getShapeFilter and getShapeDirection turn a cell
	 * (row, column) into a shape type and a direction.
	 */
	protected JTable shapeTable;
	/**
	 * Assigned only at the end of getContentsPanel. collapseOtherTaskPanes walks its children, so
	 * it relies on that method having run.
	 */
	JPanel contentsPanel;

	//X Options
	protected JLabel shapeShearDownXLabel;
	/**
	 * This field sits on the SHEAR DOWN card. doChangeShapeType writes the X shear scaled by 100
	 * here, so a stored 0.35 shows as 35.
	 */
	protected JFormattedTextField shapeShearDownXField;
	/**
	 * The range is -100 to 100: the minimum is set and the maximum stays at the JSlider default of
	 * 100. The X lean can therefore go either way while shearing down.
	 */
	protected JSlider shapeShearDownXSlider;

	//Y Options
	protected JLabel shapeShearDownYLabel;
	/**
	 * Shows the Y shear scaled by 100. On the DOWN card doChangeShapeType forces it positive, so a
	 * stored -0.4 is flipped and shown as 40.
	 */
	protected JFormattedTextField shapeShearDownYField;
	/**
	 * Keeps the JSlider default range of 0 to 100, which matches the positive Y that a downward
	 * shear always stores.
	 */
	protected JSlider shapeShearDownYSlider;

	//X Options
	protected JLabel shapeShearUpXLabel;
	/**
	 * This field sits on the SHEAR UP card and shows the X shear scaled by 100. The shear up card
	 * is filled by doChangeShapeType just like the down card.
	 */
	protected JFormattedTextField shapeShearUpXField;
	/**
	 * Range -100 to 100, the same as the down card's X slider, so the X lean is free in both
	 * directions.
	 */
	protected JSlider shapeShearUpXSlider;

	//Y Options
	protected JLabel shapeShearUpYLabel;
	/**
	 * Shows the negated Y shear scaled by 100. For example, a stored 0.25 becomes -0.25 and is
	 * shown as -25.
	 */
	protected JFormattedTextField shapeShearUpYField;
	/**
	 * Range -100 to 0, matching the rule that an upward shear stores a negative Y.
	 */
	protected JSlider shapeShearUpYSlider;

	//X Options
	protected JLabel shapeShearRightXLabel;
	/**
	 * This field sits on the SHEAR RIGHT card, which has no Y controls, because choosing RIGHT
	 * resets shapeShearY to 0.
	 */
	protected JFormattedTextField shapeShearRightXField;
	/**
	 * Range -100 to 0: a rightward shear stores a negative X. For example, 0.3 is flipped to -0.3
	 * and shown as -30.
	 */
	protected JSlider shapeShearRightXSlider;

	//X Options
	protected JLabel shapeShearLeftXLabel;
	/**
	 * This field sits on the SHEAR LEFT card. Choosing LEFT also resets shapeShearY to 0.
	 */
	protected JFormattedTextField shapeShearLeftXField;
	/**
	 * Keeps the default range of 0 to 100, because a leftward shear stores a positive X.
	 */
	protected JSlider shapeShearLeftXSlider;

	//Wave Amplitude Options
	protected JLabel shapeWaveHeightUpLabel;
	/**
	 * The wave height for the WAVE UP card, which doChangeShapeType keeps at zero or below.
	 */
	protected JFormattedTextField shapeWaveHeightUpField;
	/**
	 * Range -100 to 0. Its listener is TextArtWaveHeightListener, while the down slider uses
	 * WaveHeightListener.
	 */
	protected JSlider shapeWaveHeightUpSlider;

	/**
	 * The wave height controls for the WAVE DOWN card. Any direction other than UP lands here and
	 * is kept at zero or above.
	 */
	protected JLabel shapeWaveHeightDownLabel;
	/**
	 * This field is sized with "-100" and then set to 100, like most numeric fields here.
	 */
	protected JFormattedTextField shapeWaveHeightDownField;
	/**
	 * Keeps the default range of 0 to 100 for non-negative wave heights.
	 */
	protected JSlider shapeWaveHeightDownSlider;

	/**
	 * The key prefix for stored collapse states. createTaskPane appends the pane title, which
	 * gives keys such as "TextArt.collapse.Fill".
	 */
	public static final String TEXTART_PREF_PREFIX = "TextArt.collapse.";

	/**
	 * Filled from the resource key named in the annotation. It is read only while getContentsPanel
	 * builds its task panes, as the start colour of their title gradient.
	 */
	@InjectedResource(key = "CCTextArt.subPaneGradientStart")
	Color gradientStartColor;

	/**
	 * The end colour of the same title gradient, used only during getContentsPanel.
	 */
	@InjectedResource(key = "CCTextArt.subPaneGradientEnd")
	Color gradientEndColor;

	/**
	 * Passes both arguments straight to the superclass and adds no setup of its own. The panel
	 * layout comes from getContentsPanel.
	 */
	@SuppressWarnings("deprecation")
	public CCTextArt(MainDialog app, ListCellRenderer fontListCellRenderer)
	{
		super(app, fontListCellRenderer);
	}

	/**
	 * Handles two sources itself, the font combo and the texture combo, and then always passes the
	 * event on to the superclass.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// For the font combo, the combo's own font is switched to the selected face so that the
		// closed combo previews it.
		if (e.getSource().equals(fontList))
		{
			String selectedFont = (String) fontList.getSelectedItem();

			if (selectedFont != null)
			{
				// Font.decode parses a "name-style-size" string such as "Arial-PLAIN-14". An
				// unknown name still yields a font in the Dialog family, so f is never null here.
				Font f = Font.decode(selectedFont + "-PLAIN-14");

				// canDisplayUpTo returns -1 only when every character of the font name has a
				// glyph. A symbol font that cannot draw its own name therefore falls back to the
				// list font, which keeps the name readable.
				if (f.canDisplayUpTo(selectedFont) == -1)
				{
					fontList.setFont(f);
				}
				else
				{
					fontList.setFont(UIManager.getFont("List.font"));
				}
			}
		}
		else if (e.getSource().equals(textureCombo) && !StyleEditor.INSTANCE.isProcessingEvent())
		{
			// This branch is skipped while StyleEditor.INSTANCE reports that it is processing an
			// event. Selections made during that processing, such as through setSelectedFilter,
			// then only move the combo.
			TEXTURE_FILTER selectedFilter = (TEXTURE_FILTER) textureCombo.getSelectedItem();

			// Guards against an empty selection, which JComboBox reports as null.
			if (selectedFilter != null)
			{
				doTextureFill(selectedFilter);
			}
		}

		// Every event, including the two handled above, still reaches the superclass with the same
		// source. A selection change therefore gets both this class's handling and the base
		// handling.
		super.actionPerformed(e);
	}

	/**
	 * Assembles the whole editor as a single GridBag column, rows 0 to 11, and returns it. It also
	 * stores the panel in contentsPanel.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getContentsPanel()
	{
		// Set first because the fill, stroke and shadow builders called below size their preview
		// icons from it. At 48 by 32, the neon panel's narrower copy comes out 24 by 32.
		previewPanelSize = new Dimension(48, 32);
		JXTaskPane taskPane = null;
		Color oldGradientStart, oldGradientEnd;

		// A single column with one explicit gridy per block: font row 1, rotation rows 2 and 3,
		// opacity rows 4 and 5, and task panes rows 6 to 11.
		JPanel theContentsPanel = new JPanel(new GridBagLayout());
		theContentsPanel.setOpaque(false);
		theContentsPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

		//Text Panel
		JPanel temp = new JPanel(new GridBagLayout());
		temp.setOpaque(false);

		//AddArt
		addArtBtn = LookAndFeel.getInstance().createButton("Add", Utility.injectIcon("CP_addTextArt"), labelFont, labelColor);
		// The action command StyleEditor.ADDTEXTART tags this button for listeners that read
		// commands. TextArtAddListener is given this instance so it can reach the editor's state.
		addArtBtn.setActionCommand(StyleEditor.ADDTEXTART);
		addArtBtn.addActionListener(new TextArtAddListener(this));
		addArtBtn.addActionListener(ZoomIconUIEffect.actionListener);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		// A height of two rows lets the add button sit beside both the "Text" label and the text
		// area below it.
		c.gridheight = 2;
		c.insets = new Insets(0, 0, 0, 5);
		temp.add(addArtBtn, c);

		JLabel label = new JLabel(Res.get("TextArt.textLabel"));
		label.setFont(labelFont);
		label.setForeground(labelColor);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0, 0, 2, 0);
		temp.add(label, c);

		// The listener is fetched and attached before any text is typed, so every edit to the
		// document reaches it.
		textArtDocumentListener = getTextArtDocumentListener();
		// Uses a styled document rather than the plain default that JTextArea would otherwise
		// create.
		textArea = new JTextArea(new DefaultStyledDocument());
		textArea.getDocument().addDocumentListener(textArtDocumentListener);
		// The scroller, not the text area, goes into the grid. It takes all spare width and height
		// in row 1 of the text block.
		JScrollPane scroller = new JScrollPane(textArea);
		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(0, 0, 3, 0);
		temp.add(scroller, c);

		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		// No gridy is set, so GridBagLayout's relative placement puts the text block in row 0,
		// above the explicit rows that follow.
		theContentsPanel.add(temp, c);

		//Font - This method returns a panel
		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);

		// getFontPanel also creates fontList, sizeCombo, lineSpaceSpin and the bold and italic
		// buttons as side effects.
		JPanel fontPanel = getFontPanel();
		theContentsPanel.add(fontPanel, c);

		//Rotation Controls
		//This label like all of our other labels, sets the forground color and font
		JLabel l2 = new JLabel("Rotate");
		l2.setHorizontalAlignment(SwingConstants.CENTER);
		l2.setFont(labelFont);
		l2.setForeground(labelColor);

		// One integer format is shared by the rotation and opacity fields. With at most three
		// integer digits, formatting keeps only the lowest three, so 1000 would show as 000, while
		// -180 and 180 fit.
		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		rotationField = new JFormattedTextField(nf);
		rotationField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		rotationField.setHorizontalAlignment(SwingConstants.CENTER);
		// Boxed Integer construction is deprecated, which is what the method's deprecation warning
		// suppression covers.
		rotationField.setValue(new Integer(0));
		rotationField.setFont(labelFont);
		rotationField.setForeground(labelColor);
		// The rotation field gets its own focus listener. The other numeric fields use
		// FormattedTextFieldFocusListener.
		rotationField.addFocusListener(new RotationFieldFocusListener(this));
		rotationField.addActionListener(this);
		rotationField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		// Only the width is forced to 30. The height stays whatever the field's border and font
		// require.
		Dimension d = rotationField.getPreferredSize();
		d.width = 30;
		rotationField.setPreferredSize(d);

		JPanel temp4 = new JPanel(new GridBagLayout());
		temp4.setOpaque(false);
		c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		// The label takes cell (0,0) with centred text across the full width. The field below is
		// placed in the same cell, anchored east, so it sits over the label's right end.
		temp4.add(l2, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		temp4.add(rotationField, c);

		c = new GridBagConstraints();
		// Row 2 holds the rotation label and field, and row 3 holds the slider beneath them.
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		theContentsPanel.add(temp4, c);

		//Allow Windows OS to use the Windows look and feel slider
		if (Utility.isWindowsOS())
		{
			rotationSlider = new SRWindowsSlider();
		}
		else
		{
			rotationSlider = new JSlider();
		}

		// The value is set before the range. 0 lies inside both the default 0 to 100 range and the
		// final -180 to 180, so it is never clamped on the way.
		rotationSlider.setMajorTickSpacing(45);
		rotationSlider.setMinorTickSpacing(15);
		rotationSlider.setSnapToTicks(false);
		rotationSlider.setValue(0);
		rotationSlider.setMaximum(180);
		rotationSlider.setMinimum(-180);
		rotationSlider.setPaintTicks(true);
		rotationSlider.setPaintLabels(true);
		rotationSlider.setOpaque(false);
		// Not focusable, so tabbing moves between the typed fields rather than onto the sliders.
		rotationSlider.setFocusable(false);
		// Replaces the slider's labels using the given font. The same call is used for every
		// slider in this class, with a per-slider number as the last argument.
		app.getLookAndFeel().setJSliderLabels(rotationSlider, labelFont, 90);
		// RotationListener receives this instance. The rotation field is tied to it separately
		// through its focus and action listeners.
		rotationSlider.addChangeListener(new RotationListener(this));

		c = new GridBagConstraints();
		c.gridy = 3;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		theContentsPanel.add(rotationSlider, c);

		//Opacity Controls
		//This label like all of our other labels, sets the foreground color and font
		JLabel l = new JLabel("Opacity");
		l.setHorizontalAlignment(SwingConstants.CENTER);
		l.setFont(labelFont);
		l.setForeground(labelColor);
		opacityField = new JFormattedTextField(nf);
		opacityField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		opacityField.setHorizontalAlignment(SwingConstants.CENTER);
		opacityField.setValue(new Integer(100));
		opacityField.setFont(labelFont);
		opacityField.setForeground(labelColor);
		opacityField.addFocusListener(new FormattedTextFieldFocusListener(this));
		opacityField.addActionListener(this);
		opacityField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		JPanel temp3 = new JPanel(new GridBagLayout());
		temp3.setOpaque(false);
		c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		temp3.add(l, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		temp3.add(opacityField, c);

		c = new GridBagConstraints();
		c.gridy = 4;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		theContentsPanel.add(temp3, c);

		// Keeps the default range of 0 to 100 and starts at 100, the same as the opacity field
		// above.
		opacitySlider = (Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider());
		opacitySlider.setOpaque(false);
		opacitySlider.setValue(100);
		opacitySlider.setMajorTickSpacing(10);
		opacitySlider.setMinorTickSpacing(5);
		opacitySlider.setSnapToTicks(false);
		opacitySlider.setPaintLabels(true);
		opacitySlider.setPaintTicks(true);
		opacitySlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(opacitySlider, labelFont, 20);
		// Opacity changes from the slider go through TextArtOpacityListener. Typed values go
		// through actionPerformed and the focus listener.
		opacitySlider.addChangeListener(new TextArtOpacityListener(this));

		c = new GridBagConstraints();
		c.gridy = 5;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;

		theContentsPanel.add(opacitySlider, c);

		//Equalize the opacity and rotation fields
		Utility.equalSizes(new JComponent[] { opacityField, rotationField });

		//Fill Area Panel - Save the default gradients and overwrite for this subpane only
		oldGradientStart = UIManager.getColor("TaskPane.titleBackgroundGradientStart");
		// Both title gradient entries are read before being overwritten, so they can be put back
		// once the six panes exist.
		oldGradientEnd = UIManager.getColor("TaskPane.titleBackgroundGradientEnd");

		// UIManager entries are global. They stay overridden until the restore after the 3D pane,
		// so the override covers exactly the panes created in between.
		UIManager.put("TaskPane.titleBackgroundGradientStart", gradientStartColor);
		UIManager.put("TaskPane.titleBackgroundGradientEnd", gradientEndColor);

		// The title "Fill" is also the suffix of the preference key that holds this pane's
		// collapse state.
		taskPane = createTaskPane("Fill");
		taskPane.add(this.getFillPanel());

		c = new GridBagConstraints();
		c.gridy = 6;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		// A two-pixel side inset keeps each pane's matte border off the panel edge. Each task pane
		// row uses the same constraints except for gridy.
		c.insets = new Insets(0, 2, 0, 2);
		theContentsPanel.add(taskPane, c);

		//Stroke Pane
		taskPane = createTaskPane("Stroke");
		taskPane.add(this.getStrokePanel());

		c = new GridBagConstraints();
		c.gridy = 7;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 2, 0, 2);
		theContentsPanel.add(taskPane, c);

		//Shadow Pane
		taskPane = createTaskPane("Shadow");
		taskPane.add(this.getShadowPanel());

		c = new GridBagConstraints();
		c.gridy = 8;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 2, 0, 2);
		theContentsPanel.add(taskPane, c);

		//Bevel Pane
		taskPane = createTaskPane("Bevel");
		taskPane.add(this.getBevelPanel());

		c = new GridBagConstraints();
		c.gridy = 9;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 2, 0, 2);
		theContentsPanel.add(taskPane, c);

		//Shape Pane
		taskPane = createTaskPane("Shape");
		taskPane.add(this.getShapePanel());

		c = new GridBagConstraints();
		c.gridy = 10;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 2, 0, 2);
		theContentsPanel.add(taskPane, c);

		//3D Pane
		taskPane = createTaskPane("3D");
		taskPane.add(this.get3DPanel());

		c = new GridBagConstraints();
		c.gridy = 11;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 2, 0, 2);
		theContentsPanel.add(taskPane, c);

		//Restore the default gradients
		UIManager.put("TaskPane.titleBackgroundGradientStart", oldGradientStart);
		// Puts back whatever was read before, so task panes built elsewhere later do not get this
		// panel's colours.
		UIManager.put("TaskPane.titleBackgroundGradientEnd", oldGradientEnd);

		//Make this panel accessible across the class
		contentsPanel = theContentsPanel;

		return theContentsPanel;
	}

	/**
	 * Builds a collapsible pane with the given title and restores its last collapse state from
	 * preferences. A pane with no stored state starts collapsed.
	 */
	private JXTaskPane createTaskPane(String content)
	{
		JXTaskPane result = new JXTaskPane();
		result.setOpaque(false);
		// The content pane is cast to JComponent so it can take a border.
		JComponent pane = (JComponent) result.getContentPane();
		// The matte border draws the left, right and bottom edges in the task pane border colour
		// and leaves the top edge to the title bar.
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, UIManager.getColor("TaskPane.borderColor")), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
		result.setTitle(content);
		result.setFocusable(false);

		//Check Preferences for persistent collapse states
		boolean collapsed = true;
		// The key is the prefix plus the title, for example "TextArt.collapse.Shadow". Renaming a
		// title therefore loses its stored state.
		String oldCollapsedPref = Prefs.getInstance().getProperty(TEXTART_PREF_PREFIX + content);
		if (oldCollapsedPref != null)
		{
			// parseBoolean gives true only for "true" in any letter case. Any other stored text,
			// such as "yes", expands the pane.
			collapsed = Boolean.parseBoolean(oldCollapsedPref);
		}

		result.setCollapsed(collapsed);
		// The listener is registered on the "animationState" property only, so it hears about
		// collapse and expand animation changes and not other property changes.
		result.addPropertyChangeListener("animationState", new TextArtPaneStateListener(this));

		return result;
	}

	//Collapse every task pane of the contents panel except the given one
	void collapseOtherTaskPanes(JXTaskPane expandedPane)
	{
		// Only direct children of contentsPanel are checked. A pane nested inside another panel
		// would not be collapsed.
		for (Component component : contentsPanel.getComponents())
		{
			// Comparison is by identity, so the pane passed in stays as it is even while every
			// other task pane is collapsed.
			if (component instanceof JXTaskPane && component != expandedPane)
			{
				((JXTaskPane) component).setCollapsed(true);
			}
		}
	}

	/**
	 * Builds a three-column block: the font chooser across the top row, then size, line spacing
	 * and bold or italic side by side in row 2.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getFontPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		GridBagConstraints c = new GridBagConstraints();
		JLabel label = new JLabel("Select Font");
		label.setFont(labelFont);
		label.setForeground(labelColor);
		c.gridy = 0;
		c.gridwidth = 3;
		c.insets = new Insets(0, 0, 2, 0);
		result.add(label, c);

		// The model comes from the shared FontsComboBoxHandler. addComboBox below registers this
		// combo with the same handler.
		fontList = new JComboBox<String>(FontsComboBoxHandler.getInstance().getFontsModel());
		// Adds JIDE type-to-search, so typing jumps to a matching font name.
		SearchableUtils.installSearchable(fontList);
		fontList.setRenderer(fontListCellRenderer);
		fontList.setActionCommand("Font Style");
		fontList.setOpaque(false);
		fontList.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Uses the stored "fontName" preference and falls back to Arial when none is stored.
		String defaultFont = Prefs.getInstance().getProperty("fontName");
		if (defaultFont == null)
		{
			defaultFont = "Arial";
		}

		fontList.setFont(Font.decode(defaultFont + "-PLAIN-14"));
		// The prototype value sizes the combo to the default font's name rather than measuring
		// every font in the model.
		fontList.setPrototypeDisplayValue(defaultFont);
		fontList.setSelectedItem(defaultFont);
		// The action listener is added after the initial selection, so choosing the default font
		// does not run actionPerformed during construction.
		fontList.addActionListener(this);
		FontsComboBoxHandler.getInstance().addComboBox(fontList);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(0, 0, 5, 0);
		result.add(fontList, c);

		label = new JLabel("Size");
		label.setFont(labelFont);
		label.setForeground(labelColor);

		Box b = Box.createHorizontalBox();
		b.add(label);

		// The size list comes from the "FontSizes" resource string, split by Utility.toArray.
		sizeCombo = new JComboBox<String>(Utility.toArray(Res.get("FontSizes")));
		sizeCombo.setOpaque(false);
		sizeCombo.setRequestFocusEnabled(false);
		// Editable, so sizes not in the list can be typed in, and actionPerformed is told about
		// them as well.
		sizeCombo.setEditable(true);
		sizeCombo.addActionListener(this);
		sizeCombo.setForeground(labelColor);

		// Only the width is fixed, at 64, which keeps a long typed size from widening the column.
		Dimension d = sizeCombo.getPreferredSize();
		d.width = 64;
		sizeCombo.setPreferredSize(d);

		DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		defaultRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		sizeCombo.setRenderer(defaultRenderer);

		// The editor text is right-aligned only when the editor component is a JTextField. A
		// custom editor of another type keeps its own alignment.
		Component c3 = sizeCombo.getEditor().getEditorComponent();
		if (c3 instanceof JTextField)
		{
			JTextField t = (JTextField) c3;
			t.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		Box box = Box.createVerticalBox();
		box.add(b);
		// Windows gets 8 pixels between label and control and other systems get 4. The same gap is
		// used for the line spacing box.
		box.add(Box.createVerticalStrut(Utility.isWindowsOS() ? 8 : 4));
		box.add(sizeCombo);

		c = new GridBagConstraints();
		c.gridy = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 2, 0, 5);
		result.add(box, c);

		label = new JLabel("Line Spacing");
		label.setFont(labelFont);
		label.setForeground(labelColor);

		b = Box.createHorizontalBox();
		b.add(label);

		// Float model from -10.0 to 10.0 in steps of 0.1, starting at 0.0. Arrows past the ends
		// stop at the limit.
		lineSpaceSpin = new JSpinner(new SpinnerNumberModel(new Float(0.0), new Float(-10.0), new Float(10.0), new Float(0.1)));
		// The "0.0" pattern always shows one decimal place, so a value of 2 displays as 2.0.
		lineSpaceSpin.setEditor(new JSpinner.NumberEditor(lineSpaceSpin, "0.0"));
		lineSpaceSpin.setOpaque(false);
		lineSpaceSpin.setFocusable(false);
		// Focus is turned off on the spinner and on its editor, so the spinner only changes
		// through its arrows and never holds the keyboard.
		lineSpaceSpin.getEditor().setFocusable(false);
		lineSpaceSpin.getEditor().setForeground(labelColor);
		lineSpaceSpin.addChangeListener(new TextArtLineSpacingListener(this));
		d = lineSpaceSpin.getPreferredSize();
		// Ten pixels narrower than preferred. The same size becomes the maximum so the Box cannot
		// stretch it.
		d.width -= 10;
		lineSpaceSpin.setPreferredSize(d);
		lineSpaceSpin.setMaximumSize(d);

		box = Box.createVerticalBox();
		box.add(b);
		box.add(Box.createVerticalStrut(Utility.isWindowsOS() ? 8 : 4));
		box.add(lineSpaceSpin);

		c = new GridBagConstraints();
		c.gridy = 2;
		c.gridx = 1;
		c.weightx = 1.0;
		c.insets = new Insets(0, 0, 0, 5);
		c.anchor = GridBagConstraints.NORTH;
		result.add(box, c);

		label = new JLabel("Style");
		label.setFont(labelFont);
		label.setForeground(labelColor);

		// One BevelButtonUI instance is installed on both style buttons.
		BevelButtonUI ui = new BevelButtonUI();
		boldBtn = new JToggleButton("B");
		boldBtn.setUI(ui);
		boldBtn.setFont(boldBtn.getFont().deriveFont(Font.BOLD, 18f));
		boldBtn.setOpaque(false);
		boldBtn.setFocusPainted(false);
		// This client property marks the button's position in the pair: left here, right on the
		// italic button.
		boldBtn.putClientProperty("JButton.segmentHorizontalPosition", "left");
		// The action command StyleEditor.BOLDSTYLE identifies the toggle to actionPerformed, which
		// forwards it to the superclass.
		boldBtn.setActionCommand(StyleEditor.BOLDSTYLE);
		boldBtn.addActionListener(this);
		boldBtn.addMouseListener(LookAndFeel.buttonShimmerUIMouseListener);

		italicBtn = new JToggleButton("I");
		italicBtn.setUI(ui);
		italicBtn.setFont(italicBtn.getFont().deriveFont(Font.ITALIC, 18f));
		italicBtn.setOpaque(false);
		italicBtn.setFocusPainted(false);
		italicBtn.putClientProperty("JButton.segmentHorizontalPosition", "right");
		italicBtn.setActionCommand(StyleEditor.ITALICSTYLE);
		italicBtn.addActionListener(this);
		italicBtn.addMouseListener(LookAndFeel.buttonShimmerUIMouseListener);

		// Both buttons get one size, so the narrower "I" matches the "B".
		Utility.equalSizes(new JComponent[] { boldBtn, italicBtn });

		JPanel temp = new JPanel(new GridBagLayout());
		temp.setOpaque(false);
		c = new GridBagConstraints();
		c.gridwidth = 2;
		temp.add(label, c);
		c = new GridBagConstraints();
		c.gridy = 1;
		temp.add(boldBtn, c);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		temp.add(italicBtn, c);

		// The style block goes in column 2 of row 2, anchored to the top right, beside the size
		// and spacing boxes.
		c = new GridBagConstraints();
		c.gridy = 2;
		c.gridx = 2;
		c.anchor = GridBagConstraints.NORTHEAST;
		result.add(temp, c);

		return result;
	}

	/**
	 * Builds the Shape pane: enable checkbox, shape icon table, then a card panel with one options
	 * panel per shape and direction. All of these start disabled.
	 */
	@Override
	protected JPanel getShapePanel()
	{
		// The superclass version runs first and its returned panel is dropped. This method then
		// places shapeTypeLabel and enableShapeCheck, which it does not assign itself.
		super.getShapePanel();

		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
		result.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));

		ImageIcon arcUpIcon = Utility.injectIcon("DG_textArtArcUpIcon");
		ImageIcon arcDownIcon = Utility.injectIcon("DG_textArtArcDownIcon");
		ImageIcon shearUpIcon = Utility.injectIcon("DG_textArtShearUpIcon");
		ImageIcon shearDownIcon = Utility.injectIcon("DG_textArtShearDownIcon");
		ImageIcon shearLeftIcon = Utility.injectIcon("DG_textArtShearLeftIcon");
		ImageIcon shearRightIcon = Utility.injectIcon("DG_textArtShearRightIcon");
		ImageIcon waveUpIcon = Utility.injectIcon("DG_textArtWaveUpIcon");
		ImageIcon waveDownIcon = Utility.injectIcon("DG_textArtWaveDownIcon");

		// The icon order fixes the cell meaning: row 0 is arc up, arc down, shear up, shear down;
		// row 1 is shear left, shear right, wave up, wave down.
		Vector<ImageIcon> row1Icons = new Vector<ImageIcon>();
		row1Icons.add(arcUpIcon);
		row1Icons.add(arcDownIcon);
		row1Icons.add(shearUpIcon);
		row1Icons.add(shearDownIcon);

		Vector<ImageIcon> row2Icons = new Vector<ImageIcon>();
		row2Icons.add(shearLeftIcon);
		row2Icons.add(shearRightIcon);
		row2Icons.add(waveUpIcon);
		row2Icons.add(waveDownIcon);

		Vector<Vector<ImageIcon>> rowsIconData = new Vector<Vector<ImageIcon>>();
		rowsIconData.add(row1Icons);
		rowsIconData.add(row2Icons);

		// JTable needs one name per column. Four empty names give four columns, and since the
		// table is not in a scroll pane no header is shown.
		Vector<String> colsNames = new Vector<String>();
		for (int i = 0; i < row1Icons.size(); i++)
		{
			colsNames.add("");
		}

		shapeTable = new ImageIconTable(this, rowsIconData, colsNames);
		shapeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		shapeTable.setCellSelectionEnabled(true);
		// Row height and column widths all come from the arc up icon, so the grid assumes all
		// eight icons share its size.
		shapeTable.setRowHeight(arcUpIcon.getIconHeight());
		shapeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// A three-pixel gap separates cells horizontally and vertically, and grid lines are
		// hidden.
		shapeTable.setIntercellSpacing(new Dimension(3, 3));
		shapeTable.setShowGrid(false);
		shapeTable.setOpaque(false);

		for (int i = 0; i < row1Icons.size(); i++)
		{
			shapeTable.getColumnModel().getColumn(i).setPreferredWidth(arcUpIcon.getIconWidth());
		}

		shapeTable.setDefaultRenderer(ImageIcon.class, new ImageIconCellRenderer(this));

		// Cell (0,0), arc up, is selected before the listener is attached, so this initial choice
		// does not call doChangeShapeType.
		shapeTable.setRowSelectionInterval(0, 0);
		shapeTable.setColumnSelectionInterval(0, 0);

		ShapeTableSelectionListener listener = new ShapeTableSelectionListener(this);
		// The same listener is attached to the row and column selection models. Moving within a
		// row changes only the column selection, so both must be watched.
		shapeTable.getSelectionModel().addListSelectionListener(listener);
		shapeTable.getColumnModel().getSelectionModel().addListSelectionListener(listener);

		Box box = Box.createVerticalBox();
		box.setAlignmentX(Box.LEFT_ALIGNMENT);
		box.add(shapeTypeLabel);
		box.add(Box.createVerticalStrut(5));
		box.add(shapeTable);

		// Cards are keyed by shape type name with the direction appended, and ARC has no
		// direction. doChangeShapeType rebuilds the same key to flip cards.
		shapeTypeOptions = new JPanel(new CardLayout());
		shapeTypeOptions.setOpaque(false);
		shapeTypeOptions.setAlignmentX(Box.LEFT_ALIGNMENT);
		shapeTypeOptions.add(getShapeArcOptionsPanel(), SHAPE_TYPE.ARC.name());
		shapeTypeOptions.add(getShapeShearDownOptionsPanel(), SHAPE_TYPE.SHEAR.name() + SHAPE_DIRECTION.DOWN);
		shapeTypeOptions.add(getShapeShearUpOptionsPanel(), SHAPE_TYPE.SHEAR.name() + SHAPE_DIRECTION.UP);
		shapeTypeOptions.add(getShapeShearLeftOptionsPanel(), SHAPE_TYPE.SHEAR.name() + SHAPE_DIRECTION.LEFT);
		shapeTypeOptions.add(getShapeShearRightOptionsPanel(), SHAPE_TYPE.SHEAR.name() + SHAPE_DIRECTION.RIGHT);
		shapeTypeOptions.add(getShapeWaveOptionsUpPanel(), SHAPE_TYPE.WAVE.name() + SHAPE_DIRECTION.UP);
		shapeTypeOptions.add(getShapeWaveOptionsDownPanel(), SHAPE_TYPE.WAVE.name() + SHAPE_DIRECTION.DOWN);

		// The checkbox, the icon block and the option cards stack vertically, separated by
		// 10-pixel struts.
		result.add(enableShapeCheck);
		result.add(Box.createVerticalStrut(10));
		result.add(box);
		result.add(Box.createVerticalStrut(10));
		result.add(shapeTypeOptions);

		//No shape effects are usable by default
		enableShapeOptions(false);

		return result;
	}

	/**
	 * Maps a table cell to a shape type. Row 0 columns 0 and 1 give ARC; row 0 columns 2 and 3 and
	 * row 1 columns 0 and 1 give SHEAR; row 1 columns 2 and 3 give WAVE. Any other cell, such as
	 * (2,0), gives null.
	 */
	protected SHAPE_TYPE getShapeFilter(int row, int col)
	{
		SHAPE_TYPE selectedShape = null;

		if ((row == 0 && (col == 0 || col == 1)))
		{
			selectedShape = SHAPE_TYPE.ARC;
		}
		else if (row == 0 && (col == 2 || col == 3) || (row == 1 && (col == 0 || col == 1)))
		{
			selectedShape = SHAPE_TYPE.SHEAR;
		}
		else if (row == 1 && (col == 2 || col == 3))
		{
			selectedShape = SHAPE_TYPE.WAVE;
		}

		return selectedShape;
	}

	/**
	 * Maps a table cell to a direction. Row 0 alternates UP and DOWN, and row 1 gives LEFT, RIGHT,
	 * UP, DOWN. For example, (1,2), the wave up icon, gives UP, and a cell outside the grid gives
	 * null.
	 */
	protected SHAPE_DIRECTION getShapeDirection(int row, int col)
	{
		SHAPE_DIRECTION selectedShapeDirection = null;

		if (row == 0)
		{
			if (col == 0 || col == 2)
			{
				selectedShapeDirection = SHAPE_DIRECTION.UP;
			}
			else if (col == 1 || col == 3)
			{
				selectedShapeDirection = SHAPE_DIRECTION.DOWN;
			}
		}
		else if (row == 1)
		{
			if (col == 0)
			{
				selectedShapeDirection = SHAPE_DIRECTION.LEFT;
			}
			else if (col == 1)
			{
				selectedShapeDirection = SHAPE_DIRECTION.RIGHT;
			}
			else if (col == 2)
			{
				selectedShapeDirection = SHAPE_DIRECTION.UP;
			}
			else if (col == 3)
			{
				selectedShapeDirection = SHAPE_DIRECTION.DOWN;
			}
		}

		return selectedShapeDirection;
	}

	/**
	 * Applies a shape type and direction to every selected text-art object. It records undo data
	 * for shapeType and four related keys, fixes the sign of stored values to suit the direction,
	 * and loads them into that card's slider and field. Then it shows the card and posts one edit.
	 */
	protected void doChangeShapeType(SHAPE_TYPE shapeType, SHAPE_DIRECTION direction)
	{
		double shearXVal, shearYVal;
		int arcVal;

		// Stays empty for ARC, so the card key is just "ARC". SHEAR and WAVE set it to the
		// direction name.
		String dir = "";
		Undo_ObjectsProperty undo = null;
		// The sign changes and defaults made below to these keys are undone with shapeType.
		String[] shapeKeys = {"shapeShearX", "shapeShearY", "shapeWaveHeight", "shapeArcDown"};
		// One undo record per key, created from the first object and extended for each later one.
		// Every entry is therefore non-null whenever undo is.
		Undo_ObjectsProperty[] shapeUndos = new Undo_ObjectsProperty[shapeKeys.length];

		// The sliders and fields are set once per object, so with several objects selected the
		// last object's values are the ones left on screen.
		for (PageObject currentTextArt : textArtObjects)
		{
			String previousValue = currentTextArt.getPropertyValue("shapeType");

			// The first object creates all five undo records, and each later object is added to
			// them with addElement. The old values are read before any property is changed below.
			if (undo == null)
			{
				undo = new Undo_ObjectsProperty(currentTextArt, "Shape Type", "shapeType", previousValue);
				for (int i = 0; i < shapeKeys.length; i++)
				{
					shapeUndos[i] = new Undo_ObjectsProperty(currentTextArt, "Shape Type", shapeKeys[i], currentTextArt.getPropertyValue(shapeKeys[i]));
				}
			}
			else
			{
				undo.addElement(currentTextArt, previousValue);
				for (int i = 0; i < shapeKeys.length; i++)
				{
					shapeUndos[i].addElement(currentTextArt, currentTextArt.getPropertyValue(shapeKeys[i]));
				}
			}

			// The property stores the enum's name, for example "SHEAR", which the undo record
			// above restores as text.
			currentTextArt.setPropertyValue("shapeType", shapeType.name());

			double d;
			switch (shapeType)
			{
				case ARC:
					d = currentTextArt.getPropertyValueDouble("shapeArcAngle");

					// The angle is scaled by 100 and truncated, so 1.5 becomes 150 and 0.999
					// becomes 99. The field reads the slider back, so a value above 620 shows
					// clamped at 620.
					arcVal = (int) (100.0f * (float) d);
					shapeArcAngleSlider.setValue(arcVal);
					shapeArcAngleField.setValue(shapeArcAngleSlider.getValue());

					// Only DOWN sets shapeArcDown. Any other direction removes the property
					// instead of storing false.
					if (direction == SHAPE_DIRECTION.DOWN)
					{
						currentTextArt.setPropertyValueBoolean("shapeArcDown", true);
					}
					else
					{
						currentTextArt.removeProperty("shapeArcDown");
					}

					break;

				case SHEAR:
					// Both shear values are scaled by 100 and truncated toward zero. Because of
					// that, a stored value smaller than 0.01 in size counts as zero and gets the
					// default of 0.2 in the branches below.
					shearXVal = currentTextArt.getPropertyValueDouble("shapeShearX");
					int sheaerXValInt = (int) (shearXVal * 100.0f);

					shearYVal = currentTextArt.getPropertyValueDouble("shapeShearY");
					int sheaerYValInt = (int) (shearYVal * 100.0f);

					if (direction == SHAPE_DIRECTION.DOWN)
					{
						// A downward shear needs a positive Y. A Y of zero or below is negated,
						// with zero first replaced by -0.2, so -0.35 becomes 0.35 (shown 35) and 0
						// becomes 0.2 (shown 20). A positive Y is left unchanged.
						if (sheaerYValInt <= 0)
						{
							//Replace a zero value with a non-zero default
							if (sheaerYValInt == 0)
							{
								shearYVal = -.2;
								sheaerYValInt = -20;
							}

							sheaerYValInt = -sheaerYValInt;
							currentTextArt.setPropertyValueDouble("shapeShearY", -shearYVal);
						}

						// Setting a slider notifies its change listeners when the value actually
						// changes. The field is then set from the slider so that it shows the
						// clamped value.
						shapeShearDownXSlider.setValue(sheaerXValInt);
						shapeShearDownXField.setValue(shapeShearDownXSlider.getValue());
						shapeShearDownYSlider.setValue(sheaerYValInt);
						shapeShearDownYField.setValue(shapeShearDownYSlider.getValue());
					}
					else if (direction == SHAPE_DIRECTION.UP)
					{
						// An upward shear needs a negative Y. A Y of zero or above is negated,
						// with zero first replaced by 0.2, so 0.25 becomes -0.25 (shown -25) and 0
						// becomes -0.2 (shown -20).
						if (sheaerYValInt >= 0)
						{
							//Replace a zero value with a non-zero default
							if (sheaerYValInt == 0)
							{
								shearYVal = .2;
								sheaerYValInt = 20;
							}

							sheaerYValInt = -sheaerYValInt;
							currentTextArt.setPropertyValueDouble("shapeShearY", -shearYVal);
						}

						shapeShearUpXSlider.setValue(sheaerXValInt);
						shapeShearUpXField.setValue(shapeShearUpXSlider.getValue());
						shapeShearUpYSlider.setValue(sheaerYValInt);
						shapeShearUpYField.setValue(shapeShearUpYSlider.getValue());
					}
					else if (direction == SHAPE_DIRECTION.RIGHT)
					{
						// A rightward shear needs a negative X. Zero is first replaced by 0.2 and
						// then negated, giving -0.2, shown -20 on a slider whose range ends at 0.
						if (sheaerXValInt >= 0)
						{
							//Replace a zero value with a non-zero default
							if (sheaerXValInt == 0)
							{
								shearXVal = .2d;
								sheaerXValInt = 20;
							}

							sheaerXValInt = -sheaerXValInt;
							currentTextArt.setPropertyValueDouble("shapeShearX", -shearXVal);
						}

						// Horizontal shears drop any vertical part. The old Y is kept only in the
						// shapeShearY undo record.
						currentTextArt.setPropertyValueDouble("shapeShearY", 0);
						shapeShearRightXSlider.setValue(sheaerXValInt);
						shapeShearRightXField.setValue(shapeShearRightXSlider.getValue());
					}
					else if (direction == SHAPE_DIRECTION.LEFT)
					{
						// A leftward shear needs a positive X. For example, -0.3 becomes 0.3
						// (shown 30), and 0 becomes 0.2.
						if (sheaerXValInt <= 0)
						{
							//Replace a zero value with a non-zero default
							if (sheaerXValInt == 0)
							{
								shearXVal = -.2;
								sheaerXValInt = -20;
							}

							sheaerXValInt = -sheaerXValInt;
							currentTextArt.setPropertyValueDouble("shapeShearX", -shearXVal);
						}

						currentTextArt.setPropertyValueDouble("shapeShearY", 0);
						shapeShearLeftXSlider.setValue(sheaerXValInt);
						shapeShearLeftXField.setValue(shapeShearLeftXSlider.getValue());
					}

					// Only the shear and wave branches set the direction suffix used for the card
					// key, for example "SHEARLEFT".
					dir = direction.name();
					break;

				case WAVE:
					// The wave height is read as an integer and used on the slider without
					// scaling, unlike the shear and arc values.
					int waveHeight = currentTextArt.getPropertyValueInt("shapeWaveHeight");

					// UP keeps the height at zero or below, so 30 becomes -30. Zero stays zero,
					// because there is no default here.
					if (direction == SHAPE_DIRECTION.UP)
					{
						if (waveHeight > 0)
						{
							waveHeight = -waveHeight;
							currentTextArt.setPropertyValueInt("shapeWaveHeight", waveHeight);
						}

						shapeWaveHeightUpSlider.setValue(waveHeight);
						shapeWaveHeightUpField.setValue(shapeWaveHeightUpSlider.getValue());
					}
					else
					{
						// Every direction other than UP is handled as down, and a negative height
						// is flipped, so -30 becomes 30.
						if (waveHeight < 0)
						{
							waveHeight = -waveHeight;
							currentTextArt.setPropertyValueInt("shapeWaveHeight", waveHeight);
						}

						shapeWaveHeightDownSlider.setValue(waveHeight);
						shapeWaveHeightDownField.setValue(shapeWaveHeightDownSlider.getValue());
					}

					dir = direction.name();
					break;

				default:
					break;
			}
		}

		// The card is flipped once after the loop, using the type name plus any direction suffix.
		CardLayout layout = (CardLayout) shapeTypeOptions.getLayout();
		layout.show(shapeTypeOptions, shapeType.name() + dir);

		//Post the edit
		if (undo != null)
		{
			// The shapeType record is added first and the four value records after it, so one undo
			// reverts the type change and every sign or default change together.
			CompoundEdit edit = new CompoundEdit();
			edit.addEdit(undo);
			for (Undo_ObjectsProperty shapeUndo : shapeUndos)
			{
				edit.addEdit(shapeUndo);
			}
			// A CompoundEdit cannot be undone while it is still in progress, so it is closed
			// before it is posted.
			edit.end();
			app.getUndo().postEdit(edit);
			// The canvas is redrawn only after the edit is posted, once every object has its new
			// values.
			Builder.mainDialog.getCanvas().render();
		}
	}

	/**
	 * Builds the ARC card: a centred "Angle" label with its field, and a 0 to 620 angle slider.
	 * The field and slider hold the angle scaled by 100.
	 */
	protected JPanel getShapeArcOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);
		result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), "Arc Options"), BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		//Arc Angle
		shapeArcAngleLabel = new JLabel("Angle");
		shapeArcAngleLabel.setFont(labelFont);
		shapeArcAngleLabel.setForeground(labelColor);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		shapeArcAngleField = new JFormattedTextField(nf);
		shapeArcAngleField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeArcAngleField.setHorizontalAlignment(SwingConstants.CENTER);
		// The field shows "-100", its widest value, while its preferred size is measured. It is
		// then reset to 100 below.
		shapeArcAngleField.setValue(new Integer(-100));
		shapeArcAngleField.setFont(labelFont);
		shapeArcAngleField.setForeground(labelColor);
		shapeArcAngleField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeArcAngleField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		// Pinning preferred, minimum and maximum to the measured size stops the Box from
		// stretching or squeezing the field.
		Dimension d = shapeArcAngleField.getPreferredSize();
		shapeArcAngleField.setPreferredSize(d);
		shapeArcAngleField.setMaximumSize(d);
		shapeArcAngleField.setMinimumSize(d);
		shapeArcAngleField.setValue(new Integer(100));
		shapeArcAngleField.addActionListener(this);

		Box b = Box.createHorizontalBox();
		b.setAlignmentX(Box.LEFT_ALIGNMENT);
		// A strut as wide as the field on the left balances the field on the right. With glue on
		// both sides of the label, the label ends up centred over the slider.
		b.add(Box.createHorizontalStrut(d.width));
		b.add(Box.createHorizontalGlue());
		b.add(shapeArcAngleLabel);
		b.add(Box.createHorizontalGlue());
		b.add(shapeArcAngleField);

		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(b, c);

		//Arc Slider
		shapeArcAngleSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeArcAngleSlider.setOpaque(false);
		// Range 0 to 620 with the default minimum. A slider value of 100 matches a stored angle of
		// 1.0 under doChangeShapeType's scaling.
		shapeArcAngleSlider.setMaximum(360 + 260);
		shapeArcAngleSlider.setValue(100);
		// Major ticks every 155 and minor ticks every 31 divide 620 evenly, giving majors at 0,
		// 155, 310, 465 and 620.
		shapeArcAngleSlider.setMajorTickSpacing(155);
		shapeArcAngleSlider.setMinorTickSpacing(31);
		shapeArcAngleSlider.setSnapToTicks(false);
		shapeArcAngleSlider.setPaintLabels(true);
		shapeArcAngleSlider.setPaintTicks(true);
		shapeArcAngleSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeArcAngleSlider, labelFont, 155);

		// This relies on setJSliderLabels having put a label at key 0. That label's text is
		// changed to "1" while the position stays at 0.
		JLabel tickLabel = (JLabel) shapeArcAngleSlider.getLabelTable().get(new Integer(0));
		tickLabel.setText("1");

		shapeArcAngleSlider.addChangeListener(new TextArtArcAngleListener(this));

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 10, 0);
		c.weightx = 2.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeArcAngleSlider, c);

		shapeArcDownBtn = app.getLookAndFeel().createButton("Arc Down");

		return result;
	}

	/**
	 * Builds the SHEAR DOWN card with X and Y rows. Each row is a centred label and field above a
	 * slider, and both sliders share one change listener.
	 */
	protected JPanel getShapeShearDownOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);
		result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), "Shear Options"), BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		//X Options
		shapeShearDownXLabel = new JLabel("X Magnitude");
		shapeShearDownXLabel.setFont(labelFont);
		shapeShearDownXLabel.setForeground(labelColor);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		shapeShearDownXField = new JFormattedTextField(nf);
		shapeShearDownXField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeShearDownXField.setHorizontalAlignment(SwingConstants.CENTER);
		// Measured at "-100" and then reset to 100, as on the arc card.
		shapeShearDownXField.setValue(new Integer(-100));
		shapeShearDownXField.setFont(labelFont);
		shapeShearDownXField.setForeground(labelColor);
		shapeShearDownXField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeShearDownXField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		Dimension d = shapeShearDownXField.getPreferredSize();
		shapeShearDownXField.setPreferredSize(d);
		shapeShearDownXField.setMaximumSize(d);
		shapeShearDownXField.setMinimumSize(d);
		shapeShearDownXField.setValue(new Integer(100));
		shapeShearDownXField.addActionListener(this);

		Box xRow = Box.createHorizontalBox();
		xRow.add(Box.createHorizontalStrut(d.width));
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeShearDownXLabel);
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeShearDownXField);

		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(xRow, c);

		// A single listener instance serves both sliders on this card. Each shear card creates its
		// own.
		ShearSliderChangeListener listener = new ShearSliderChangeListener(this);

		//X Slider
		shapeShearDownXSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeShearDownXSlider.setOpaque(false);
		// Only the minimum is changed, so the X range is -100 to 100.
		shapeShearDownXSlider.setMinimum(-100);
		shapeShearDownXSlider.setMajorTickSpacing(50);
		shapeShearDownXSlider.setMinorTickSpacing(10);
		shapeShearDownXSlider.setSnapToTicks(false);
		shapeShearDownXSlider.setPaintLabels(true);
		shapeShearDownXSlider.setPaintTicks(true);
		shapeShearDownXSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeShearDownXSlider, labelFont, 50);
		shapeShearDownXSlider.addChangeListener(listener);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 10, 0);
		c.weightx = 2.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeShearDownXSlider, c);

		//Y Options
		shapeShearDownYLabel = new JLabel("Y Magnitude");
		shapeShearDownYLabel.setFont(labelFont);
		shapeShearDownYLabel.setForeground(labelColor);

		// Reuses this method's three-digit format for both fields on the card.
		shapeShearDownYField = new JFormattedTextField(nf);
		shapeShearDownYField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeShearDownYField.setHorizontalAlignment(SwingConstants.CENTER);
		shapeShearDownYField.setValue(new Integer(-100));
		shapeShearDownYField.setFont(labelFont);
		shapeShearDownYField.setForeground(labelColor);
		shapeShearDownYField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeShearDownYField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		d = shapeShearDownYField.getPreferredSize();
		shapeShearDownYField.setPreferredSize(d);
		shapeShearDownYField.setMaximumSize(d);
		shapeShearDownYField.setMinimumSize(d);
		shapeShearDownYField.setValue(new Integer(100));
		shapeShearDownYField.addActionListener(this);

		Box yRow = Box.createHorizontalBox();
		yRow.add(Box.createHorizontalStrut(d.width));
		yRow.add(Box.createHorizontalGlue());
		yRow.add(shapeShearDownYLabel);
		yRow.add(Box.createHorizontalGlue());
		yRow.add(shapeShearDownYField);

		c = new GridBagConstraints();
		c.gridy = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(yRow, c);

		// No range call here, so this slider keeps JSlider's 0 to 100. That matches the positive Y
		// that doChangeShapeType stores for DOWN.
		shapeShearDownYSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeShearDownYSlider.setOpaque(false);
		shapeShearDownYSlider.setMajorTickSpacing(50);
		shapeShearDownYSlider.setMinorTickSpacing(10);
		shapeShearDownYSlider.setSnapToTicks(false);
		shapeShearDownYSlider.setPaintLabels(true);
		shapeShearDownYSlider.setPaintTicks(true);
		shapeShearDownYSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeShearDownYSlider, labelFont, 50);
		shapeShearDownYSlider.addChangeListener(listener);

		c = new GridBagConstraints();
		c.gridy = 3;
		c.weightx = 2.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		// Insets are zero here, whereas the X slider had 10 pixels below it, since this is the
		// last row on the card.
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeShearDownYSlider, c);

		return result;
	}

	/**
	 * Builds the SHEAR UP card. It has the same layout as the down card, but its Y slider is
	 * limited to 0 and below.
	 */
	protected JPanel getShapeShearUpOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);
		result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), "Shear Options"), BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		//X Options
		shapeShearUpXLabel = new JLabel("X Magnitude");
		shapeShearUpXLabel.setFont(labelFont);
		shapeShearUpXLabel.setForeground(labelColor);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		shapeShearUpXField = new JFormattedTextField(nf);
		shapeShearUpXField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeShearUpXField.setHorizontalAlignment(SwingConstants.CENTER);
		shapeShearUpXField.setValue(new Integer(-100));
		shapeShearUpXField.setFont(labelFont);
		shapeShearUpXField.setForeground(labelColor);
		shapeShearUpXField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeShearUpXField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		Dimension d = shapeShearUpXField.getPreferredSize();
		shapeShearUpXField.setPreferredSize(d);
		shapeShearUpXField.setMaximumSize(d);
		shapeShearUpXField.setMinimumSize(d);
		// Measured at "-100" and then set to 100, which is later replaced by doChangeShapeType.
		shapeShearUpXField.setValue(new Integer(100));
		shapeShearUpXField.addActionListener(this);

		Box xRow = Box.createHorizontalBox();
		xRow.add(Box.createHorizontalStrut(d.width));
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeShearUpXLabel);
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeShearUpXField);

		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(xRow, c);

		ShearSliderChangeListener listener = new ShearSliderChangeListener(this);

		//X Slider
		shapeShearUpXSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeShearUpXSlider.setOpaque(false);
		shapeShearUpXSlider.setMinimum(-100);
		shapeShearUpXSlider.setMajorTickSpacing(50);
		shapeShearUpXSlider.setMinorTickSpacing(10);
		shapeShearUpXSlider.setSnapToTicks(false);
		shapeShearUpXSlider.setPaintLabels(true);
		shapeShearUpXSlider.setPaintTicks(true);
		shapeShearUpXSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeShearUpXSlider, labelFont, 50);
		shapeShearUpXSlider.addChangeListener(listener);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 10, 0);
		c.weightx = 2.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeShearUpXSlider, c);

		//Y Options
		shapeShearUpYLabel = new JLabel("Y Magnitude");
		shapeShearUpYLabel.setFont(labelFont);
		shapeShearUpYLabel.setForeground(labelColor);

		shapeShearUpYField = new JFormattedTextField(nf);
		shapeShearUpYField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeShearUpYField.setHorizontalAlignment(SwingConstants.CENTER);
		shapeShearUpYField.setValue(new Integer(-100));
		shapeShearUpYField.setFont(labelFont);
		shapeShearUpYField.setForeground(labelColor);
		shapeShearUpYField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeShearUpYField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		d = shapeShearUpYField.getPreferredSize();
		shapeShearUpYField.setPreferredSize(d);
		shapeShearUpYField.setMaximumSize(d);
		shapeShearUpYField.setMinimumSize(d);
		shapeShearUpYField.setValue(new Integer(100));
		shapeShearUpYField.addActionListener(this);

		Box yRow = Box.createHorizontalBox();
		yRow.add(Box.createHorizontalStrut(d.width));
		yRow.add(Box.createHorizontalGlue());
		yRow.add(shapeShearUpYLabel);
		yRow.add(Box.createHorizontalGlue());
		yRow.add(shapeShearUpYField);

		c = new GridBagConstraints();
		c.gridy = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(yRow, c);

		shapeShearUpYSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeShearUpYSlider.setOpaque(false);
		// Setting the minimum before the maximum keeps the range valid at each step: first -100 to
		// 100, then -100 to 0.
		shapeShearUpYSlider.setMinimum(-100);
		shapeShearUpYSlider.setMaximum(0);
		shapeShearUpYSlider.setMajorTickSpacing(50);
		shapeShearUpYSlider.setMinorTickSpacing(10);
		shapeShearUpYSlider.setSnapToTicks(false);
		shapeShearUpYSlider.setPaintLabels(true);
		shapeShearUpYSlider.setPaintTicks(true);
		shapeShearUpYSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeShearUpYSlider, labelFont, 50);
		shapeShearUpYSlider.addChangeListener(listener);

		c = new GridBagConstraints();
		c.gridy = 3;
		c.weightx = 2.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeShearUpYSlider, c);

		return result;
	}

	/**
	 * Builds the SHEAR RIGHT card with only an X row, since the right and left shears store no Y.
	 */
	protected JPanel getShapeShearRightOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);
		result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), "Shear Options"), BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		//X Options
		shapeShearRightXLabel = new JLabel("X Magnitude");
		shapeShearRightXLabel.setFont(labelFont);
		shapeShearRightXLabel.setForeground(labelColor);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		shapeShearRightXField = new JFormattedTextField(nf);
		shapeShearRightXField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeShearRightXField.setHorizontalAlignment(SwingConstants.CENTER);
		shapeShearRightXField.setValue(new Integer(-100));
		shapeShearRightXField.setFont(labelFont);
		shapeShearRightXField.setForeground(labelColor);
		shapeShearRightXField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeShearRightXField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		Dimension d = shapeShearRightXField.getPreferredSize();
		shapeShearRightXField.setPreferredSize(d);
		shapeShearRightXField.setMaximumSize(d);
		shapeShearRightXField.setMinimumSize(d);
		shapeShearRightXField.setValue(new Integer(100));
		shapeShearRightXField.addActionListener(this);

		Box xRow = Box.createHorizontalBox();
		xRow.add(Box.createHorizontalStrut(d.width));
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeShearRightXLabel);
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeShearRightXField);

		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(xRow, c);

		ShearSliderChangeListener listener = new ShearSliderChangeListener(this);

		//X Slider
		shapeShearRightXSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeShearRightXSlider.setOpaque(false);
		// Range -100 to 0, the negative X that doChangeShapeType keeps for RIGHT.
		shapeShearRightXSlider.setMinimum(-100);
		shapeShearRightXSlider.setMaximum(0);
		shapeShearRightXSlider.setMajorTickSpacing(50);
		shapeShearRightXSlider.setMinorTickSpacing(10);
		shapeShearRightXSlider.setSnapToTicks(false);
		shapeShearRightXSlider.setPaintLabels(true);
		shapeShearRightXSlider.setPaintTicks(true);
		shapeShearRightXSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeShearRightXSlider, labelFont, 50);
		shapeShearRightXSlider.addChangeListener(listener);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 10, 0);
		c.weightx = 2.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeShearRightXSlider, c);

		return result;
	}

	/**
	 * Builds the SHEAR LEFT card with only an X row.
	 */
	protected JPanel getShapeShearLeftOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);
		result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), "Shear Options"), BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		//X Options
		shapeShearLeftXLabel = new JLabel("X Magnitude");
		shapeShearLeftXLabel.setFont(labelFont);
		shapeShearLeftXLabel.setForeground(labelColor);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		shapeShearLeftXField = new JFormattedTextField(nf);
		shapeShearLeftXField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeShearLeftXField.setHorizontalAlignment(SwingConstants.CENTER);
		shapeShearLeftXField.setValue(new Integer(-100));
		shapeShearLeftXField.setFont(labelFont);
		shapeShearLeftXField.setForeground(labelColor);
		shapeShearLeftXField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeShearLeftXField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		Dimension d = shapeShearLeftXField.getPreferredSize();
		shapeShearLeftXField.setPreferredSize(d);
		shapeShearLeftXField.setMaximumSize(d);
		shapeShearLeftXField.setMinimumSize(d);
		shapeShearLeftXField.setValue(new Integer(100));
		shapeShearLeftXField.addActionListener(this);

		Box xRow = Box.createHorizontalBox();
		xRow.add(Box.createHorizontalStrut(d.width));
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeShearLeftXLabel);
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeShearLeftXField);

		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(xRow, c);

		ShearSliderChangeListener listener = new ShearSliderChangeListener(this);

		//X Slider
		shapeShearLeftXSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeShearLeftXSlider.setOpaque(false);
		// No range call, so the default range of 0 to 100 holds the positive X kept for LEFT.
		shapeShearLeftXSlider.setMajorTickSpacing(50);
		shapeShearLeftXSlider.setMinorTickSpacing(10);
		shapeShearLeftXSlider.setSnapToTicks(false);
		shapeShearLeftXSlider.setPaintLabels(true);
		shapeShearLeftXSlider.setPaintTicks(true);
		shapeShearLeftXSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeShearLeftXSlider, labelFont, 50);
		shapeShearLeftXSlider.addChangeListener(listener);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 10, 0);
		c.weightx = 2.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeShearLeftXSlider, c);

		return result;
	}

	/**
	 * Builds the WAVE UP card: a wave height label and field above a slider limited to -100 to 0.
	 */
	protected JPanel getShapeWaveOptionsUpPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);
		result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), "Wave Options"), BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		//Wave Height
		shapeWaveHeightUpLabel = new JLabel("Wave Height");
		shapeWaveHeightUpLabel.setFont(labelFont);
		shapeWaveHeightUpLabel.setForeground(labelColor);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		shapeWaveHeightUpField = new JFormattedTextField(nf);
		shapeWaveHeightUpField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeWaveHeightUpField.setHorizontalAlignment(SwingConstants.CENTER);
		// Measured at "-100" and not reset, since -100 is already a value in this card's range.
		shapeWaveHeightUpField.setValue(new Integer(-100));
		shapeWaveHeightUpField.setFont(labelFont);
		shapeWaveHeightUpField.setForeground(labelColor);
		shapeWaveHeightUpField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeWaveHeightUpField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		Dimension d = shapeWaveHeightUpField.getPreferredSize();
		shapeWaveHeightUpField.setPreferredSize(d);
		shapeWaveHeightUpField.setMaximumSize(d);
		shapeWaveHeightUpField.setMinimumSize(d);
		shapeWaveHeightUpField.addActionListener(this);

		Box xRow = Box.createHorizontalBox();
		xRow.add(Box.createHorizontalStrut(d.width));
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeWaveHeightUpLabel);
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeWaveHeightUpField);

		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(xRow, c);

		//Wave Height Slider
		shapeWaveHeightUpSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeWaveHeightUpSlider.setOpaque(false);
		// The minimum is set before the maximum, taking the range from 0 to 100 through -100 to
		// 100 to the final -100 to 0.
		shapeWaveHeightUpSlider.setMinimum(-100);
		shapeWaveHeightUpSlider.setMaximum(0);
		shapeWaveHeightUpSlider.setMajorTickSpacing(50);
		shapeWaveHeightUpSlider.setMinorTickSpacing(10);
		shapeWaveHeightUpSlider.setSnapToTicks(false);
		shapeWaveHeightUpSlider.setPaintLabels(true);
		shapeWaveHeightUpSlider.setPaintTicks(true);
		shapeWaveHeightUpSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeWaveHeightUpSlider, labelFont, 50);
		// This card uses TextArtWaveHeightListener, a different listener class from the down
		// card's.
		shapeWaveHeightUpSlider.addChangeListener(new TextArtWaveHeightListener(this));

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 2.0;
		c.weighty = 1.0;
		c.insets = new Insets(0, 0, 10, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeWaveHeightUpSlider, c);

		return result;
	}

	/**
	 * Builds the WAVE DOWN card: a wave height label and field above a slider with the default
	 * range of 0 to 100.
	 */
	protected JPanel getShapeWaveOptionsDownPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);
		result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), "Wave Options"), BorderFactory.createEmptyBorder(0, 5, 5, 5)));

		//Wave Height
		shapeWaveHeightDownLabel = new JLabel("Wave Height");
		shapeWaveHeightDownLabel.setFont(labelFont);
		shapeWaveHeightDownLabel.setForeground(labelColor);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		shapeWaveHeightDownField = new JFormattedTextField(nf);
		shapeWaveHeightDownField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shapeWaveHeightDownField.setHorizontalAlignment(SwingConstants.CENTER);
		shapeWaveHeightDownField.setValue(new Integer(-100));
		shapeWaveHeightDownField.setFont(labelFont);
		shapeWaveHeightDownField.setForeground(labelColor);
		shapeWaveHeightDownField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shapeWaveHeightDownField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		Dimension d = shapeWaveHeightDownField.getPreferredSize();
		shapeWaveHeightDownField.setPreferredSize(d);
		shapeWaveHeightDownField.setMaximumSize(d);
		shapeWaveHeightDownField.setMinimumSize(d);
		// Set to 100 after the size is measured at "-100".
		shapeWaveHeightDownField.setValue(new Integer(100));
		shapeWaveHeightDownField.addActionListener(this);

		Box xRow = Box.createHorizontalBox();
		// Glue comes before the strut here, the reverse of the other cards, so the label's leading
		// space is arranged differently.
		xRow.add(Box.createHorizontalGlue());
		xRow.add(Box.createHorizontalStrut(d.width));
		xRow.add(shapeWaveHeightDownLabel);
		xRow.add(Box.createHorizontalGlue());
		xRow.add(shapeWaveHeightDownField);

		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(xRow, c);

		//Wave Height Slider
		shapeWaveHeightDownSlider = Utility.isWindowsOS() ? new SRWindowsSlider() : new JSlider();
		shapeWaveHeightDownSlider.setOpaque(false);
		shapeWaveHeightDownSlider.setMajorTickSpacing(50);
		shapeWaveHeightDownSlider.setMinorTickSpacing(10);
		shapeWaveHeightDownSlider.setSnapToTicks(false);
		shapeWaveHeightDownSlider.setPaintLabels(true);
		shapeWaveHeightDownSlider.setPaintTicks(true);
		shapeWaveHeightDownSlider.setFocusable(false);
		app.getLookAndFeel().setJSliderLabels(shapeWaveHeightDownSlider, labelFont, 50);
		// This slider reports to WaveHeightListener.
		shapeWaveHeightDownSlider.addChangeListener(new WaveHeightListener(this));

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 2.0;
		c.weighty = 1.0;
		c.insets = new Insets(0, 0, 10, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(shapeWaveHeightDownSlider, c);

		return result;
	}

	/**
	 * Turns every shape control on or off. Unless StyleEditor is processing an event, it also
	 * writes shapeEnabled to each selected object whose value differs, posts an undo edit, then
	 * renders and marks the project changed.
	 */
	protected void enableShapeOptions(boolean enable)
	{
		// Each control on all seven cards is switched, not only the visible card, so flipping
		// cards later shows a consistent state.
		shapeTypeLabel.setEnabled(enable);
		shapeTable.setEnabled(enable);
		shapeArcAngleLabel.setEnabled(enable);
		shapeArcAngleField.setEnabled(enable);
		shapeArcAngleSlider.setEnabled(enable);
		shapeShearDownXLabel.setEnabled(enable);
		shapeShearDownXField.setEnabled(enable);
		shapeShearDownXSlider.setEnabled(enable);
		shapeShearDownYLabel.setEnabled(enable);
		shapeShearDownYField.setEnabled(enable);
		shapeShearDownYSlider.setEnabled(enable);
		shapeShearUpXLabel.setEnabled(enable);
		shapeShearUpXField.setEnabled(enable);
		shapeShearUpXSlider.setEnabled(enable);
		shapeShearUpYLabel.setEnabled(enable);
		shapeShearUpYField.setEnabled(enable);
		shapeShearUpYSlider.setEnabled(enable);
		shapeShearRightXLabel.setEnabled(enable);
		shapeShearRightXField.setEnabled(enable);
		shapeShearRightXSlider.setEnabled(enable);
		shapeShearLeftXLabel.setEnabled(enable);
		shapeShearLeftXField.setEnabled(enable);
		shapeShearLeftXSlider.setEnabled(enable);
		shapeWaveHeightUpLabel.setEnabled(enable);
		shapeWaveHeightUpField.setEnabled(enable);
		shapeWaveHeightUpSlider.setEnabled(enable);
		shapeWaveHeightDownLabel.setEnabled(enable);
		shapeWaveHeightDownField.setEnabled(enable);
		shapeWaveHeightDownSlider.setEnabled(enable);

		//Only an undoable edit if turned on or off
		if (textArtObjects != null && !StyleEditor.INSTANCE.isProcessingEvent())
		{
			// undo stays null when every selected object already has the requested value, and then
			// no edit is posted.
			Undo_ObjectsProperty undo = null;

			for (PageObject currentTextArt : textArtObjects)
			{
				// Objects that already match are skipped, so they are not added to the undo
				// record.
				if (enable != currentTextArt.getPropertyValueBoolean("shapeEnabled"))
				{
					if (undo == null)
					{
						// The old value is stored as the opposite of enable. Only objects whose
						// value differed reach this point, so that is their previous value.
						undo = new Undo_ObjectsProperty(currentTextArt, "Enable Shape", "shapeEnabled", !enable);
					}
					else
					{
						undo.addElement(currentTextArt, !enable);
					}

					currentTextArt.setPropertyValueBoolean("shapeEnabled", enable);
					// The parent component's redraw flag is set so the render below repaints this
					// object.
					currentTextArt.getParentComponent().redraw = true;
				}
			}

			//Post the edit
			if (undo != null)
			{
				Builder.mainDialog.getUndo().postEdit(undo);
			}

			// Render and dirty marking happen whenever this branch runs, even when no object
			// changed.
			Builder.mainDialog.getCanvas().render();
			Builder.mainDialog.setProjectDirty();
		}
	}

	/**
	 * Builds the Fill pane: enable checkbox, fill type combo, a card per fill type, then an
	 * opacity field and slider. Raw JComboBox construction is why unchecked and rawtypes warnings
	 * are suppressed.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected JPanel getFillPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		enableFillCheck = new JCheckBox("Enable Fill");
		// Fill starts enabled, while stroke, shadow and bevel start disabled.
		enableFillCheck.setSelected(true);
		enableFillCheck.setForeground(labelColor);
		enableFillCheck.setFont(labelFont);
		enableFillCheck.setOpaque(false);
		enableFillCheck.addItemListener(new FillOptionsListener(this));

		fillTypeLabel = new JLabel("Type:");
		fillTypeLabel.setFont(labelFont);
		fillTypeLabel.setForeground(labelColor);

		// The combo order sets the list order. Each card below is keyed by the same enum's name(),
		// so a type can be matched to its card.
		fillTypeCombo = new JComboBox(new FILL_TYPE[] { FILL_TYPE.SOLIDFILL, FILL_TYPE.GRADIENTFILL, FILL_TYPE.IMAGEFILL, FILL_TYPE.TEXTUREFILL });
		fillTypeCombo.setOpaque(false);
		fillTypeCombo.setEditable(false);
		fillTypeCombo.setFont(labelFont);
		fillTypeCombo.setForeground(labelColor);
		fillTypeCombo.addActionListener(this);
		// The renderer belongs to TextArtControls and is given this instance.
		fillTypeCombo.setRenderer(new TextArtControls.FillTypeCellRenderer(this));

		fillOpacityLabel = new JLabel("Opacity");
		fillOpacityLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fillOpacityLabel.setForeground(labelColor);
		fillOpacityLabel.setFont(labelFont);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		fillOpacityField = new JFormattedTextField(nf);
		fillOpacityField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		fillOpacityField.setHorizontalAlignment(SwingConstants.CENTER);
		fillOpacityField.setValue(new Integer(100));
		fillOpacityField.setFont(labelFont);
		fillOpacityField.setForeground(labelColor);
		fillOpacityField.addFocusListener(new FormattedTextFieldFocusListener(this));
		fillOpacityField.addActionListener(this);
		fillOpacityField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		// Only the minimum and maximum are pinned, to the size measured while the field shows 100.
		// The preferred size is left to the field.
		Dimension d = fillOpacityField.getPreferredSize();
		fillOpacityField.setMaximumSize(d);
		fillOpacityField.setMinimumSize(d);

		JPanel temp3 = new JPanel(new GridBagLayout());
		temp3.setOpaque(false);

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		// The label and the field share cell (0,0). The label is centred across the width and the
		// field is anchored at its east edge.
		temp3.add(fillOpacityLabel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		temp3.add(fillOpacityField, c);

		// This choice tests isWindowsVista, whereas the rotation and opacity sliders above test
		// isWindowsOS.
		fillOpacitySlider = (Utility.isWindowsVista() ? new SRWindowsSlider() : new JSlider());
		fillOpacitySlider.setOpaque(false);
		fillOpacitySlider.setValue(100);
		// Default range of 0 to 100, starting at 100, with labelled ticks every 20.
		fillOpacitySlider.setMajorTickSpacing(20);
		fillOpacitySlider.setMinorTickSpacing(5);
		fillOpacitySlider.setPaintLabels(true);
		fillOpacitySlider.setPaintTicks(true);
		fillOpacitySlider.setFocusable(false);
		fillOpacitySlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		app.getLookAndFeel().setJSliderLabels(fillOpacitySlider, labelFont, 20);
		fillOpacitySlider.addChangeListener(new FillOpacitySliderListener(this));

		// Card names match FILL_TYPE names, for example "SOLIDFILL", so showing a card needs only
		// the type.
		fillTypeOptions = new JPanel(new CardLayout());
		fillTypeOptions.setOpaque(false);
		fillTypeOptions.add(getSolidFillOptionsPanel(), FILL_TYPE.SOLIDFILL.name());
		fillTypeOptions.add(getGradientFillOptionsPanel(), FILL_TYPE.GRADIENTFILL.name());
		fillTypeOptions.add(getImageFillOptionsPanel(), FILL_TYPE.IMAGEFILL.name());
		fillTypeOptions.add(getTextureFillOptionsPanel(), FILL_TYPE.TEXTUREFILL.name());

		fillChangeLabel = new JLabel("Change:");
		fillChangeLabel.setFont(labelFont);
		fillChangeLabel.setForeground(labelColor);

		//Add Components
		c = new GridBagConstraints();
		// Rows: 0 checkbox, 1 type label and combo, 2 "Change:" label and card, 3 opacity label
		// and field, 4 opacity slider.
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.gridwidth = 2;
		result.add(enableFillCheck, c);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(0, 0, 2, 5);
		result.add(fillTypeLabel, c);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 2, 0);
		result.add(fillTypeCombo, c);

		c = new GridBagConstraints();
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(0, 0, 0, 5);
		result.add(fillChangeLabel, c);

		c = new GridBagConstraints();
		c.gridy = 2;
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(fillTypeOptions, c);

		c = new GridBagConstraints();
		c.gridy = 3;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 2;
		result.add(temp3, c);

		c = new GridBagConstraints();
		c.gridy = 4;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridwidth = 2;
		result.add(fillOpacitySlider, c);

		return result;
	}

	/**
	 * Builds the solid fill card: one button whose icon previews the current colour.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getSolidFillOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		solidFillBtn = LookAndFeel.getInstance().createButton("");
		solidFillBtn.addActionListener(this);
		solidFillBtn.setToolTipText("Click to change color");

		// Rounded 12 by 12 corners, filled with the default solid colour until an object's colour
		// replaces it through this painter.
		solidColorPreviewPainter = new RectanglePainter(0, 0, 0, 0, 12, 12, true, TextArtObject.DEFAULT_SOLID_FILL_COLOR, 0.0f, null);
		// The icon size comes from previewPanelSize, so getContentsPanel has to set it before this
		// runs.
		PainterIcon icon = new PainterIcon(previewPanelSize);
		icon.setPainter(solidColorPreviewPainter);
		solidFillBtn.setIcon(icon);

		// Each preview button has two action listeners: this class, and ZoomIconUIEffect's shared
		// listener.
		solidFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		result.add(solidFillBtn, c);

		return result;
	}

	/**
	 * Builds the gradient fill card: a button previewing the default gradient.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getGradientFillOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		gradientFillBtn = LookAndFeel.getInstance().createButton("");
		gradientFillBtn.addActionListener(this);
		gradientFillBtn.setToolTipText("Click to change gradient");

		// The default gradient is fitted to a 48 by 32 rectangle at the origin, matching the icon
		// it is painted into.
		Paint gradientPaint = Utility.proportionateGradient(TextArtObject.DEFAULT_GRADIENT_FILL, new Rectangle(0, 0, previewPanelSize.width, previewPanelSize.height));
		gradientPreviewPainter = new RectanglePainter(0, 0, 0, 0, 12, 12, true, gradientPaint, 0.0f, null);
		PainterIcon icon = new PainterIcon(previewPanelSize);
		icon.setPainter(gradientPreviewPainter);
		gradientFillBtn.setIcon(icon);

		gradientFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		result.add(gradientFillBtn, c);

		return result;
	}

	/**
	 * Builds the image fill card: a button whose icon previews the fill image, and a "Position"
	 * button beside it.
	 */
	protected JPanel getImageFillOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		// No image is given to the painter here, so the preview starts empty. Images are drawn
		// against the top edge.
		imageFillPreviewPainter = new ImagePainter();
		imageFillPreviewPainter.setVerticalAlignment(AbstractLayoutPainter.VerticalAlignment.TOP);

		PainterIcon icon = new PainterIcon(previewPanelSize);
		icon.setPainter(imageFillPreviewPainter);

		imageFillBtn = LookAndFeel.getInstance().createButton("");
		imageFillBtn.addActionListener(this);
		imageFillBtn.setIcon(icon);
		imageFillBtn.setToolTipText("Click to add/change image");
		imageFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		result.add(imageFillBtn, c);

		// The "Position" button sits in column 1 of the same row, and its clicks also go to
		// actionPerformed.
		imageEditBtn = LookAndFeel.getInstance().createButton("Position");
		imageEditBtn.addActionListener(this);
		imageEditBtn.setToolTipText("Click to adjust image position");

		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		result.add(imageEditBtn, c);

		return result;
	}

	/**
	 * Builds the texture card: a combo of nine texture filters that fills the card.
	 */
	protected JPanel getTextureFillOptionsPanel()
	{
		textureTable = new JTable();

		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		// Only on Windows does the card get extra space above and below.
		if (Utility.isWindowsOS())
		{
			result.setBorder(BorderFactory.createEmptyBorder(2, 0, 4, 0));
		}

		@SuppressWarnings("unchecked")
		Vector<TEXTURE_FILTER> filters = new Vector<TEXTURE_FILTER>();
		filters.add(TEXTURE_FILTER.BRUSHEDMETALFILTER);
		filters.add(TEXTURE_FILTER.CAUSTICSFILTER);
		filters.add(TEXTURE_FILTER.CELLULARFILTER);
		filters.add(TEXTURE_FILTER.CHECKFILTER);
		filters.add(TEXTURE_FILTER.FBMFILTER);
		filters.add(TEXTURE_FILTER.PLASMAFILTER);
		filters.add(TEXTURE_FILTER.TEXTUREFILTER);
		filters.add(TEXTURE_FILTER.SCRATCHFILTER);
		filters.add(TEXTURE_FILTER.WOODFILTER);

		// The combo order follows the vector. A choice is applied through actionPerformed, which
		// calls doTextureFill.
		textureCombo = new JComboBox(filters);
		textureCombo.setFont(labelFont);
		textureCombo.setForeground(labelColor);
		textureCombo.addActionListener(this);
		// TextureFilterRenderer is given this instance for drawing the filter entries.
		textureCombo.setRenderer(new TextureFilterRenderer(this));

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		result.add(textureCombo, c);

		return result;
	}

	/**
	 * Builds the Stroke pane: enable checkbox, stroke type combo, a card per stroke type, then
	 * width and opacity fields and sliders.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getStrokePanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		enableStrokeCheck = new JCheckBox("Enable Stroke");
		// Stroke starts disabled. StrokeOptionsToggleListener reacts when the box changes.
		enableStrokeCheck.setSelected(false);
		enableStrokeCheck.setForeground(labelColor);
		enableStrokeCheck.setFont(labelFont);
		enableStrokeCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		enableStrokeCheck.setOpaque(false);
		enableStrokeCheck.addItemListener(new StrokeOptionsToggleListener(this));

		strokeFillTypeLabel = new JLabel("Type:");
		strokeFillTypeLabel.setFont(labelFont);
		strokeFillTypeLabel.setForeground(labelColor);

		// Four stroke types, and the cards below are keyed by the same names.
		strokeFillTypeCombo = new JComboBox(new STROKE_FILL_TYPE[] { STROKE_FILL_TYPE.SOLIDSTROKE, STROKE_FILL_TYPE.GRADIENTSTROKE, STROKE_FILL_TYPE.NEONSTROKE, STROKE_FILL_TYPE.GLOWSTROKE });
		strokeFillTypeCombo.setOpaque(false);
		strokeFillTypeCombo.setEditable(false);
		strokeFillTypeCombo.setFont(labelFont);
		strokeFillTypeCombo.setForeground(labelColor);
		strokeFillTypeCombo.addActionListener(this);
		strokeFillTypeCombo.setRenderer(new StrokeFillTypeRenderer(this));

		Box box = Box.createHorizontalBox();
		box.setAlignmentX(Box.LEFT_ALIGNMENT);
		box.add(strokeFillTypeLabel);
		box.add(Box.createHorizontalStrut(5));
		box.add(strokeFillTypeCombo);

		strokeWidthLabel = new JLabel("Width");
		strokeWidthLabel.setHorizontalAlignment(SwingConstants.CENTER);
		strokeWidthLabel.setForeground(labelColor);
		strokeWidthLabel.setFont(labelFont);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		// The width field shows 100 initially and shares this method's three-digit format with the
		// opacity field.
		strokeWidthField = new JFormattedTextField(nf);
		strokeWidthField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		strokeWidthField.setHorizontalAlignment(SwingConstants.CENTER);
		strokeWidthField.setValue(new Integer(100));
		strokeWidthField.setFont(labelFont);
		strokeWidthField.setForeground(labelColor);
		strokeWidthField.addFocusListener(new FormattedTextFieldFocusListener(this));
		strokeWidthField.addActionListener(this);
		strokeWidthField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		JPanel temp3 = new JPanel(new GridBagLayout());
		temp3.setOpaque(false);

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		temp3.add(strokeWidthLabel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		temp3.add(strokeWidthField, c);

		// Default range of 0 to 100, starting at 100, with labels every 20.
		strokeWidthSlider = (Utility.isWindowsVista() ? new SRWindowsSlider() : new JSlider());
		strokeWidthSlider.setOpaque(false);
		strokeWidthSlider.setValue(100);
		strokeWidthSlider.setMajorTickSpacing(20);
		strokeWidthSlider.setMinorTickSpacing(5);
		strokeWidthSlider.setPaintLabels(true);
		strokeWidthSlider.setPaintTicks(true);
		strokeWidthSlider.setFocusable(false);
		strokeWidthSlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		app.getLookAndFeel().setJSliderLabels(strokeWidthSlider, labelFont, 20);
		strokeWidthSlider.addChangeListener(new StrokeWidthListener(this));

		strokeOpacityLabel = new JLabel("Opacity");
		strokeOpacityLabel.setHorizontalAlignment(SwingConstants.CENTER);
		strokeOpacityLabel.setForeground(labelColor);
		strokeOpacityLabel.setFont(labelFont);

		strokeOpacityField = new JFormattedTextField(nf);
		strokeOpacityField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		strokeOpacityField.setHorizontalAlignment(SwingConstants.CENTER);
		strokeOpacityField.setValue(new Integer(100));
		strokeOpacityField.setFont(labelFont);
		strokeOpacityField.setForeground(labelColor);
		strokeOpacityField.addFocusListener(new FormattedTextFieldFocusListener(this));
		strokeOpacityField.addActionListener(this);
		strokeOpacityField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		// The opacity field is measured while showing 100. The width field is then given the same
		// fixed size so the two line up.
		Dimension d = strokeOpacityField.getPreferredSize();
		strokeOpacityField.setPreferredSize(d);
		strokeOpacityField.setMaximumSize(d);
		strokeOpacityField.setMinimumSize(d);

		strokeWidthField.setPreferredSize(d);
		strokeWidthField.setMaximumSize(d);
		strokeWidthField.setMinimumSize(d);

		JPanel temp4 = new JPanel(new GridBagLayout());
		temp4.setOpaque(false);

		c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		temp4.add(strokeOpacityLabel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		temp4.add(strokeOpacityField, c);

		strokeOpacitySlider = (Utility.isWindowsVista() ? new SRWindowsSlider() : new JSlider());
		strokeOpacitySlider.setOpaque(false);
		strokeOpacitySlider.setValue(100);
		strokeOpacitySlider.setMajorTickSpacing(20);
		strokeOpacitySlider.setMinorTickSpacing(5);
		strokeOpacitySlider.setPaintLabels(true);
		strokeOpacitySlider.setPaintTicks(true);
		strokeOpacitySlider.setFocusable(false);
		strokeOpacitySlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		app.getLookAndFeel().setJSliderLabels(strokeOpacitySlider, labelFont, 20);
		strokeOpacitySlider.addChangeListener(new StrokeOpacityListener(this));

		// Card names match STROKE_FILL_TYPE names, for example "NEONSTROKE".
		strokeFillTypeOptions = new JPanel(new CardLayout());
		strokeFillTypeOptions.setOpaque(false);
		strokeFillTypeOptions.setAlignmentX(Box.LEFT_ALIGNMENT);

		strokeFillTypeOptions.add(getStrokeSolidFillOptionsPanel(), STROKE_FILL_TYPE.SOLIDSTROKE.name());
		strokeFillTypeOptions.add(getStrokeGradientFillOptionsPanel(), STROKE_FILL_TYPE.GRADIENTSTROKE.name());
		strokeFillTypeOptions.add(getStrokeNeonOptionsPanel(), STROKE_FILL_TYPE.NEONSTROKE.name());
		strokeFillTypeOptions.add(getStrokeGlowOptionsPanel(), STROKE_FILL_TYPE.GLOWSTROKE.name());

		strokeChangeLabel = new JLabel("Change:");
		strokeChangeLabel.setFont(labelFont);
		strokeChangeLabel.setForeground(labelColor);

		// The rows mirror the fill pane, plus two more for the opacity field and slider at rows 5
		// and 6.
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.gridwidth = 2;
		result.add(enableStrokeCheck, c);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(0, 0, 2, 5);
		result.add(strokeFillTypeLabel, c);

		c = new GridBagConstraints();
		c.gridy = 1;
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 2, 0);
		result.add(strokeFillTypeCombo, c);

		c = new GridBagConstraints();
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(0, 0, 0, 5);
		result.add(strokeChangeLabel, c);

		c = new GridBagConstraints();
		c.gridy = 2;
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(strokeFillTypeOptions, c);

		c = new GridBagConstraints();
		c.gridy = 3;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 2;
		// Two pixels above the width row separate it from the card.
		c.insets = new Insets(2, 0, 0, 0);
		result.add(temp3, c);

		c = new GridBagConstraints();
		c.gridy = 4;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridwidth = 2;
		result.add(strokeWidthSlider, c);

		c = new GridBagConstraints();
		c.gridy = 5;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 2;
		result.add(temp4, c);

		c = new GridBagConstraints();
		c.gridy = 6;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridwidth = 2;
		result.add(strokeOpacitySlider, c);

		return result;
	}

	/**
	 * Builds the solid stroke card: one button previewing the stroke colour.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getStrokeSolidFillOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		// Starts with the same default colour as the solid fill preview.
		strokeSolidColorPreviewPainter = new RectanglePainter(0, 0, 0, 0, 12, 12, true, TextArtObject.DEFAULT_SOLID_FILL_COLOR, 0.0f, null);
		PainterIcon icon = new PainterIcon(previewPanelSize);
		icon.setPainter(strokeSolidColorPreviewPainter);

		strokeSolidFillBtn = LookAndFeel.getInstance().createButton("");
		strokeSolidFillBtn.addActionListener(this);
		strokeSolidFillBtn.setToolTipText("Click to change color");
		strokeSolidFillBtn.setIcon(icon);
		strokeSolidFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		result.add(strokeSolidFillBtn, c);

		return result;
	}

	/**
	 * Builds the gradient stroke card: one button previewing the default gradient, fitted to the
	 * preview size.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getStrokeGradientFillOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		Paint gradientPaint = Utility.proportionateGradient(TextArtObject.DEFAULT_GRADIENT_FILL, new Rectangle(0, 0, previewPanelSize.width, previewPanelSize.height));
		strokeGradientPreviewPainter = new RectanglePainter(0, 0, 0, 0, 12, 12, true, gradientPaint, 0.0f, null);
		PainterIcon icon = new PainterIcon(previewPanelSize);
		icon.setPainter(strokeGradientPreviewPainter);

		strokeGradientFillBtn = LookAndFeel.getInstance().createButton("");
		strokeGradientFillBtn.addActionListener(this);
		strokeGradientFillBtn.setToolTipText("Click to change gradient");
		strokeGradientFillBtn.setIcon(icon);
		strokeGradientFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		result.add(strokeGradientFillBtn, c);

		return result;
	}

	/**
	 * Builds the neon stroke card: "Edge:" and "Center:" labels, each followed by a colour button.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getStrokeNeonOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		JLabel label = new JLabel("Edge:");
		label.setFont(labelFont);
		label.setForeground(labelColor);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		result.add(label, c);

		strokeNeonEdgePreviewPainter = new RectanglePainter(0, 0, 0, 0, 12, 12, true, TextArtObject.DEFAULT_STROKE_NEON_EDGE_FILL, 0.0f, null);
		// A clone is taken so the shared previewPanelSize is not changed. Taking 24 off the width
		// gives 24 by 32 icons, small enough for two buttons in one card.
		Dimension d = (Dimension) previewPanelSize.clone();
		d.width -= 24;
		PainterIcon icon = new PainterIcon(d);
		icon.setPainter(strokeNeonEdgePreviewPainter);

		strokeNeonEdgeFillBtn = LookAndFeel.getInstance().createButton("");
		strokeNeonEdgeFillBtn.addActionListener(this);
		strokeNeonEdgeFillBtn.setToolTipText("Click to change neon edge color");
		strokeNeonEdgeFillBtn.setIcon(icon);
		strokeNeonEdgeFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weighty = 1.0;
		result.add(strokeNeonEdgeFillBtn, c);

		label = new JLabel("Center:");
		label.setFont(labelFont);
		label.setForeground(labelColor);

		c = new GridBagConstraints();
		c.gridx = 2;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(0, 5, 0, 0);
		result.add(label, c);

		strokeNeonCenterPreviewPainter = new RectanglePainter(0, 0, 0, 0, 12, 12, true, TextArtObject.DEFAULT_STROKE_NEON_CENTER_FILL, 0.0f, null);
		// Both neon icons are built from the same Dimension object d.
		icon = new PainterIcon(d);
		icon.setPainter(strokeNeonCenterPreviewPainter);

		strokeNeonCenterFillBtn = LookAndFeel.getInstance().createButton("");
		strokeNeonCenterFillBtn.addActionListener(this);
		strokeNeonCenterFillBtn.setToolTipText("Click to change neon center color");
		strokeNeonCenterFillBtn.setIcon(icon);
		strokeNeonCenterFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		c = new GridBagConstraints();
		c.gridx = 3;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		result.add(strokeNeonCenterFillBtn, c);

		// The two buttons are given equal sizes.
		Utility.equalSizes(new JButton[] { strokeNeonEdgeFillBtn, strokeNeonCenterFillBtn });

		return result;
	}

	/**
	 * Builds the glow stroke card: one button previewing the default glow colour.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getStrokeGlowOptionsPanel()
	{
		JPanel result = new JPanel(new GridBagLayout());
		result.setOpaque(false);

		strokeGlowPreviewPainter = new RectanglePainter(0, 0, 0, 0, 12, 12, true, TextArtObject.DEFAULT_STROKE_GLOW_FILL, 0.0f, null);
		PainterIcon icon = new PainterIcon(previewPanelSize);
		icon.setPainter(strokeGlowPreviewPainter);

		strokeGlowFillBtn = LookAndFeel.getInstance().createButton("");
		strokeGlowFillBtn.addActionListener(this);
		strokeGlowFillBtn.setToolTipText("Click to change glow color");
		strokeGlowFillBtn.setIcon(icon);
		strokeGlowFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		result.add(strokeGlowFillBtn, c);

		return result;
	}

	/**
	 * Builds the Shadow pane: enable checkbox, a colour button beside X and Y offset spinners,
	 * then blur and opacity fields and sliders. It is wrapped so the column stays at the top.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getShadowPanel()
	{
		JPanel result = new JPanel();
		result.setOpaque(false);
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));

		// Never set selected, so it starts unchecked. ShadowEnableListener reacts when it changes.
		enableShadowCheck = new JCheckBox("Enable Shadow");
		enableShadowCheck.setForeground(labelColor);
		enableShadowCheck.setFont(labelFont);
		enableShadowCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		enableShadowCheck.setOpaque(false);
		enableShadowCheck.addItemListener(new ShadowEnableListener(this));

		shadowColorPreviewPainter = new RectanglePainter(0, 0, 0, 0, 12, 12, true, TextArtObject.DEFAULT_SOLID_FILL_COLOR, 0.0f, null);
		PainterIcon icon = new PainterIcon(previewPanelSize);
		icon.setPainter(shadowColorPreviewPainter);

		shadowFillBtn = LookAndFeel.getInstance().createButton("");
		shadowFillBtn.addActionListener(this);
		shadowFillBtn.setToolTipText("Click to change shadow color");
		shadowFillBtn.setIcon(icon);
		shadowFillBtn.addActionListener(ZoomIconUIEffect.actionListener);

		JLabel xLabel = new JLabel("X:");
		xLabel.setFont(labelFont);
		xLabel.setForeground(labelColor);

		// Integer offsets from -25 to 25 in steps of 1, starting at 0. The Y spinner uses the same
		// bounds.
		xOffsetSpin = new JSpinner(new SpinnerNumberModel(new Integer(0), new Integer(-25), new Integer(25), new Integer(1)));
		xOffsetSpin.setOpaque(false);
		xOffsetSpin.setFocusable(false);
		xOffsetSpin.getEditor().setFocusable(false);
		xOffsetSpin.getEditor().setFont(labelFont);
		xOffsetSpin.getEditor().setForeground(labelColor);
		xOffsetSpin.addChangeListener(new ShadowOffsetXListener(this));

		// Five pixels narrower than preferred, and capped there so the Box cannot widen it.
		Dimension d = xOffsetSpin.getPreferredSize();
		d.width -= 5;
		xOffsetSpin.setPreferredSize(d);
		xOffsetSpin.setMaximumSize(d);

		Box temp = Box.createHorizontalBox();
		temp.add(xLabel);
		temp.add(Box.createHorizontalStrut(2));
		temp.add(xOffsetSpin);

		JLabel yLabel = new JLabel("Y:");
		yLabel.setFont(labelFont);
		yLabel.setForeground(labelColor);

		yOffsetSpin = new JSpinner(new SpinnerNumberModel(new Integer(0), new Integer(-25), new Integer(25), new Integer(1)));
		yOffsetSpin.setOpaque(false);
		yOffsetSpin.setFocusable(false);
		yOffsetSpin.getEditor().setFocusable(false);
		yOffsetSpin.getEditor().setFont(labelFont);
		yOffsetSpin.getEditor().setForeground(labelColor);
		yOffsetSpin.addChangeListener(new ShadowOffsetYListener(this));

		d = yOffsetSpin.getPreferredSize();
		d.width -= 5;
		yOffsetSpin.setPreferredSize(d);
		yOffsetSpin.setMaximumSize(d);

		Box temp2 = Box.createHorizontalBox();
		temp2.add(yLabel);
		temp2.add(Box.createHorizontalStrut(2));
		temp2.add(yOffsetSpin);

		// Glue on both ends centres the X and Y groups, with 10 pixels between them.
		Box temp4 = Box.createHorizontalBox();
		temp4.add(Box.createHorizontalGlue());
		temp4.add(temp);
		temp4.add(Box.createHorizontalStrut(10));
		temp4.add(temp2);
		temp4.add(Box.createHorizontalGlue());

		JPanel temp3 = new JPanel(new GridBagLayout());
		temp3.setOpaque(false);
		temp3.setAlignmentX(Component.LEFT_ALIGNMENT);

		GridBagConstraints c = new GridBagConstraints();
		// The colour button spans two rows: the "Offset" label and the spinner row.
		c.gridheight = 2;
		temp3.add(shadowFillBtn, c);

		JLabel l3 = new JLabel("Offset");
		l3.setHorizontalAlignment(SwingConstants.CENTER);
		l3.setFont(labelFont);
		l3.setForeground(labelColor);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		c.weightx = 1.0;
		c.insets = new Insets(0, 0, 5, 0);
		temp3.add(l3, c);

		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHEAST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 1;
		temp3.add(temp4, c);

		shadowBlurLabel = new JLabel("Blur");
		shadowBlurLabel.setHorizontalAlignment(SwingConstants.CENTER);
		shadowBlurLabel.setForeground(labelColor);
		shadowBlurLabel.setFont(labelFont);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		shadowBlurField = new JFormattedTextField(nf);
		shadowBlurField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shadowBlurField.setHorizontalAlignment(SwingConstants.CENTER);
		// Starts at the default shadow blur. The same constant sets the slider below.
		shadowBlurField.setValue(TextArtObject.DEFAULT_SHADOW_BLUR);
		shadowBlurField.setFont(labelFont);
		shadowBlurField.setForeground(labelColor);
		shadowBlurField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shadowBlurField.addActionListener(this);
		shadowBlurField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		JPanel temp5 = new JPanel(new GridBagLayout());
		temp5.setAlignmentX(Component.LEFT_ALIGNMENT);
		temp5.setOpaque(false);
		c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		temp5.add(shadowBlurLabel, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		temp5.add(shadowBlurField, c);

		shadowBlurSlider = (Utility.isWindowsVista() ? new SRWindowsSlider() : new JSlider());
		shadowBlurSlider.setOpaque(false);
		// The maximum is set before the value, so the default blur is clamped into 0 to 50.
		shadowBlurSlider.setMaximum(50);
		shadowBlurSlider.setValue(TextArtObject.DEFAULT_SHADOW_BLUR);
		shadowBlurSlider.setMajorTickSpacing(10);
		shadowBlurSlider.setMinorTickSpacing(5);
		shadowBlurSlider.setPaintLabels(true);
		shadowBlurSlider.setPaintTicks(true);
		shadowBlurSlider.setFocusable(false);
		shadowBlurSlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		app.getLookAndFeel().setJSliderLabels(shadowBlurSlider, labelFont, 10);

		// Relies on a label existing at key 0 after setJSliderLabels. Its text becomes "1" while
		// the position stays at 0.
		JLabel label = (JLabel) shadowBlurSlider.getLabelTable().get(new Integer(0));
		label.setText("1");

		shadowBlurSlider.addChangeListener(new ShadowBlurListener(this));

		shadowOpacityLabel = new JLabel("Opacity");
		shadowOpacityLabel.setHorizontalAlignment(SwingConstants.CENTER);
		shadowOpacityLabel.setForeground(labelColor);
		shadowOpacityLabel.setFont(labelFont);

		// The default opacity fraction is scaled to a percentage and rounded, so 0.35 would give
		// 35.
		int default_shadow_opacity = Math.round(TextArtObject.DEFAULT_SHADOW_OPACITY * 100);

		shadowOpacityField = new JFormattedTextField(nf);
		shadowOpacityField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		shadowOpacityField.setHorizontalAlignment(SwingConstants.CENTER);
		// Set to 100 only so the preferred size is measured at three digits. The default opacity
		// replaces it after sizing.
		shadowOpacityField.setValue(100);
		shadowOpacityField.setFont(labelFont);
		shadowOpacityField.setForeground(labelColor);
		shadowOpacityField.addFocusListener(new FormattedTextFieldFocusListener(this));
		shadowOpacityField.addActionListener(this);
		shadowOpacityField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		//Equalize all of the textboxes
		d = shadowOpacityField.getPreferredSize();
		shadowOpacityField.setPreferredSize(d);
		shadowOpacityField.setMaximumSize(d);
		shadowOpacityField.setMinimumSize(d);

		// The blur field gets the opacity field's size so the two line up.
		shadowBlurField.setPreferredSize(d);
		shadowBlurField.setMaximumSize(d);
		shadowBlurField.setMinimumSize(d);

		shadowOpacityField.setValue(default_shadow_opacity);

		JPanel temp6 = new JPanel(new GridBagLayout());
		temp6.setAlignmentX(Component.LEFT_ALIGNMENT);
		temp6.setOpaque(false);
		c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		temp6.add(shadowOpacityLabel, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		temp6.add(shadowOpacityField, c);

		shadowOpacitySlider = (Utility.isWindowsVista() ? new SRWindowsSlider() : new JSlider());
		shadowOpacitySlider.setOpaque(false);
		shadowOpacitySlider.setValue(default_shadow_opacity);
		shadowOpacitySlider.setMajorTickSpacing(20);
		shadowOpacitySlider.setMinorTickSpacing(5);
		shadowOpacitySlider.setPaintLabels(true);
		shadowOpacitySlider.setPaintTicks(true);
		shadowOpacitySlider.setFocusable(false);
		shadowOpacitySlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		app.getLookAndFeel().setJSliderLabels(shadowOpacitySlider, labelFont, 20);
		shadowOpacitySlider.addChangeListener(new ShadowOpacityListener(this));

		result.add(enableShadowCheck);
		result.add(temp3);
		result.add(Box.createVerticalStrut(2));
		result.add(temp5);
		result.add(shadowBlurSlider);
		result.add(temp6);
		result.add(shadowOpacitySlider);

		// The BoxLayout column goes into a GridBag cell that fills the width and anchors north, so
		// extra height collects below it.
		JPanel gluer = new JPanel(new GridBagLayout());
		gluer.setOpaque(false);
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTH;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		gluer.add(result, c);

		return gluer;
	}

	/**
	 * Builds the Bevel pane: enable checkbox, a shape combo, then height and softness fields and
	 * sliders. It is wrapped like the shadow pane.
	 */
	@SuppressWarnings("deprecation")
	protected JPanel getBevelPanel()
	{
		JPanel result = new JPanel();
		result.setOpaque(false);
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));

		enableBevelCheck = new JCheckBox("Enable Bevel");
		enableBevelCheck.setSelected(false);
		enableBevelCheck.setForeground(labelColor);
		enableBevelCheck.setFont(labelFont);
		enableBevelCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		enableBevelCheck.setOpaque(false);
		// Bevel starts disabled. BevelEnableListener reacts when the box changes.
		enableBevelCheck.addItemListener(new BevelEnableListener(this));

		bevelShapeLabel = new JLabel("Shape:");
		bevelShapeLabel.setFont(labelFont);
		bevelShapeLabel.setForeground(labelColor);

		// Six bevel shapes, shown through BevelShapeRenderer, and changes go to actionPerformed.
		bevelShapeCombo = new JComboBox(new BEVEL_SHAPE[] { BEVEL_SHAPE.NORMAL, BEVEL_SHAPE.OUTER, BEVEL_SHAPE.INNER, BEVEL_SHAPE.PILLOW, BEVEL_SHAPE.UP, BEVEL_SHAPE.DOWN });
		bevelShapeCombo.setOpaque(false);
		bevelShapeCombo.setEditable(false);
		bevelShapeCombo.setFont(labelFont);
		bevelShapeCombo.setForeground(labelColor);
		bevelShapeCombo.addActionListener(this);
		bevelShapeCombo.setRenderer(new BevelShapeRenderer(this));

		Box box = Box.createHorizontalBox();
		box.setAlignmentX(Box.LEFT_ALIGNMENT);
		box.add(bevelShapeLabel);
		box.add(Box.createHorizontalStrut(5));
		box.add(bevelShapeCombo);

		bevelHeightLabel = new JLabel("Height");
		bevelHeightLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bevelHeightLabel.setForeground(labelColor);
		bevelHeightLabel.setFont(labelFont);

		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);

		bevelHeightField = new JFormattedTextField(nf);
		bevelHeightField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		bevelHeightField.setHorizontalAlignment(SwingConstants.CENTER);
		// Shows "-100", which is both its initial value and the width the softness field is sized
		// to below.
		bevelHeightField.setValue(new Integer(-100));
		bevelHeightField.setFont(labelFont);
		bevelHeightField.setForeground(labelColor);
		bevelHeightField.addFocusListener(new FormattedTextFieldFocusListener(this));
		bevelHeightField.addActionListener(this);
		bevelHeightField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		JPanel temp3 = new JPanel(new GridBagLayout());
		temp3.setAlignmentX(Component.LEFT_ALIGNMENT);
		temp3.setOpaque(false);

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		temp3.add(bevelHeightLabel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		temp3.add(bevelHeightField, c);

		bevelHeightSlider = (Utility.isWindowsVista() ? new SRWindowsSlider() : new JSlider());
		bevelHeightSlider.setOpaque(false);
		// The minimum goes first, so the range moves from 0 to 100 through -500 to 100 to -500 to
		// 500.
		bevelHeightSlider.setMinimum(-500);
		bevelHeightSlider.setMaximum(500);
		// The cast truncates any fractional part of the default bevel height.
		bevelHeightSlider.setValue((int) TextArtObject.DEFAULT_BEVEL_HEIGHT);
		// Major ticks every 250 give 5 marks across the range: -500, -250, 0, 250 and 500.
		bevelHeightSlider.setMajorTickSpacing(250);
		bevelHeightSlider.setMinorTickSpacing(50);
		bevelHeightSlider.setPaintLabels(true);
		bevelHeightSlider.setPaintTicks(true);
		bevelHeightSlider.setFocusable(false);
		bevelHeightSlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		app.getLookAndFeel().setJSliderLabels(bevelHeightSlider, labelFont, 250);
		bevelHeightSlider.addChangeListener(new BevelHeightListener(this));

		bevelSoftnessLabel = new JLabel("Bevel Softness");
		bevelSoftnessLabel.setForeground(labelColor);
		bevelSoftnessLabel.setFont(labelFont);

		bevelSoftnessField = new JFormattedTextField(nf);
		bevelSoftnessField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(labelColor, 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		bevelSoftnessField.setHorizontalAlignment(SwingConstants.CENTER);
		bevelSoftnessField.setValue(new Integer(100));
		bevelSoftnessField.setFont(labelFont);
		bevelSoftnessField.setForeground(labelColor);
		bevelSoftnessField.addFocusListener(new FormattedTextFieldFocusListener(this));
		bevelSoftnessField.addActionListener(this);
		bevelSoftnessField.addKeyListener(new CCTextArt.TabKeyHandler(this));

		//Make all equal
		Dimension d = bevelHeightField.getPreferredSize();
		// Measured while showing "-100". Both bevel fields are fixed to this size.
		bevelHeightField.setPreferredSize(d);
		bevelHeightField.setMaximumSize(d);
		bevelHeightField.setMinimumSize(d);

		bevelSoftnessField.setPreferredSize(d);
		bevelSoftnessField.setMaximumSize(d);
		bevelSoftnessField.setMinimumSize(d);

		Box box2 = Box.createHorizontalBox();
		box2.setAlignmentX(Box.LEFT_ALIGNMENT);
		box2.add(Box.createHorizontalGlue());
		box2.add(bevelSoftnessLabel);
		// A fixed 40-pixel gap keeps the softness field away from its label, and glue pushes the
		// pair to the right.
		box2.add(Box.createHorizontalStrut(40));
		box2.add(bevelSoftnessField);

		bevelSoftnessSlider = (Utility.isWindowsVista() ? new SRWindowsSlider() : new JSlider());
		bevelSoftnessSlider.setOpaque(false);
		// Default range of 0 to 100, starting at 100.
		bevelSoftnessSlider.setValue(100);
		bevelSoftnessSlider.setMajorTickSpacing(20);
		bevelSoftnessSlider.setMinorTickSpacing(5);
		bevelSoftnessSlider.setPaintLabels(true);
		bevelSoftnessSlider.setPaintTicks(true);
		bevelSoftnessSlider.setFocusable(false);
		bevelSoftnessSlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		app.getLookAndFeel().setJSliderLabels(bevelSoftnessSlider, labelFont, 20);
		bevelSoftnessSlider.addChangeListener(new BevelSoftnessListener(this));

		result.add(enableBevelCheck);
		result.add(box);
		result.add(Box.createVerticalStrut(5));
		result.add(temp3);
		result.add(bevelHeightSlider);
		result.add(box2);
		result.add(bevelSoftnessSlider);

		// Wrapped like the shadow pane, so the column fills the width and stays at the top.
		JPanel gluer = new JPanel(new GridBagLayout());
		gluer.setOpaque(false);
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTH;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		gluer.add(result, c);

		return gluer;
	}

	/**
	 * Moves the texture combo to the given filter. The resulting action event reaches
	 * actionPerformed, which skips doTextureFill while StyleEditor is processing an event.
	 */
	protected void setSelectedFilter(TEXTURE_FILTER filter)
	{
		textureCombo.setSelectedItem(filter);
	}

	/**
	 * The texture combo and the fill "Change:" label are switched here, before the superclass
	 * handles the rest of the fill controls.
	 */
	@Override
	protected void enableFillOptions(boolean enable)
	{
		textureCombo.setEnabled(enable);
		fillChangeLabel.setEnabled(enable);

		super.enableFillOptions(enable);
	}

	/**
	 * Only the stroke "Change:" label is handled here. The superclass switches the remaining
	 * stroke controls.
	 */
	@Override
	protected void enableStrokeOptions(boolean enable)
	{
		strokeChangeLabel.setEnabled(enable);

		super.enableStrokeOptions(enable);
	}

	/**
	 * The superclass decides whether the object was accepted. That result enables or disables the
	 * texture combo and both "Change:" labels, and it is returned unchanged.
	 */
	@Override
	public boolean setSelectedObject(PageObject object)
	{
		boolean result = super.setSelectedObject(object);

		//Enable or disable these controls
		textureCombo.setEnabled(result);
		fillChangeLabel.setEnabled(result);
		strokeChangeLabel.setEnabled(result);

		return result;
	}
}
