package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.AppJPEGWelcome;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;

import java.util.HashMap;
import java.util.Map;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Share > Export Pages as Pictures: the photo export wizard, then the chosen pages written as
 * JPEG or PNG pictures, or one PDF, at the chosen size and compression into the chosen folder.
 */
public class JpegWizardAction extends ExportWizardAction {

	public JpegWizardAction() {
		super(Res.get("Item_Share_Jpeg"), "CP_shareJpeg");
	}

	public int doAction() {
		if (prepare()) {
			// One wizard page gathers all the settings; a null result exports nothing.
			Map settings = showWizard(new WizardPage[] {new AppJPEGWelcome()}, new HashMap());
			if (settings != null) {
				exportPages(settings, ExportType.JPEG);
			}
		}
		// Returns 0 whether or not anything was exported.
		return 0;
	}
}
