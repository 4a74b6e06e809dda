/*
 * JPEG export dialog whose watermark hook is empty, so images export unmarked; the constructor
 * passes only the frame and true to its parent.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.AppJpegExportDialog;

import java.awt.Frame;
import java.awt.Graphics2D;

final class NoWatermarkJpegDialog extends AppJpegExportDialog {

    NoWatermarkJpegDialog(AppJpegWizardAction appJpegWizardAction,
                                        Frame frame, boolean b) {
        super(frame, true);
    }

    /**
     * Overriding this method to make the watermarking non functional.
     */
    @Override
    protected final void watermarkTheImage(Graphics2D g2d) {}
}
