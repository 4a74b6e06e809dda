/*
 * Collects a new album's name and folder in a modal dialog and returns them through the caller's
 * map and the success flag. The folder field starts at the last folder used (Prefs currDir), and
 * the name field starts at any "projectName" already in the map. OK runs checkName and stops at
 * the first problem. Only when the check passes are the trimmed name and the folder written to the
 * map and to currDir, and the dialog hidden, so the caller reads success after setVisible(true)
 * returns.
 */
package com.gallarel.dlog;

import com.gallarel.model.ProjectUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the name and folder of a new album. OK puts them into the map under "projectName" and
 * "projectLocation" and closes; a name that is empty or already used in that folder is refused.
 */
public class NewAlbumDialog extends JDialog implements ActionListener {

	protected JButton cancelBtn = new JButton();
	protected JButton okButton = new JButton();
	/**
	 * Caller-owned map that receives the results; it may be null, and then only success and the
	 * getters report them.
	 */
	protected Map map;
	protected JTextField fileNameFld = new JTextField();
	protected JTextField locationFld = new JTextField();
	/**
	 * True only after OK passed checkName; Cancel sets it false.
	 */
	public boolean success;

	public NewAlbumDialog(Frame owner, Map map) {
		super(owner, true);
		this.map = map;
		getContentPane().setLayout(new BorderLayout());
		String location = Prefs.getInstance().currDir;
		// A remembered folder that is unset or no longer a directory falls back to the default
		// album location from ProjectUtils.
		if (location == null || !new File(location).isDirectory()) {
			location = ProjectUtils.getDefaultProjectLocation();
		}
		locationFld.setText(location);
		Object name = map == null ? null : map.get("projectName");
		fileNameFld.setText(name == null ? "" : name.toString());
		jbInit();
		pack();
		setLocationRelativeTo(owner);
	}

	/** Lays out the fields; overridden by the application dialog. */
	protected void jbInit() {
		JPanel p = new JPanel(new GridLayout(3, 2, 4, 4));
		p.add(fileNameFld);
		p.add(locationFld);
		p.add(cancelBtn);
		p.add(okButton);
		cancelBtn.setText(Res.get("Cancel"));
		okButton.setText(Res.get("OK"));
		cancelBtn.addActionListener(this);
		okButton.addActionListener(this);
		getContentPane().add(p, BorderLayout.CENTER);
	}

	public String getProjectName() {
		return fileNameFld.getText().trim();
	}

	public String getProjectLocation() {
		return locationFld.getText();
	}

	/**
	 * Why a new album cannot take this name in this folder (a Res key), or null when it can.
	 */
	public static String checkName(String name, String location) {
		// The checks run in this order, so the first failure wins: a name of "  " with a missing
		// folder gives the empty-name key. The existence test uses the trimmed name, the same one
		// getProjectName stores, so "Trip " is refused in a folder that already holds "Trip".
		if (name == null || name.trim().length() == 0) {
			return "dlog.AlbumNameEmpty";
		}
		if (location == null || !new File(location).isDirectory()) {
			return "dlog.AlbumFolderMissing";
		}
		if (new File(location, name.trim()).exists()) {
			return "dlog.AlbumExists";
		}
		return null;
	}

	protected void okBtn_actionPerformed(ActionEvent e) {
		String problem = checkName(fileNameFld.getText(), locationFld.getText());
		if (problem != null) {
			JOptionPane.showMessageDialog(this, Res.get(problem), Res.get("AppName"), JOptionPane.WARNING_MESSAGE);
			// The dialog stays open and focus goes back to the name field so the user can correct
			// it.
			fileNameFld.requestFocus();
			return;
		}
		if (map != null) {
			map.put("projectName", getProjectName());
			map.put("projectLocation", getProjectLocation());
		}
		// Remembered so the next new-album dialog opens in this folder.
		Prefs.getInstance().currDir = getProjectLocation();
		success = true;
		setVisible(false);
	}

	void browseBtn_actionPerformed(ActionEvent e) {
		// The chooser opens on the folder now typed; a cancelled choice leaves the field
		// unchanged.
		JFileChooser chooser = new JFileChooser(locationFld.getText());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setDialogTitle(Res.get("SelectFolder"));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			locationFld.setText(chooser.getSelectedFile().getPath());
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			okBtn_actionPerformed(e);
		} else if (e.getSource() == cancelBtn) {
			success = false;
			setVisible(false);
		}
	}
}
