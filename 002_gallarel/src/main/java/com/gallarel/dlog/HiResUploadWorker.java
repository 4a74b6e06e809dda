/*
 * Renders the project's pages at a scaled resolution, gets a job id and SSH credentials from a web
 * service, then uploads the output directory over SFTP while a progress dialog tracks the work.
 * doNonUILogic drives the whole sequence and stops early if no zip was produced, if the backup
 * plus zip reach the size limit, or if no job id came back. getJobID must run before the
 * SftpUpload is built, since it fills sshParameters. HiResUploadCancelListener stops an upload
 * through markCanceled, markUnsuccessful, listener and sftp, and doUIUpdateLogic reports success
 * only for an uncanceled, idle transfer.
 */
package com.gallarel.dlog;

import com.jscape.inet.ssh.util.SshParameters;
import com.gallarel.model.Page;
import com.gallarel.net.SftpUpload;
import com.gallarel.renderer.ExportJpegImagesWorker;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class HiResUploadWorker extends ExportJpegImagesWorker
{
	private AppSubmitDirDlog submitDlog;
	private File uploadDir;
	/**
	 * Sum of the backup file length and the rendered zip length, compared against the size limit
	 * before any upload starts.
	 */
	long totalBytes = 0;
	int numObjects = 0;
	/**
	 * Package-visible so the cancel listener can unregister it from sftp and set it to null.
	 */
	UploadProgressListener listener;
	
	HiResUploadWorker(AppSubmitDirDlog dialog, Component comp, Map size, File outputDir)
	{
		super(comp,size);
		submitDlog = dialog;
		uploadDir = outputDir;
	}
	
	protected final void doNonUILogic()
	{
		Dimension maxsize = ProjectDefines.getMaxPrintSize();
		// Scales the maximum print size from a 300 reference to the chosen resolution; for example
		// a width of 3600 at resolution 200 gives round(12 × 200) = 2400.
		int w = Math.round((maxsize.width/300.0f)*resolution) ;
		int h = Math.round((maxsize.height/300.0f)*resolution);
		
		List pgs = buildPageList();
		
		numObjects = countObjects(pgs);
		
		String name = commander.projectFile.getName();
		name = FileUtils.getFileNameExtensionRemoved(name);
		
		String ext = Res.get("supported.bundle_ext");
		// A name that still ends with the bundle extension after the first strip has that
		// extension removed too, so both suffixes are dropped.
		if (name.endsWith(ext))
		{
			name = FileUtils.getFileNameExtensionRemoved(name);
		}
		
		String title = new StringBuilder("Exporting ").append(Res.get("Common.Project")).append(" - ").append(name).toString();
		DialogHeaderPanel dhp = new DialogHeaderPanel(title, "This can be a lengthy process depending on the number of elements on each page and the number of pages to render. Please be patient.",proPrintIcon);
		progressDialog = new ProgressDialog(app.getFrame(), Res.get("AppName"), dhp, true);
		progressDialog.addCancelListener(new HiResUploadCancelListener(this));
		// The dialog is shown later on the event thread, while rendering continues on this thread.
		SwingUtilities.invokeLater(new ProgressDialogShower(this));
		progressDialog.setOverallMaximum(1000 + numObjects);
		
		totalBytes = submitDlog.backupFile.length();
		
		logger.debug("Starting hi-res rendering process...");
		
		String akey = "LifetouchAccountNumber";
		String accountNo = commander.project.getPropertyValue(akey);
		// The account number is put in front of the project name to form the export file name.
		String fname = accountNo.concat(name);
		renderHiRes(numObjects ,pgs, w, h, fname);
		
		// If rendering produced no zip, nothing is checked or uploaded.
		if (zipFile.exists() == false)
			return;
		
		totalBytes += zipFile.length();
		
		// 2 GB upload limit
		if (totalBytes >= 2147483648L)
		{
			String msg = Res.get("FTPGreaterThan2GB");
			JOptionPane.showMessageDialog(app.getFrame(), msg,"FTP Size Error",JOptionPane.ERROR_MESSAGE, null);
			return;
		}
		
		// An UnknownHostException, including the one getJobID throws for any malformed reply,
		// shows the internet error; any other failure goes to ErrorHandler, and in both cases
		// jobid stays unset so the method returns below.
		try
		{
			jobid = getJobID();
		}
		catch (UnknownHostException e)
		{
			showInternetError(e);
		}
		catch (Throwable t)
		{
			ErrorHandler.handleError(t);
		}
		
		if (jobid == null)
			return;
			
		// The SFTP connection is built only once and reuses the sshParameters that getJobID just
		// set; the progress listener is attached so upload bytes advance the dialog.
		if (sftp == null)
		{
			sftp = new SftpUpload(sshParameters, true);
			sftp.connect();
			listener = new UploadProgressListener(this);
			sftp.addSftpListener(listener);
		}
		
		uploadDirectory();
	} // doNonUILogic()
	
	/**
	 * Returns the job id from a GET on the job web service with the account parameter, and as a
	 * side effect stores the SSH host, user and password from the same reply.
	 */
	protected final String getJobID() throws UnknownHostException
	{
		String str = new StringBuilder("http://").append(Res.get("webservice.host")).append(Res.get("webservice.jobid")).toString();
		String web = str.concat(new StringBuilder("?").append(getAppParam()).toString());
		
		logger.debug(new StringBuilder("webservice url: ").append(web).toString());
		
		String ret = doHttpGet(web);
		
		logger.debug("webservice return received");
		
		String[] s = null;
		
		try
		{
			s = ret.split("\n");
			// Only the seventh line of the reply is read, split on spaces into job id, host, user
			// and password.
			s = s[6].split(" ");
			
			// the password is left out of the log
			logger.debug(new StringBuilder("Job data: ").append(Arrays.asList(s).subList(0, 3)).toString());
	
			String jid = s[0]; // job id
			String host = s[1];
			String user = s[2];
			String pass = s[3];
			// The password runs up to the first "<"; for "abc</td>" it becomes "abc". If there is
			// no "<", substring throws and the catch below turns it into an UnknownHostException,
			// as it does for a null reply or a line with fewer than four fields.
			pass = pass.substring(0, pass.indexOf("<"));
			sshParameters = new SshParameters(host, user, pass);
		}
		catch (Throwable e)
		{
			jobid = null;
			throw new UnknownHostException();
		}
		return s[0];
	}
	
	/**
	 * Queues every name in the upload directory for transfer under the job id and blocks until the
	 * queue is done.
	 */
	private void uploadDirectory()
	{
		String files[] = uploadDir.list();
		Vector uploads = new Vector();
		
		for (String f: files)
			uploads.add(f);
			
		// The current bar's range is the backup file length, so progress is measured in bytes of
		// that file.
		progressDialog.setCurrentMaximum((int)submitDlog.backupFile.length());
		progressDialog.setCurrentValue(0);
		
		sftp.setCount(1);
		sftp.enqueue(uploads.elements(), jobid, outputDir);
		
		try
		{
			logger.debug("waiting till directory files are uploaded...");
			// A cancel interrupts this wait, which skips disconnect and falls through to the
			// status check.
			sftp.waitTilDone();
			sftp.disconnect();
		}
		catch(InterruptedException e)
		{
			// will always occur on cancel
		}
		
		// The done message is echoed only when the upload was neither canceled nor ended in a
		// connection error.
		if ((canceled || sftp.getStatus() == SftpUpload.STATUS.CONNECTION_ERROR) == false)
		{
			logger.debug("Finished directory creation/upload...");
			progressDialog.echoOutput("Directory creation/upload...Done\n");
		}
	}
	
	protected final void updateHiResOverallProgress(int num)
	{
		// The overall bar is moved to wherever the current bar stands.
		progressDialog.setOverallValue(progressDialog.getCurrentValue());
		
		// Page numbers are shown 1-based: num 0 prints "Rendered Page 1".
		String m = new StringBuilder("Rendered Page ").append(num + 1).append("\n").toString();
		
		progressDialog.echoOutput(m);
	}
	
	protected final String getAppParam()
	{
		String akey = "LifetouchAccountNumber";
		String accountNo = commander.project.getPropertyValue(akey);
		
		String ret = new StringBuilder("account=").append(accountNo).toString();
		return ret;
	}
	
	protected final void doUIUpdateLogic()
	{
		// Success is announced only when not canceled and the SFTP queue finished idle; cleanup
		// runs in every case.
		if (canceled == false && sftp != null && sftp.getStatus() == SftpUpload.STATUS.IDLE)
		{
			String msg = Res.get("AlbumUploadSuccessMsg");
			JOptionPane.showMessageDialog(app.getFrame(), msg, Res.get("AlbumUploadTitle"), JOptionPane.INFORMATION_MESSAGE, jpegSuccess);
		}
		super.cleanupProcess();
	}
	
	protected final String createFileName(String temp, int pageNum, Page page)
	{
		// Ignores the template and page; the submit dialog names each page, with the image type's
		// lowercase name as extension, for example JPEG gives "jpeg".
		return submitDlog.getPageName(pageNum,imageType.name().toLowerCase());
	} //createFileName()
	
	// lets the cancel listener reach the inherited state
	void markCanceled()
	{
		canceled = true;
	}
	
	void markUnsuccessful()
	{
		successful = false;
	}
}
