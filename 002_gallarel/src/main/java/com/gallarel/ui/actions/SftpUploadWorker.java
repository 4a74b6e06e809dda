/*
 * Renders the album's pages at high resolution into a zip named with the account number, asks a
 * web service for a job id and SSH parameters, then uploads the submit directory over SFTP.
 * doNonUILogic drives this sequence. It stops early when no zip exists, when the backup and zip
 * together reach 2^31 bytes, or when no job id comes back. getJobID fills sshParameters as a side
 * effect, and the SftpUpload created afterwards depends on it. doUIUpdateLogic reports success
 * only when the upload was not canceled and ended idle.
 */
package com.gallarel.ui.actions;

import com.jscape.inet.ssh.util.SshParameters;
import com.gallarel.dlog.DialogHeaderPanel;
import com.gallarel.dlog.ProgressDialog;
import com.gallarel.model.Page;
import com.gallarel.net.SftpUpload;
import com.gallarel.renderer.ExportJpegImagesWorker;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class SftpUploadWorker extends ExportJpegImagesWorker {
        /**
         * Registered once, when this worker creates its SFTP connection.
         */
        UploadProgressAdapter sftpListener;
        /**
         * Running total of bytes: the backup file's length plus the zip's.
         */
        long uploadedBytes = 0l;
        /**
         * Number of page objects; added to the overall progress maximum.
         */
        int objectCount = 0;
        private File uploadDir;
        private AppSubmitDirAction submitAction;

        SftpUploadWorker(AppSubmitDirAction submitAction, Component parent,
                                 Map wizardData, File uploadDir) {
            super(parent, wizardData);
            this.submitAction = submitAction;
            this.uploadDir = uploadDir;
        }


        @Override
        protected final void doNonUILogic() {
            Dimension trim = ProjectDefines.getMaxPrintSize();

            // Trim size scaled by resolution over 300; for example a width of 2850 at resolution
            // 150 gives 1425.
            int w = Math.round((((float) trim.width / 300f) * resolution));
            int h = Math.round((((float) trim.height / 300f) * resolution));

            List pages = buildPageList();
            objectCount = countObjects(pages);

            // The extension is stripped once, and again if the bundle extension remains, so a name
            // carrying both ends up bare.
            String albumName = FileUtils.getFileNameExtensionRemoved(commander.projectFile.getName());
            String ext = Res.get("supported.bundle_ext");
            if (albumName.endsWith(ext)) {
                albumName = FileUtils.getFileNameExtensionRemoved(albumName);
            }

            DialogHeaderPanel headerPanel = new DialogHeaderPanel(
                "Exporting " + Res.get("Common.Project") +
                " - " + albumName,
                "This can be a lengthy process depending on the number of elements on each page and the number of pages to render. Please be patient.",
                proPrintIcon);

            progressDialog = new ProgressDialog(app.getFrame(),
                Res.get("AppName"), headerPanel, true);

            progressDialog.addCancelListener(new CancelRequestListener(this));
            SwingUtilities.invokeLater(new ShowProgressTask(this));

            progressDialog.setOverallMaximum(1000 + objectCount);

            uploadedBytes = submitAction.backupFile.length();

            // create a zip file
            logger.debug("Starting hi-res rendering process...");

            String acctNumber = commander.project.
                                getPropertyValue("LifetouchAccountNumber");
            // The zip's base name is the account number followed by the album name, for example
            // 123 and album give 123album.
            String name = acctNumber.concat(albumName);
            renderHiRes(objectCount, pages, w, h, name);
            // Without a zip there is nothing to upload, so the worker stops here.
            if (!zipFile.exists()) {
                return;
            }

            uploadedBytes += zipFile.length();
            // 2147483648 is 2^31, so a total of exactly that many bytes is already refused.
            if (uploadedBytes >= 2147483648L) {
                // Exceeds FTP 2GB max.
                JOptionPane.showMessageDialog(app.getFrame(),
                                              Res.get("FTPGreaterThan2GB"),
                                              "FTP Size Error",
                                              JOptionPane.ERROR_MESSAGE,
                                              null);
                return;
            }

            // get Job ID
            try {
                // Any parse failure inside getJobID also arrives as UnknownHostException, so it
                // shows the internet error.
                jobid = getJobID();
            }
            //complains if address cant be resolved
            catch (UnknownHostException ex) {
                showInternetError(ex);
            } catch (Throwable th) {
                ErrorHandler.handleError(th);
            }


            if (jobid == null) {
                return;
            }

            // An existing connection is reused; the listener is added only along with a new
            // connection, so it is never registered twice.
            if (sftp == null) {
                sftp = new SftpUpload(sshParameters, true);

                sftp.connect();
                sftpListener = new UploadProgressAdapter(this);
                sftp.addSftpListener(sftpListener);
            }
            uploadDirectory();
        }

        /**
         * GETs the job URL with the account query and reads the seventh line of the reply as
         * space-separated fields: id, host, account, and a password that ends at the first '<'.
         * Too few lines or fields, or no '<', clears jobid and rethrows as UnknownHostException.
         */
        protected final String getJobID() throws Exception {
            String url = "http://" + Res.get("webservice.host") +
                         Res.get("webservice.jobid");
            url += "?" + getAppParam();
            logger.debug("webservice url: " + url);

            String status = null;

            status = doHttpGet(url);
            // the response carries the upload credentials, so it is not logged
            logger.debug("webservice return received");

            String newline = "\n";

            String id = null;

            try {
                String parts[] = status.split(newline);
                String jobdata = parts[6];
                String[] data = jobdata.split(" ");
                // Logs at most the first three fields, so the password field is not logged.
                logger.debug("Job data: " + Arrays.asList(data).subList(0, Math.min(3, data.length)));
                id = data[0];
                String host = data[1];
                String account = data[2];
                int i = data[3].indexOf("<");
                String password = data[3].substring(0, i);

                sshParameters = new SshParameters(host, account, password);
            } catch (Throwable th) {
                jobid = null;
                throw new UnknownHostException();
            }
            return id;
        }

        /**
         * Enqueues the names of every entry in the upload directory under the job id, then blocks
         * until the SFTP queue finishes and disconnects.
         */
        private void uploadDirectory() {
            String[] fileList = uploadDir.list();

            Vector v = new Vector();
            for (String s : fileList) {
                v.add(s);
            }

            // The current bar is sized by the backup file's length, cast to int.
            progressDialog.setCurrentMaximum((int) this.submitAction.
                                             backupFile.length());
                           progressDialog.setCurrentValue(0);

            sftp.setCount(1);
            sftp.enqueue(v.elements(), jobid, outputDir);
                           try {
                logger.debug("waiting till directory files are uploaded...");
                sftp.waitTilDone();
                sftp.disconnect();
            } catch (InterruptedException ex) {
            }

            // The done message is written only when the run was not canceled and the status is not
            // a connection error.
            if (!canceled &&
                sftp.getStatus() != SftpUpload.STATUS.CONNECTION_ERROR) {
                logger.debug("Finished directory creation/upload...");
                progressDialog.echoOutput("Directory creation/upload...Done\n");
            }
        }

        @Override
        protected final void updateHiResOverallProgress(int pageNum) {
            // Copies the current bar value into the overall bar and reports the page 1-based, so
            // page 0 prints as Rendered Page 1.
            progressDialog.setOverallValue(progressDialog.getCurrentValue());
            progressDialog.echoOutput("Rendered Page " + (pageNum + 1) + "\n");
        }

        protected final String getAppParam() {
            String acctNumber = commander.project.
                                getPropertyValue("LifetouchAccountNumber");
            // For account 123 this gives account=123.
            String msg = "account=" + acctNumber;

            return msg;
        }

        protected final void doUIUpdateLogic() {
            // Success is shown only when a connection exists and its status is IDLE; cleanup runs
            // in every case.
            if (!canceled && sftp != null &&
                sftp.getStatus() == SftpUpload.STATUS.IDLE) {
                // success if sftp doesn't abort
                JOptionPane.showMessageDialog(app.getFrame(),
                                              Res.get(
                        "AlbumUploadSuccessMsg"),
                                              Res.get("AlbumUploadTitle"),
                                              JOptionPane.
                                              INFORMATION_MESSAGE, jpegSuccess);
            }
            super.cleanupProcess();
        }

        @Override
        protected final BufferedImage createBlankImage(int w, int h) {
            return super.createBlankImage(w,h);
        }

        /**
         * Ignores baseName and p; the name comes from the submit action's page numbering with the
         * lowercase image type name.
         */
        protected final String createFileName(String baseName, int pageNum, Page p) {
            String name = submitAction.getPageName(pageNum,
                imageType.name().toLowerCase());
            return name;
        }

    }
