package com.gallarel.dlog;

import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Variant of the new-album dialog that adds a project size chooser and stores the chosen size,
 * preset name and ruler units into the shared property map once the dialog closes.
 */
public class AppNewAlbumDialog extends NewAlbumDialog {

	private ChooseProjectSizePanel sizePanel;

	public AppNewAlbumDialog(Frame parent, Map properties) {
		super(parent, properties);
	}

	/**
	 * Initialize GUI components
	 */
	protected void jbInit() {
		setTitle(Res.get("AppName"));
		setModal(true);
		DialogHeaderPanel header = new DialogHeaderPanel(Res.get("NewAlbumDlgTitle"),
		          Res.get("NewAlbumHeader"),
		          new ImageIcon(this.getClass().getResource("/images/dlg/album.png")));
		
		JPanel bodyPanel = new JPanel();
		bodyPanel.setLayout(new BorderLayout());
		
		getContentPane().add(header, BorderLayout.NORTH);
		getContentPane().add(bodyPanel, BorderLayout.CENTER);

		// buttons
		cancelBtn.addActionListener(this);
		okButton.addActionListener(this);
		
		cancelBtn.setText(Res.get("Cancel"));
		
		okButton.setText(Res.get("OK"));
		// OK starts disabled, so something outside this method has to enable it before Enter or a
		// click can accept the dialog.
		okButton.setEnabled(false);

		// calculate individual button sizes and then set all to same size
		Utility.equalSizes(new JButton[] { cancelBtn, okButton });

		// set Enter key for OK the only default button in dialog
		new SetDialogDefault(this, okButton);

		sizePanel = new ChooseProjectSizePanel();
		bodyPanel.add(sizePanel, BorderLayout.CENTER);
		
		JLabel msg = new JLabel(Res.get("ProPrintMessage"));
		msg.setFont(new Font("SanSerif", Font.PLAIN, 12));
		msg.setForeground(Color.DARK_GRAY);

		Box btns = Box.createHorizontalBox();
		btns.add(Box.createHorizontalStrut(10));
		btns.add(msg);
		btns.add(Box.createGlue());
		btns.add(cancelBtn);
		btns.add(Box.createHorizontalStrut(5));
		btns.add(okButton);
		btns.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
		bodyPanel.add(btns, BorderLayout.SOUTH);
		
		// set all components in place
		pack();
	}
	
	/**
	 * Process OK buttons and perform tasks applicable to this subclass of dialog
	 * @param e
	 */
	@Override
	protected void okBtn_actionPerformed(ActionEvent e) {
		super.okBtn_actionPerformed(e);
		
		//	once the dialog is closed, grab the info about the selected size for this project
		
		if (!this.isVisible()) {
			// A custom size is recorded under the localized custom preset label rather than a size
			// string, so readers of this key must compare against that same resource.
			String presetSize = this.sizePanel.isCustomSize() ? Res.get("PresetsCustomItem"): this.sizePanel.getStandardSizeString();
			this.map.put("PresetSizeKey", presetSize);
			
			// project size
			Dimension projectSize = this.sizePanel.isCustomSize() ? this.sizePanel.getCustomSize(): this.sizePanel.getStandardSize();
			// Custom and standard sizes are both stored as a Dimension under one key, so consumers
			// need not know which path produced it.
			this.map.put("projectSize", projectSize);
			
			// ruler units
			this.map.put("RulerUnits", this.sizePanel.getUnits());
		
		}

		
	}
	
}
