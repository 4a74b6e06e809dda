package com.gallarel.dlog.themes;

import com.gallarel.dlog.NewAlbumDialog;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Theme wizard page with the name and the folder of the new album; the page is complete when the
 * album can be made there (see NewAlbumDialog.checkName).
 */
public class ProjNamePanel extends WizardPage implements FocusListener {

	protected JTextField projectNameFld = new JTextField();
	protected JTextField projectLocationFld = new JTextField();

	public ProjNamePanel() {
		String location = Prefs.getInstance().currDir;
		// A stored folder that no longer exists falls back to the default album location.
		if (location == null || !new File(location).isDirectory()) {
			location = ProjectUtils.getDefaultProjectLocation();
		}
		projectLocationFld.setText(location);
		// The wizard stores this field's text under "projectLocation".
		projectLocationFld.setName("projectLocation");
		// Runs after the location is set; an override runs before the subclass's own fields are
		// initialised.
		jbInit();
	}

	/** Lays out the fields; overridden by the application page. */
	protected void jbInit() {
		add(projectNameFld);
		add(projectLocationFld);
	}

	@Override
	protected String validateContents(Component component, Object event) {
		// checkName returns a resource key naming the problem, or null when the album can be made.
		String problem = NewAlbumDialog.checkName(projectNameFld.getText(), projectLocationFld.getText());
		return problem == null ? null : Res.get(problem);
	}

	/** Chooses the folder of the new album. */
	void browseBtn_actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(projectLocationFld.getText());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setDialogTitle(Res.get("SelectFolder"));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			projectLocationFld.setText(chooser.getSelectedFile().getPath());
			// Remembered so that the next new album starts in the same folder.
			Prefs.getInstance().currDir = projectLocationFld.getText();
		}
	}

	/** The page passes the focus on to the name field. */
	public void focusGained(FocusEvent e) {
		// The page itself never keeps the focus; typing goes straight into the name field.
		projectNameFld.requestFocusInWindow();
	}

	public void focusLost(FocusEvent e) {
	}
}
