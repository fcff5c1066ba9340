package dormerix.ui;

import javax.microedition.lcdui.Canvas;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;

import java.util.Vector;

/**
 * Screen is used as a simple way to divide the UI into multiple screens.
 * Functionality which is specific to an individual screen can be implemented in
 * custom subclasses of Screen.
 * 
 */
public abstract class Screen {

	/** Component id of left soft button. */
	public static int leftButtonId = 1;

	/** Component id of right soft button. */
	public static int rightButtonId = 2;

	/** The current screen. NULL means no screen is shown. */
	private static Screen current = null;

	/**
	 * Set the current screen.
	 * 
	 * @param screen
	 *            to set as current.
	 */
	public static void setCurrent(Screen screen) {
		// enter runs before tick(0), so selection is cleared and positions are computed before the
		// first render. Passing null only clears the current screen.
		current = screen;
		if (current != null) {
			current.enter();
			current.tick(0);
		}
	}

	/**
	 * Return the current Screen.
	 */
	public static Screen getCurrent() {
		return current;
	}

	/** Manager that is presenting Screen. */
	private ScreenManager manager;

	/** Ticks accumulated since starting animation. */
	protected int ticks = 0;

	/** Has screen finished. */
	protected boolean finished = false;

	protected int offsetX;
	protected int contentTop;
	protected int contentWidth;
	protected int contentHeight;
	protected int scroll;
	protected int visibleHeight;
	protected boolean active = false;
	protected Screen parent = null;

	/** List of all UI components. */
	private Vector components = null;

	private boolean locked = false;

	public int result = -1;
	private int defaultHeight = 170;

	public final int getTicks() {
		return ticks;
	}

	/**
	 * Reset Screen to original state.
	 */
	public void reset() {
	}

	/**
	 * Return true if Screen has finished it's activation period.
	 * 
	 * @return true if animation has finished.
	 */
	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Add component to list Screen's list UI components.
	 * 
	 * @param component
	 *            to add to list.
	 */
	protected final void addComponent(Component component) {
		// The vector is created in the Screen constructor, so subclass constructors may add
		// components.
		components.addElement(component);
	}

	/**
	 * Return component associated with given id.
	 * 
	 * @param id
	 *            of component to return.
	 * @return component if found otherwise NULL.
	 */
	protected final Component getComponent(int id) {
		// Returns the first match; a later component with the same id is never found.
		int items_size = components.size();

		for (int i = 0; i < items_size; i++) {
			Component component = null;
			component = (Component) components.elementAt(i);
			if (component.getId() == id) {
				return component;
			}
		}

		return null;
	}

	/**
	 * Remove component associated with given id.
	 * 
	 * @param id
	 *            of component to remove.
	 * @return true if component removed.
	 */
	protected final boolean removeComponent(int id) {
		int items_size = components.size();

		for (int i = 0; i < items_size; i++) {
			Component component = null;
			component = (Component) components.elementAt(i);
			if (component.getId() == id) {
				// Only the first match is removed. Returning at once avoids reading past the
				// shrunken vector.
				components.removeElementAt(i);
				return true;
			}
		}

		return false;
	}

	/**
	 * Remove all user components, i.e. those with ids of 1000 and above.
	 * 
	 * @param id
	 *            ignored; user components always start at 1000.
	 * @return true.
	 */
	protected final boolean removeUserComponents(int id) {
		int items_size = components.size();

		// Walking backwards keeps each removal from shifting elements not yet visited.
		for (int i = items_size - 1; i >= 0; i--) {
			Component component = null;
			component = (Component) components.elementAt(i);
			if (component.getId() >= 1000)
			{
				components.removeElementAt(i);
			}
		}

		return true;
	}

	/**
	 * Return component in UI at given position.
	 * 
	 * @param x
	 *            coordinate of point to check.
	 * @param y
	 *            coordinate of point to check.
	 * @return component at position otherwise NULL.
	 */
	private Component findComponent(int x, int y) {
		int items_size = components.size();

		// Components are drawn in list order, so later ones paint on top. Hit testing, though,
		// returns the earliest one added at the point.
		for (int i = 0; i < items_size; i++) {
			Component component = null;
			component = (Component) components.elementAt(i);
			if (component.contains(x, y)) {
				return component;
			}
		}

		return null;
	}

	/**
	 * Clear selection on all user components.
	 */
	protected final void clearSelection() {
		int items_size = components.size();

		for (int i = 0; i < items_size; i++) {
			Component component = null;
			component = (Component) components.elementAt(i);
			component.setFocused(false);
			component.setSelected(false);
		}
	}

	/**
	 * Clear focus on all user components.
	 */
	protected final void clearFocus() {
		int items_size = components.size();

		for (int i = 0; i < items_size; i++) {
			Component component = null;
			component = (Component) components.elementAt(i);
			// Only the selected flag is cleared; focus is left as it is.
			component.setSelected(false);
		}
	}

	/**
	 * Set the manager that screen belongs to.
	 * 
	 * @param manager
	 *            screen has been assigned to.
	 */
	public final void setManager(ScreenManager manager) {
		this.manager = manager;
	}

	/**
	 * Set the parent screen of Screen.
	 * 
	 * @param parent
	 *            screen.
	 */
	public final void setParent(Screen parent) {
		this.parent = parent;
	}

	/**
	 * Return the assigned parent screen.
	 * 
	 * @return screen or NULL.
	 */
	public final Screen getParent() {
		return parent;
	}

	/**
	 * Set whether the screen is active.
	 * 
	 * @param active
	 *            new state.
	 */
	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Set the screens soft button components.
	 */
	public final void initSoftKeys(CachedImage normalLeft,
			CachedImage pressedLeft, CachedImage normalRight,
			CachedImage pressedRight) {

		// *********************************** \\
		// add left key if available

		removeComponent(leftButtonId);
		// A null image leaves no left button, and pressLeft then returns false. The buttons are
		// anchored to the bottom corners and replaced on every call.
		if (normalLeft != null) {
			int width = normalLeft.getWidth();

			int height = normalLeft.getHeight();
			int y = GameState.screenHeight - height;
			Component left = new Component(0, y, normalLeft, pressedLeft,
					normalLeft, leftButtonId);
			addComponent(left);
		}

		// *********************************** \\
		// add right key if available

		removeComponent(rightButtonId);
		if (normalRight != null) {
			int width = normalRight.getWidth();
			int height = normalRight.getHeight();

			int x = GameState.screenWidth - width;
			int y = GameState.screenHeight - height;

			Component right = new Component(x, y, normalRight, pressedRight,
					normalRight, rightButtonId);
			addComponent(right);
		}

	}

	/**
	 * Update Screen state.
	 */
	public abstract void update();

	/**
	 * Draws Screen specific elements.
	 */
	public abstract void paint();

	/**
	 * Animate Screen elements.
	 * 
	 * @param ticks
	 *            number to process.
	 */
	public void tick(int ticks) {
		this.ticks += ticks;
	}

	/**
	 * Called as Screen is made active.
	 */
	public void enter() {
		clearSelection();
	}

	// ******************************************************************** \\
	// ******************************************************************** \\
	// ***************** INPUT METHODS. Handle User Input ***************** \\
	// ******************************************************************** \\

	/**
	 * Left soft key down event.
	 * 
	 * @return false if event was not handled.
	 */
	public final boolean pressLeft() {
		Component component = getComponent(leftButtonId);

		// Selection is cleared even when no button exists, so every component ends unselected.
		clearSelection();
		if (component != null) {
			component.setFocused(true);
			component.setSelected(true);
			return true;
		}

		return false;
	}

	/**
	 * Right soft key down event.
	 * 
	 * @return false if event was not handled.
	 */
	public final boolean pressRight() {

		Component component = getComponent(rightButtonId);

		clearSelection();
		if (component != null) {
			component.setFocused(true);
			component.setSelected(true);
			return true;
		}

		return false;
	}

	/**
	 * Left soft key up/released event.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean leftReleased() {
		return false;
	}

	/**
	 * Right soft key up/released event.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean rightReleased() {
		return false;
	}

	public boolean fireReleased() {

		// Releasing key 5 behaves like pressing the left soft key.
		return pressLeft();
	}

	/**
	 * Scroll up/pressed event.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean pressPrev() {
		return false;
	}

	/**
	 * Scroll down/pressed event.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean pressNext() {
		return false;
	}

	/**
	 * Trigger current action in Screen.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean fire() {
		// By default fire behaves like releasing the left soft key.
		return up();
	}

	/**
	 * Scroll up event.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean up() {
		return false;
	}

	/**
	 * Scroll down event.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean down() {
		return false;
	}

	/**
	 * Trigger previous action in Screen.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean prev() {
		return false;
	}

	/**
	 * Trigger next action in Screen.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean next() {
		return false;
	}

	/**
	 * Scroll or adjust state left event.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean left() {
		return false;
	}

	/**
	 * Scroll or adjust state right event.
	 * 
	 * @return false if event was not handled.
	 */
	public boolean right() {
		return false;
	}

	/**
	 * Event triggered when key is pressed on Screen.
	 * 
	 * @param code
	 *            of key being pressed.
	 * @return false if key event was not handled.
	 */
	public boolean onKey(int code) {
		return false;
	}

	/**
	 * Activate menu item associated with given id.
	 */
	public boolean activate(int id, boolean pressed) {
		if (pressed) {
			Component caller = getComponent(id);

			clearSelection();
			caller.setFocused(true);
			caller.setSelected(true);
			return true;
		}

		return false;
	}

	// ******************************************************************** \\
	// ******************************************************************** \\
	// ****** INTERNAL EVENT METHODS. Used to trigger user inputs ********* \\
	// ******************************************************************** \\

	/**
	 * Internal handler for key events.
	 * 
	 * Number keys: 50 = '2', 52 = '4', 53 = '5', 54 = '6', 56 = '8'.
	 * 
	 * @param key
	 *            event to handle.
	 * @return false if event was not handled.
	 */
	public boolean handleKeyEvent(KeyEvent key) {
		// Presses clear the selection before dispatch. Soft keys highlight their button on press
		// and call up or down on release. Keys 2 and 8 call prev or next on press and pressPrev or
		// pressNext on release. Other released keys return false.
		if (!key.released) {
			clearSelection();

			if (key.keyCode == GameState.softKeyLeft) {
				return pressLeft();
			} else if (key.keyCode == GameState.softKeyRight) {
				return pressRight();
			} else if (key.keyCode == Canvas.KEY_NUM5) {
				return fire();
			} else if (key.keyCode == Canvas.KEY_NUM2) {
				return prev();
			} else if (key.keyCode == Canvas.KEY_NUM8) {
				return next();
			} else if (key.keyCode == Canvas.KEY_NUM4) {
				return left();
			} else if (key.keyCode == Canvas.KEY_NUM6) {
				return right();
			} else {
				return onKey(key.keyCode);
			}
		} else {
			if (key.keyCode == GameState.softKeyLeft) {
				clearSelection();
				return up();
			} else if (key.keyCode == GameState.softKeyRight) {
				clearSelection();
				return down();
			} else if (key.keyCode == Canvas.KEY_NUM5) {
				return fireReleased();
			} else if (key.keyCode == Canvas.KEY_NUM4) {
				return leftReleased();
			} else if (key.keyCode == Canvas.KEY_NUM6) {
				return rightReleased();
			} else if (key.keyCode == Canvas.KEY_NUM8) {
				return pressNext();
			} else if (key.keyCode == Canvas.KEY_NUM2) {
				return pressPrev();
			}
		}
		return false;
	}

	/**
	 * Internal handler for pointer events.
	 * 
	 * Pointer types: 1 = pressed, 0 = released.
	 * 
	 * @param pointer
	 *            event to handle.
	 * @return false if event was not handled.
	 */
	public boolean handlePointerEvent(PointerEvent pointer) {
		Component component = null;
		// A press activates the component under the pointer. A release acts only on a clickable or
		// pressed component, and soft buttons map to up and down as with keys. Type 3 is ignored.
		if (pointer.type == 1) {
			component = findComponent(pointer.x, pointer.y);
			if (component != null) {

				return activate(component.getId(), true);
			}
		} else if (pointer.type == 0) {
			component = findComponent(pointer.x, pointer.y);
			if (component != null) {
				if (component.isClickable() || component.isPressed()) {
					clearSelection();

					int id = component.getId();
					if (id == leftButtonId) {
						return up();
					} else if (id == rightButtonId) {
						return down();
					} else {
						return activate(id, false);
					}
				}
			}
		} else if (pointer.type == 3) {
			int x = pointer.x;
			int y = pointer.y;

		}

		return false;
	}

	// ******************************************************************** \\
	// ******************************************************************** \\
	// ********************** PAINT AND RENDERING *************************** \\
	// ******************************************************************** \\

	/**
	 * Compute the content area of the screen.
	 */
	public void layout() {
		// The content box is defaultHeight tall and ends 30 pixels above the screen bottom. For a
		// 320-pixel screen that is rows 120 to 290.
		int top = GameState.screenHeight - 30 - defaultHeight;

		offsetX = 0;
		contentTop = top;
		contentWidth = GameState.screenWidth;
		contentHeight = defaultHeight;
	}

	/**
	 * Draw the screen and its components. Screens that are not current skip
	 * the soft buttons.
	 */
	public final void render() {
		// paint runs before layout, so it uses the content area from the previous frame.
		paint();

		layout();

		update();

		if (current == this) {
			Draw.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
			int items_size = components.size();
			for (int i = 0; i < items_size; i++) {
				Component component = null;
				component = (Component) components.elementAt(i);
				component.draw();
			}
		} else {
			Draw.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
			int items_size = components.size();
			for (int i = 0; i < items_size; i++) {
				Component component = (Component) components.elementAt(i);
				if (component != null) {
					if (component.getId() != leftButtonId
							&& component.getId() != rightButtonId) {
						component.draw();
					}
				}
			}
		}
	}

	/**
	 * Constructor for Screen.
	 */
	public Screen() {
		finished = false;
		parent = null;
		// The vector must exist before layout, and before any subclass constructor that adds
		// components.
		components = new Vector();
		layout();
	}

}
