package com.gallarel.ui.actions;

import com.gallarel.dlog.VideoRateDialog;
import com.gallarel.dlog.wizard.ExportLocation;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;

import java.util.Map;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Share > Movie: the album written into the chosen folder as the Viewer's folder, marked to play
 * as a slide show at the pace chosen in the video rate dialog (with the section's music).
 */
public class MovieWizardAction extends InteractiveWizardAction {

	public MovieWizardAction() {
		super(Res.get("Item_Share_Movie"), "CP_shareMovie");
	}

	protected WizardPage[] createPages(Map settings) {
		// No summary page and no "cdBurnRadio", so the export ends with the success message rather
		// than a disc.
		return new WizardPage[] {new ExportLocation(ExportType.JPEG)};
	}

	/** The pace from the video rate dialog. */
	protected boolean choosePace(Map settings) {
		MainDialog md = Builder.mainDialog;
		VideoRateDialog dialog = md.getDialogManager().getVideoRateDialog(md.getFrame(), Res.get("Item_Share_Movie"));
		dialog.setVisible(true);
		// The interval is stored even when the dialog is cancelled; the return value then stops
		// the export.
		settings.put("interval", Integer.valueOf(dialog.getInterval()));
		return dialog.success;
	}
}
