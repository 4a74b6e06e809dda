/*
 * Adds a header panel to the top of the inherited find/replace dialog. init creates the header,
 * and setHeader later replaces its title, message and icon and repacks the window.
 */
package com.gallarel.dlog;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AppFindReplaceDlog extends FindReplaceDlog {

	private DialogHeaderPanel headerPanel;
	
	public AppFindReplaceDlog(Frame owner) {
		super(owner);
	}
	
	  /**
	   * Must be called after init, since headerPanel is null until then; the message is also
	   * copied into the inherited headerText.
	   */
	  public void setHeader(String title, String message, Icon image) {
      	
      	headerPanel.setTitle(title);
      	super.headerText = message;
      	headerPanel.setMessage(message);
      	headerPanel.setIcon(image);
      	pack();
	  }
	
	
	@Override
	public void init() {
    	headerPanel = new DialogHeaderPanel(Res.get("FindReplaceTitle"), Res.get("FindReplaceDescription"), new ImageIcon(getClass().getResource("/images/dlg/findreplace48x48.png")));
    	getContentPane().add(headerPanel, BorderLayout.NORTH);
	}
	
}
