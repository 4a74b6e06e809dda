/*
 * Routes events from AppJpegExportDialog's controls back to the dialog's handler methods by
 * comparing each event's source with the dialog's own component fields. Each button's action goes
 * to its own handler, while item changes on either jpgButton or pdfButton share the one
 * export-type handler. Events from any other source are ignored, so a new control needs its own
 * branch here.
 */
package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class JpegExportDialogListener implements ActionListener, ItemListener {

    private AppJpegExportDialog dialog;

    JpegExportDialogListener(AppJpegExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == dialog.adjustSizeButton) {
            dialog.adjustSizeButtonActionPerformed(e);
        } else if (src == dialog.adjustPagesButton) {
            dialog.adjustPagesButtonActionPerformed(e);
        } else if (src == dialog.changeLocationButton) {
            dialog.changeLocationButtonActionPerformed(e);
        } else if (src == dialog.exportButton) {
            dialog.exportButtonActionPerformed(e);
        }
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        Object src = e.getSource();
        if (src == dialog.jpgButton) {
            dialog.exportTypeButtonItemStateChanged(e);
        } else if (src == dialog.pdfButton) {
            dialog.exportTypeButtonItemStateChanged(e);
        }
    }
}
