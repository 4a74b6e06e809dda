/*
 * Handles the add action by starting a StyleEditorActionTask, used as a SwingWorkerVariant, that
 * receives this listener, the text art control's addArtBtn and the event.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.util.SwingWorkerVariant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextArtAddListener implements ActionListener {
    private CCTextArt art;
    TextArtAddListener(CCTextArt art) {
        this.art = art;
    }

  public final void actionPerformed(ActionEvent e) {
    StyleEditorActionTask task =new StyleEditorActionTask(this, this.art.addArtBtn, e);
    ((SwingWorkerVariant) task).start();
  }
}
