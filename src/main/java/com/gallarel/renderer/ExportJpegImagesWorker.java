package com.gallarel.renderer;

import com.gallarel.dlog.CancelEvent;
import com.gallarel.dlog.CancelListener;
import com.gallarel.dlog.DialogHeaderPanel;
import com.gallarel.dlog.ProgressDialog;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.net.SftpUpload;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;
import com.jscape.inet.ssh.util.SshParameters;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Base of the workers that render pages at print resolution into image files (JPG, PNG or one PDF)
 * in an output folder, optionally zipped. The parameter map gives "ExportType", "Resolution",
 * "Compression", "PageOrder" (1-based page numbers), "OutputDir", the chosen file type
 * ("JpegRadioButton", "PngRadioButton", "PDFRadioButton") and "zip".
 */
public abstract class ExportJpegImagesWorker extends SwingWorkerVariant {

    /** What the pages are exported for. */
    public enum ExportType { JPEG, PHOTOBOOK, CALENDAR, GREETINGCARD }

    /** The kind of file written; the lower-case name is the file extension. */
    public enum ImageType { JPG, PNG, PDF }

    public static Logger logger = Logger.getLogger(ExportJpegImagesWorker.class);

    protected MainDialog app;
    protected AppCommander commander;
    protected Map params;
    protected ExportType exportType;
    protected ImageType imageType;
    protected float resolution;
    protected float compression;
    protected File outputDir;
    protected boolean zip;
    protected boolean canceled;
    protected boolean successful;
    protected String jobid;
    protected SshParameters sshParameters;
    protected Icon proPrintIcon;
    protected Icon jpegSuccess;
    protected Document pdfDocument;
    protected PdfWriter pdfWriter;

    public ProgressDialog progressDialog;
    /** The zip of the rendered pages (when "zip" is set), in the output folder. */
    public File zipFile;
    public SftpUpload sftp;
    /** Number of objects to render, for the progress bars. */
    public int objectCount;

    /** Folder the page files are written to: the output folder, or a temporary one when zipping. */
    private File workDir;
    private List<File> written = new ArrayList<File>();

    protected ExportJpegImagesWorker(Component parent, Map params) {
        super(parent);
        this.params = params;
        app = Builder.mainDialog;
        commander = app != null ? app.getCommander() : null;
        Object o = params.get("ExportType");
        // Missing or wrongly typed values fall back to defaults: JPEG, 300 dpi and 0.8
        // compression.
        exportType = o instanceof ExportType ? (ExportType) o : ExportType.JPEG;
        // When several type buttons are set, PDF wins over PNG, and PNG wins over JPG.
        if (Boolean.TRUE.equals(params.get("PDFRadioButton"))) {
            imageType = ImageType.PDF;
        } else if (Boolean.TRUE.equals(params.get("PngRadioButton"))) {
            imageType = ImageType.PNG;
        } else {
            imageType = ImageType.JPG;
        }
        o = params.get("Resolution");
        resolution = o instanceof Number ? ((Number) o).floatValue() : 300f;
        o = params.get("Compression");
        compression = o instanceof Number ? ((Number) o).floatValue() : 0.8f;
        o = params.get("OutputDir");
        outputDir = o instanceof File ? (File) o : new File(FileUtils.getTempDir());
        zip = Boolean.TRUE.equals(params.get("zip"));
    }

    /** The name of the file written for the page at pageIndex of the page list. */
    protected abstract String createFileName(String baseName, int pageIndex, Page page);

    /**
     * Renders the chosen pages at the chosen resolution into the output folder, with a progress
     * dialog; zips them into zipFile when asked to.
     */
    protected void doNonUILogic() {
        Dimension max = ProjectDefines.getMaxPrintSize();
        // The max print size is scaled from 300 dpi, so 3000 pixels become 1500 at 150 dpi.
        int w = Math.round(max.width / 300f * resolution);
        int h = Math.round(max.height / 300f * resolution);
        List pages = buildPageList();
        objectCount = countObjects(pages);
        String name = getAlbumName();
        DialogHeaderPanel header = new DialogHeaderPanel(Res.get("Common.Project") + " - " + name, "", proPrintIcon);
        progressDialog = new ProgressDialog(app.getFrame(), Res.get("AppName"), header, true);
        progressDialog.addCancelListener(new CancelListener() {
            public void cancelRequest(CancelEvent e) {
                stop(true);
            }
        });
        // At least 1, so an empty page list does not give the bar a zero maximum.
        progressDialog.setOverallMaximum(Math.max(1, pages.size()));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Not shown if the export was canceled or cleaned up before this ran.
                if (progressDialog != null && !canceled) {
                    progressDialog.setVisible(true);
                }
            }
        });
        renderHiRes(objectCount, pages, w, h, name);
    }

    /** Reports success (or nothing after a cancel) and closes the progress dialog. */
    protected void doUIUpdateLogic() {
        cleanupProcess();
        if (successful && !canceled && app != null) {
            JOptionPane.showMessageDialog(app.getFrame(),
                    Res.get("AlbumExportSuccessMsg") + " " + outputDir.getAbsolutePath(), Res.get("Success"),
                    JOptionPane.PLAIN_MESSAGE, jpegSuccess);
        }
    }

    /**
     * Renders each page into an image of width x height and writes it with createFileName; when
     * zipping, the files go to a temporary folder and then into zipFile (baseName.zip in the
     * output folder).
     */
    protected void renderHiRes(int objectCount, List pages, int width, int height, String baseName) {
        successful = true;
        written.clear();
        // The output folder is created even when zipping, because the zip file goes there.
        outputDir.mkdirs();
        if (zip) {
            // When zipping, the page files go to a fresh temporary folder that is deleted
            // afterwards.
            workDir = new File(FileUtils.generateFilename(FileUtils.getTempDir(), ""));
            workDir.mkdirs();
            zipFile = new File(outputDir, baseName + ".zip");
        } else {
            workDir = outputDir;
        }
        if (progressDialog != null) {
            progressDialog.setCurrentMaximum(Math.max(1, objectCount));
            progressDialog.setCurrentValue(0);
        }
        // A private canvas is used when the main dialog has none.
        ProjectCanvas canvas = app != null && app.getCanvas() != null ? app.getCanvas() : new ProjectCanvas();
        try {
            // The cancel flag is checked only between pages, so the page being rendered is
            // finished first.
            for (int i = 0; i < pages.size() && !canceled; i++) {
                // Non-page entries are skipped, but their index still counts toward file names and
                // progress.
                if (!(pages.get(i) instanceof Page)) {
                    continue;
                }
                Page page = (Page) pages.get(i);
                BufferedImage img = createBlankImage(width, height);
                Graphics2D g = img.createGraphics();
                // The clip keeps drawing inside the print area.
                g.setClip(0, 0, width, height);
                try {
                    canvas.renderPageForPrint(g, page, progressDialog);
                } finally {
                    g.dispose();
                }
                File file = new File(workDir, createFileName(baseName, i, page));
                writePage(img, file, i);
                img.flush();
                updateHiResOverallProgress(i);
            }
            // Closing the PDF here finishes the file before it is zipped.
            if (pdfDocument != null) {
                pdfDocument.close();
                pdfDocument = null;
            }
            if (zip && !canceled) {
                zipFiles(written, zipFile);
            }
        } catch (RenderException e) {
            successful = false;
            // A render stopped by cancel gives the message "canceled" and shows no error.
            if (!"canceled".equals(e.getMessage())) {
                ErrorHandler.handleError(e, e.getMessage(), progressDialog);
            }
        } catch (OutOfMemoryError e) {
            successful = false;
            ErrorHandler.handleError(e, Res.get("MsgExportMemoryLow"), progressDialog);
        } catch (Exception e) {
            successful = false;
            ErrorHandler.handleError(e, e.getMessage(), progressDialog);
        } finally {
            // Closes a PDF left open when an exception stopped the pages.
            if (pdfDocument != null) {
                pdfDocument.close();
                pdfDocument = null;
            }
            if (zip && workDir != null) {
                // Files are deleted first, since File.delete does not remove a folder that still
                // has files in it.
                for (File f : written) {
                    f.delete();
                }
                workDir.delete();
            }
        }
        // A cancel always ends as unsuccessful, even if every page was written.
        if (canceled) {
            successful = false;
        }
    }

    private void writePage(BufferedImage img, File file, int index) throws Exception {
        switch (imageType) {
            case JPG:
                ImageToolKit.saveJPEGImage(img, file.getAbsolutePath(), compression, resolution, resolution);
                break;
            case PNG:
                ImageToolKit.savePngImage(img, file.getAbsolutePath());
                break;
            case PDF:
                // Pixels over dpi give inches, and inches times 72 give points: 2400 pixels at 300
                // dpi make 8 inches, or 576 pt.
                float wPt = img.getWidth() / resolution * 72f;
                float hPt = img.getHeight() / resolution * 72f;
                if (pdfDocument == null) {
                    // One PDF holds every page; it is created at the first page, named by that
                    // page's file, and later pages are added to it.
                    pdfDocument = new Document(new Rectangle(0, 0, wPt, hPt), 0, 0, 0, 0);
                    pdfWriter = PdfWriter.getInstance(pdfDocument, new FileOutputStream(file));
                    pdfDocument.open();
                } else {
                    pdfDocument.newPage();
                }
                // Each page goes into the PDF as a compressed JPEG through a temporary file, which
                // is deleted afterwards.
                File tmp = new File(FileUtils.generateFilename(FileUtils.getTempDir(), ".jpg"));
                ImageToolKit.saveJPEGImage(img, tmp.getAbsolutePath(), compression);
                Image pdfImg = Image.getInstance(tmp.toURI().toURL());
                pdfImg.scaleAbsolute(wPt, hPt);
                pdfImg.setAbsolutePosition(0, 0);
                pdfWriter.getDirectContent().addImage(pdfImg);
                tmp.delete();
                break;
        }
        // Each file is kept once, so the zip gets no duplicate entry name; ZipOutputStream rejects
        // duplicates.
        if (!written.contains(file)) {
            written.add(file);
        }
    }

    /** A white image of w x h to render a page into. */
    protected BufferedImage createBlankImage(int w, int h) {
        // RGB without alpha, so JPEG output has no alpha, and whatever the page leaves unpainted
        // stays white.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    /** Called after each page is written. */
    protected void updateHiResOverallProgress(int pageIndex) {
        if (progressDialog != null) {
            // The overall bar counts list positions, 1-based.
            progressDialog.setOverallValue(pageIndex + 1);
        }
    }

    /**
     * The pages to export: those named by "PageOrder" (1-based numbers, in that order), else those
     * checked as "Page:n", else every page of the shown section.
     */
    protected List buildPageList() {
        List<ProjectComponent> all = getAllPages();
        List<Object> pages = new ArrayList<Object>();
        Object order = params.get("PageOrder");
        // Numbers out of range are skipped; repeated numbers export the page again.
        if (order instanceof int[]) {
            for (int n : (int[]) order) {
                if (n >= 1 && n <= all.size()) {
                    pages.add(all.get(n - 1));
                }
            }
        } else if (params.containsKey("Page:1")) {
            // The scan stops at the first missing "Page:n"; unchecked pages are left out.
            for (int n = 1; params.containsKey("Page:" + n); n++) {
                if (Boolean.TRUE.equals(params.get("Page:" + n)) && n <= all.size()) {
                    pages.add(all.get(n - 1));
                }
            }
        } else {
            pages.addAll(all);
        }
        return pages;
    }

    /** The number of objects on the given pages (their backgrounds included). */
    protected int countObjects(List pages) {
        int count = 0;
        for (Object o : pages) {
            if (o instanceof ProjectComponent) {
                List<PageObject> objects = ((ProjectComponent) o).getPageObjects();
                count += objects.size();
            }
        }
        return count;
    }

    /** Hides and disposes the progress dialog. */
    protected void cleanupProcess() {
        // Kept in a local, so the runnable hides this dialog even if the field is set again later.
        final ProgressDialog dialog = progressDialog;
        if (dialog != null) {
            Runnable r = new Runnable() {
                public void run() {
                    dialog.setVisible(false);
                    dialog.dispose();
                }
            };
            // Swing components must be touched on the event thread, so the work runs there
            // directly or is posted to it.
            if (SwingUtilities.isEventDispatchThread()) {
                r.run();
            } else {
                SwingUtilities.invokeLater(r);
            }
        }
    }

    /** Returns the body of the answer to an HTTP GET of url. */
    protected String doHttpGet(String url) throws UnknownHostException {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(20000);
            con.setReadTimeout(60000);
            InputStream in = con.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (UnknownHostException e) {
            throw e;
        } catch (IOException e) {
            UnknownHostException u = new UnknownHostException(e.getMessage());
            u.initCause(e);
            throw u;
        }
    }

    /** Tells the user that the server could not be reached. */
    protected void showInternetError(UnknownHostException e) {
        ErrorHandler.handleError(e, e.getMessage(), progressDialog);
    }

    /** Enables or disables the progress dialog. */
    public void disableDialog(boolean enabled) {
        if (progressDialog != null) {
            progressDialog.setEnabled(enabled);
        }
    }

    /** Stops the export after the page being rendered; cancel marks it as canceled. */
    public void stop(boolean cancel) {
        if (cancel) {
            canceled = true;
        }
        // Any stop marks the export as failed, but only a cancel ends the page loop.
        successful = false;
    }

    private String getAlbumName() {
        if (commander == null || commander.projectFile == null) {
            return "album";
        }
        String name = FileUtils.getFileNameExtensionRemoved(commander.projectFile.getName());
        String ext = Res.get("supported.bundle_ext");
        // A name that still ends with the bundle extension loses that second extension too.
        if (ext != null && name.endsWith(ext)) {
            name = FileUtils.getFileNameExtensionRemoved(name);
        }
        return name;
    }

    /** The pages of the section the page table shows, else of the album's first section. */
    private List<ProjectComponent> getAllPages() {
        ProjectComponent parent = null;
        if (app != null && app.getPageTable() != null) {
            parent = app.getPageTable().getParentComponent();
        }
        if (parent == null && commander != null && commander.project != null
                && !commander.project.getSubComponents().isEmpty()) {
            parent = commander.project.getSubComponents().get(0);
        }
        List<ProjectComponent> pages = new ArrayList<ProjectComponent>();
        if (parent != null) {
            for (ProjectComponent pc : parent.getSubComponents()) {
                // Only Page children count; other sub-components of the section are not exported.
                if (pc instanceof Page) {
                    pages.add(pc);
                }
            }
        }
        return pages;
    }

    private static void zipFiles(List<File> files, File target) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target));
        try {
            byte[] buf = new byte[65536];
            for (File f : files) {
                // Entries are flat, named only by the file name.
                out.putNextEntry(new ZipEntry(f.getName()));
                InputStream in = new FileInputStream(f);
                try {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            out.close();
        }
    }
}
