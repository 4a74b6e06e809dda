/*
 * Builds a fixed-layout Swing panel of text-styling controls and wires each control to a handler:
 * add/edit/remove, a color chip menu, black and white text, font, size, line spacing, tracking,
 * bold/italic, horizontal and vertical alignment, and rotation. The add, edit and remove buttons,
 * the size combo, and the style and alignment buttons report to the shared StyleEditor.INSTANCE.
 * The color menu items, the black/white and rotate buttons and the rotation field report to this
 * panel's actionPerformed. That method handles color and preferences itself and passes every other
 * command to TextControls. jbInit must inject resources first, because the default color and the
 * color list come from injected fields. The font list is filled at once or later through a
 * callback, depending on whether the acceptable fonts are already known.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.framework.ui.ccControls.TextControls;
import com.gallarel.model.TextObject;
import com.gallarel.renderer.FontListCellRenderer;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.PreferencesAction;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;

/**
 * Places the inherited TextControls widgets at absolute pixel bounds and adds a color popup that
 * is built from an injected resource string.
 */
public class CCTextEdit extends TextControls {

  //----------------------------------------------------------
  static {
    Logger.getLogger(CCTextEdit.class);
  }

  /**
   * Filled by the ResourceInjector call at the top of jbInit and then copied into textColor, so it
   * is null before that call runs.
   */
  @InjectedResource(key="CCTextEdit.defaultColor")
  protected Color defaultColor;
  @InjectedResource(key="CCTextEdit.defaultFont")
  protected Font defaultFont;

  /**
   * Builds the whole panel in one pass. Injection comes first because later steps read
   * defaultColor and colorEntries.
   */
  @Override
  protected void jbInit() {
    /* Inject resources */
    ResourceInjector.get().inject(this );

    /* Default the text color */
    textColor = defaultColor;

    /* Initial Setup */
    setLayout( null );
    setOpaque( false );
    // One small font shared by every caption, the size combo and both spinner editors, so the
    // captions look the same.
    Font labelFont = new Font("SansSerif", Font.PLAIN, 10 );

    // A 1-pixel border in panelTextColor; in this method it is used only around the rotation
    // degrees field.
    Border b2 = BorderFactory.createLineBorder( panelTextColor, 1 );
    // A single instance, attached only to the rotation field further down.
    TabKeyHandler tabKeyHandler = new TabKeyHandler();



    // 249 matches the full-width rotation slider, and 368 leaves room for the slider's bottom edge
    // at y 363 (318 + 45).
    Dimension panelSize = new Dimension( 249, 368 );
    setPreferredSize( panelSize );
    setSize( panelSize );

    // Most buttons share this one singleton listener; the color, black/white and rotation controls
    // use this panel instead.
    StyleEditor listener = StyleEditor.INSTANCE;

    /* New Text Button */
    addTextBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/Text-up.png")) );
    addTextBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/Text-over.png")) );
    addTextBtn.setPressedIcon( new ImageIcon(getClass().getResource("/images/ccControls/Text-down.png")) );
    // The big buttons form a grid of 60-pixel cells at x 0, 63, 126 and 189 (3-pixel gaps), with
    // rows at y 6 and y 86.
    addTextBtn.setBounds( 0, 6, 60, 60 );
    addTextBtn.setOpaque( false );
    addTextBtn.setFocusable( false );
    addTextBtn.setBorderPainted( false );
    // The command string is how the receiving listener tells this button apart, so it has to stay
    // equal to what that listener compares against.
    addTextBtn.setActionCommand( "New Text" );
    addTextBtn.addActionListener( listener );
    addTextBtn.setContentAreaFilled( false );

    JLabel addLabel = new JLabel( "Add" );
    // Each caption sits 2 pixels below its button and spans the same width; for this button y = 6
    // + 60 + 2 = 68 and height 12.
    addLabel.setBounds(  addTextBtn.getX(), addTextBtn.getY() + addTextBtn.getHeight() + 2, addTextBtn.getWidth(), 12 );
    addLabel.setHorizontalAlignment( SwingConstants.CENTER );
    addLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    addLabel.setFont( labelFont );
    addLabel.setForeground( panelTextColor );

    /* Edit Text Button */
    editTextBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/Edit-up.png")) );
    editTextBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/Edit-over.png")) );
    editTextBtn.setPressedIcon( new ImageIcon(getClass().getResource("/images/ccControls/Edit-down.png")) );
    editTextBtn.setBounds( 63, 86, 60, 60 );
    editTextBtn.setOpaque( false );
    editTextBtn.setFocusable( false );
    editTextBtn.setBorderPainted( false );
    editTextBtn.addActionListener( listener );
    editTextBtn.setActionCommand( "Text Edit" );
    editTextBtn.setContentAreaFilled( false );

    JLabel editLabel = new JLabel( "Edit" );
    editLabel.setBounds( editTextBtn.getX(), editTextBtn.getY() + editTextBtn.getHeight() + 2, editTextBtn.getWidth(), 12 );
    editLabel.setHorizontalAlignment( SwingConstants.CENTER );
    editLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    editLabel.setFont( labelFont );
    editLabel.setForeground( panelTextColor );

    /* Remove Text Button */
    removeTextBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/Remove-up.png")) );
    removeTextBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/Remove-over.png")) );
    removeTextBtn.setPressedIcon( new ImageIcon(getClass().getResource("/images/ccControls/Remove-down.png")) );
    removeTextBtn.setBounds( 0, 86, 60, 60 );
    removeTextBtn.setOpaque( false );
    removeTextBtn.setFocusable( false );
    removeTextBtn.setBorderPainted( false );
    removeTextBtn.addActionListener( listener );
    removeTextBtn.setActionCommand( "Remove" );
    removeTextBtn.setContentAreaFilled( false );

    JLabel removeLabel = new JLabel( "Remove" );
    removeLabel.setBounds( removeTextBtn.getX(), removeTextBtn.getY() + removeTextBtn.getHeight() + 2, removeTextBtn.getWidth(), 12 );
    removeLabel.setHorizontalAlignment( SwingConstants.CENTER );
    removeLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    removeLabel.setFont( labelFont );
    removeLabel.setForeground( panelTextColor );

    /* Font List */
    fontList = new JComboBox<String>();
    fontList.setRenderer(new FontListCellRenderer());
    // Spans nearly the full panel width, from x 5 to x 244.
    fontList.setBounds( 5, 164, 239, 32 );
    fontList.setActionCommand( "Font Style" );
    fontList.setOpaque( false );
    fontList.setFocusable( false );

    // The splash text is switched to a font message while the font list is set up, then restored
    // to the mix panel message afterwards.
    Builder.splash.setFeedbackText(Res.get("FB_Fonts"));
    // If the acceptable fonts have not been computed yet, filling the list is left to a
    // FontsReadyCallback handed to Utility.getFonts; otherwise populateFontList runs now.
    if (Utility.getOKFontsArray() == null) {
      Utility.getFonts(new FontsReadyCallback(this));
    }
    else {
      populateFontList();
    }
    Builder.splash.setFeedbackText(Res.get("FB_MixPanel2"));

    /* Size label */
    JLabel sizeLabel = new JLabel( "Size" );
    sizeLabel.setBounds( 0, 204, 70, 12 );
    sizeLabel.setHorizontalAlignment( SwingConstants.CENTER );
    sizeLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    sizeLabel.setFont( labelFont );
    sizeLabel.setForeground( panelTextColor );

    /* Size Field */
      String[] sizes = Utility.toArray(Res.get("FontSizes"));

    // The choices come from the FontSizes resource. The combo is editable, so a typed size outside
    // the list also reaches the listener.
    sizeCombo = new JComboBox<String>( sizes );
    // The height is 21 pixels on macOS and 25 elsewhere, with the combo just under its caption
    // (204 + 14 = 218).
    sizeCombo.setBounds( sizeLabel.getX(), sizeLabel.getY() + 14, sizeLabel.getWidth(), Utility.isMacOS() ? 21 : 25);
    sizeCombo.setActionCommand( "Font Size" );
    sizeCombo.setOpaque( false );
    sizeCombo.setRequestFocusEnabled( false );
    sizeCombo.setEditable( true );
    sizeCombo.addActionListener( listener );
    sizeCombo.setFont( labelFont );
    sizeCombo.setForeground( panelTextColor );

    /* Line Spacing label */
    JLabel lineSpaceLabel = new JLabel( "Spacing" );
    // The three captions run in 70-pixel columns with 17-pixel gaps, so this one starts at x = 0 +
    // 70 + 17 = 87.
    lineSpaceLabel.setBounds(  sizeLabel.getX() + sizeLabel.getWidth() + 17, 204, 70, 12 );
    lineSpaceLabel.setHorizontalAlignment( SwingConstants.CENTER );
    lineSpaceLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    lineSpaceLabel.setFont( labelFont );
    lineSpaceLabel.setForeground( panelTextColor );

    /* Line Spacing Spinner */
    if (bEditTextOnCanvas) {
      // When bEditTextOnCanvas is true, spacing is a Float from -3.0 to 3.0 in 0.1 steps shown as
      // "0.0". Otherwise it is an Integer from -30 to 30 in steps of 1. LineSpacingListener
      // therefore sees different Number types in the two modes.
      lineSpaceSpin = new JSpinner( new SpinnerNumberModel( new Float( 0.0 ), new Float( -3.0 ), new Float( 3.0 ), new Float( 0.1 ) ) );
      lineSpaceSpin.setEditor( new JSpinner.NumberEditor( lineSpaceSpin, "0.0") );

    }
    else {
      lineSpaceSpin = new JSpinner( new SpinnerNumberModel( 0, -30, 30, 1 ) );
      lineSpaceSpin.setEditor( new JSpinner.NumberEditor( lineSpaceSpin, "0" ) );
    }
    // Uses the same x and width as its caption, 14 pixels below it.
    lineSpaceSpin.setBounds( lineSpaceLabel.getX(), lineSpaceLabel.getY() + 14, lineSpaceLabel.getWidth(), 25 );
    lineSpaceSpin.setOpaque( false );
    lineSpaceSpin.setFocusable( false );
    // The editor gets the caption font and color and is non-focusable like the spinner itself.
    lineSpaceSpin.getEditor().setFocusable((false));
    lineSpaceSpin.getEditor().setFont((labelFont));
    lineSpaceSpin.getEditor().setForeground((panelTextColor));

    // Spinner changes go to a LineSpacingListener that holds this panel.
    lineSpaceSpin.addChangeListener( new LineSpacingListener( this ) );

    /* Tracking label */
    JLabel trackingLabel = new JLabel( "Tracking" );
    // The third column starts at x = 87 + 70 + 17 = 174 and ends at 244.
    trackingLabel.setBounds(  lineSpaceLabel.getX() + lineSpaceLabel.getWidth() + 17, 204, 70, 12 );
    trackingLabel.setHorizontalAlignment( SwingConstants.CENTER );
    trackingLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    trackingLabel.setFont( labelFont );
    trackingLabel.setForeground( panelTextColor );

    /* Tracking Spinner */
    trackingSpin = new JSpinner( new SpinnerNumberModel( new Float( 0.0 ), new Float( -0.1 ), new Float( 0.3 ), new Float( 0.01 ) ) );
    trackingSpin.setEditor( new JSpinner.NumberEditor( trackingSpin, ".00" ) );
    trackingSpin.setBounds( trackingLabel.getX(), trackingLabel.getY() + 14, trackingLabel.getWidth(), 25 );
    trackingSpin.setOpaque( false );
    trackingSpin.setFocusable( false );
    trackingSpin.getEditor().setFocusable((false));
    trackingSpin.getEditor().setFont((labelFont));
    trackingSpin.getEditor().setForeground((panelTextColor));
    // Tracking changes go to a TrackingListener that holds this panel, not to StyleEditor.
    trackingSpin.addChangeListener( new TrackingListener( this ) );

    /* Column Spinner */
    columnsSpin = new JSpinner( new SpinnerNumberModel( new Integer( 1 ), new Integer( 1 ), new Integer( 5 ), new Integer( 1 ) ) );

    /* Bold Button */
    boldBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/bold1.png")) );
    boldBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/bold2.png")) );
    boldBtn.setSelectedIcon( new ImageIcon(getClass().getResource("/images/ccControls/bold3.png")) );
    // Pressed and rollover-while-selected reuse the selected icon, so a toggled button keeps its
    // look while hovered or clicked.
    boldBtn.setPressedIcon( boldBtn.getSelectedIcon() );
    boldBtn.setRolloverSelectedIcon( boldBtn.getSelectedIcon() );
    boldBtn.setBounds( 0, 258, 30, 30 );
    boldBtn.setBorderPainted( false );
    boldBtn.setOpaque( false );
    boldBtn.setRequestFocusEnabled( false );
    boldBtn.setActionCommand( "Bold" );
    boldBtn.setContentAreaFilled( false );

    /* Italic Button */
    italicBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/italic1.png")) );
    italicBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/italic2.png")) );
    italicBtn.setSelectedIcon( new ImageIcon(getClass().getResource("/images/ccControls/italic3.png")) );
    italicBtn.setPressedIcon( italicBtn.getSelectedIcon() );
    italicBtn.setRolloverSelectedIcon( italicBtn.getSelectedIcon() );
    // Italic sits directly to the right of bold, at x 30 and the same y of 258.
    italicBtn.setBounds( boldBtn.getX() + boldBtn.getWidth(), boldBtn.getY(), 30, 30 );
    italicBtn.setBorderPainted( false );
    italicBtn.setOpaque( false );
    italicBtn.setRequestFocusEnabled( false );
    italicBtn.setActionCommand( "Italic" );
    italicBtn.setContentAreaFilled( false );

    /* Bold / Underline / Italic Action Listeners */
    boldBtn.addActionListener( listener );
    underlineBtn.addActionListener( listener );
    italicBtn.addActionListener( listener );

    /* Left Align Button */
    leftBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignleft1.png")) );
    leftBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignleft2.png")) );
    leftBtn.setSelectedIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignleft3.png")) );
    leftBtn.setPressedIcon( leftBtn.getSelectedIcon() );
    leftBtn.setRolloverSelectedIcon( leftBtn.getSelectedIcon() );
    // Horizontal alignment buttons sit at x 66, 96 and 126; the vertical group follows at 159, 189
    // and 219, so the row ends at 249.
    leftBtn.setBounds( 66, 258, 30, 30 );
    leftBtn.setBorderPainted( false );
    leftBtn.setOpaque( false );
    leftBtn.setRequestFocusEnabled( false );
    leftBtn.setActionCommand( "Left" );
    leftBtn.setContentAreaFilled( false );

    /* Center Align Button */
    centerBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/aligncenter1.png")) );
    centerBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/aligncenter2.png")) );
    centerBtn.setSelectedIcon( new ImageIcon(getClass().getResource("/images/ccControls/aligncenter3.png")) );
    centerBtn.setPressedIcon( centerBtn.getSelectedIcon() );
    centerBtn.setRolloverSelectedIcon( centerBtn.getSelectedIcon() );
    centerBtn.setBounds( leftBtn.getX() + leftBtn.getWidth(), leftBtn.getY(), 30, 30 );
    centerBtn.setBorderPainted( false );
    centerBtn.setOpaque( false );
    centerBtn.setRequestFocusEnabled( false );
    centerBtn.setActionCommand( "Center" );
    centerBtn.setContentAreaFilled( false );

    /* Right Align Button */
    rightBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignright1.png")) );
    rightBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignright2.png")) );
    rightBtn.setSelectedIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignright3.png")) );
    rightBtn.setPressedIcon( rightBtn.getSelectedIcon() );
    rightBtn.setRolloverSelectedIcon( rightBtn.getSelectedIcon() );
    rightBtn.setBounds( centerBtn.getX() + centerBtn.getWidth(), leftBtn.getY(), 30, 30 );
    rightBtn.setBorderPainted( false );
    rightBtn.setOpaque( false );
    rightBtn.setRequestFocusEnabled( false );
    rightBtn.setActionCommand( "Right" );
    rightBtn.setContentAreaFilled( false );

    /* Left / Center / Right Action Listeners */
    leftBtn.addActionListener( listener );
    centerBtn.addActionListener( listener );
    rightBtn.addActionListener( listener );

    /* Align Button Group */
    alignmentGroup = new ButtonGroup();
    alignmentGroup.add( leftBtn );
    alignmentGroup.add( centerBtn );
    alignmentGroup.add( rightBtn );

    /* Top Align Button */
    topBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/aligntop1.png")) );
    topBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/aligntop2.png")) );
    topBtn.setSelectedIcon( new ImageIcon(getClass().getResource("/images/ccControls/aligntop3.png")) );
    topBtn.setPressedIcon( topBtn.getSelectedIcon() );
    topBtn.setRolloverSelectedIcon( topBtn.getSelectedIcon() );
    topBtn.setBounds( 159, 258, 30, 30 );
    topBtn.addActionListener( listener );
    topBtn.setActionCommand( "Top" );
    topBtn.setBorderPainted( false );
    topBtn.setOpaque( false );
    topBtn.setRequestFocusEnabled( false );
    topBtn.setContentAreaFilled( false );


    /* Middle Align Button */
    middleBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignmiddle1.png")) );
    middleBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignmiddle2.png")) );
    middleBtn.setSelectedIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignmiddle3.png")) );
    middleBtn.setPressedIcon( middleBtn.getSelectedIcon() );
    middleBtn.setRolloverSelectedIcon( middleBtn.getSelectedIcon() );
    middleBtn.setBounds( topBtn.getX() + topBtn.getWidth(), topBtn.getY(), 30, 30 );
    middleBtn.addActionListener( listener );
    middleBtn.setActionCommand( "Middle" );
    middleBtn.setBorderPainted( false );
    middleBtn.setOpaque( false );
    middleBtn.setRequestFocusEnabled( false );
    middleBtn.setContentAreaFilled( false );


    /* Bottom Align Button */
    bottomBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignbottom1.png")) );
    bottomBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignbottom2.png")) );
    bottomBtn.setSelectedIcon( new ImageIcon(getClass().getResource("/images/ccControls/alignbottom3.png")) );
    bottomBtn.setPressedIcon( bottomBtn.getSelectedIcon() );
    bottomBtn.setRolloverSelectedIcon( bottomBtn.getSelectedIcon() );
    bottomBtn.setBounds( middleBtn.getX() + middleBtn.getWidth(), topBtn.getY(), 30, 30 );
    bottomBtn.addActionListener( listener );
    bottomBtn.setActionCommand( "Bottom" );
    bottomBtn.setBorderPainted( false );
    bottomBtn.setOpaque( false );
    bottomBtn.setRequestFocusEnabled( false );
    bottomBtn.setContentAreaFilled( false );

    /* Vertical Alignment Button Group */
    verticalGroup = new ButtonGroup();
    verticalGroup.add( topBtn );
    verticalGroup.add( middleBtn );
    verticalGroup.add( bottomBtn );


    /* Black Text Object Button */
    blackObjBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/Black-up.png")) );
    blackObjBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/Black-over.png")) );
    blackObjBtn.setPressedIcon( new ImageIcon(getClass().getResource("/images/ccControls/Black-down.png")) );
    blackObjBtn.setFocusable( false );
    blackObjBtn.setBorderPainted( false );
    blackObjBtn.setOpaque( false );
    // Black and white fill the last two cells of the top row, and their captions also land at y
    // 68.
    blackObjBtn.setBounds( 126, 6, 60, 60 );
    // Unlike the add, edit and remove buttons, this reports to this panel; actionPerformed passes
    // "BlackText" on to TextControls.
    blackObjBtn.addActionListener( this );
    blackObjBtn.setActionCommand( "BlackText" );
    blackObjBtn.setContentAreaFilled( false );

    JLabel blackLabel = new JLabel( "Black" );
    blackLabel.setBounds( blackObjBtn.getX(), blackObjBtn.getY() + blackObjBtn.getHeight() + 2, blackObjBtn.getWidth(), 12 );
    blackLabel.setHorizontalAlignment( SwingConstants.CENTER );
    blackLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    blackLabel.setFont( labelFont );
    blackLabel.setForeground( panelTextColor );

    /* White Text Object Button */
    whiteObjBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/White-up.png")) );
    whiteObjBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/White-over.png")) );
    whiteObjBtn.setPressedIcon( new ImageIcon(getClass().getResource("/images/ccControls/White-down.png")) );
    whiteObjBtn.setFocusable( false );
    whiteObjBtn.setBorderPainted( false );
    whiteObjBtn.setOpaque( false );
    whiteObjBtn.setBounds( 189, 6, 60, 60 );
    whiteObjBtn.addActionListener( this );
    whiteObjBtn.setActionCommand( "WhiteText" );
    whiteObjBtn.setContentAreaFilled( false );

    JLabel whiteLabel = new JLabel( "White" );
    whiteLabel.setBounds( whiteObjBtn.getX(), whiteObjBtn.getY() + whiteObjBtn.getHeight() + 2, whiteObjBtn.getWidth(), 12 );
    whiteLabel.setHorizontalAlignment( SwingConstants.CENTER );
    whiteLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    whiteLabel.setFont( labelFont );
    whiteLabel.setForeground( panelTextColor );


    /* Free Rotation Label */
    JLabel rotationLabel = new JLabel();
    rotationLabel.setText(Res.get("FreeRotate"));
    rotationLabel.setBounds( 48, 300, 153, 15 );
    rotationLabel.setHorizontalAlignment( SwingConstants.CENTER );
    rotationLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    rotationLabel.setFont( labelFont );
    rotationLabel.setForeground( panelTextColor );

    /* Rotation Degrees */
    rotationFld.setBounds( 210, rotationLabel.getY(), 30, 16 );
    rotationFld.setBorder( b2 );
    rotationFld.setHorizontalAlignment( SwingConstants.CENTER );
    // Starts at 0, the same as the slider.
    rotationFld.setValue( new Integer(0) );
    rotationFld.setFont( labelFont );
    rotationFld.setOpaque( false );
    rotationFld.setForeground( panelTextColor );
    // Turning off focus traversal keys lets Tab reach TabKeyHandler as a key event instead of
    // moving focus.
    rotationFld.setFocusTraversalKeysEnabled( false );
    // This panel hears both focus changes and Enter (action events) from the field.
    rotationFld.addFocusListener( this );
    rotationFld.addActionListener( this );
    rotationFld.addKeyListener( tabKeyHandler );


    rotationSlider.setMajorTickSpacing( 45 );
    rotationSlider.setMinorTickSpacing( 15 );
    rotationSlider.setSnapToTicks( false );
    // The slider ends up with the range -180 to 180 and value 0, which is the center. Major ticks
    // fall every 45 degrees and minor ticks every 15.
    rotationSlider.setValue( 0 );
    rotationSlider.setMaximum( 180 );
    rotationSlider.setMinimum( -180 );
    rotationSlider.setPaintTicks( true );
    rotationSlider.setPaintLabels( true );
    rotationSlider.setOpaque( false );
    rotationSlider.setFocusable( false );
    // Placed 3 pixels under the rotation caption at y = 300 + 15 + 3 = 318, full panel width, 45
    // pixels high.
    rotationSlider.setBounds( 0, rotationLabel.getY() + rotationLabel.getHeight() + 3, 249, 45 );
    // Tick label styling is handed to the shared LookAndFeel helper, which gets the caption font.
    LookAndFeel.getInstance().setJSliderLabels(rotationSlider, labelFont, 90);
    // Slider movement goes to a RotationSliderListener that holds this panel.
    rotationSlider.addChangeListener( new RotationSliderListener( this ) );

    /* Rotate Left Button */
    rotateLeftBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-up.png")) );
    rotateLeftBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-over.png")) );
    rotateLeftBtn.setPressedIcon( new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-down.png")) );
    // The rotate buttons take the two right cells of the second row, beside remove and edit at y
    // 86.
    rotateLeftBtn.setBounds( 126, 86, 60, 60 );
    rotateLeftBtn.setOpaque( false );
    rotateLeftBtn.setFocusable( false );
    rotateLeftBtn.setBorderPainted( false );
    rotateLeftBtn.addActionListener( this );
    rotateLeftBtn.setActionCommand( "Rotate Left" );
    rotateLeftBtn.setContentAreaFilled( false );

    JLabel leftLabel = new JLabel( "Left" );
    leftLabel.setBounds( rotateLeftBtn.getX(), rotateLeftBtn.getY() + rotateLeftBtn.getHeight() + 2, rotateLeftBtn.getWidth(), 12 );
    leftLabel.setHorizontalAlignment( SwingConstants.CENTER );
    leftLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    leftLabel.setFont( labelFont );
    leftLabel.setForeground( panelTextColor );

    /* Rotate Right Button */
    rotateRightBtn.setIcon( new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-up.png")) );
    rotateRightBtn.setRolloverIcon( new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-over.png")) );
    rotateRightBtn.setPressedIcon( new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-down.png")) );
    rotateRightBtn.setBounds( 189, rotateLeftBtn.getY(), 60, 60 );
    rotateRightBtn.setOpaque( false );
    rotateRightBtn.setFocusable( false );
    rotateRightBtn.setBorderPainted( false );
    rotateRightBtn.addActionListener( this );
    rotateRightBtn.setActionCommand( "Rotate Right" );
    rotateRightBtn.setContentAreaFilled( false );

    JLabel rightLabel = new JLabel( "Right" );
    rightLabel.setBounds( rotateRightBtn.getX(), rotateRightBtn.getY() + rotateRightBtn.getHeight() + 2, rotateRightBtn.getWidth(), 12 );
    rightLabel.setHorizontalAlignment( SwingConstants.CENTER );
    rightLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    rightLabel.setFont( labelFont );
    rightLabel.setForeground( panelTextColor );


    // With a null layout, each component appears only after it is added, and it keeps exactly the
    // bounds set above.
    add( addLabel );
    add( addTextBtn );
    add( editLabel );
    add( editTextBtn );
    add( removeLabel );
    add( removeTextBtn );

    add( fontList );
    add( sizeLabel );
    add( sizeCombo );
    add( lineSpaceLabel );
    add( lineSpaceSpin );
    add( trackingLabel );
    add( trackingSpin );

    add( boldBtn );
    add( italicBtn );
    add( leftBtn );
    add( centerBtn );
    add( rightBtn );

    add(topBtn);
    add(middleBtn);
    add(bottomBtn);

    add( rotationLabel );
    add( rotationFld );
    add( rotationSlider );

    add( blackLabel );
    add( blackObjBtn );
    add( whiteLabel );
    add( whiteObjBtn );

    add( leftLabel );
    add( rotateLeftBtn );
    add( rightLabel );
    add( rotateRightBtn );


    // Populate the Color Popup Menu
    colorMenu = new JPopupMenu();

    String[] splits;
    // colorEntries is a "|"-separated list. Utility.toArray splits each entry into fields, and
    // field 3 is the color name, so an entry with fewer than four fields throws
    // ArrayIndexOutOfBoundsException.
    StringTokenizer tok = new StringTokenizer( colorEntries, "|" );
    while (tok.hasMoreTokens()) {


      splits = Utility.toArray(tok.nextToken());

      String colorName = splits[ 3 ];
      JMenuItem mi = new JMenuItem( colorName );

      // The chip icon is optional: if no resource matches the name, the item shows text only.
      URL url = getClass().getResource( "/images/ccControls/chip_" + colorName + ".gif" );
      if (url != null)
        mi.setIcon( new ImageIcon( url ) );
      // Every item shares the "Color" command; actionPerformed tells them apart by their text.
      mi.addActionListener( this );
      mi.setActionCommand("Color");

      colorMenu.add( mi );
    }

    // A ColorSwatchButton built around this panel; its foreground is later set to the chosen color
    // in actionPerformed.
    colorBtn = new ColorSwatchButton(this, new ImageIcon(getClass().getResource("/images/ccControls/ChooseColor.png")));
    colorBtn.setMargin(new Insets(0,0,0,0));

    colorBtn.setBorderPainted( false );
    colorBtn.setOpaque( false );
    colorBtn.setActionCommand( "Color" );
    colorBtn.setContentAreaFilled( false );
    colorBtn.setFocusable(false);
    colorBtn.setFocusPainted(false);
    // Mouse handling for the button is a PopupMouseListener built around this panel.
    colorBtn.addMouseListener(new PopupMouseListener(this));
    // Placed at y 24 with height 42, so its caption lands at 24 + 42 + 2 = 68, in line with the
    // Add, Black and White captions.
    colorBtn.setBounds( 63, 24, 60, 42 );
    add(colorBtn);

    JLabel colorLabel = new JLabel("Color");
    colorLabel.setBounds( colorBtn.getX(), colorBtn.getY() + colorBtn.getHeight() + 2, colorBtn.getWidth(), 12 );
    colorLabel.setHorizontalAlignment( SwingConstants.CENTER );
    colorLabel.setVerticalAlignment( SwingConstants.BOTTOM );
    colorLabel.setFont( labelFont );
    colorLabel.setForeground( panelTextColor );
    add(colorLabel);

  }

  /**
   * Handles this panel's own commands and returns early for each one. Commands it does not handle
   * go to TextControls.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Stays null when nothing is selected. In that case the color change still updates the style
    // and canvas, but no object is flagged for redraw.
    TextObject theObject = null;

    // Determine the text object currently selected, if any
    if( currObjs != null && currObjs.size() > 0 ) {
      // Only the first selected object is used, and it is cast to TextObject.
      theObject = (TextObject)currObjs.get( 0 );
    }

    // Handle a color chosen from the color popup menu
    if (e.getActionCommand().equals("Color")) {
      // The source is taken to be a colorMenu item, and its label is the color name to look up.
      JMenuItem mi = (JMenuItem) e.getSource();
      String entryName = mi.getText();

      StringTokenizer tok = new StringTokenizer( colorEntries, "|" );

      // Yellow is the result if no entry's name matches the chosen label.
      int color = Color.YELLOW.getRGB();

      while (tok.hasMoreTokens()) {
        String colorLine = tok.nextToken();
        String[] entries = Utility.toArray(colorLine);

        // On a name match, fields 0 to 2 are parsed as red, green and blue. Fields
        // {"255","0","0","Red"} give opaque red. Non-numeric fields throw NumberFormatException,
        // and values outside 0 to 255 make Color throw IllegalArgumentException.
        if (entryName.contentEquals(entries[3])) {

          Color c = new Color( Integer.parseInt( entries[ 0 ] ),
              Integer.parseInt( entries[ 1 ] ),
              Integer.parseInt( entries[ 2 ] ) );
          color = c.getRGB();
          break;
        }
      }

      if( color == 0 )
        return;

      // Set the color
      this.textColor = new Color( color );

      // Pass the new color on to the style editor
      StyleEditor.INSTANCE.setTextColor(this.textColor);
      // The swatch button's foreground is updated to show the current choice.
      colorBtn.setForeground(this.textColor);

      // Marks the project as changed before the canvas is redrawn.
      Builder.mainDialog.setProjectDirty();

      if( theObject != null )
        theObject.getParentComponent().redraw = true;

      // Renders after the redraw flag is set, so the selected object's parent repaints in the new
      // color.
      Builder.mainDialog.getCanvas().render();
      return;
    }
    else if( e.getActionCommand().equals( "Text Defaults" ) ) {
      // Open the preferences
      ActionFactory.getAction(PreferencesAction.class).doAction();
      return;
    }
    // Covers BlackText, WhiteText, Rotate Left, Rotate Right and the rotation field's action,
    // among any other commands.
    super.actionPerformed( e );
  }

  /**
   * The color button is enabled only when the parent class reports true for the new selection, and
   * that result is returned unchanged.
   */
  @Override
  public boolean setSelectedObjects(List theObjects) {
    boolean ret = super.setSelectedObjects(theObjects);
    colorBtn.setEnabled(ret);
    return ret;
  }

  /**
   * Built in jbInit, with one item per colorEntries entry.
   */
  JPopupMenu colorMenu;
  JButton colorBtn;
  /**
   * Injected at the start of jbInit, before it is tokenized, both there and again on every "Color"
   * action.
   */
  @InjectedResource(key = "CustomColorPanel.customColors")
  private String colorEntries;

  /**
   * Fills the font list with the allowed fonts that are available (or all
   * allowed fonts if none is available), then starts the font list loader.
   */
  final void populateFontList() {
    // Expects Utility.getOKFontsArray to be non-null. jbInit checks this before calling directly;
    // otherwise the call comes later through FontsReadyCallback.
    List<String> okList = Arrays.asList(Utility.getOKFontsArray());

    // Keeps the order of the SB_AllowedFonts resource, keeping only names that also appear in the
    // acceptable list.
    String[] afonts  = Utility.toArray(Res.get("SB_AllowedFonts"));
    List<String> allowed = new ArrayList<String>();
    for (String font : afonts) {
      if (okList.contains(font))
        allowed.add(font);
    }
    // With allowed {A, B, C} and acceptable {B, C, D} the list is [B, C]. With acceptable {D}
    // nothing overlaps, so all of A, B and C are offered.
    String[] fontsArray = afonts;
    if (allowed.size() > 0) {
      fontsArray = new String[allowed.size()];
      for(int i = 0; i < allowed.size(); i++) {
        fontsArray[i] = allowed.get(i);
      }
    }

    DefaultComboBoxModel model = new DefaultComboBoxModel(fontsArray);

    // Replaces any earlier model, so calling this again rebuilds the list rather than appending to
    // it.
    fontList.setModel(model);

    // The loader starts only after the model is set. Each call starts a new FontListLoader.
    new FontListLoader(this).start();
  }

}
