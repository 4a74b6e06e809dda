package com.gallarel.ui.actions;

import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;

/**
 * Share > Greeting Card: the pages chosen for the card's panels, in their order, rendered into
 * the chosen folder.
 */
public class CardWizardAction extends BookWizardAction {

	public CardWizardAction() {
		// A null icon key leaves the action without a large icon.
		this(Res.get("Item_Share_Card"), null);
	}

	protected CardWizardAction(String name, String iconKey) {
		super(name, iconKey);
	}

	protected ExportType getExportType() {
		return ExportType.GREETINGCARD;
	}
}
