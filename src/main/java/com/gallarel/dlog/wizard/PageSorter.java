package com.gallarel.dlog.wizard;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The pages chosen in a share wizard ("Page:n" true) in output order; the user moves them up and
 * down, and the order is written back as "Order:0", "Order:1", ... (page numbers, 1-based). Each
 * entry is labelled with its place in the product (spread side, month, card panel).
 */
public abstract class PageSorter extends SRWizardPage {

	private DefaultListModel model = new DefaultListModel();
	private JList list = new JList(model);
	protected Map data;

	protected PageSorter() {
		setLayout(new BorderLayout(8, 0));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(list);
		sp.setPreferredSize(new java.awt.Dimension(420, 300));
		add(sp, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 6));
		final JButton up = new JButton(Res.get("dlog.MoveUp"));
		JButton down = new JButton(Res.get("dlog.MoveDown"));
		ActionListener move = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveEntry(list.getSelectedIndex(), e.getSource() == up ? -1 : 1);
			}
		};
		up.addActionListener(move);
		down.addActionListener(move);
		buttons.add(up);
		buttons.add(down);
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		add(east, BorderLayout.EAST);
	}

	/** Label of the entry at position index of the output, e.g. "Left" or "January". */
	protected abstract String placeName(int index);

	/** Lists the chosen pages of wizardData and writes their order into it. */
	public void buildPageList(Map wizardData) {
		data = wizardData;
		model.clear();
		for (int n = 1; wizardData.get("Page:" + n) != null; n++) {
			if (Boolean.TRUE.equals(wizardData.get("Page:" + n))) {
				model.addElement(Integer.valueOf(n));
			}
		}
		relabel();
	}

	void moveEntry(int index, int delta) {
		int to = index + delta;
		if (index < 0 || to < 0 || to >= model.size()) {
			return;
		}
		Object o = model.remove(index);
		model.add(to, o);
		relabel();
		list.setSelectedIndex(to);
	}

	/** Writes Order:i and shows each entry with its place. */
	private void relabel() {
		final String pageWord = Res.get("dlog.Page");
		list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
			@Override
			public java.awt.Component getListCellRendererComponent(JList l, Object value, int index, boolean sel, boolean focus) {
				return super.getListCellRendererComponent(l, placeName(index) + ": " + pageWord + " " + value, index, sel, focus);
			}
		});
		for (int i = 0; data != null && i < model.size(); i++) {
			data.put("Order:" + i, model.get(i));
		}
		list.repaint();
	}
}
