package com.gallarel.dlog;

import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * Album properties dialog with a header, tabbed settings panels and OK/Cancel buttons.
 * Some of the tab titles are hard coded.
 * 
 */
public class AppAlbumPropertiesDialog extends AlbumPropertiesDialog
{
    /**
	 * Constructs the dialog with a new owner frame and the application name as title.
	 */
	public AppAlbumPropertiesDialog()
	{
		// Uses a fresh, never-shown Frame as owner, and the dialog is modeless.
		this(new Frame(),Res.get("AppName"),false);
	}

	/**
	 * Constructs the dialog with the specified parent frame, title, and modality.
	 * 
	 * @param owner
	 *            Frame to associate with this dialog.
	 * @param title
	 *            Title for this dialog.
	 * @param modal
	 *            Boolean indicating whether this dialog is modal.
	 */
	public AppAlbumPropertiesDialog(Frame owner, String title, boolean modal)
	{
		super(owner,title,modal);
	}
	
	
	 /**
     * Creates the dialog and all its componenets.
     */
    protected void initComponents() {

        // All buttons share a fixed 90 x 28 size, so localized labels do not change their width.
        Dimension buttonDim = new Dimension(90, 28);

        // header panel
        DialogHeaderPanel headerPnl = new DialogHeaderPanel(Res.get("AlbumProps"),
                Res.get("AlbumPropDlgHdr"), new ImageIcon(getClass().getResource("/images/dlg/albumProperties.png")));
        
        

        // south panel
        JPanel southPnl = new JPanel(new GridBagLayout());
        cancelButton = new JButton(Res.get("Cancel"));
        cancelButton.setMaximumSize(buttonDim);
        cancelButton.setMinimumSize(buttonDim);
        cancelButton.setPreferredSize(buttonDim);
        cancelButton.addActionListener(this);
        GridBagConstraints cancelGBC = new GridBagConstraints();
        cancelGBC.anchor = GridBagConstraints.EAST;
        // Only Cancel has horizontal weight, so the spare width goes to its cell and both buttons
        // are pushed right.
        cancelGBC.weightx = 0.5;
        cancelGBC.insets = new Insets(10, 0, 10, 5);
        southPnl.add(cancelButton, cancelGBC);
        okButton = new JButton(Res.get("OK"));
        okButton.setMaximumSize(buttonDim);
        okButton.setMinimumSize(buttonDim);
        okButton.setPreferredSize(buttonDim);
        okButton.addActionListener(this);
        GridBagConstraints okGBC = new GridBagConstraints();
        okGBC.anchor = GridBagConstraints.EAST;
        okGBC.insets = new Insets(10, 0, 10, 10);
        southPnl.add(okButton, okGBC);

        getContentPane().add(headerPnl, BorderLayout.NORTH);
        getContentPane().add(southPnl, BorderLayout.SOUTH);
        // Makes OK the default button for this dialog.
        new SetDialogDefault(this, okButton);

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.setBorder(new EmptyBorder(new Insets(10, 10, 0, 10)));
        
        // The panels must be built before they are added as tabs below, because addTab uses these
        // fields.
        setupTransitionPanel();
        setupDiscTypePanel();
        setupNavPanel();
        setupInfoPanel();
        
        // This tab title and "Disc Type" are literal strings and are not localized like the other
        // two.
        tabbedPane.addTab("Album Info", projInfoPanel);
        tabbedPane.addTab(Res.get("Transition"), transitionPanel);
        tabbedPane.addTab("Disc Type", discTypePanel);
        tabbedPane.addTab(Res.get("NavBarPref"), viewerPanel);

        
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        
        // Called last so the size covers the header, tabs and buttons.
        pack();
    }


}
