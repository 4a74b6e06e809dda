/*
 * Asks the user to confirm a cancel from the new-album progress dialog. On Yes it sets the
 * worker's canceled flag first and then interrupts it, so the flag is already set when the worker
 * stops.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.CancelEvent;
import com.gallarel.dlog.CancelListener;
import com.gallarel.util.Res;

import javax.swing.JOptionPane;

final class CancelConfirmListener implements CancelListener {
        private NewAlbumWorker owner;

        CancelConfirmListener(NewAlbumWorker owner) {
            this.owner = owner;
        }

        public final void cancelRequest(CancelEvent ce) {
            int confirm = JOptionPane.showConfirmDialog(owner.progressDialog,
                    Res.get("Mix_Dir_CancelMsg"),
                    Res.get("Mix_Dir_CancelTitle"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // Only Yes cancels; No or closing the prompt leaves the worker running.
            if (confirm == JOptionPane.YES_OPTION) {
                owner.canceled = true;
                owner.interrupt();
            }
        }
    }
