/*
 * Builds the controls and layout of a modal font and text-style dialog on top of fields inherited
 * from StyleDialog. The constructors only forward to StyleDialog, and jbInit configures the
 * inherited controls. Each control gets a listener object that is handed this dialog, so the
 * reaction to each click or selection lives in those listener classes. jbInit also registers named
 * text styles on the preview pane and attaches a background spell checker to it. It finishes with
 * pack(), so the dialog's size comes from the preferred sizes of the panels it has just assembled.
 */
package com.gallarel.dlog;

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

/**
 * Style dialog that builds its own control layout
 */
public class AppStyleDialog extends StyleDialog
{
    /**
     * Constructor
     *
     * @param parent  Frame
     * @param project Project
     */
    public AppStyleDialog(Frame parent, Project project)
    {
        super(parent, project);
    }

    /**
     * Constructor
     *
     * @param parent  Frame
     * @param title   String
     * @param project Project
     */
    public AppStyleDialog(Frame parent, String title, Project project)
    {
        super(parent, title, project);
    }

    /**
     * Constructor
     *
     * @param parent      Frame
     * @param title       String
     * @param inFont      Font
     * @param inTextColor Color
     * @param win         int
     * @param project     Project
     */
    public AppStyleDialog(Frame parent, String title, Font inFont,
                          Color inTextColor, int win, Project project)
    {
        // Besides the parent, title and project, this form passes an initial font, text colour and
        // win value through to StyleDialog.
        super(parent, title, inFont, inTextColor, win, project);
    }

    /**
     * Dialog UI initialization
     */
    protected void jbInit()
    {


        // These panels, layouts and scroll panes are locals, so after jbInit they are reachable
        // only through the component tree. The controls themselves are inherited fields.
        JScrollPane fontListScrollPane = new JScrollPane();
        JLabel sizeLabel = new JLabel();
        JScrollPane textScrollPane = new JScrollPane();
        ButtonGroup alignGroup = new ButtonGroup();
        JPanel alignPanel = new JPanel();
        JPanel stylePanel = new JPanel();
        JPanel sizePanel = new JPanel();
        GridBagLayout sizePanelLayout = new GridBagLayout();
        JPanel leftPanel = new JPanel();
        GridBagLayout leftPanelLayout = new GridBagLayout();
        Box okCancelBox = Box.createHorizontalBox();
        JPanel centerPanel = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        GridBagLayout centerPanelLayout = new GridBagLayout();
        GridLayout stylePanelLayout = new GridLayout();
        GridLayout alignPanelLayout = new GridLayout();
        JPanel contentPane;

        // The cast relies on the content pane being a JPanel, which a default JRootPane provides.
        // BorderLayout puts the header in NORTH and the main panel in CENTER.
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);

        // Turning request-focus off on the style, alignment, colour and size controls keeps mouse
        // clicks on them from pulling keyboard focus out of the preview text pane.
        boldCheckBox.setText(Res.get("Bold"));
        boldCheckBox.setRequestFocusEnabled(false);
        boldCheckBox.addItemListener(new TextFaceListener(this));
        underlineCheckBox.setText(Res.get("Underline"));
        underlineCheckBox.setRequestFocusEnabled(false);
        underlineCheckBox.addItemListener(new StyleFaceItemListener(this));
        italicCheckBox.setText(Res.get("Italic"));
        italicCheckBox.setRequestFocusEnabled(false);
        italicCheckBox.addItemListener(new FontFaceItemListener(this));
        DialogHeaderPanel dialogHeaderPanel = new DialogHeaderPanel
                (Res.get("Font_Style_Chooser"),
                        "You can view and edit the properties for the text" +
                        " that will be added to the page. Enter or edit text" +
                        " in the field below.", new ImageIcon(
                getClass().getResource("/images/dlg/text_chooser.png")));
        contentPane.add(dialogHeaderPanel, BorderLayout.NORTH);
        this.setModal(true);
        this.setTitle(Res.get("AppName"));
        this.addWindowListener(new FontListWindowListener(this));
        fontListScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fontListScrollPane.setViewportBorder(BorderFactory.createLoweredBevelBorder());
        colorButton.setMnemonic('0');
        colorButton.setText(Res.get("MoreColors"));
        colorButton.setRequestFocusEnabled(false);
        colorButton.addActionListener(new ColorButtonListener(this));
        // The colour starts as black on every initialisation, whatever inTextColor the constructor
        // received.
        textColor = Color.black;
        sizeLabel.setText(Res.get("Size"));
        textScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        textScrollPane.setViewportBorder(BorderFactory.createLoweredBevelBorder());
        jTextPane.setCaretPosition(0);
        jTextPane.setBackground(new Color(230, 230, 230));
        jTextPane.setSelectedTextColor(null);
        jTextPane.addKeyListener(new TextKeyListener(this));
        jTextPane.addMouseListener(new SpellCheckMouseListener(this));
        jTextPane.addFocusListener(new CaretFocusListener(this));
        // The spelling session is built from the properties JSpellCheckDlg supplies. The
        // background checker is bound to jTextPane, so the pane must already exist when this runs.
        Properties props = JSpellCheckDlg.getSetSpellProperties();
        PropSpellingSession session = new PropSpellingSession(props);
        textFieldBackgroundChecker = new BackgroundChecker(jTextPane, session);


        // The cell renderer, selection mode and selection listener are set only after
        // buildFontList has run.
        buildFontList(); // builds the fontList
        fontList.setCellRenderer(new FontListCellRenderer(this));
        fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fontList.setRequestFocusEnabled(false);
        fontList.addListSelectionListener(new FontSelectionListener(this));
        // Left alignment is selected before the item listeners are added, so this initial
        // selection fires no alignment listener.
        alignLeftButton.setSelected(true);
        alignLeftButton.setText(Res.get("Left"));
        alignLeftButton.setRequestFocusEnabled(false);
        alignLeftButton.addItemListener(
                new AlignmentChoiceListener(this));
        alignCenterButton.setText(Res.get("Center"));
        alignCenterButton.setRequestFocusEnabled(false);
        alignCenterButton.addItemListener(
                new AlignmentToggleListener(this));
        alignRightButton.setText(Res.get("Right"));
        alignRightButton.setRequestFocusEnabled(false);
        alignRightButton.addItemListener(
                new AlignmentCheckListener(this));
        alignFullButton.setText(Res.get("Full"));
        alignFullButton.setRequestFocusEnabled(false);
        alignFullButton.addItemListener(
                new AlignmentStyleListener(this));
        cancelButton.setText(Res.get("Cancel"));
        cancelButton.addActionListener(new StyleCancelListener(this));
        // OK starts disabled, so pressing it has no effect until something enables it.
        okButton.setEnabled(false);
        okButton.setText(Res.get("OK"));
        okButton.addActionListener(new StyleOkListener(this));
        Utility.equalSizes(new JButton[]{cancelButton,okButton});
        new SetDialogDefault(this, okButton );
        // The size choices come from a single resource string split into an array. They are added
        // in the order they appear there.
        String[] fontSizes = Utility.toArray(Res.get("FontSizes"));
        for (int i = 0; i < fontSizes.length; i++) {
            sizeComboBox.addItem(fontSizes[i]);
        }
        sizeComboBox.setRequestFocusEnabled(false);
        // Because the combo box is editable, the user can type a size that is not in the list.
        // TextSizeListener then receives that typed text.
        sizeComboBox.setEditable(true);
        sizeComboBox.addActionListener(new TextSizeListener(this));
        alignPanel.setLayout(alignPanelLayout);
        stylePanel.setLayout(stylePanelLayout);
        sizePanel.setLayout(sizePanelLayout);
        leftPanel.setLayout(leftPanelLayout);
        centerPanel.setLayout(centerPanelLayout);

        // Each named style has the default style as its parent and sets only its own attribute.
        // Applying "bold" to a range changes boldness and leaves the other attributes inherited.
        defaultStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        // The plain style explicitly sets bold, underline and italic to false. Applying it
        // therefore clears all three, rather than leaving them to be inherited.
        plainStyle = jTextPane.addStyle("plain", defaultStyle);
        StyleConstants.setBold(plainStyle, false);
        StyleConstants.setUnderline(plainStyle, false);
        StyleConstants.setItalic(plainStyle, false);
        boldStyle = jTextPane.addStyle("bold", defaultStyle);
        StyleConstants.setBold(boldStyle, true);
        underlineStyle = jTextPane.addStyle("underline", defaultStyle);
        StyleConstants.setUnderline(underlineStyle, true);
        italicsStyle = jTextPane.addStyle("italics", defaultStyle);
        StyleConstants.setItalic(italicsStyle, true);


        // The alignment styles set only paragraph alignment. They are meant for paragraph
        // attributes rather than for character runs.
        leftStyle = jTextPane.addStyle("left", defaultStyle);
        StyleConstants.setAlignment(leftStyle, StyleConstants.ALIGN_LEFT);
        centerStyle = jTextPane.addStyle("center", defaultStyle);
        StyleConstants.setAlignment(centerStyle, StyleConstants.ALIGN_CENTER);
        rightStyle = jTextPane.addStyle("right", defaultStyle);
        StyleConstants.setAlignment(rightStyle, StyleConstants.ALIGN_RIGHT);
        fullStyle = jTextPane.addStyle("full", defaultStyle);
        StyleConstants.setAlignment(fullStyle, StyleConstants.ALIGN_JUSTIFIED);


        // One column and three rows stack the three style check boxes vertically, with a 4-pixel
        // gap between them.
        stylePanelLayout.setColumns(1);
        stylePanelLayout.setRows(3);
        stylePanelLayout.setVgap(4);
        alignPanelLayout.setColumns(1);
        alignPanelLayout.setRows(3);
        alignPanelLayout.setVgap(2);
        contentPane.setMinimumSize(new Dimension(400, 400));
        // The ButtonGroup makes the four alignment buttons mutually exclusive, so selecting one
        // deselects the one that was selected before.
        alignGroup.add(alignLeftButton);
        alignGroup.add(alignCenterButton);
        alignGroup.add(alignRightButton);
        alignGroup.add(alignFullButton);
        alignPanel.add(alignLeftButton, null);
        alignPanel.add(alignCenterButton, null);
        alignPanel.add(alignRightButton, null);
        stylePanel.add(boldCheckBox, null);
        stylePanel.add(underlineCheckBox, null);
        stylePanel.add(italicCheckBox, null);
        // The text pane and the font list go into their scroll panes' viewports. Both panes were
        // set never to show a horizontal scroll bar, so content wraps or is clipped instead of
        // scrolling sideways.
        textScrollPane.getViewport().add(jTextPane, null);
        fontListScrollPane.getViewport().add(fontList, null);

        ImageIcon icon = new ImageIcon
                (getClass().getResource("/images/Palette2.gif"));
        // The palette label gets the palette image, anchored top-centre. A mouse handler on the
        // label picks colours from clicks on it.
        PaletteMouseHandler paletteMouseHandler = new PaletteMouseHandler(this);
        colorPalette = new PaletteMarkerLabel(this);
        colorPalette.setIcon(icon);
        colorPalette.setHorizontalAlignment(SwingConstants.CENTER);
        colorPalette.setVerticalAlignment(SwingConstants.TOP);
        colorPalette.addMouseListener(paletteMouseHandler);
        // The option column is a single GridBag column with five rows: size, styles, alignment,
        // palette and the more-colours button. The palette and the button have zero weight, so
        // they keep their natural size.
        leftPanel.add(sizePanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(3, 7, 0, 0), 0, 0));
        leftPanel.add(stylePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 4, 0), 28, 0));
        leftPanel.add(alignPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 10, 2, 0), 0, 0));
        leftPanel.add(colorPalette, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(6, 3, 3, 3), 3, 2));
        leftPanel.add(colorButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 3, 0, 3), 3, 0));
        sizePanel.add(sizeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 4, 3, 0), 9, 4));
        // The ipadx of -80 shrinks the combo box's width below its preferred size by 80 pixels.
        // HORIZONTAL fill with weightx 1.0 lets it grow again into any spare width of the size
        // row.
        sizePanel.add(sizeComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(3, 0, 3, 5), -80, 1));
        // The leading glue absorbs the spare width, so OK and Cancel sit at the right edge with a
        // 5-pixel strut between them.
        okCancelBox.add(Box.createHorizontalGlue());
        okCancelBox.add(okButton);
        okCancelBox.add(Box.createHorizontalStrut(5));
        okCancelBox.add(cancelButton);
        // The preview spans both columns in row 1 with weighty 3.0. Row 0's largest weighty is 1.0
        // and the button row's is 0.0, so extra height splits 3:1, giving the preview 75% and the
        // top row 25%.
        centerPanel.add(textScrollPane,
                new GridBagConstraints(0, 1, 2, 1, 3.0, 3.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 6, 0, 10), 0, 86));
        centerPanel.add(okCancelBox, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(6, 6, 10, 10), 0, 0));
        // Column 0 has weightx 3.0 and the option column 0.1, so extra width splits 3.0 to 0.1,
        // about 97% to the font list. The ipady of 99 makes the list's minimum height 99 pixels
        // more than its content needs.
        centerPanel.add(fontListScrollPane,
                new GridBagConstraints(0, 0, 1, 1, 3.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(6, 6, 6, 0), 0, 99));
        centerPanel.add(leftPanel, new GridBagConstraints(1, 0, 1, 1, 0.1, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(6, 0, 6, 10), 0, 4));
        contentPane.add(centerPanel, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes of everything added above, so it has to
        // run after the last add.
        this.pack();
    }
}
