/*
 * Builds a Swing panel for choosing a project's print size, either by picking a shape (portrait,
 * landscape or square) and one of its preset sizes, or by entering a custom width and height in
 * inches or pixels. Three shape toggle buttons sit above a two-tab pane: the first tab holds one
 * card of size buttons per shape, and the second holds two spinners and a units combo. Sizes leave
 * the panel as Dimensions in pixels at 300 per inch. Preset button texts go through parseSize, and
 * custom spinner values are scaled by 300 when the units are inches. setupDefaults preselects the
 * controls from ProjectDefines.getMaxPrintSize, and unitsComboActionPerformed rebuilds the spinner
 * models when the units switch. getCustomSize relies on the spinner value type (Double for inches,
 * Integer for pixels) matching the combo selection.
 */
package com.gallarel.dlog;

import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXLabel;

@SuppressWarnings("serial")
public class ChooseProjectSizePanel extends JPanel {
	/**
	 * A single instance of each listener is attached to many buttons, and both are built with this
	 * panel as their argument.
	 */
	private CursorHoverListener shapeMouseListener = new CursorHoverListener(this);
	private ShapeSelectionListener shapeActionListener = new ShapeSelectionListener(this);
	
	/**
	 * The starting models are in inches with the portrait limits: width 0.667 to 36 and height
	 * 1.667 to 72, step 0.1, starting at 8.5 by 11. unitsComboActionPerformed replaces both fields
	 * with new models when the units change, so other code should read values through the spinners
	 * rather than hold on to an older model.
	 */
	SpinnerNumberModel widthModel = new SpinnerNumberModel(8.5, 0.667, 36, 0.100);
	SpinnerNumberModel heightModel = new SpinnerNumberModel(11.0, 1.667, 72, 0.100);

	private JPanel shapePanel;
	private JLabel titleLabel;
	/**
	 * CardLayout container with one size panel per shape, added under the names portraitSizes,
	 * landscapeSizes and squareSizes. CardLayout shows the first card added, the portrait one,
	 * until another card is shown by name.
	 */
	JPanel cardPanel;
	private JTabbedPane tabbedPane;
	private JPanel customGridPanel;
	JXLabel heightInfoLabel;
	private JPanel customPanel;
	JLabel customTitleLabel;
	JXLabel widthInfoLabel;
	private Box.Filler shapeGapStart;
	private Box.Filler shapeGapPortrait;
	private Box.Filler shapeGapLandscape;
	private Box.Filler shapeGapSquare;
	private Box.Filler portraitGapStart;
	private Box.Filler portraitGap8x11;
	private Box.Filler portraitGap5x7;
	private Box.Filler portraitGap4x6;
	private Box.Filler portraitGap4x6Dec;
	private Box.Filler landscapeGapStart;
	private Box.Filler landscapeGap11x8_5;
	private Box.Filler landscapeGap7x5;
	private Box.Filler landscapeGap6x4;
	private Box.Filler landscapeGap5_5x4_25;
	private Box.Filler squareGapStart;
	private Box.Filler squareGap12x12;
	private Box.Filler squareGap8x8;
	private Box.Filler squareGap6x6;
	private JLabel heightLabel;
	JSpinner heightSpinner;
	private JLabel unitsLabel;
	JToggleButton landscape11x8_5Button;
	private JToggleButton landscape5_5x4_25Button;
	private JToggleButton landscape6x4Button;
	private JToggleButton landscape7x5Button;
	JToggleButton shapeLandscapeButton;
	private JPanel landscapePanel;
	private JToggleButton portrait4_25x5_5Button;
	private JToggleButton portrait4x6Button;
	private JToggleButton portrait5x7Button;
	JToggleButton portrait8_5x11Button;
	JToggleButton shapePortraitButton;
	private JPanel portraitPanel;
	/**
	 * shapeGroup keeps at most one of the three shape buttons selected. sizeGroup spans the size
	 * buttons of all three cards, so at most one preset is selected across every shape.
	 * getElements walks each group in the order the buttons were added.
	 */
	private ButtonGroup shapeGroup;
	private ButtonGroup sizeGroup;
	JToggleButton square12x12Button;
	private JToggleButton square6x6Button;
	private JToggleButton square8x8Button;
	JToggleButton shapeSquareButton;
	private JPanel squarePanel;
	JLabel standardTitleLabel;
	private JPanel standardPanel;
	/**
	 * The spinners, the combo and several buttons and labels are package-visible, so other classes
	 * in this package can read or drive them directly.
	 */
	JComboBox unitsCombo;
	private JLabel widthLabel;
	JSpinner widthSpinner;

	/**
	 * Creates every control first, then configures them from top to bottom: title, shape row, the
	 * standard and custom tabs, and finally the GroupLayout for the whole panel. Texts come from
	 * Res.get and icons from /images/dlg on the classpath. If an image were missing, getResource
	 * would return null and the ImageIcon constructor would throw.
	 */
	public ChooseProjectSizePanel() {
		sizeGroup = new ButtonGroup();
		shapeGroup = new ButtonGroup();
		
		titleLabel = new JLabel();
		shapePanel = new JPanel();
		// Each filler has zero minimum and preferred width but an unbounded maximum width.
		// BoxLayout therefore hands the spare row width to the fillers and spreads the buttons
		// evenly, with one filler before the first button and one after each button.
		shapeGapStart = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		shapePortraitButton = new JToggleButton();
		shapeGapPortrait = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		shapeLandscapeButton = new JToggleButton();
		shapeGapLandscape = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		shapeSquareButton = new JToggleButton();
		shapeGapSquare = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		tabbedPane = new JTabbedPane();
		standardPanel = new JPanel();
		standardTitleLabel = new JLabel();
		cardPanel = new JPanel();
		portraitPanel = new JPanel();
		portraitGapStart = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		portrait8_5x11Button = new JToggleButton();
		portraitGap8x11 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		portrait5x7Button = new JToggleButton();
		portraitGap5x7 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		portrait4x6Button = new JToggleButton();
		portraitGap4x6 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		portrait4_25x5_5Button = new JToggleButton();
		portraitGap4x6Dec = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		landscapePanel = new JPanel();
		landscapeGapStart = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		landscape11x8_5Button = new JToggleButton();
		landscapeGap11x8_5 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		landscape7x5Button = new JToggleButton();
		landscapeGap7x5 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		landscape6x4Button = new JToggleButton();
		landscapeGap6x4 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		landscape5_5x4_25Button = new JToggleButton();
		landscapeGap5_5x4_25 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		squarePanel = new JPanel();
		squareGapStart = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		square12x12Button = new JToggleButton();
		squareGap12x12 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		square8x8Button = new JToggleButton();
		squareGap8x8 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		square6x6Button = new JToggleButton();
		squareGap6x6 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(Short.MAX_VALUE, 0));
		customPanel = new JPanel();
		customTitleLabel = new JLabel();
		customGridPanel = new JPanel();
		widthLabel = new JLabel();
		widthSpinner = new JSpinner();
		heightLabel = new JLabel();
		heightSpinner = new JSpinner();
		unitsCombo = new JComboBox<String>();
		unitsLabel = new JLabel();
		widthInfoLabel = new JXLabel();
		heightInfoLabel = new JXLabel();

		shapePortraitButton.addMouseListener(shapeMouseListener);

		titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText(Res.get("ChooseShapeTitle"));

		shapePanel.setLayout(new BoxLayout(shapePanel, BoxLayout.X_AXIS));
		shapePanel.add(shapeGapStart);

		shapeGroup.add(shapePortraitButton);
		// Each toggle shows its plain icon normally and the Select variant while selected. The
		// border, content fill and focus ring are turned off, so only the icon and the label below
		// it show the choice.
		shapePortraitButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratchPortrait.png")));
		// Selecting directly marks portrait as chosen in the group without firing any action
		// listener, because the listeners are attached only below. The doClick at the end of the
		// constructor does fire them.
		shapePortraitButton.setSelected(true);
		shapePortraitButton.setText(Res.get("PortraitShape"));
		shapePortraitButton.setBorderPainted(false);
		shapePortraitButton.setContentAreaFilled(false);
		shapePortraitButton.setFocusPainted(false);
		shapePortraitButton.setHorizontalTextPosition(SwingConstants.CENTER);
		shapePortraitButton.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratchPortraitSelect.png")));
		shapePortraitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		shapePortraitButton.addActionListener(shapeActionListener);
		shapePortraitButton.addMouseListener(shapeMouseListener);
		shapePanel.add(shapePortraitButton);
		shapePanel.add(shapeGapPortrait);

		shapeGroup.add(shapeLandscapeButton);
		shapeLandscapeButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratchLandscape.png")));
		shapeLandscapeButton.setText(Res.get("LandscapeShape"));
		shapeLandscapeButton.setBorderPainted(false);
		shapeLandscapeButton.setContentAreaFilled(false);
		shapeLandscapeButton.setFocusPainted(false);
		shapeLandscapeButton.setHorizontalTextPosition(SwingConstants.CENTER);
		shapeLandscapeButton.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratchLandscapeSelect.png")));
		shapeLandscapeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		shapeLandscapeButton.addActionListener(shapeActionListener);
		shapeLandscapeButton.addMouseListener(shapeMouseListener);
		shapePanel.add(shapeLandscapeButton);
		shapePanel.add(shapeGapLandscape);

		shapeGroup.add(shapeSquareButton);
		shapeSquareButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratchSquare.png")));
		shapeSquareButton.setText(Res.get("SquareShape"));
		shapeSquareButton.setBorderPainted(false);
		shapeSquareButton.setContentAreaFilled(false);
		shapeSquareButton.setFocusPainted(false);
		shapeSquareButton.setHorizontalTextPosition(SwingConstants.CENTER);
		shapeSquareButton.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratchSquareSelect.png")));
		shapeSquareButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Only the square button gets the extra ProjectSizeCommandListener, on top of the shared
		// shape and hover listeners.
		shapeSquareButton.addActionListener(new ProjectSizeCommandListener(this));
		shapeSquareButton.addActionListener(shapeActionListener);
		shapeSquareButton.addMouseListener(shapeMouseListener);
		shapePanel.add(shapeSquareButton);
		shapePanel.add(shapeGapSquare);

		standardPanel.setLayout(new BorderLayout());

		standardTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		standardTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		standardTitleLabel.setText(Res.get("ChooseSizeTitle"));
		standardTitleLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		standardPanel.add(standardTitleLabel, BorderLayout.NORTH);

		// Cards are looked up by the names passed to cardPanel.add below.
		cardPanel.setLayout(new CardLayout());

		portraitPanel.setLayout(new BoxLayout(portraitPanel, BoxLayout.X_AXIS));
		portraitPanel.add(portraitGapStart);

		// Size buttons from all three cards join the one sizeGroup, so choosing a size on one card
		// clears a size chosen on another. The Res text set on each button is what parseSize later
		// turns into pixels, so every such text must follow the formats parseSize accepts.
		sizeGroup.add(portrait8_5x11Button);
		portrait8_5x11Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch8.5x11.png")));  
		portrait8_5x11Button.setText(Res.get("Portrait8.5x11"));
		portrait8_5x11Button.setBorderPainted(false);
		portrait8_5x11Button.setContentAreaFilled(false);
		portrait8_5x11Button.setFocusPainted(false);
		portrait8_5x11Button.setHorizontalTextPosition(SwingConstants.CENTER);
		portrait8_5x11Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch8.5x11Select.png")));
		portrait8_5x11Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		portrait8_5x11Button.addMouseListener(shapeMouseListener);
		portraitPanel.add(portrait8_5x11Button);
		portraitPanel.add(portraitGap8x11);

		sizeGroup.add(portrait5x7Button);
		portrait5x7Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch5x7.png")));
		portrait5x7Button.setText(Res.get("Portrait5x7"));
		portrait5x7Button.setBorderPainted(false);
		portrait5x7Button.setContentAreaFilled(false);
		portrait5x7Button.setFocusPainted(false);
		portrait5x7Button.setHorizontalTextPosition(SwingConstants.CENTER);
		portrait5x7Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch5x7Select.png")));
		portrait5x7Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		portrait5x7Button.addMouseListener(shapeMouseListener);
		portraitPanel.add(portrait5x7Button);
		portraitPanel.add(portraitGap5x7);

		sizeGroup.add(portrait4x6Button);
		portrait4x6Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch4x6.png")));
		portrait4x6Button.setText(Res.get("Portrait4x6"));
		portrait4x6Button.setBorderPainted(false);
		portrait4x6Button.setContentAreaFilled(false);
		portrait4x6Button.setFocusPainted(false);
		portrait4x6Button.setHorizontalTextPosition(SwingConstants.CENTER);
		portrait4x6Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch4x6Select.png")));
		portrait4x6Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		portrait4x6Button.addMouseListener(shapeMouseListener);
		portraitPanel.add(portrait4x6Button);
		portraitPanel.add(portraitGap4x6);

		sizeGroup.add(portrait4_25x5_5Button);
		portrait4_25x5_5Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch4.25x5.5.png")));
		portrait4_25x5_5Button.setText(Res.get("Portrait4.25x5.5"));
		portrait4_25x5_5Button.setBorderPainted(false);
		portrait4_25x5_5Button.setContentAreaFilled(false);
		portrait4_25x5_5Button.setFocusPainted(false);
		portrait4_25x5_5Button.setHorizontalTextPosition(SwingConstants.CENTER);
		portrait4_25x5_5Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch4.25x5.5Select.png")));
		portrait4_25x5_5Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		portrait4_25x5_5Button.addMouseListener(shapeMouseListener);
		portraitPanel.add(portrait4_25x5_5Button);
		portraitPanel.add(portraitGap4x6Dec);

		cardPanel.add(portraitPanel, "portraitSizes");

		landscapePanel.setLayout(new BoxLayout(landscapePanel, BoxLayout.X_AXIS));
		landscapePanel.add(landscapeGapStart);

		sizeGroup.add(landscape11x8_5Button);
		landscape11x8_5Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch11x8.5.png")));
		landscape11x8_5Button.setText(Res.get("Landscape11x8.5"));
		landscape11x8_5Button.setBorderPainted(false);
		landscape11x8_5Button.setContentAreaFilled(false);
		landscape11x8_5Button.setFocusPainted(false);
		landscape11x8_5Button.setHorizontalTextPosition(SwingConstants.CENTER);
		landscape11x8_5Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch11x8.5Select.png")));
		landscape11x8_5Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		landscape11x8_5Button.addMouseListener(shapeMouseListener);
		landscapePanel.add(landscape11x8_5Button);
		landscapePanel.add(landscapeGap11x8_5);

		sizeGroup.add(landscape7x5Button);
		landscape7x5Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch7x5.png")));
		landscape7x5Button.setText(Res.get("Landscape7x5"));
		landscape7x5Button.setBorderPainted(false);
		landscape7x5Button.setContentAreaFilled(false);
		landscape7x5Button.setFocusPainted(false);
		landscape7x5Button.setHorizontalTextPosition(SwingConstants.CENTER);
		landscape7x5Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch7x5Select.png")));
		landscape7x5Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		landscape7x5Button.addMouseListener(shapeMouseListener);
		landscapePanel.add(landscape7x5Button);
		landscapePanel.add(landscapeGap7x5);

		sizeGroup.add(landscape6x4Button);
		landscape6x4Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch6x4.png")));
		landscape6x4Button.setText(Res.get("Landscape6x4"));
		landscape6x4Button.setBorderPainted(false);
		landscape6x4Button.setContentAreaFilled(false);
		landscape6x4Button.setFocusPainted(false);
		landscape6x4Button.setHorizontalTextPosition(SwingConstants.CENTER);
		landscape6x4Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch6x4Select.png")));
		landscape6x4Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		landscape6x4Button.addMouseListener(shapeMouseListener);
		landscapePanel.add(landscape6x4Button);
		landscapePanel.add(landscapeGap6x4);

		sizeGroup.add(landscape5_5x4_25Button);
		landscape5_5x4_25Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch5.5x4.25.png")));
		landscape5_5x4_25Button.setText(Res.get("Landscape5.5x4.25"));
		landscape5_5x4_25Button.setBorderPainted(false);
		landscape5_5x4_25Button.setContentAreaFilled(false);
		landscape5_5x4_25Button.setFocusPainted(false);
		landscape5_5x4_25Button.setHorizontalTextPosition(SwingConstants.CENTER);
		landscape5_5x4_25Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch5.5x4.25Select.png")));
		landscape5_5x4_25Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		landscape5_5x4_25Button.addMouseListener(shapeMouseListener);
		landscapePanel.add(landscape5_5x4_25Button);
		landscapePanel.add(landscapeGap5_5x4_25);

		cardPanel.add(landscapePanel, "landscapeSizes");

		squarePanel.setLayout(new BoxLayout(squarePanel, BoxLayout.X_AXIS));
		squarePanel.add(squareGapStart);

		sizeGroup.add(square12x12Button);
		square12x12Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch12x12.png")));
		square12x12Button.setText(Res.get("Square12x12"));
		square12x12Button.setBorderPainted(false);
		square12x12Button.setContentAreaFilled(false);
		square12x12Button.setFocusPainted(false);
		square12x12Button.setHorizontalTextPosition(SwingConstants.CENTER);
		square12x12Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch12x12Select.png")));
		square12x12Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		square12x12Button.addMouseListener(shapeMouseListener);
		squarePanel.add(square12x12Button);
		squarePanel.add(squareGap12x12);

		sizeGroup.add(square8x8Button);
		square8x8Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch8x8.png")));
		square8x8Button.setText(Res.get("Square8x8"));
		square8x8Button.setBorderPainted(false);
		square8x8Button.setContentAreaFilled(false);
		square8x8Button.setFocusPainted(false);
		square8x8Button.setHorizontalTextPosition(SwingConstants.CENTER);
		square8x8Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch8x8Select.png")));
		square8x8Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		square8x8Button.addMouseListener(shapeMouseListener);
		squarePanel.add(square8x8Button);
		squarePanel.add(squareGap8x8);

		sizeGroup.add(square6x6Button);
		square6x6Button.setIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch6x6.png")));
		square6x6Button.setText(Res.get("Square6x6"));
		square6x6Button.setBorderPainted(false);
		square6x6Button.setContentAreaFilled(false);
		square6x6Button.setFocusPainted(false);
		square6x6Button.setHorizontalTextPosition(SwingConstants.CENTER);
		square6x6Button.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/FromScratch6x6Select.png")));
		square6x6Button.setVerticalTextPosition(SwingConstants.BOTTOM);
		square6x6Button.addMouseListener(shapeMouseListener);
		squarePanel.add(square6x6Button);
		squarePanel.add(squareGap6x6);

		cardPanel.add(squarePanel, "squareSizes");

		standardPanel.add(cardPanel, BorderLayout.CENTER);

		// Tab index 0 is the standard sizes and index 1, added further down, is the custom size.
		// isCustomSize and setupDefaults depend on that order. Unlike the other labels, the tab
		// titles are fixed English text.
		tabbedPane.addTab("Standard Sizes", standardPanel);

		customPanel.setLayout(new BorderLayout());

		customTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		customTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		customTitleLabel.setText(Res.get("CustomSizeTitle"));
		customTitleLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		customPanel.add(customTitleLabel, BorderLayout.NORTH);

		// Labels go in column 0, and the spinners and combo go in column 1, each spanning two
		// rows. The wrapping info labels go in column 2, spanning four columns and three rows.
		// Width uses row 0, height row 3 and units row 6.
		customGridPanel.setLayout(new GridBagLayout());

		widthLabel.setText(Res.get("CustomWidthLbl"));
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(18, 44, 0, 0);
		customGridPanel.add(widthLabel, gridBagConstraints);

		// The spinner takes the field model, so it starts in inches with the portrait limits,
		// matching the first combo entry and the portrait shape selected in the constructor.
		widthSpinner.setModel(widthModel);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(15, 4, 0, 0);
		customGridPanel.add(widthSpinner, gridBagConstraints);

		heightLabel.setText(Res.get("CustomHeightLbl"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(24, 41, 0, 0);
		customGridPanel.add(heightLabel, gridBagConstraints);

		heightSpinner.setModel(heightModel);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(21, 4, 0, 0);
		customGridPanel.add(heightSpinner, gridBagConstraints);

		// The literal items are replaced straight away by the resource strings. Because inches is
		// added before pixels, index 0 means inches and index 1 means pixels, which getCustomSize
		// and unitsComboActionPerformed test by index.
		unitsCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Inches", "Pixels" }));
		((DefaultComboBoxModel)unitsCombo.getModel()).removeAllElements();
		((DefaultComboBoxModel)unitsCombo.getModel()).addElement(Res.get("UnitInches"));
		((DefaultComboBoxModel)unitsCombo.getModel()).addElement(Res.get("UnitPixels"));
		// The units listener is attached only after the items are filled in, so the selection made
		// while filling the model does not reach it.
		unitsCombo.addActionListener(new ProjectSizeUnitListener(this));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The large bottom inset leaves empty space under the combo at the foot of the grid.
		gridBagConstraints.insets = new Insets(11, 4, 53, 0);
		customGridPanel.add(unitsCombo, gridBagConstraints);

		unitsLabel.setText(Res.get("CustomUnitsLbl"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(14, 47, 0, 0);
		customGridPanel.add(unitsLabel, gridBagConstraints);

		widthInfoLabel.setText(Res.get("CustomSizeWidthInfo"));  
		widthInfoLabel.setLineWrap(true);  //wrap this long string automatically
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.gridheight = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Only the two info labels have a nonzero weightx, so they take all the spare width while
		// the label and spinner columns keep their preferred widths.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(10, 18, 0, 0);
		customGridPanel.add(widthInfoLabel, gridBagConstraints);

		heightInfoLabel.setText(Res.get("CustomSizeHeightInfo"));  
		heightInfoLabel.setLineWrap(true);  //wrap this long string automatically
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.gridheight = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(16, 18, 0, 0);
		customGridPanel.add(heightInfoLabel, gridBagConstraints);

		customPanel.add(customGridPanel, BorderLayout.CENTER);

		tabbedPane.addTab("Custom Size", customPanel);

		// Stacks the title, shape row and tabs vertically, each stretching to the panel width from
		// a preferred 640. The title is fixed at 17 high and the shape row at its preferred
		// height, so only the tabbed pane (preferred 253) grows vertically.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(GroupLayout.TRAILING, tabbedPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
								.add(titleLabel, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
								.add(shapePanel, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE))
								.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(titleLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(shapePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(tabbedPane, GroupLayout.PREFERRED_SIZE, 253, Short.MAX_VALUE)
						.addContainerGap())
				);
		
		// Unlike the setSelected call in the shape setup, doClick fires the portrait button's
		// action listeners, so the shared shape listener runs for the starting state too.
		shapePortraitButton.doClick();  //default to portrait mode
	}

	/**
	 * Presets the controls from the maximum print size. It first clicks the shape button that fits
	 * the proportions, then looks for a preset whose parsed size equals the print size exactly,
	 * and otherwise falls back to the custom tab with the size converted to inches. For example,
	 * 3300 by 2550 clicks landscape and then matches any preset whose text parses to 11 by 8.5
	 * inches, since 11 × 300 = 3300.
	 */
	public void setupDefaults() {
		//If the print size is in the "standard sizes" category, select those panels
		//If the print size is "custom size", select that panel and set those values
		
		Dimension pSize = ProjectDefines.getMaxPrintSize();  //this is in pixels at 300 dpi
		
		boolean pSizeStandard = false;
			
		//Select the orientation to show (portrait, landscape or square)
		AbstractButton b;
		// A portrait size (width below height) clicks nothing and leaves the current shape
		// selection as it is. doClick fires the shape listeners just as a user click would.
		if (pSize.width == pSize.height) {
			shapeSquareButton.doClick();
		} else if (pSize.width > pSize.height) {
			shapeLandscapeButton.doClick();
		}
		
		//Search the available sizes in this panel and select one if the size is a match
		Enumeration sizes = sizeGroup.getElements();
		while (sizes.hasMoreElements()) {
			b = (AbstractButton)sizes.nextElement();
			String s = b.getText();
			// Uses the same parsing as getStandardSize, so a button text with fewer than three
			// whitespace-separated tokens makes parseSize throw here.
			Dimension d = parseSize(s);
			if ((d.width == pSize.width) && (d.height == pSize.height)) {
				pSizeStandard = true;
				// Selecting through the group clears any other size. The tab is not switched on a
				// match, so whichever tab was showing stays.
				b.setSelected(true);
				break;
			}
		}
		
		// Custom fallback: pixels are divided by 300 to get inches, so 3000 by 4500 becomes 10.0
		// by 15.0. Passing Doubles to setValue assumes the spinners hold the inch models.
		if (!pSizeStandard) {
			//The size is not available, switch to Custom Size and set the size in inches
			tabbedPane.setSelectedIndex(1);
			
			widthSpinner.setValue(pSize.getWidth()/300.0);
			heightSpinner.setValue(pSize.getHeight()/300.0);
			
		}

	}

	/**
	 * Any tab other than the first counts as custom, so with the two tabs built here true means
	 * the custom size tab is showing.
	 */
	public boolean isCustomSize() {
		if (tabbedPane.getSelectedIndex() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Walks sizeGroup in insertion order and returns the text of the selected button, of which the
	 * group allows at most one. The constructor selects no size button, so this returns null until
	 * a size is chosen.
	 */
	public String getStandardSizeString() {
		String sizeText = null;
		
		Enumeration sizes = sizeGroup.getElements();
		while (sizes.hasMoreElements()) {
			AbstractButton b;
			b = (AbstractButton) sizes.nextElement();
			if (b.isSelected()) {
				sizeText = b.getText();
				break;
			}
		}
		
		return sizeText;
	}
	
	/**
	 * Converts the selected preset's text to pixels at 300 per inch. With no preset selected it
	 * returns an empty 0 by 0 Dimension, the same result parseSize gives for text it cannot
	 * resolve.
	 */
	public Dimension getStandardSize() {
		String sizeText = getStandardSizeString();
		if (sizeText != null) {
			return parseSize(sizeText);
		}
		return new Dimension();
	}

	/**
	 * Converts a size label to pixels at 300 per inch. If the text contains a lowercase x
	 * anywhere, even inside a word, the first and third whitespace-separated tokens are read as
	 * width and height. Any other text is looked up as a Size_ resource key, with the spaces
	 * removed, whose comma-separated value supplies the numbers. In both cases the text must have
	 * at least three tokens, or nextToken throws NoSuchElementException.
	 */
	private static Dimension parseSize(String s) {
		int numTokens, i;
		double w;
		double l;

		Dimension d = new Dimension();

		//Convert the half and quarter fraction characters to decimal values
		s = s.replace("\u00BD", ".5");
		s = s.replace("\u00BC", ".25");

		StringTokenizer tokenizer = new StringTokenizer(s);
		String num1 = tokenizer.nextToken();
		// The middle token is discarded unchecked, and the format test below looks at the whole
		// string rather than this token. A non-numeric first or third token in the x branch makes
		// parseDouble throw NumberFormatException.
		tokenizer.nextToken();  //skip the separator
		String num2 = tokenizer.nextToken();

		// Width and height stay 0 when the resource lookup gives nothing usable, which yields a 0
		// by 0 result.
		w = 0;
		l = 0;

		//Check string format:
		if ((i = s.indexOf("x")) >= 0) {
			//Size in inches as "8.5 x 11", etc.
			w = Double.parseDouble(num1);
			l = Double.parseDouble(num2);
		} else 
		{
			//Look up the dimensions for this size in the resource strings
			String res = Res.get("Size_" + s.replace(" ", "")); 
			
			// The lookup is skipped when the value is null or starts with '['. Otherwise each
			// comma-separated token is parsed, the first as the width and each later one as the
			// height, so the last token wins. For example, 5,7 gives 1500 by 2100, and 5,6,7 takes
			// its height from 7.
			if ((res != null) && (res.charAt(0) != '[')) {
				StringTokenizer d2Tokens = new StringTokenizer(res, ",");
				numTokens = d2Tokens.countTokens();
				for (i = 0; i < numTokens; i++) {
					//The first value is the width, the others the height
					String nextNum = d2Tokens.nextToken();
					if (i == 0) {
						w = Double.parseDouble(nextNum);
					} else {
						l = Double.parseDouble(nextNum);
					}
				}
			}
		}

		//Convert inches to pixels at 300 dpi
		d.setSize(Math.round(w * 300.0), Math.round(l * 300.0));

		// The setSize call rounds inches × 300 to whole pixels, so "4¼ x 5½" gives 1275 by 1650.
		return d;
	}

	/**
	 * In inches (combo index 0) each spinner value is multiplied by 300 and rounded, so 8.5 by 11
	 * gives 2550 by 3300. In pixels the values are used unchanged. The casts need Double values
	 * for inches and Integer values for pixels, the types unitsComboActionPerformed sets up, and
	 * throw ClassCastException otherwise.
	 */
	public Dimension getCustomSize() 
	{
		Dimension d = new Dimension();
		
		if (unitsCombo.getSelectedIndex() == 0)
		{
			//inches
			d.setSize(Math.round((Double)widthSpinner.getValue()*300.0), Math.round((Double)heightSpinner.getValue()*300.0));
		} else
		{
			//pixels
			d.setSize((Integer)widthSpinner.getValue(), (Integer)heightSpinner.getValue());
		}

		return d;
	}
	
	/**
	 * Returns 1 only when the selected item's text is the resource pixels label. Any other text
	 * gives 0.
	 */
	public int getUnits()
	{
		// Compares against the same Res labels the constructor loaded into the combo, so both
		// sides follow any change to the resource text.
		int unitValue = 0;
		String u = (String)unitsCombo.getSelectedItem();
		
		if (u.contentEquals(Res.get("UnitInches")))
		{
			unitValue = 0;
		} else if (u.contentEquals(Res.get("UnitPixels")))
		{
			unitValue = 1;
		}
		return unitValue;
	}

	/**
	 * The body is empty, so a call leaves the panel unchanged.
	 */
	void shapeSquareButtonActionPerformed(ActionEvent evt) {
		//No action needed
	}

	/**
	 * Swaps the spinner models between the inch form (Double, step 0.1) and the pixel form
	 * (Integer, step 1) when the combo's units switch, carrying the current size across at 300 per
	 * inch. The limits depend on the selected shape: portrait allows width 0.667 to 36 in and
	 * height 1.667 to 72 in, landscape swaps these, and square uses 0.667 to 36 for both.
	 */
	void unitsComboActionPerformed(ActionEvent evt) {
		//Nothing to rebuild when the spinners already hold the selected units
		if ((unitsCombo.getSelectedIndex() == 1) == (widthSpinner.getValue() instanceof Integer)) {
			return;
		}
		//Rebuild the spinner models in the newly selected units, keeping the current size
		if (unitsCombo.getSelectedIndex() == 1) {
			//inches to pixels
			double w = (Double) widthSpinner.getValue();
			double h = (Double) heightSpinner.getValue();
			// Inches to pixels: the value and the limits are multiplied by 300 and rounded, so the
			// portrait limits become 200 to 10800 wide and 500 to 21600 high, and 8.5 by 11
			// becomes 2550 by 3300. The value is not clamped here, so it must already lie within
			// the new pixel limits or the SpinnerNumberModel constructor throws
			// IllegalArgumentException.
			if (shapePortraitButton.isSelected()) {
				widthModel = new SpinnerNumberModel((int) Math.round(w * 300.0),
						(int) Math.round(0.667 * 300.0), (int) Math.round(36.0 * 300.0), 1);
				heightModel = new SpinnerNumberModel((int) Math.round(h * 300.0),
						(int) Math.round(1.667 * 300.0), (int) Math.round(72.0 * 300.0), 1);
			} else if (shapeLandscapeButton.isSelected()) {
				// Landscape swaps the portrait limits: width 500 to 21600 px and height 200 to
				// 10800 px.
				widthModel = new SpinnerNumberModel((int) Math.round(w * 300.0),
						(int) Math.round(1.667 * 300.0), (int) Math.round(72.0 * 300.0), 1);
				heightModel = new SpinnerNumberModel((int) Math.round(h * 300.0),
						(int) Math.round(0.667 * 300.0), (int) Math.round(36.0 * 300.0), 1);
			} else if (shapeSquareButton.isSelected()) {
				// Square uses the narrower 200 to 10800 px range for both sides.
				widthModel = new SpinnerNumberModel((int) Math.round(w * 300.0),
						(int) Math.round(0.667 * 300.0), (int) Math.round(36.0 * 300.0), 1);
				heightModel = new SpinnerNumberModel((int) Math.round(h * 300.0),
						(int) Math.round(0.667 * 300.0), (int) Math.round(36.0 * 300.0), 1);
			}
		} else {
			//pixels to inches, clamped to the allowed range
			double w = ((Integer) widthSpinner.getValue()).intValue() / 300.0;
			double h = ((Integer) heightSpinner.getValue()).intValue() / 300.0;
			// Pixels to inches: each value is divided by 300 and clamped into the shape's inch
			// range before the model is built, because the constructor rejects a value outside its
			// limits. For example, a landscape width of 200 px gives 0.667 in and is raised to
			// 1.667.
			if (shapePortraitButton.isSelected()) {
				double width = Math.min(Math.max(w, 0.667), 36.0);
				double height = Math.min(Math.max(h, 1.667), 72.0);
				widthModel = new SpinnerNumberModel(width, 0.667, 36.0, 0.1);
				heightModel = new SpinnerNumberModel(height, 1.667, 72.0, 0.1);
			} else if (shapeLandscapeButton.isSelected()) {
				double width = Math.min(Math.max(w, 1.667), 72.0);
				double height = Math.min(Math.max(h, 0.667), 36.0);
				widthModel = new SpinnerNumberModel(width, 1.667, 72.0, 0.1);
				heightModel = new SpinnerNumberModel(height, 0.667, 36.0, 0.1);
			} else if (shapeSquareButton.isSelected()) {
				double width = Math.min(Math.max(w, 0.667), 36.0);
				double height = Math.min(Math.max(h, 0.667), 36.0);
				widthModel = new SpinnerNumberModel(width, 0.667, 36.0, 0.1);
				heightModel = new SpinnerNumberModel(height, 0.667, 36.0, 0.1);
			}
		}
		// Both spinners take the newly built models, which the fields also keep. With no shape
		// button selected no branch assigns anything, and the existing models are simply set
		// again.
		widthSpinner.setModel(widthModel);
		heightSpinner.setModel(heightModel);
	}
}
