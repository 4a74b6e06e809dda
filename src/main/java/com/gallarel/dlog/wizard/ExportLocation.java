package com.gallarel.dlog.wizard;

import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPanelNavResult;

/**
 * Wizard page choosing the folder the exported files go to; allowNext stores it as "OutputDir".
 * The export type does not change the page.
 */
public class ExportLocation extends SRWizardPage {

	public JFileChooser chooser;

	public ExportLocation(ExportType type) {
		setLayout(new BorderLayout());
		String dir = Prefs.getInstance().exportDir;
		// With no stored folder the chooser opens in its default directory.
		chooser = new JFileChooser(dir == null ? null : new File(dir));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// No approve or cancel buttons; the wizard's own Next takes the choice.
		chooser.setControlButtonsAreShown(false);
		chooser.setDialogTitle(Res.get("dialog.export.title.location"));
		add(chooser, BorderLayout.CENTER);
	}

	public static String getDescription() {
		return Res.get("dialog.export.title.location");
	}

	/**
	 * The folder chosen: the one typed in the name field (when it names another folder than the
	 * one shown), else the selected one, else the one shown.
	 */
	public File getOutputDir() {
		if (chooser.getUI() instanceof BasicFileChooserUI) {
			// A name typed in the field is not part of the selection until approved, so it is read
			// from the UI; other UIs skip this step.
			String typed = ((BasicFileChooserUI) chooser.getUI()).getFileName();
			if (typed != null && typed.trim().length() > 0) {
				File t = new File(typed.trim());
				// A relative name is resolved against the folder shown: "out" in /home/a gives
				// /home/a/out.
				t = t.isAbsolute() ? t : new File(chooser.getCurrentDirectory(), typed.trim());
				// Typing the folder already shown falls through to the selection.
				if (!t.equals(chooser.getCurrentDirectory())) {
					return t;
				}
			}
		}
		File f = chooser.getSelectedFile();
		return f != null ? f : chooser.getCurrentDirectory();
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		File dir = getOutputDir();
		// Without a folder the wizard stays on this page.
		if (dir == null) {
			return WizardPanelNavResult.REMAIN_ON_PAGE;
		}
		settings.put("OutputDir", dir);
		return WizardPanelNavResult.PROCEED;
	}
}
