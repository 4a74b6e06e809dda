/*
 * Lays out StyleDialog's font and style chooser: a font list, an editable size box,
 * bold/underline/italic check boxes, alignment radio buttons, a colour palette, a spell-checked
 * text pane for previewing, and OK/Cancel. Each control gets a listener constructed with this
 * dialog, so user actions route back into the dialog's shared fields. jbInit also creates the
 * named text styles (plain, bold, alignment and so on) on jTextPane and keeps them in fields of
 * the dialog. The run mode and one system property decide whether the full or the reduced font
 * list is built. Everything is assembled into a header at the top and a GridBag content panel,
 * then packed.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;
import com.gallarel.licensing.ProductKey.APP_TYPES;
import com.gallarel.model.Project;
import com.gallarel.util.BackgroundChecker;
import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.Utility;
import com.wintertree.ssce.PropSpellingSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class AppStyleDialog extends StyleDialog {

  /**
   * @param frame
   * @param title - window title
   * @param font - font
   * @param fontColor - font color
   * @param size - font size
   * @param listener - project the text belongs to
   */

  public AppStyleDialog(Frame frame,
                     String title,
                     Font font,
                     Color fontColor,
                     int size,
                     Project listener) {

    super(frame, title, font, fontColor, size, listener);
  }


  public AppStyleDialog(Frame frame, Project listener) {
    super(frame, listener);
  }


  public AppStyleDialog(Frame frame,
                     String title,
                     Project listener) {
    super(frame, title, listener);
  }

  /**
   * Component initialization.
   */
  protected void jbInit() {
    JScrollPane fontListPane = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane2 = new JScrollPane();
    ButtonGroup justificationButtons = new ButtonGroup();
    JPanel alignmentPalette = new JPanel();
    JPanel stylePalette = new JPanel();
    JPanel sizePalette = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel palette = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    Box okCancelBtnLine = Box.createHorizontalBox();
    JPanel content = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridLayout gridLayout3 = new GridLayout();
    GridLayout gridLayout1 = new GridLayout();
    // Casts the content pane to JPanel, which holds for the default JDialog content pane; the
    // BorderLayout set here is what the header and content panels are placed into.
    JPanel jPanel2 = (JPanel) this.getContentPane();
    jPanel2.setLayout(borderLayout1);
    boldCheckBox.setText(Res.get("Bold"));
    boldCheckBox.setRequestFocusEnabled(false);
    // The three style check boxes each get their own listener, wired to this dialog, so toggling
    // any of them calls back into the dialog.
    boldCheckBox.addItemListener(new FontFaceComboListener(this));
    underlineCheckBox.setText(Res.get("Underline"));
    underlineCheckBox.setRequestFocusEnabled(false);
    underlineCheckBox.addItemListener(new FontFaceCheckListener(this));
    italicCheckBox.setText(Res.get("Italic"));
    italicCheckBox.setRequestFocusEnabled(false);
    italicCheckBox.addItemListener(new FontStyleListener(this));

    DialogHeaderPanel header = new DialogHeaderPanel(Res.get("Font_Style_Chooser"),
                                  "You can view and edit the properties for the text that will " +
         		"be added to the page. Enter or edit text in the field below.",
         		new ImageIcon(this.getClass().getResource("/images/dlg/text_chooser.png")));
        
    jPanel2.add(header, BorderLayout.NORTH);
        
    setModal(true);
    setTitle(Res.get("AppName"));
    addWindowListener(new FontListWindowListener(this));
    fontListPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    fontListPane.setViewportBorder(BorderFactory.createLoweredBevelBorder());
    colorButton.setMnemonic('0');
    colorButton.setText(Res.get("MoreColors"));
    colorButton.setRequestFocusEnabled(false);
    colorButton.addActionListener(new ColorButtonListener(this));
    textColor = Color.black;
    jLabel1.setText(Res.get("Size"));
    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setViewportBorder(BorderFactory.createLoweredBevelBorder());
    // The text pane starts with its caret at the start and a light grey background so it reads as
    // a preview field.
    jTextPane.setCaretPosition(0);
    jTextPane.setBackground(new Color(230, 230, 230));
    jTextPane.setSelectedTextColor(null);
    jTextPane.addKeyListener(new TextKeyListener(this));
    jTextPane.addMouseListener(new TextPopupMouseListener(this));
    jTextPane.addFocusListener(new TextPaneFocusListener(this));

    // set up spelling checker for this text field
    Properties props = JSpellCheckDlg.getSetSpellProperties();
    // The spelling session is built from the same property set that JSpellCheckDlg returns, and
    // BackgroundChecker attaches it to jTextPane so the text is checked as it is edited.
    PropSpellingSession session = new PropSpellingSession(props);
    this.textFieldBackgroundChecker = new BackgroundChecker(this.jTextPane,
                session);

    if (Builder.getRunMode() == APP_TYPES.LITE) {
      // the system property Builder.Impaired=false still enables the full font list
      String mode = null;
      // Only the exact value "false" selects the full list; an unset property or any other value,
      // such as "true", leaves lite at 0 and builds the reduced list. Outside LITE mode the full
      // list is always built.
      int lite = 0;
      if ((mode = System.getProperty("Builder.Impaired")) != null && mode.equals("false")) {
        lite =  1;
      }
      if (lite != 0) {
        this.buildFontList();
      } else {
        this.buildLiteFontList();
      }
    } else {
      this.buildFontList();
    }

    // The font list uses a custom renderer and single selection, so at most one font is chosen at
    // a time and each choice is reported to StyleFontSelectionListener.
    fontList.setCellRenderer(new FontListCellRenderer(this));
    fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fontList.setRequestFocusEnabled(false);
    fontList.addListSelectionListener(new StyleFontSelectionListener(this));
    // Left alignment starts selected; the button group formed below makes the alignment choices
    // exclusive.
    alignLeftButton.setSelected(true);
    alignLeftButton.setText(Res.get("Left"));
    alignLeftButton.setRequestFocusEnabled(false);
    alignLeftButton.addItemListener(new AlignmentLeftListener(this));
    alignCenterButton.setText(Res.get("Center"));
    alignCenterButton.setRequestFocusEnabled(false);
    alignCenterButton.addItemListener(new AlignmentCenterListener(this));
    alignRightButton.setText(Res.get("Right"));
    alignRightButton.setRequestFocusEnabled(false);
    alignRightButton.addItemListener(new AlignmentRightListener(this));
    alignFullButton.setText(Res.get("Full"));
    alignFullButton.setRequestFocusEnabled(false);
    alignFullButton.addItemListener(new AlignmentJustifyListener(this));
    cancelButton.setText(Res.get("Cancel"));
    cancelButton.addActionListener(new StyleCloseListener(this));

    // OK starts disabled, and nothing in this method enables it.
    okButton.setEnabled(false);
    okButton.setText(Res.get("OK"));
    okButton.addActionListener(new StyleOkListener(this));

    // set buttons equal size
    Utility.equalSizes(new JButton[] {cancelButton, okButton});
    new SetDialogDefault(this, okButton);

    // transform the list of sizes into a string array
    String[] sizes = Utility.toArray(Res.get("FontSizes"));
    // Each entry from the FontSizes resource string becomes one combo item, and because the combo
    // is made editable, a size that is not in the list can also be typed in.
    for (int i = 0; i < sizes.length; i++) {
      this.sizeComboBox.addItem(sizes[i]);
    }
    sizeComboBox.setRequestFocusEnabled(false);
    sizeComboBox.setEditable(true);
    sizeComboBox.addActionListener(new TextSizeActionListener(this));

    alignmentPalette.setLayout(gridLayout1);
    stylePalette.setLayout(gridLayout3);
    sizePalette.setLayout(gridBagLayout1);
    palette.setLayout(gridBagLayout2);
    content.setLayout(gridBagLayout3);
    // Every named style is added to jTextPane with the shared default style as its parent, so any
    // attribute it does not set resolves from the default. Plain explicitly clears bold, underline
    // and italic, while each other style sets just one attribute.
    defaultStyle = StyleContext.getDefaultStyleContext().
        getStyle(StyleContext.DEFAULT_STYLE);
    plainStyle = this.jTextPane.addStyle("plain", this.defaultStyle);
    StyleConstants.setBold(this.plainStyle, false);
    StyleConstants.setUnderline(this.plainStyle, false);
    StyleConstants.setItalic(this.plainStyle, false);
    boldStyle = this.jTextPane.addStyle("bold", this.defaultStyle);
    StyleConstants.setBold(this.boldStyle, true);
    underlineStyle = this.jTextPane.addStyle("underline", this.defaultStyle);
    StyleConstants.setUnderline(this.underlineStyle, true);
    italicsStyle = this.jTextPane.addStyle("italics", this.defaultStyle);
    StyleConstants.setItalic(this.italicsStyle, true);
    leftStyle = this.jTextPane.addStyle("left", this.defaultStyle);
    StyleConstants.setAlignment(this.leftStyle, StyleConstants.ALIGN_LEFT);
    centerStyle = this.jTextPane.addStyle("center", this.defaultStyle);
    StyleConstants.setAlignment(this.centerStyle, StyleConstants.ALIGN_CENTER);
    rightStyle = this.jTextPane.addStyle("right", this.defaultStyle);
    StyleConstants.setAlignment(this.rightStyle, StyleConstants.ALIGN_RIGHT);
    fullStyle = this.jTextPane.addStyle("full", this.defaultStyle);
    StyleConstants.setAlignment(this.fullStyle, StyleConstants.ALIGN_JUSTIFIED);
    // Style check boxes and alignment buttons are each stacked in a single column of three rows,
    // with 4- and 2-pixel vertical gaps.
    gridLayout3.setColumns(1);
    gridLayout3.setRows(3);
    gridLayout3.setVgap(4);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(3);
    gridLayout1.setVgap(2);
    // Sets a 400 x 400 minimum on the content pane.
    jPanel2.setMinimumSize(new Dimension(400, 400));
    justificationButtons.add(alignLeftButton);
    justificationButtons.add(alignCenterButton);
    justificationButtons.add(alignRightButton);
    justificationButtons.add(alignFullButton);
    alignmentPalette.add(alignLeftButton, null);
    alignmentPalette.add(alignCenterButton, null);
    alignmentPalette.add(alignRightButton, null);
    stylePalette.add(boldCheckBox, null);
    stylePalette.add(underlineCheckBox, null);
    stylePalette.add(italicCheckBox, null);
    jScrollPane2.getViewport().add(jTextPane, null);
    fontListPane.getViewport().add(fontList, null);

    // The palette image is shown centred at the top of a ColorPaletteLabel, and mouse actions on
    // it go to PaletteMouseHandler, which is built with this dialog.
    ImageIcon colorPaletteImage = new ImageIcon(this.getClass().getResource("/images/Palette2.gif"));
    PaletteMouseHandler paletteHandler = new PaletteMouseHandler(this);

    colorPalette = new ColorPaletteLabel(this);
    colorPalette.setIcon(colorPaletteImage);
    colorPalette.setHorizontalAlignment(SwingConstants.CENTER);
    colorPalette.setVerticalAlignment(SwingConstants.TOP);
    colorPalette.addMouseListener(paletteHandler);

    // The palette column runs top to bottom: size row, style boxes, alignment buttons, colour
    // image, More Colours button. The first three have weight 1.0 and stretch horizontally, while
    // the image and button keep their preferred size and stay centred.
    palette.add(sizePalette,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
    			  	        	GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                	new Insets(3, 7, 0, 0), 0, 0));
    palette.add(stylePalette,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 10, 4, 0), 28, 0));
    palette.add(alignmentPalette,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(2, 10, 2, 0), 0, 0));
    palette.add(colorPalette,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 3, 3, 3), 3, 2));
    palette.add(colorButton,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 3, 0, 3), 3, 0));
    sizePalette.add(jLabel1,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 4, 3, 0), 9, 4));
    // The negative ipadx takes 80 pixels off the width GridBag gives the size combo, so the size
    // row stays narrow within the palette column.
    sizePalette.add(sizeComboBox,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(3, 0, 3, 5), -80, 1));

    // The leading glue pushes Cancel and OK to the right edge, with a 5-pixel strut between them.
    okCancelBtnLine.add(Box.createHorizontalGlue());
    okCancelBtnLine.add(cancelButton);
    okCancelBtnLine.add(Box.createHorizontalStrut(5));
    okCancelBtnLine.add(okButton);
    // Content grid: row 0 holds the font list (column 0) and the palette (column 1); rows 1 and 2,
    // the text pane and the button line, span both columns. The text pane's 3.0 weights give it
    // most of any extra height, and ipady 86 and 99 add fixed height to the two scroll panes
    // beyond their preferred size.
    content.add(jScrollPane2,
                new GridBagConstraints(0, 1, 2, 1, 3.0, 3.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 6, 0, 10), 0, 86));
    content.add(okCancelBtnLine,
                new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(6, 6, 10, 10), 0, 0));
    content.add(fontListPane,
                new GridBagConstraints(0, 0, 1, 1, 3.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(6, 6, 6, 0), 0, 99));
    // A 0.1 horizontal weight against the font list's 3.0 means extra width goes almost entirely
    // to the font list.
    content.add(palette,
                new GridBagConstraints(1, 0, 1, 1, 0.1, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(6, 0, 6, 10), 0, 4));
    jPanel2.add(content, BorderLayout.CENTER);
    // Sizes the dialog to its components' preferred sizes once everything has been added.
    pack();
  }

}
