/*
 * install4j shutdown callback: with unsaved project changes it brings the main frame forward and
 * runs a save-confirmation thread, otherwise an exit thread.
 */
package com.gallarel.ui;

import com.install4j.api.launcher.ApplicationLauncher;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.ConfirmQuitThread;
import com.gallarel.util.Res;

import java.awt.Frame;

import javax.swing.JFrame;

final class ShutdownCallback implements ApplicationLauncher.Callback {
  private Commander commander;

  public void exited(int exitValue) {
  }

  public void prepareShutdown() {
    Thread t;
    if(commander.projectDirty) {
      JFrame frame = commander.app.getFrame();
      if (frame.getState() != Frame.NORMAL) {
        frame.setState(Frame.NORMAL);
      }
      // Switching always-on-top on and then off lifts the window above others without leaving it
      // pinned.
      frame.setAlwaysOnTop(true);
      frame.toFront();
      frame.setAlwaysOnTop(false);
      t = new ConfirmQuitThread(commander.app,commander.projectFile.getName(),Res.get("SaveString"),false);
      ((ConfirmQuitThread)t).setDialogOptions(0);
    } else {
      t = new AppCommander.ExitThread(commander,false);
    }
    t.start();
    try {
      // Joining makes prepareShutdown wait until the chosen thread has finished; an interrupt ends
      // the wait early.
      if(t.isAlive()) t.join();
    } catch(InterruptedException ex) {
    }
  }

  ShutdownCallback(Commander commander) {
    this.commander = commander;
  }
}
