/*
 * Builds the layout of the new-album dialog: a header with an album icon above a three-row grid.
 * The first row holds the name label and name field, the second a read-only location field and a
 * browse button, and the third right-aligned Cancel and OK buttons. The fields and the two main
 * buttons are inherited; this jbInit only configures and places them. It wires the name field and
 * browse button to listener classes that each receive this dialog. OK starts disabled, and nothing
 * in this method enables it.
 */
package com.gallarel.dlog;

import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.Utility;
import com.gallarel.util.ValidCharsDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class AppNewAlbumDialog extends NewAlbumDialog {

    public AppNewAlbumDialog(Frame frame, Map map) {
        super(frame, map);
    }
     protected void jbInit() {
        setTitle(Res.get("AppName"));
        setModal(true);
        setResizable(false);

        // Sets a 475 by 190 pixel content area; with setResizable(false) the user cannot change
        // it.
        getContentPane().setPreferredSize(new Dimension(475, 190));
        DialogHeaderPanel header = new DialogHeaderPanel(Res.get("NewAlbumDlgTitle"), Res.get("NewAlbumHeader"),
                new ImageIcon(getClass().getResource("/images/dlg/album.png")));

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        JLabel locationLbl = new JLabel(Res.get("ProjLoc"));
        JLabel nameLbl = new JLabel();

        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        nameLbl.setText(Res.get("ProjName"));
        // The dialog itself is the listener for both buttons, so its inherited actionPerformed
        // handles Cancel and OK.
        cancelBtn.addActionListener(this);
        okButton.addActionListener(this);

        cancelBtn.setText(Res.get("Cancel"));
        okButton.setText(Res.get("OK"));
        okButton.setEnabled(false);
        Utility.equalSizes(new JButton[]{cancelBtn, okButton});

        SetDialogDefault sdd = new SetDialogDefault(this, okButton);      
        // Replacing the document discards the field's previous one, so any document listeners
        // attached before this line would not carry over. ValidCharsDocument receives every edit
        // from here on.
        fileNameFld.setDocument(new ValidCharsDocument());

        // Default constraints put the name label at column 0, row 0, right-aligned toward the
        // field.
        GridBagConstraints nameLblConstraints = new GridBagConstraints();
        nameLblConstraints.anchor = GridBagConstraints.EAST;
        mainPanel.add(nameLbl, nameLblConstraints);

        GridBagConstraints nameEntryConstraints = new GridBagConstraints();
        nameEntryConstraints.gridx = 1;
        nameEntryConstraints.gridy = 0;
        // weightx of 1 gives column 1 all extra horizontal space, and HORIZONTAL fill stretches
        // the field across it; the location field below uses the same settings.
        nameEntryConstraints.weightx = 1;
        nameEntryConstraints.anchor = GridBagConstraints.WEST;
        nameEntryConstraints.fill = GridBagConstraints.HORIZONTAL;
        nameEntryConstraints.insets = new Insets(0, 5, 0, 0);
        mainPanel.add(fileNameFld, nameEntryConstraints);
        fileNameFld.addFocusListener(new FileNameFocusListener(this));

        // Pressing Enter in the name field fires an ActionEvent, which goes to OkButtonListener;
        // individual key presses go to FileNameKeyListener.
        fileNameFld.addActionListener(new OkButtonListener(this));
        fileNameFld.addKeyListener(new FileNameKeyListener(this));

        // The location field only displays a path. It cannot be edited or focused, shows no
        // selection highlight, and takes the "control" background so it reads like a label.
        locationFld.setEditable(false);
        locationFld.setHighlighter(null);
        locationFld.setFocusable(false);
        locationFld.setBackground(UIManager.getColor("control"));
        locationFld.setFont(new Font("SansSerif", Font.PLAIN, 11));

        GridBagConstraints locationLblConstraints = new GridBagConstraints();
        locationLblConstraints.gridx = 0;
        locationLblConstraints.gridy = 1;
        locationLblConstraints.anchor = GridBagConstraints.EAST;
        locationLblConstraints.insets = new Insets(10, 0, 0, 0);
        mainPanel.add(locationLbl, locationLblConstraints);

        GridBagConstraints locationConstraints = new GridBagConstraints();
        locationConstraints.gridx = 1;
        locationConstraints.gridy = 1;
        locationConstraints.weightx = 1;
        locationConstraints.anchor = GridBagConstraints.WEST;
        locationConstraints.fill = GridBagConstraints.HORIZONTAL;
        locationConstraints.insets = new Insets(10, 5, 0, 0);
        mainPanel.add(locationFld, locationConstraints);

        JButton browseBtn = new JButton();
        browseBtn.setIcon(new ImageIcon(getClass().getResource("/images/open.gif")));
        // Giving preferred, minimum and maximum size the same 22 by 20 keeps the button at that
        // size whatever space its cell gets.
        browseBtn.setPreferredSize(new Dimension(22, 20));
        browseBtn.setMinimumSize(new Dimension(22, 20));
        browseBtn.setMaximumSize(new Dimension(22, 20));
        browseBtn.setFocusable(false);
        browseBtn.addActionListener(new BrowseButtonListener(this));

        GridBagConstraints browseBtnConstraints = new GridBagConstraints();
        browseBtnConstraints.gridx = 2;
        browseBtnConstraints.gridy = 1;
        browseBtnConstraints.anchor = GridBagConstraints.EAST;
        browseBtnConstraints.insets = new Insets(10, 5, 0, 0);
        mainPanel.add(browseBtn, browseBtnConstraints);

        Box buttonsBox = Box.createHorizontalBox();
        buttonsBox.add(Box.createGlue());
        buttonsBox.add(cancelBtn);
        buttonsBox.add(Box.createHorizontalStrut(5));
        buttonsBox.add(okButton);

        // Row 2 spans all three columns. With weighty 1.0 and BOTH fill it absorbs the leftover
        // height, and the glue added first pushes Cancel and OK to the right edge.
        mainPanel.add(buttonsBox, new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 0, 10, 0), 0, 0));
    }


}
