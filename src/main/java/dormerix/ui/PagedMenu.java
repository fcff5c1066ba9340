package dormerix.ui;

import dormerix.core.GameState;
import dormerix.graphics.CachedImage;
import dormerix.system.Assets;

import java.util.Vector;

/**
 * PagedMenu represents a menu that pages through items.
 * 
 * 
 * NOTE: item components use ids from 1000 up; 100 and 101 are the up and
 * down buttons.
 */
public abstract class PagedMenu extends Screen {
	// array of items displayed on menu
	private Vector items = new Vector();

	// page boundaries
	private int pageStart = 0;
	private int pageEnd = 0;
	private static final int itemPadding = 2;

	private boolean wrap = true;

	// index of selected item
	protected int selectedIndex = 0;
	private int pageSize = 0;

	/**
	 * Override to handle option selection.
	 * 
	 * @param index
	 *            of the selected option.
	 */
	public abstract void onSelect(int index);

	/**
	 * Construct new Screen instance.
	 */
	public PagedMenu() {
		active = false;
		visibleHeight = contentHeight;
		this.pageStart = 0;
		this.selectedIndex = 0;
		// The page holds visibleHeight / 21 rows, 21 pixels being the row pitch. With the default
		// content height of 170 that is 8 rows.
		pageEnd = visibleHeight / 21;
		this.pageSize = pageEnd;

		// Buttons 100 and 101 must exist before tick runs, because tick shows and hides them
		// without a null check.
		createButtons();
	}

	/**
	 * Update Screen state.
	 */
	public final void update() {
	}

	/**
	 * Animate Screen elements.
	 * 
	 * @param ticks
	 *            number to process.
	 */
	public final void tick(int ticks) {
		super.tick(ticks);

		clearFocus();
		Component object = null;
		// Item ids are 1000 plus their list position, so this highlights the selected row.
		object = getComponent(1000 + selectedIndex);
		if (object != null) {
			object.setSelected(true);
		}
		int items__size = items.size();

		for (int i = 0; i < items__size; i++) {
			((ListItem) items.elementAt(i)).setVisible(false);

		}

		// position user components
		int yDisplacement = (visibleHeight - (items.size() * 21));
		// When every item fits, the whole list is centred; otherwise only the page is. For a
		// height of 170: 3 items give (170 - 63) / 2 = 53. A full page of 8 gives 1.
		if (yDisplacement < 0) {
			yDisplacement = visibleHeight - (pageEnd - pageStart) * 21;
		}
		yDisplacement = yDisplacement / 2;
		for (int i = pageStart; i < pageEnd && i < items.size(); i++) {
			int y = yDisplacement + contentTop
					+ ((i - pageStart) * 21);

			ListItem item = (ListItem) items.elementAt(i);
			item.setVisible(true);
			item.setY(y);
		}

		if (pageStart == 0) {
			getComponent(100).setVisible(false);
		} else {
			getComponent(100).setVisible(true);
		}
		if (pageEnd >= items.size()) {
			getComponent(101).setVisible(false);

		} else {
			getComponent(101).setVisible(true);
		}

	}

	/**
	 * Restore Screen to you original state.
	 */
	public final void reset() {
		scroll = 0;
		visibleHeight = contentHeight;
	}

	// ******************************************************************** \\
	// ******************************************************************** \\
	// ************* PUBLIC METHODS. Called From outside class ************ \\
	// ******************************************************************** \\

	/**
	 * Scroll up.
	 * 
	 * @return true if scroll event was handled.
	 */
	public boolean up() {
		return false;
	}

	/**
	 * Scroll down.
	 * 
	 * @return true if scroll event was handled.
	 */
	public boolean down() {
		return false;
	}

	/**
	 * Remove all items from menu.
	 */
	public final void clearItems() {
		items.removeAllElements();
		// Removes every id of 1000 or above; the argument has no effect.
		removeUserComponents(1000);
	}

	/**
	 * Add new item to end of menu.
	 * 
	 * @param message
	 *            to display in menu.
	 */
	public final void addItem(String message) {
		int index = 0;

		CachedImage left = Assets.itemImage;
		CachedImage right = Assets.itemSelectedImage;

		int x = 0;
		if (left != null) {
			x = (GameState.screenWidth - left.getWidth()) / 2;
		}

		ListItem item = new ListItem(x, 0, left, right, left,
				1000 + items.size());
		item.setText(message);
		item.setIndex(index);
		item.setEnabled(false);
		addComponent(item);
		items.addElement(item);
	}

	/**
	 * Activate menu item associated with given id.
	 */
	public boolean activate(int id, boolean pressed) {
		if (pressed) {
			Component caller = getComponent(id);
			clearSelection();
			caller.setFocused(true);
			// Only item ids move the selection; pressing 100 or 101 only focuses the button.
			if (id >= 1000) {
				selectedIndex = id - 1000;
			}
		} else {
			// Paging happens on release of the up or down button.
			if (id == 100) {
				prev();
			} else if (id == 101) {
				next();
			} else {
				return false;
			}
		}

		return true;
	}

	public final boolean pressPrev() {
		Component object = getComponent(100);
		if (object != null) {
			object.setFocused(true);
		}
		return true;
	}

	public final boolean pressNext() {
		Component object = getComponent(101);
		if (object != null) {
			object.setFocused(true);
		}
		return true;
	}

	/**
	 * Move selection to previous option.
	 */
	public final boolean prev() {
		if (this.wrap) {
			if (selectedIndex > 0) {
				selectedIndex--;
				if (selectedIndex < pageStart) {
					pageStart--;
					pageEnd--;
					if (pageStart < 0) {
						pageEnd = pageEnd + (-1 * pageStart);
						pageStart = 0;
					}
				}
			} else {
				// Wrapping up selects the last item and shows the final page. With 12 items and a
				// page of 8 that gives selected 11, pageStart 4, pageEnd 12. Lists shorter than a
				// page start at 0.
				selectedIndex = this.items.size() - 1;
				pageEnd = selectedIndex + 1;
				pageStart = pageEnd - pageSize;
				if (pageStart < 0) {
					pageStart = 0;
					pageEnd = pageSize;
				}
			}
		}
		return true;
	}

	/**
	 * Move selection to next option.
	 */
	public final boolean next() {
		if (this.wrap) {
			int items__size = items.size();
			if (selectedIndex < items__size - 1) {
				selectedIndex++;
				// The window moves one row at a time, only when the selection passes its bottom.
				if (selectedIndex >= pageEnd) {
					pageStart++;
					pageEnd++;
				}
			} else {
				pageStart = 0;
				selectedIndex = 0;
				pageEnd = pageSize;
			}
		}
		return true;
	}

	/**
	 * Invoke option at selection.
	 */
	public final boolean fire() {
		if (wrap) {
			if (selectedIndex != -1) {
				onSelect(selectedIndex);
			}
		}
		return true;
	}

	/**
	 * Add soft/nav buttons.
	 */
	protected final void createButtons() {

		int yDisplacement = (visibleHeight - (items.size() * 21));
		if (yDisplacement < 0) {
			yDisplacement = visibleHeight - (pageEnd - pageStart) * 21;
		}

		// The up button sits 21 pixels above the content. The down button sits at contentTop +
		// contentHeight - 8.
		int up = this.contentTop - 21;
		int down = this.contentTop + this.contentHeight - 10 + itemPadding;

		// Removing the old buttons first keeps repeated calls from adding duplicate ids.
		removeComponent(100);
		removeComponent(101);

		int x = GameState.screenWidth / 2 - Assets.menuUpImage.getWidth() / 2;
		ImageButton upButton = new ImageButton(x, up, Assets.menuUpImage,
				Assets.menuUpSelectedImage, 100);
		upButton.setListener(this);
		upButton.setDirection(1.0F);
		addComponent(upButton);
		upButton.setVisible(true);

		ImageButton downButton = new ImageButton(x, down, Assets.menuDownImage,
				Assets.menuDownSelectedImage, 101);
		downButton.setListener(this);
		downButton.setDirection(-1.0F);
		addComponent(downButton);
		downButton.setVisible(true);
	}
}
