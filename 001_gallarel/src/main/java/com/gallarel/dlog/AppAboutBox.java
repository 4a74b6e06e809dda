/*
 * Builds an About dialog with two tabs. The first tab shows an image, the builder version and a
 * credits button. The second tab holds a table of system, Java, QuickTime and product details,
 * plus any registered discs read from system preferences. Sizes come from the image, which also
 * sizes the effects glass pane, and a CreditsRenderer thread is started on the dialog before the
 * components exist. Any failure during construction is rethrown unchanged.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;
import com.gallarel.framework.ui.AboutBox;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import quicktime.QTSession;

public class AppAboutBox extends AboutBox{

	protected void jbInit(){
		try{
			this.setResizable(false);
			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// All sizes below derive from this image's width and height: the picture panel, the
			// scroll pane, the effects panel, and the data panel and credits positions.
			ImageIcon image1 = new ImageIcon(this.getClass().getResource("/images/" + fileName));
			int w = image1.getIconWidth() ;
			int h = image1.getIconHeight();
			Dimension dimension = new Dimension(w, h);
			effectsPanel.setSize(dimension);
			// Started before the rest of the dialog is built, so CreditsRenderer runs at the same
			// time as the code below.
			Thread t = new Thread( new CreditsRenderer( this ));
			t.start();
			JLabel label1 = new JLabel( image1) ;
			label1.setIconTextGap(0);
			label1.setBounds(new Rectangle( 0, 0, w, h));
			Font f = new Font( "Monospaced", Font.BOLD, 14);

			JPanel panel1 = new JPanel();
			// label2 to label5 and label7 are never added to a panel; only their text is used, as
			// values in the support table.
			JLabel label2 = new JLabel( System.getProperty( "os.name")) ;
			label2.setFont(f);
			label2.setForeground(textColor);
			label2.setBounds( 0, 0, 200, 14);
			label2.setHorizontalAlignment(SwingConstants.RIGHT);

			JLabel label3 = new JLabel( System.getProperty( "os.version")) ;
			label3.setFont(f);
			label3.setForeground(textColor);
			label3.setBounds( 0, 17, 200, 14);
			label3.setHorizontalAlignment(SwingConstants.RIGHT);

			JLabel label4 = new JLabel( System.getProperty( "java.version")) ;
			label4.setFont(f);
			label4.setForeground(textColor);
			label4.setBounds( 0, 34, 200, 14);
			label4.setHorizontalAlignment(SwingConstants.RIGHT);

			JLabel label5 = new JLabel() ;
			// QuickTime is queried only when it is installed; otherwise the version shows as
			// 0.0.0.
			if ( Utility.isQuickTimeInstalled()) {
				label5.setText(QTSession.getMajorVersion() + "."
						+ QTSession.getMinorVersion() + "."
						+ QTSession.getBugFixVersion());
			} else {
				label5.setText( "0.0.0") ;
			}
			label5.setFont(f);
			label5.setForeground(textColor);
			label5.setBounds( 0, 51, 200, 14);
			label5.setHorizontalAlignment(SwingConstants.RIGHT);


			// Joins the two resources with a dot, so builder version 3.2 and build number 117 read
			// 3.2.117; this is the only label placed in dataPanel.
			ybvTxt = new JLabel( Utility.format( "{0}.{1}", new Object[]{ Res.get("BuilderVersion"), Res.get("build.number")}));
			ybvTxt.setFont(f);
			ybvTxt.setForeground(textColor);
			ybvTxt.setBounds( 0, 58, 200, 14);
			ybvTxt.setHorizontalAlignment(SwingConstants.RIGHT);

			String productKey = "";
			Preferences contentNode = null;
			Preferences root = Preferences.systemRoot();
			String node = "/com/gallarel/" + Res.get("PreferencesNode");
			// nodeExists is checked first because Preferences.node creates a missing node. With no
			// node the key stays empty and contentNode stays null; with a node but no Key entry
			// the key reads Trial Mode.
			if ( root.nodeExists( node)) {
				contentNode = root.node( node);
				productKey = contentNode.get( "Key", "Trial Mode");
			}
			JLabel label7 = new JLabel( productKey) ;
			label7.setFont(f);
			label7.setForeground(textColor);
			label7.setBounds( 0, 90, 200, 14);
			label7.setHorizontalAlignment(SwingConstants.RIGHT);

			dataPanel = new JPanel();
			dataPanel.setOpaque(false);
			// Anchored near the image's bottom-right corner: a 500 by 400 image puts it at x 280,
			// y 268.
			dataPanel.setBounds( new Rectangle( w - 220, h - 132, 200, 105));
			dataPanel.setLayout(null);
			dataPanel.add(ybvTxt);

			credits = LookAndFeel.getInstance().createButton( Res.get( "Abt_CreditsBtn"));
			credits.setBounds( 30, h - 94, credits.getPreferredSize().width, credits.getPreferredSize().height);
			credits.setOpaque( false);
			panel1.setPreferredSize( dimension);
			panel1.setLayout(null);
			panel1.add(dataPanel);
			panel1.add(credits);
			// In a null layout the child added first is painted on top, so dataPanel and credits
			// are added before the full-size image label that sits behind them.
			panel1.add(label1);
			panel1.addMouseListener(new AboutMouseListener( this));

			// support tab
			DefaultTableModel model = new DefaultTableModel();
			model.setColumnIdentifiers( new String[]{ Res.get( "dialog.about.support.header.name"),
					Res.get( "dialog.about.support.header.value")});
			model.addRow( new String[]{ Res.get( "dialog.about.support.os"), label2.getText()});
			model.addRow( new String[]{ Res.get( "dialog.about.support.os.version"), label3.getText()});
			model.addRow( new String[]{ Res.get( "dialog.about.support.java"), label4.getText()});
			model.addRow( new String[]{ Res.get( "dialog.about.support.qt"), label5.getText()});
			model.addRow( new String[]{ Utility.formatResAll(
					"dialog.about.support.app.version",
					new String[]{ "AppName"}), ybvTxt.getText()});
			model.addRow( new String[]{ Res.get( "framework.displayName"), Res.get( "framework.version")});
			model.addRow( new String[]{ Res.get( "dialog.about.support.product.key"), label7.getText()});

			// List registered discs
			try {
				String[] children;
				// Skipped when the preferences node was absent. Otherwise a header row is followed
				// by one row per child node that has a Name; children without one are left out.
				if ( contentNode != null && ( children = contentNode.childrenNames()).length > 0) {
					model.addRow( new String[]{ Res.get( "dialog.about.support.content.discs"), ""});
					for ( String nodeName : children) {
						Preferences disc = contentNode.node( nodeName);
						String name = disc.get( "Name", null);
						if ( name != null) {
							model.addRow( new String[]{ "", name});
						}
					}
				}
			}
			catch( Exception ex) {
				// A preferences failure while listing discs goes to ErrorHandler, and the dialog
				// is still built without the disc rows.
				ErrorHandler.handleError( ex);
			}

			SupportTable supportTable = new SupportTable( model);
			JScrollPane scrollPane = new JScrollPane( supportTable);
			scrollPane.setPreferredSize( dimension);
			JPanel supportPanel = new JPanel( new BorderLayout());
			supportPanel.add( scrollPane, BorderLayout.CENTER);

			// Tabbed Pane
			JTabbedPane tabbedPane = new JTabbedPane();
			tabbedPane.setBorder( BorderFactory.createEmptyBorder());
			tabbedPane.addTab( Res.get( "dialog.about.tab.about"), panel1);
			tabbedPane.addTab( Res.get( "dialog.about.tab.support"), supportPanel);

			getContentPane().add( tabbedPane, BorderLayout.CENTER);

			credits.addActionListener( new CreditsButtonListener( this));
			// The effects panel, sized to the image earlier, covers the dialog as its glass pane.
			setGlassPane(effectsPanel);
			effectsPanel.setVisible(true);
			pack();

			// Requires Builder.mainDialog to be set by the time the dialog is built.
			this.setLocationRelativeTo( Builder.mainDialog.getFrame());
		}
		catch( Throwable thrown){
			// nodeExists and other calls can throw checked exceptions that jbInit does not
			// declare. rethrow passes the original throwable on, and the leading throw only tells
			// the compiler that this block never completes normally.
			throw rethrow( thrown);
		}
	}

	// Rethrows any throwable, including checked ones, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown) throws T{
		// The cast is unchecked and erased, so nothing is checked at run time and the throwable
		// leaves exactly as it came in.
		throw (T) thrown;
	}

}
