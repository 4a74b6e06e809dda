/*
 * Runs the JPEG export of the album's pages into a zip, then moves the zip into the chosen output
 * directory under a name prefixed with the account number; for example, 123 and album.zip give
 * 123album.zip. Page image names come from the submit action.
 */
package com.gallarel.ui.actions;

import com.gallarel.model.Page;
import com.gallarel.renderer.ExportJpegImagesWorker;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

final class ZipExportWorker extends ExportJpegImagesWorker {
        private File outputDir;
        private AppSubmitDirAction submitAction;

        ZipExportWorker(AppSubmitDirAction submitAction, Component parent,
                               Map wizardData, File outputDir) {
            super(parent,wizardData);
            this.submitAction = submitAction;
            this.outputDir = outputDir;
        }

        @Override
        protected final void doNonUILogic() {
            super.doNonUILogic();

            // We prepend the account number to the zip file.

            String acctNumber = commander.project.
                    getPropertyValue("LifetouchAccountNumber");
            String zipName = acctNumber.concat(zipFile.getName());
            // move to correct output directory
            File dest = new File(outputDir, zipName);
            zipFile.renameTo(dest);
        }

        @Override
        protected final BufferedImage createBlankImage(int w, int h) {
            return super.createBlankImage(w,h);
        }

        /**
         * baseName and p are not used; only the page number and the lowercase image type name form
         * the file name.
         */
        protected final String createFileName(String baseName, int pageNum, Page p) {
            String name = submitAction.getPageName(pageNum,
                    imageType.name().toLowerCase());
            return name;
        }
    }
