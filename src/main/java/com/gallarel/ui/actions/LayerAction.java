package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base of the layer actions: moves the selected unlocked objects in their page's drawing order.
 * The background stays first; the order before and after is kept for undo.
 */
abstract class LayerAction extends ApplicationAction {

	/** The moves. */
	static final int TO_FRONT = 0, FORWARD = 1, BACKWARD = 2, TO_BACK = 3;

	private final int move;

	LayerAction(String name, int move) {
		super(name);
		putValue(SHORT_DESCRIPTION, name);
		this.move = move;
	}

	public int doAction() {
		List<PageObject> selected = new ArrayList<PageObject>();
		for (PageObject po : PageActionSupport.selectedUnlocked()) {
			// Backgrounds are never moved.
			if (!(po instanceof BackgroundObject)) {
				selected.add(po);
			}
		}
		if (selected.isEmpty()) {
			return 0;
		}
		// Only the page of the first selected object is reordered; selected objects of other pages
		// stay where they are.
		ProjectComponent pc = selected.get(0).getParentComponent();
		// This copy of the order is what undo restores.
		List<PageObject> before = new ArrayList<PageObject>(pc.pageObjects);
		// When the order did not change, no undo edit is posted.
		if (!reorder(pc.pageObjects, selected, move)) {
			return 0;
		}
		Builder.mainDialog.getUndoSupport().postEdit(new LayerEdit(pc, before, getValue(NAME).toString()));
		PageActionSupport.changed(pc);
		return 0;
	}

	/**
	 * Moves the selected objects of the list to the front (end of the list), one step forward, one
	 * step backward or to the back (just after the backgrounds), keeping their order among
	 * themselves.
	 * @return whether the order changed
	 */
	static boolean reorder(List<PageObject> objects, List<PageObject> selected, int move) {
		List<PageObject> old = new ArrayList<PageObject>(objects);
		int first = 0;
		// first counts the leading backgrounds; the movable objects start there.
		while (first < objects.size() && objects.get(first) instanceof BackgroundObject) {
			first++;
		}
		if (move == TO_FRONT || move == TO_BACK) {
			List<PageObject> moving = new ArrayList<PageObject>();
			for (PageObject po : old) {
				if (selected.contains(po) && !(po instanceof BackgroundObject)) {
					moving.add(po);
				}
			}
			objects.removeAll(moving);
			// The moved objects all lay at or after first, so first is still right after
			// removeAll.
			objects.addAll(move == TO_FRONT ? objects.size() : first, moving);
		} else if (move == FORWARD) {
			// Walks from the top down so each selected object moves one step and a selected run
			// moves as a block: B,a,x,y with a and x selected gives B,y,a,x.
			for (int i = objects.size() - 2; i >= first; i--) {
				if (selected.contains(objects.get(i)) && !selected.contains(objects.get(i + 1))) {
					objects.add(i + 1, objects.remove(i));
				}
			}
		} else {
			// Same as forward, walking from the bottom up; starting at first + 1 keeps every
			// object above the backgrounds.
			for (int i = first + 1; i < objects.size(); i++) {
				if (selected.contains(objects.get(i)) && !selected.contains(objects.get(i - 1))) {
					objects.add(i - 1, objects.remove(i));
				}
			}
		}
		// List equality compares the objects in order.
		return !old.equals(objects);
	}

	/** Undoes a change of drawing order on a page. */
	static class LayerEdit extends AbstractUndoableEdit {

		private static final long serialVersionUID = 1L;

		private final ProjectComponent page;
		private List<PageObject> other;
		private final String name;

		LayerEdit(ProjectComponent page, List<PageObject> before, String name) {
			this.page = page;
			this.other = before;
			this.name = name;
		}

		public String getPresentationName() {
			return name;
		}

		public void undo() {
			// super.undo throws CannotUndoException when the edit cannot be undone, before
			// anything is swapped.
			super.undo();
			swap();
		}

		public void redo() {
			super.redo();
			swap();
		}

		/**
		 * Undo and redo are the same swap: the held order and the page's order trade places, so
		 * each call reverses the last.
		 */
		private void swap() {
			List<PageObject> now = new ArrayList<PageObject>(page.pageObjects);
			page.pageObjects.clear();
			page.pageObjects.addAll(other);
			other = now;
			page.redraw = true;
			// Without a main dialog the order is still swapped, but nothing is redrawn or marked
			// changed.
			if (Builder.mainDialog != null) {
				Builder.mainDialog.getCanvas().render();
				Builder.mainDialog.setProjectDirty();
			}
		}
	}
}
