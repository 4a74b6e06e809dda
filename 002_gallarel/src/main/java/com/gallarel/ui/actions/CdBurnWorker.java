/*
 * Renders the album's pages through the JPEG export worker and moves the resulting zip into the
 * output directory, with the account number put in front of its name. It then hands that directory
 * to the disc burner. doNonUILogic does the export and the move, doUIUpdateLogic cleans up and
 * starts the disc, and page image names come from the submit action.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.CDBurner;
import com.gallarel.model.Page;
import com.gallarel.renderer.ExportJpegImagesWorker;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

final class CdBurnWorker extends ExportJpegImagesWorker {
        private File outputDir;
        private Object cdDir;
        private AppSubmitDirAction submitAction;

        CdBurnWorker(AppSubmitDirAction submitAction, Component parent,
                     Map wizardData, File outputDir, Object cdDir) {
            super(parent, wizardData);
            this.submitAction = submitAction;
            this.outputDir = outputDir;
            this.cdDir = cdDir;
        }

        @Override
        protected final void doNonUILogic() {
            super.doNonUILogic();
            // We prepend the account number to the zip file.
            String acctNumber = commander.project.
                                getPropertyValue("LifetouchAccountNumber");
            // For example, account number 123 and a zip named album.zip give 123album.zip.
            String zipName = acctNumber.concat(zipFile.getName());
            // move to correct output directory
            File dest = new File(outputDir, zipName);
            zipFile.renameTo(dest);
        }

        protected final void doUIUpdateLogic() {
            super.cleanupProcess();
            // A true cdBurnRadio entry burns with the output directory's parent as the second
            // argument and the flag true. Any other value passes cdDir, or null when none was
            // given, with false.
            if (submitAction.wizardData.get("cdBurnRadio").equals(Boolean.TRUE)) {
                    // burn the cd directory since it was chosen
                CDBurner.createDisc(outputDir, outputDir.getParentFile(),
                                    true,
                                    submitAction.wizardData);
            } else {
                File dir = null;
                if (cdDir != null) {
                    dir = (File) cdDir;
                }
                CDBurner.createDisc(outputDir, dir, false,
                                    submitAction.wizardData);
            }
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
