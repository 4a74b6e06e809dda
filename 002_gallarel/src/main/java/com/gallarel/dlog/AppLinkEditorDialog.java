/*
 * Builds the layout of a modal link editor dialog whose fields are inherited from
 * LinkEditorDialog. The overridden initComponents is the only logic here. It puts a header on top
 * and a vertical toolbar of five toggle buttons on the left. Beside the toolbar sits a CardLayout
 * panel with one settings card per link kind, each filed under its button's action command. A
 * Cancel/OK row goes at the bottom. Clicks on the toggle buttons, browse buttons, mute box and
 * dialog buttons all go to this dialog as its own ActionListener. The audio buttons, web field and
 * page tree report to helper listener objects that are each given this dialog.
 */
package com.gallarel.dlog;

import com.gallarel.model.Project;
import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

public class AppLinkEditorDialog extends LinkEditorDialog
{

    /**
     * Passes the owner frame, the project and the count on to LinkEditorDialog unchanged; this
     * class changes only how initComponents lays out the inherited components.
     */
    public AppLinkEditorDialog( Frame owner,
                                Project dvd,
                                int moviesCount )
    {
        super( owner,
               dvd,
               moviesCount );
    }

    /**
     * Builds the whole component tree in one pass: header, option toolbar, the five settings
     * cards, then the button row, and finally sizes and places the window. The cards are added to
     * settingsPanel in toolbar order, and each is named by the matching toggle button's action
     * command.
     */
    @Override
    protected void initComponents()
    {

        // With a fixed size, the preferred sizes and GridBag weights set below decide the final
        // size once, in pack().
        setResizable(false);
        // Modal, so showing the dialog blocks input to the owner frame until the dialog is closed.
        setModal(true);
        setTitle(Res.get("LinkToTitle"));

        // Grouping the toggle buttons means selecting one deselects the previous one, so exactly
        // one link kind is chosen at a time.
        buttonBarGroup = new ButtonGroup();

        DialogHeaderPanel headerPanel = new DialogHeaderPanel(
                Res.get("LinkDialogTitle"),
                Res.get("LinkDialogHeader"),
                new ImageIcon(this.
                getClass().
                getResource("/images/dlg/add-hot-spot.png")));

        // Setting the preferred size to its current value pins the header's height and width at
        // what its content needs now, so a later content change cannot resize it.
        Dimension headerPanelPreferredSize = headerPanel.getPreferredSize();
        headerPanel.setPreferredSize(headerPanelPreferredSize);
        getContentPane().add(headerPanel, BorderLayout.NORTH);

        // The bar is vertical, so the option buttons stack top to bottom in the west of the
        // container panel.
        JToolBar linkOptionBar = new JToolBar(JToolBar.VERTICAL);
        linkOptionBar.setFloatable(false);
        linkOptionBar.setBorder(
                BorderFactory.createLineBorder(UIManager.getColor("controlShadow"), 1));

        // The trailing true makes video the initially selected option, matching the movie card.
        // That card is the first one added, so CardLayout shows it first.
        videoButton =
                new JToggleButton(Res.get("MovieLinkOption"),
                new ImageIcon(this.
                getClass().
                getResource(
                "/images/dlg/link_video.png")),
                true);
        videoButton.setFocusPainted(false);
        videoButton.setVerticalTextPosition(JLabel.BOTTOM);
        videoButton.setHorizontalTextPosition(JLabel.CENTER);
        buttonBarGroup.add(videoButton);
        // The dialog itself handles the action, which is where switching the visible card for the
        // chosen option would be driven. The shared mouseAdapter is attached to every option
        // button in the same way.
        videoButton.addActionListener(this);
        videoButton.addMouseListener(mouseAdapter);

        audioButton =
                new JToggleButton(Res.get("AudioLinkOption"),
                new ImageIcon(this.
                getClass().
                getResource(
                "/images/dlg/link_audio.png")));
        audioButton.setFocusPainted(false);
        audioButton.setVerticalTextPosition(JLabel.BOTTOM);
        audioButton.setHorizontalTextPosition(JLabel.CENTER);
        buttonBarGroup.add(audioButton);
        audioButton.addActionListener(this);
        audioButton.addMouseListener(mouseAdapter);

        fileButton =
                new JToggleButton(Res.get("RichTextOption"),
                new ImageIcon(this.
                getClass().
                getResource(
                "/images/dlg/link_file.png")));
        fileButton.setFocusPainted(false);
        fileButton.setVerticalTextPosition(JLabel.BOTTOM);
        fileButton.setHorizontalTextPosition(JLabel.CENTER);
        buttonBarGroup.add(fileButton);
        fileButton.addActionListener(this);
        fileButton.addMouseListener(mouseAdapter);

        webButton =
                new JToggleButton(Res.get("WebLinkOption"),
                new ImageIcon(this.
                getClass().
                getResource(
                "/images/dlg/link_website.png")));
        webButton.setFocusPainted(false);
        webButton.setVerticalTextPosition(JLabel.BOTTOM);
        webButton.setHorizontalTextPosition(JLabel.CENTER);
        buttonBarGroup.add(webButton);
        webButton.addActionListener(this);
        webButton.addMouseListener(mouseAdapter);

        pageButton =
                new JToggleButton(Res.get("PageLinkOption"),
                new ImageIcon(this.
                getClass().
                getResource(
                "/images/dlg/link_page.png")));
        pageButton.setFocusPainted(false);
        pageButton.setVerticalTextPosition(JLabel.BOTTOM);
        pageButton.setHorizontalTextPosition(JLabel.CENTER);
        buttonBarGroup.add(pageButton);
        pageButton.addActionListener(this);
        pageButton.addMouseListener(mouseAdapter);

        // Give all buttons the page button's size
        Dimension prefSize = pageButton.getPreferredSize();
        // pageButton is measured before any size is forced on it, so its natural preferred size
        // becomes the common size for all five. Setting minimum and maximum too keeps JToolBar's
        // box layout from stretching or shrinking any of them to a different size.
        videoButton.setPreferredSize(prefSize);
        videoButton.setMinimumSize(prefSize);
        videoButton.setMaximumSize(prefSize);
        audioButton.setPreferredSize(prefSize);
        audioButton.setMinimumSize(prefSize);
        audioButton.setMaximumSize(prefSize);
        fileButton.setPreferredSize(prefSize);
        fileButton.setMinimumSize(prefSize);
        fileButton.setMaximumSize(prefSize);
        webButton.setPreferredSize(prefSize);
        webButton.setMinimumSize(prefSize);
        webButton.setMaximumSize(prefSize);
        // pageButton keeps its own natural preferred size, which already equals prefSize, so only
        // its minimum and maximum need pinning.
        pageButton.setMinimumSize(prefSize);
        pageButton.setMaximumSize(prefSize);

        // Remove the toggle button borders on MacOS
        if (Utility.isMacOS())
        {
            // Only on macOS is the dialog also registered as an ItemListener on every option
            // button, so selection changes reach itemStateChanged there in addition to the action
            // events.
            videoButton.setBorderPainted(false);
            videoButton.setFocusPainted(false);
            videoButton.addItemListener(this);
            audioButton.setBorderPainted(false);
            audioButton.setFocusPainted(false);
            audioButton.addItemListener(this);
            fileButton.setBorderPainted(false);
            fileButton.setFocusPainted(false);
            fileButton.addItemListener(this);
            webButton.setBorderPainted(false);
            webButton.setFocusPainted(false);
            webButton.addItemListener(this);
            pageButton.setBorderPainted(false);
            pageButton.setFocusPainted(false);
            pageButton.addItemListener(this);
        }
        
        linkOptionBar.add(videoButton);
        linkOptionBar.add(audioButton);
        linkOptionBar.add(fileButton);
        linkOptionBar.add(webButton);
        linkOptionBar.add(pageButton);

        // The horizontal gap of 10 separates the toolbar from the settings panel, and the 10-pixel
        // empty border pads the pair inside the dialog.
        JPanel containerPanel = new JPanel(new BorderLayout(10, 0));
        containerPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        containerPanel.add(linkOptionBar, BorderLayout.WEST);

        Font headerFont = new Font("SanSerif", Font.BOLD, 20);
        // Cards are later found by name. Each name is the toggle button's action command, which
        // for a JToggleButton with no explicit command is its text, here the localized option
        // label. The five labels therefore have to be distinct strings, or a later card would
        // replace an earlier one under the same key.
        settingsPanel = new JPanel(new CardLayout());
        settingsPanel.setBackground(Color.WHITE);
        settingsPanel.setBorder(
                BorderFactory.createLineBorder(UIManager.getColor("controlShadow"), 1));

        // Gets the image Icon for "open" icon from resources
        ImageIcon openIcon = new ImageIcon(this.
                getClass().
                getResource("/images/open.gif"));
        // Both derived fonts take family and size from the audio fade checkbox, so the cards
        // follow the look-and-feel's label font. If that font is 13 pt, boldFont is 13 pt bold and
        // messageFont is 11 pt plain.
        Font labelFont = audioFadeCB.getFont();
        Font boldFont =
                new Font(labelFont.getName(), Font.BOLD, labelFont.getSize());

        Font textFont = audioFadeCB.getFont();
        Font messageFont =
                new Font(textFont.getName(), Font.PLAIN, textFont.getSize() - 2);

        // Unlike messageFont, the text area font is always 11 pt, whatever the base font size.
        Font textAreaFont = new Font(messageFont.getName(), Font.PLAIN, 11);

        // The movie card uses three grid columns: labels in column 0, the stretching path field in
        // column 1 and the browse button in column 2. Rows run from the title at 0 down to the
        // tooltip field at 8.
        JPanel movieLinkCard = new JPanel(new GridBagLayout());
        movieLinkCard.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        movieLinkCard.setOpaque(false);

        JLabel lb = new JLabel(Res.get("MovieLinkOption"));
        lb.setFont(headerFont);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 0, 5);
        movieLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("RichTextTitle"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 2, 10, 5);
        movieLinkCard.add(lb, gbc);

        movieLinkField.addFocusListener(focusAdapter);
        // The path field is read-only, so its text can only change through code, for example when
        // movieLinkButton is handled by this dialog's actionPerformed.
        movieLinkField.setEditable(false);
        // make text field not highlight for "double-click"
        movieLinkField.setHighlighter(null);

        // weightx 1.0 with horizontal fill gives all spare width to this column, so the browse
        // button keeps its natural size at the right edge.
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 0, 10, 0);
        movieLinkCard.add(movieLinkField, gbc);

        movieLinkButton.setIcon(openIcon);
        movieLinkButton.setOpaque(false);
        movieLinkButton.setFocusable(false);
        movieLinkButton.addActionListener(this);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        // Top and bottom insets of 9 and 11 add up to the field's 10 and 10, so the button's row
        // height matches while it sits one pixel higher.
        gbc.insets = new Insets(9, 0, 11, 0);
        movieLinkCard.add(movieLinkButton, gbc);

        JTextArea textArea = new JTextArea(Res.get("VideoLinkMessage"));
        textArea.setOpaque(false);
        textArea.setEditable(false);
        // A fixed preferred size of 335 by 50 together with word wrapping decides where the
        // message breaks. A longer translation is cut off instead of growing the card.
        textArea.setPreferredSize(new Dimension(335, 50));
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setFont(textAreaFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        movieLinkCard.add(textArea, gbc);

        movieFadeCB.setText(Res.get("FadeMusic4Video"));
        movieFadeCB.setOpaque(false);
        movieFadeCB.setFocusable(false);
        movieFadeCB.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        movieFadeCB.setFont(boldFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 0, 0, 0);
        movieLinkCard.add(movieFadeCB, gbc);

        // A plain-text editor pane is used as a read-only multi-line label. Its 290 by 30
        // preferred size bounds it in the same way as the text area above.
        JEditorPane messagePane = new JEditorPane("text/plain", Res.get("VideoLinkNoDVDMsg"));
        messagePane.setOpaque(false);
        messagePane.setEditable(false);
        messagePane.setPreferredSize(new Dimension(290, 30));
        messagePane.setBorder(BorderFactory.createEmptyBorder());
        messagePane.setFont(messageFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The row weights split extra card height by proportion. This row has 0.5 and the mute row
        // below has 10.0, so with 105 spare pixels this row gets 5 and the mute row 100, pushing
        // the tooltip rows to the bottom of the card.
        gbc.weighty = 0.5;
        gbc.weightx = 0.5;
        // Add extra indent space
        gbc.insets = new Insets(0, 25, 0, 0);
        movieLinkCard.add(messagePane, gbc);

        movieMuteCB.setText(Res.get("MuteVideoLbl"));
        movieMuteCB.setOpaque(false);
        movieMuteCB.setFocusable(false);
        // Only the mute checkbox, not the fade checkbox, notifies the dialog when toggled, so only
        // mute changes can drive an immediate UI reaction.
        movieMuteCB.addActionListener(this);
        movieMuteCB.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        movieMuteCB.setFont(boldFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.gridwidth = 2;
        gbc.weighty = 10.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(2, 0, 0, 0);
        movieLinkCard.add(movieMuteCB, gbc);

        // The tooltip label, its hint and the tooltip field take the last three rows. With
        // SOUTHWEST anchors and no weight of their own, they stay pinned to the bottom of every
        // card.
        lb = new JLabel(Res.get("ToolTipLabel"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 0, 2);
        movieLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("LinkToolTipMsg"));
        lb.setFont(messageFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 4, 2);
        movieLinkCard.add(lb, gbc);

        // The tooltip field spans all three columns and fills horizontally, so it lines up with
        // the left edge of the label and the right edge of the browse button.
        movieTooltipField.addFocusListener(focusAdapter);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 8;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 2, 10, 0);
        movieLinkCard.add(movieTooltipField, gbc);

        // The first card added to a CardLayout is the one shown at start. Adding the movie card
        // first keeps it in step with the initially selected videoButton.
        settingsPanel.add(movieLinkCard, videoButton.getActionCommand());

        // The audio card reuses the movie card's column scheme. Its second row holds Play, Record
        // and Clear in a FlowLayout panel instead of a help text.
        JPanel audioLinkCard = new JPanel(new GridBagLayout());
        audioLinkCard.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        audioLinkCard.setOpaque(false);

        lb = new JLabel(Res.get("AudioLinkOption"));
        lb.setFont(headerFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 0, 5);
        audioLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("RichTextTitle"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 2, 0, 5);
        audioLinkCard.add(lb, gbc);

        audioLinkField.addFocusListener(focusAdapter);
        audioLinkField.setEditable(false);
        // make text field not highlight for "double-click"
        audioLinkField.setHighlighter(null);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 0, 0, 0);
        audioLinkCard.add(audioLinkField, gbc);

        audioLinkButton.setIcon(openIcon);
        audioLinkButton.setOpaque(false);
        audioLinkButton.setFocusable(false);
        audioLinkButton.addActionListener(this);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(9, 0, 1, 0);
        // Insets of 9 and 1 match the audio field's 10 and 0, so the button stays level with the
        // field, one pixel higher.
        audioLinkCard.add(audioLinkButton, gbc);

        playButton.setText(Res.get("Play"));
        playButton.setOpaque(false);
        playButton.setFocusable(false);
        // Each audio action gets its own listener object that is handed this dialog, rather than
        // going through the dialog's actionPerformed, so the playback, recording and clearing
        // logic lives in those classes.
        playButton.addActionListener(new PlaySoundActionListener(this));
        recordButton.setText(Res.get("Record"));
        recordButton.setOpaque(false);
        recordButton.setFocusable(false);
        recordButton.addActionListener(new RecordSoundActionListener(this));
        clearButton.setText(Res.get("Clear"));
        clearButton.setOpaque(false);
        clearButton.setFocusable(false);
        clearButton.addActionListener(new AudioClearListener(this));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.add(playButton);
        buttonPanel.add(recordButton);
        buttonPanel.add(clearButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 20, 0);
        audioLinkCard.add(buttonPanel, gbc);

        audioFadeCB.setText(Res.get("FadeMusic4Audio"));
        audioFadeCB.setOpaque(false);
        audioFadeCB.setFocusable(false);
        audioFadeCB.setFont(boldFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        audioLinkCard.add(audioFadeCB, gbc);

        lb = new JLabel(Res.get("AudioLinkMessage"));
        lb.setFont(messageFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The help label's weight of 10.0 is the only row weight on this card, so it absorbs all
        // spare height and the tooltip rows stay at the bottom.
        gbc.weighty = 10.0;
        gbc.insets = new Insets(0, 25, 0, 0);
        audioLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("ToolTipLabel"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 0, 2);
        audioLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("LinkToolTipMsg"));
        lb.setFont(messageFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 4, 2);
        audioLinkCard.add(lb, gbc);

        audioTooltipField.addFocusListener(focusAdapter);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 2, 10, 0);
        audioLinkCard.add(audioTooltipField, gbc);

        settingsPanel.add(audioLinkCard, audioButton.getActionCommand());

        // The document card repeats the three-column pattern with a read-only path field, a browse
        // button and a wrapped help text, and has no checkboxes.
        JPanel plainLinkCard = new JPanel(new GridBagLayout());
        plainLinkCard.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        plainLinkCard.setOpaque(false);

        lb = new JLabel(Res.get("RichTextDocOpt"));
        lb.setFont(headerFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 0, 5);
        plainLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("RichTextTitle"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 2, 0, 5);
        plainLinkCard.add(lb, gbc);

        fileLinkField.addFocusListener(focusAdapter);
        fileLinkField.setEditable(false);
        // make text field not highlight for "double-click"
        fileLinkField.setHighlighter(null);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 0, 0, 0);
        plainLinkCard.add(fileLinkField, gbc);

        fileLinkButton.setIcon(openIcon);
        fileLinkButton.setOpaque(false);
        fileLinkButton.setFocusable(false);
        fileLinkButton.addActionListener(this);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(9, 0, 1, 0);
        plainLinkCard.add(fileLinkButton, gbc);

        textArea = new JTextArea(Res.get("FileLinkMessage"));
        textArea.setOpaque(false);
        textArea.setEditable(false);
        // At 330 by 92, this area is taller than the movie card's, leaving room for a longer
        // message. Its weighty of 10.0 is again the single absorber of spare height.
        textArea.setPreferredSize(new Dimension(330, 92));
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setFont(textAreaFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 10.0;
        gbc.insets = new Insets(10, 0, 0, 0);
        plainLinkCard.add(textArea, gbc);

        lb = new JLabel(Res.get("ToolTipLabel"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 0, 2);
        plainLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("LinkToolTipMsg"));
        lb.setFont(messageFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 4, 2);
        plainLinkCard.add(lb, gbc);

        fileTooltipField.addFocusListener(focusAdapter);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 2, 10, 0);
        plainLinkCard.add(fileTooltipField, gbc);

        settingsPanel.add(plainLinkCard, fileButton.getActionCommand());

        // The web card has only two columns, a label and an editable address field, so its tooltip
        // field spans 2 columns instead of 3.
        JPanel webLinkCard = new JPanel(new GridBagLayout());
        webLinkCard.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        webLinkCard.setOpaque(false);

        lb = new JLabel(Res.get("WebLinkOptTitle"));
        lb.setFont(headerFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 0, 5);
        webLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("WebLinkLbl"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        // Both cells in row 1 carry weighty 10.0, so the row takes the spare height. NORTHWEST
        // anchoring keeps the label and field at the top of that space.
        gbc.weighty = 10.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(14, 2, 0, 2);
        webLinkCard.add(lb, gbc);

        webLinkField.addFocusListener(focusAdapter);
        // Unlike the other link fields, the address is typed in directly, so a key listener is
        // attached here. No listener is added to the read-only path fields.
        webLinkField.addKeyListener(new ButtonStateKeyListener(this));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 10.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(14, 0, 0, 0);
        webLinkCard.add(webLinkField, gbc);

        lb = new JLabel(Res.get("ToolTipLabel"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 0, 2);
        webLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("LinkToolTipMsg"));
        lb.setFont(messageFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 4, 2);
        webLinkCard.add(lb, gbc);

        webTooltipField.addFocusListener(focusAdapter);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 2, 10, 0);
        webLinkCard.add(webTooltipField, gbc);

        settingsPanel.add(webLinkCard, webButton.getActionCommand());

        // The page card holds a tree of link targets in a scroll pane, plus the usual tooltip
        // rows.
        JPanel enhancedLinkCard = new JPanel(new GridBagLayout());
        enhancedLinkCard.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        enhancedLinkCard.setOpaque(false);

        lb = new JLabel(Res.get("PageLinkOptTitle"));
        lb.setFont(headerFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 0, 5);
        enhancedLinkCard.add(lb, gbc);

        // Single selection means at most one page target can be chosen. Each selection change is
        // reported to TreeSelectionButtonListener.
        pageLinkTree.setEditable(false);
        pageLinkTree.setFocusable(false);
        pageLinkTree.setRootVisible(false);
        pageLinkTree.setShowsRootHandles(true);
        pageLinkTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        pageLinkTree.addTreeSelectionListener(new TreeSelectionButtonListener(this));
        // Disable the leaf icon
        ((DefaultTreeCellRenderer) pageLinkTree.getCellRenderer()).
                setLeafIcon(null);

        // The cast requires the model's root to be a DefaultMutableTreeNode. The page nodes are
        // added under this stored root later.
        root = (DefaultMutableTreeNode) pageLinkTree.getModel().getRoot();
        // Start with no child nodes
        root.removeAllChildren();

        // With no horizontal scrollbar, long node labels are clipped at the right instead of
        // scrolling sideways.
        pageLinkScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pageLinkScrollPane.getViewport().add(pageLinkTree, null);

        // Give scroll pane a larger size so we can see the tree
        pageLinkScrollPane.setPreferredSize(new Dimension(100, 100));

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weighty = 10.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(10, 0, 10, 0);
        // The internal padding is added to the scroll pane's size, so the 100 by 100 preferred
        // size grows to 330 by 140 in the grid. The vertical fill and weight of 10.0 then stretch
        // it to the spare height.
        gbc.ipadx = 230;
        gbc.ipady = 40;
        enhancedLinkCard.add(pageLinkScrollPane, gbc);

        lb = new JLabel(Res.get("ToolTipLabel"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 0, 2);
        enhancedLinkCard.add(lb, gbc);

        lb = new JLabel(Res.get("LinkToolTipMsg"));
        lb.setFont(messageFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.insets = new Insets(0, 2, 4, 2);
        enhancedLinkCard.add(lb, gbc);

        pageTooltipField.addFocusListener(focusAdapter);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 2, 10, 0);
        enhancedLinkCard.add(pageTooltipField, gbc);

        settingsPanel.add(enhancedLinkCard, pageButton.getActionCommand());

        // Cards only become visible through settingsPanel. Putting it in CENTER gives it whatever
        // space the west toolbar leaves.
        containerPanel.add(settingsPanel, BorderLayout.CENTER);
        getContentPane().add(containerPanel, BorderLayout.CENTER);

        // Create the button panel
        Box buttonBox = Box.createHorizontalBox();
        // The leading glue takes the free width, pushing Cancel and OK to the right edge with a
        // 5-pixel strut between them.
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));

        cancelButton = new JButton(Res.get("Cancel"));
        cancelButton.addActionListener(this);
        buttonBox.add(cancelButton);
        buttonBox.add(Box.createHorizontalStrut(5));

        okButton = new JButton(Res.get("OK"));
        // OK starts disabled, and nothing in this method enables it, so some later event has to
        // turn it on before the dialog can be confirmed.
        okButton.setEnabled(false);
        okButton.addActionListener(this);
        buttonBox.add(okButton, gbc);

        // Make the two buttons the same size
        Utility.equalSizes(new JButton[]
                {
                    cancelButton, okButton
                });

        getContentPane().add(buttonBox, BorderLayout.SOUTH);
        // SetDialogDefault is given the dialog and the OK button right before packing, once OK
        // exists and is in the layout.
        new SetDialogDefault(this, okButton);
        // pack() has to come before setLocationRelativeTo, because centering over the parent uses
        // the final packed size.
        pack();
        setLocationRelativeTo(getParent());
    }
}
