package com.gallarel.dlog;

import com.gallarel.model.Page;
import com.gallarel.renderer.ExportJpegImagesWorker;

import java.awt.Component;
import java.io.File;
import java.util.Map;

/**
 * Exports the pages, then moves the zip file into the output directory
 * with the account number put in front of its name.
 */
final class SubmitZipExportWorker extends ExportJpegImagesWorker
{
	private AppSubmitDirDlog submitDlog;
	private File outputFile;
	
	SubmitZipExportWorker(AppSubmitDirDlog dialog, Component comp, Map size, File output)
	{
		super(comp,size);
		submitDlog = dialog;
		outputFile = output;
	}
	
	protected final void doNonUILogic()
	{
		// The full export finishes before the zip is moved.
		super.doNonUILogic();
		
		String akey = "LifetouchAccountNumber";
		String accountNo = commander.project.getPropertyValue(akey);
		// No separator is added: account "123" and zip "album.zip" give "123album.zip".
		String fname = accountNo.concat(zipFile.getName());
		File toSet = new File(outputFile, fname);
		zipFile.renameTo(toSet);
	} // doNonUILogic()
	
	protected final String createFileName(String temp, int pageNum, Page page)
	{
		return submitDlog.getPageName(pageNum,imageType.name().toLowerCase());
	} //createFileName()
	
} // SubmitZipExportWorker class
