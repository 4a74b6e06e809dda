package com.gallarel.ui.actions;

import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;

/**
 * Share > Calendar: the pages chosen for the months, in their order, rendered into the chosen
 * folder as the pictures of a printed calendar.
 */
public class CalendarWizardAction extends BookWizardAction {

	public CalendarWizardAction() {
		super(Res.get("Item_Share_Calendar"), "CP_shareCalendar");
	}

	protected ExportType getExportType() {
		// Changes only the export type. Pages and export come from BookWizardAction, given this
		// type.
		return ExportType.CALENDAR;
	}
}
