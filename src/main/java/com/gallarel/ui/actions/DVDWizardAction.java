/*
 * Asks only for an export folder, then exports the pages as JPEG at a resolution that scales the
 * largest print size down to the device screen. Subclasses change the target through
 * getScreenSize.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.ExportLocation;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Share > DVD: every page as a JPEG picture fitting a DVD's picture (720 x 480), in the chosen
 * folder.
 */
public class DVDWizardAction extends ExportWizardAction {

	public DVDWizardAction() {
		this(Res.get("Item_Share_DVD"), "CP_shareDVD");
	}

	protected DVDWizardAction(String name, String iconKey) {
		super(name, iconKey);
	}

	/** The device's screen in pixels. */
	protected Dimension getScreenSize() {
		return new Dimension(720, 480);
	}

	public int doAction() {
		if (prepare()) {
			Map settings = showWizard(new WizardPage[] {new ExportLocation(ExportType.JPEG)}, new HashMap());
			if (settings != null) {
				Dimension max = ProjectDefines.getMaxPrintSize();
				Dimension screen = getScreenSize();
				// This is 300 times the tighter of the width and height ratios, so both sides fit.
				// For example, a max print size of 3000 x 2400 gives min(720/3000, 480/2400) =
				// 0.2, so the resolution is 60.
				double dpi = 300 * Math.min(screen.getWidth() / max.width, screen.getHeight() / max.height);
				settings.put("Resolution", Float.valueOf((float) dpi));
				settings.put("JpegRadioButton", Boolean.TRUE);
				exportPages(settings, ExportType.JPEG);
			}
		}
		return 0;
	}
}
