package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.ExportLocation;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;

import java.util.Map;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Share > Movie: the album written into the chosen folder as the Viewer's folder, marked to play
 * as a slide show (with the section's music).
 */
public class MovieWizardAction extends InteractiveWizardAction {

	public MovieWizardAction() {
		super(Res.get("Item_Share_Movie"), "CP_shareMovie");
	}

	protected WizardPage[] createPages(Map settings) {
		return new WizardPage[] {new ExportLocation(ExportType.JPEG)};
	}

	protected boolean isMovie() {
		return true;
	}
}
