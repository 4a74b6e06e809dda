/*
 * Renders each page at full resolution and saves it as one JPG or PNG file per page, or as one
 * page of a single PDF. renderHiRes drives the work: for each page it allocates a blank image,
 * draws the page and then the dialog's watermark, names the output through createFileName and
 * saves by imageType. The progressDialog, canceled, successful, pdfDocument and pdfWriter fields
 * are inherited from the worker; pdfDocument stays open across iterations so later pages append to
 * it, and it is closed after the loop.
 */
package com.gallarel.dlog;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.gallarel.framework.Builder;
import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ExportJpegImagesWorker;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.renderer.RenderException;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.MemoryUtil;
import com.gallarel.util.Res;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Exports pages as JPG or PNG images, or as a PDF document.
 */
final class PageImageExportWorker extends ExportJpegImagesWorker {

    /**
     * Dialog that started the export; used here only to watermark each rendered page.
     */
    private AppJpegExportDialog exportDialog;

    protected final String createFileName(String baseFileName, int sourceIndex, Page page) {

        String fileName;

        // A PDF gets one file named from the base name. Image files add a page suffix to the
        // base name.
        if (imageType == ImageType.PDF) {
            fileName = baseFileName + '.' + imageType.name().toLowerCase();
        } else {
            final String pagePrefix = "-p";
            String suffix;
            // The last index comes from the project shown in the main page table, not from the
            // list being rendered, so the back-cover suffix follows the whole project's size.
            ProjectComponent project = Builder.mainDialog.getPageTable().getParentComponent();
            List pages = project.getSubComponents();
            int lastIndex = pages.size() - 1;
            // Index 0 is tested before the last index, so a one-page project yields -frontcover.
            // With a 12-entry page table (last index 11) and base "album": 0 gives
            // album-frontcover.jpg, 3 gives album-p03.jpg, 10 gives album-p10.jpg and 11 gives
            // album-backcover.jpg.
            if (sourceIndex == 0) {
                suffix = "-frontcover";
            } else if (sourceIndex == lastIndex) {
                suffix = "-backcover";
            } else if (sourceIndex > 0 && sourceIndex <= 9) {
                suffix = pagePrefix + '0' + String.valueOf(sourceIndex);
            } else {
                suffix = pagePrefix + String.valueOf(sourceIndex);
            }
            fileName = baseFileName + suffix + ('.' + imageType.name().toLowerCase());
        }
        return fileName;
    }

    /**
     * Just renders out the pages in hi-res (for paged export types)
     *
     * @param width      requested width of each generated image
     * @param height     requested height of the generated image
     * @param baseName   requested name of the generated images
     * @param pageCount  number of total pages to be rendered
     * @param pages      pages to be rendered
     */
    @Override
    protected final void renderHiRes(int pageCount, List pages, int width, int height, String baseName) {
        progressDialog.setCurrentValue(0);
        progressDialog.setCurrentMaximum(pageCount);
        String fileName;
        successful = true;
        BufferedImage workingImage = null;
        Graphics2D g;
        for (int i = 0; i < pages.size(); i++) {
            if (canceled) break;
            MemoryUtil.gc();
            workingImage = createBlankImage(width, height);
            g = workingImage.createGraphics();
            g.setClip(0, 0, workingImage.getWidth(), workingImage.getHeight());
            fileName = null;
            boolean continueTheImageRender = true; //let's be optimistic!
            Object sourceObj = pages.get(i);
            Page page;
            if (sourceObj instanceof Page) {
                page = (Page) sourceObj;
                try {
                    app.getCanvas().renderPageForPrint(g, page, progressDialog);
                    // Forces the current bar to 100% after the last page, whatever value the page
                    // renderer left it at.
                    if (i + 1 == pages.size()) {
                        progressDialog.setCurrentValue(pageCount);//100%
                    }
                    // The name is taken only after a successful render, and the watermark is drawn
                    // last so it lies on top of the page content.
                    fileName = createFileName(baseName, i, page);
                    //watermark
                    exportDialog.watermarkTheImage(g);
                } catch (RenderException e) {
                    successful = false;
                    // A cancel arrives as a RenderException with message "canceled" and leaves
                    // with no error dialog; any other render error is reported and ends the loop
                    // once the graphics are disposed.
                    if (e.getMessage().equals("canceled")) {
                        //rendering was canceled - get out this loop
                        g.dispose();
                        workingImage.flush();
                        workingImage = null;
                        break; //exit, don't continue!
                    } else {
                        ErrorHandler.handleError(e, "Render page error", app.getFrame());
                        continueTheImageRender = false;
                    }
                } catch (OutOfMemoryError e) {
                    // Running out of memory, like any other failure here, frees this page's image
                    // and ends the whole export instead of skipping the page.
                    successful = false;
                    ErrorHandler.handleError(e, Res.get("MsgExportMemoryLow"), app.getFrame());
                    g.dispose();
                    workingImage.flush();
                    workingImage = null;
                    break; //get out!
                } catch (Exception e) {
                    successful = false;
                    ErrorHandler.handleError(e, "Exporting pages as images error", app.getFrame());
                    g.dispose();
                    workingImage.flush();
                    workingImage = null;
                    break; // get out!
                }
            }
            g.dispose();
            //stop if there were problems rendering the page
            if (!continueTheImageRender) {
                break; //quit
            }
            File fsFile = new File(outputDir, fileName);
            if (logger.isDebugEnabled()) {
                logger.debug("Writing out image: " + fsFile.getAbsolutePath());
            }
            switch (imageType) {
                case JPG:
                    try {
                        ImageToolKit.saveJPEGImage(
                                workingImage, fsFile.getAbsolutePath(), compression, resolution, resolution);
                    } catch (IOException e) {
                        successful = false;
                        ErrorHandler.handleError(e);
                    }
                    break;
                case PNG:
                    ImageToolKit.savePngImage(workingImage, fsFile.getAbsolutePath());
                    break;
                case PDF:
                    try {
                        //page size in points, at 300 dpi
                        int widthPt = Math.round(((float) workingImage.getWidth() / 300f) * 72f);
                        int heightPt = Math.round(((float) workingImage.getHeight() / 300f) * 72f);

                        // Only the first page creates the document and writer, so its size sets
                        // the page size for the whole PDF, written to the file createFileName
                        // gave: base name plus .pdf.
                        if (pdfDocument == null) {
                            Rectangle rect = new Rectangle(0, 0, widthPt, heightPt);
                            pdfDocument = new Document(rect);
                            pdfWriter = PdfWriter.getInstance(pdfDocument,
                                    new FileOutputStream(fsFile));
                            //open the pdf for drawing.
                            pdfDocument.open();
                        }
                        // Each page passes through a temporary JPEG at the export compression,
                        // which iText loads back by URL; the file is deleted once the image is
                        // added.
                        File tmpJpg = new File(FileUtils.generateFilename(FileUtils.getTempDir(), ".jpg"));
                        ImageToolKit.saveJPEGImage(workingImage, tmpJpg.getAbsolutePath(), compression);
                        Image pdfImg = Image.getInstance(tmpJpg.toURI().toURL());
                        //position image
                        pdfImg.scalePercent((100f / 300f) * 72f);
                        pdfImg.setAbsolutePosition(
                                ((float) widthPt - pdfImg.getScaledWidth()) / (float) 2,
                                ((float) heightPt - pdfImg.getScaledHeight()) / (float) 2);

                        if (pdfWriter != null) {
                            // The document opens with one page ready, so a new page is added only
                            // from the second image on.
                            if (i > 0) {
                                pdfDocument.newPage();
                            }
                            pdfWriter.getDirectContent().addImage(pdfImg);
                        }
                        //delete tmp file
                        tmpJpg.delete();
                    } catch (Exception e) {
                        successful = false;
                        ErrorHandler.handleError(e, "Unable to create PDF. The export process cannot continue.");
                        // A PDF failure is reported and ends the method at once, without going on
                        // to later pages.
                        return;
                    }
                    break;
                default:
                    throw new RuntimeException("ImageType " + imageType + " not yet supported");
            }
            workingImage.flush();
            workingImage = null;

            if (exportType == ExportType.JPEG) {
                updateHiResOverallProgress(i);
            }
        }
        // Closing finishes the PDF after the last page or after an early break, and the field is
        // reset so a later run starts a new document.
        if (pdfDocument != null) {
            //free any remaining resources
            pdfDocument.close();
            pdfDocument = null;
        }
        // After a normally saved page the image is already released; this catches one still held
        // when the loop broke early.
        if (workingImage != null) {
            workingImage.flush();
            workingImage = null;
        }
    }

    PageImageExportWorker(AppJpegExportDialog exportDialog, Component cmp, Map parameters) {
        super(cmp, parameters);
        this.exportDialog = exportDialog;
    }
}
