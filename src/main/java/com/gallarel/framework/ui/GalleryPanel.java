package com.gallarel.framework.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.MainDialog;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXPanel;

/**
 * Base of the resource galleries: a title, an optional chooser, and a list of the items of a
 * folder with thumbnails. Double-clicking an item (or pressing Enter) puts it on the current page
 * through the program's add action. While no album is open the list gives way to a short notice.
 */
public class GalleryPanel extends JXPanel implements ActionListener {

	/** The image files a gallery lists. */
	protected static final UsableFileFilter IMAGE_FILTER =
		new UsableFileFilter(new String[] { "png", "jpg", "jpeg", "gif", "bmp" });

	private static final String LIST_CARD = "list";
	private static final String POPUP_CARD = "popup";

	protected MainDialog app;
	protected String title;
	protected JLabel titleLabel;
	protected ActionListener openAction;
	protected JComponent popupPanel;
	protected JList list;
	/**
	 * The model is initialised with the field, before the constructor body, so createCenter can
	 * use it even when called from here.
	 */
	protected DefaultListModel model = new DefaultListModel();
	private JPanel center;

	public GalleryPanel(MainDialog app, String title) {
		super(new BorderLayout());
		this.app = app;
		this.title = title;
		setOpaque(false);
		openAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openItems();
			}
		};
		// Overridable methods are called here, before any subclass constructor runs, so overrides
		// must not rely on subclass fields. createHeader runs before createCenter and sets
		// popupPanel, and the notice card is added only when popupPanel is non-null.
		JComponent header = createHeader();
		if (header != null) {
			add(header, BorderLayout.NORTH);
		}
		center = new JPanel(new CardLayout());
		center.setOpaque(false);
		center.add(createCenter(), LIST_CARD);
		if (popupPanel != null) {
			center.add(popupPanel, POPUP_CARD);
		}
		add(center, BorderLayout.CENTER);
		// Only an AppFrame reports project events. Otherwise the album state is set just once,
		// below.
		if (app instanceof AppFrame) {
			((AppFrame) app).addProjectListener(new ProjectListener() {
				public void projectAction(ProjectEvent event) {
					switch (event.getEvent()) {
						case OPENED:
						case NEW:
						case CLOSED:
							showAlbumState();
							break;
						default:
							break;
					}
				}
			});
		}
		// This may call openItems before any subclass constructor has run.
		showAlbumState();
	}

	/** The list of items in its scroll pane. */
	protected JComponent createCenter() {
		list = createList();
		list.setModel(model);
		installChooser(list);
		return createListPane(list);
	}

	protected JList createList() {
		JList l = new JList();
		l.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		l.setVisibleRowCount(-1);
		l.setFixedCellWidth(96);
		l.setFixedCellHeight(96);
		return l;
	}

	/** Wires the list so that double-click and Enter use the chosen item. */
	protected void installChooser(final JList l) {
		l.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		l.setOpaque(false);
		l.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// -1 means there is no cell to pick. The first click of the pair has already
				// selected the item.
				if (e.getClickCount() == 2 && l.locationToIndex(e.getPoint()) >= 0) {
					addItem(l.getSelectedValue());
				}
			}
		});
		l.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER && l.getSelectedValue() != null) {
					addItem(l.getSelectedValue());
				}
			}
		});
	}

	/** A uniform scroll pane around the list. */
	protected JComponent createListPane(JList l) {
		JScrollPane scroll = new JScrollPane(l);
		scroll.setOpaque(false);
		scroll.getViewport().setOpaque(false);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		return scroll;
	}

	/** The title above the chooser. */
	protected JComponent createTitleArea() {
		titleLabel = new JLabel(title == null ? "" : title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 12f));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
		titleLabel.setAlignmentX(LEFT_ALIGNMENT);
		return titleLabel;
	}

	/** The chooser under the title; none by default. */
	protected JComponent createButtonArea() {
		return null;
	}

	/** The header: title, chooser, and the notice shown while no album is open. */
	protected JComponent createHeader() {
		Box box = Box.createVerticalBox();
		box.add(Box.createVerticalStrut(3));
		box.add(createTitleArea());
		JComponent buttons = createButtonArea();
		if (buttons != null) {
			box.add(Box.createVerticalStrut(4));
			box.add(buttons);
		}
		// popupPanel is made here, while the header is built, so the constructor finds it when
		// adding the cards.
		popupPanel = createPopupPanel();
		return box;
	}

	/** The notice shown instead of the list while no album is open. */
	protected JComponent createPopupPanel() {
		JPanel panel = new JPanel(new BorderLayout(0, 4));
		panel.setOpaque(false);
		panel.setBorder(BorderFactory.createEmptyBorder(12, 8, 8, 8));
		JLabel head = new JLabel(Res.get("GalleryPopupNoAlbumTitle"));
		head.setFont(head.getFont().deriveFont(Font.BOLD));
		panel.add(head, BorderLayout.NORTH);
		JTextArea text = new JTextArea(Res.get("GalleryPopupNoAlbum"));
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		text.setOpaque(false);
		text.setForeground(Color.DARK_GRAY);
		panel.add(text, BorderLayout.CENTER);
		// This hook lets subclasses add to the notice, and it receives the image filter.
		createPopupContents(IMAGE_FILTER);
		return panel;
	}

	/** Adds folder choosing contents to the popup; none by default. */
	protected void createPopupContents(UsableFileFilter filter) {
	}

	/** Called when the gallery's chooser has been opened: reloads the items. */
	protected void popupVisibleAction() {
		openItems();
	}

	protected void handleOpenAction(ActionEvent e) {
		if (openAction != null) {
			openAction.actionPerformed(e);
		}
	}

	public void setTitle(String title) {
		this.title = title;
		if (titleLabel != null) {
			titleLabel.setText(title);
		}
	}

	/** The gallery's add button: puts the chosen item on the page. */
	public void actionPerformed(ActionEvent e) {
		if (list != null && list.getSelectedValue() != null) {
			addItem(list.getSelectedValue());
		}
	}

	protected boolean isAlbumOpen() {
		// Each link in the chain may be null, and any null means no album is open.
		return app != null && app.getCommander() != null && app.getCommander().project != null;
	}

	/** Shows the list while an album is open, else the notice; loads the items on opening. */
	protected void showAlbumState() {
		// With no notice card, the list is the only card, so it is shown regardless.
		boolean open = isAlbumOpen() || popupPanel == null;
		((CardLayout) center.getLayout()).show(center, open ? LIST_CARD : POPUP_CARD);
		// Items load only while the list is empty, so opening another album keeps the list as it
		// was. popupVisibleAction reloads unconditionally.
		if (open && model.isEmpty()) {
			openItems();
		}
	}

	/** Loads the gallery's items; the default lists nothing. */
	protected void openItems() {
	}

	/** Shows the given items in the list. */
	protected void setItems(List<?> items) {
		// items must not be null.
		model.clear();
		for (Object o : items) {
			model.addElement(o);
		}
	}

	/** The items of the folder that the filter accepts, sorted by name; none if it is no folder. */
	public static List<File> listFiles(File dir, FileFilter filter) {
		// listFiles gives null for a non-folder or a read error, and both yield an empty list.
		File[] files = dir == null ? null : dir.listFiles(filter);
		if (files == null) {
			return new ArrayList<File>();
		}
		// Files are sorted in File order before filtering. Folders that the filter lets through
		// are dropped by the isFile check.
		Arrays.sort(files);
		List<File> result = new ArrayList<File>();
		for (File f : files) {
			if (f.isFile()) {
				result.add(f);
			}
		}
		return result;
	}

	/** The file behind a list item. */
	protected File toFile(Object item) {
		// Items that are not Files map to null, and addItem then ignores them.
		return item instanceof File ? (File) item : null;
	}

	/**
	 * Puts the item on the current page through the gallery's add action; the action gets the
	 * item's file as the event source. Galleries with no action do nothing.
	 */
	protected void addItem(Object item) {
		Class<?> action = getAddAction();
		File f = toFile(item);
		// Nothing is added while no album is open, even on a double-click or Enter.
		if (action == null || f == null || !isAlbumOpen()) {
			return;
		}
		// The file is the event source, and its path is the command.
		ActionFactory.getAction(action).actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, f.getPath()));
	}

	/** The class of the action that adds this gallery's items to a page. */
	protected Class<?> getAddAction() {
		return null;
	}
}
