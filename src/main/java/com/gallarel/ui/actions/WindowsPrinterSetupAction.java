/*
 * Shows the system printer dialog with the printer kept in PrintAction preselected, and stores the
 * printer chosen there when confirmed. It returns 2 when the dialog is cancelled, otherwise 0.
 */
package com.gallarel.ui.actions;

import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * File > Printer: the system's printer dialog; the printer chosen is the one PrintAction uses.
 */
public class WindowsPrinterSetupAction extends ApplicationAction {

	public WindowsPrinterSetupAction() {
		super(Res.get("WindowsPrinterSetupAction.name"));
	}

	public int doAction() {
		PrinterJob job = PrinterJob.getPrinterJob();
		try {
			if (PrintAction.printService != null) {
				job.setPrintService(PrintAction.printService);
			}
		} catch (PrinterException e) {
			// A failure to preselect the printer is only logged, and the dialog still opens.
			ErrorHandler.logError(e);
		}
		if (!job.printDialog()) {
			return 2;
		}
		PrintAction.printService = job.getPrintService();
		return 0;
	}
}
