/*
 * Holds the menu images the screens share as static fields, each plain image paired with its
 * selected or pressed form. The fields stay null until load() runs; GameState.startGame calls it
 * before it builds the race engine.
 */
package dormerix.system;

import dormerix.graphics.CachedImage;
import dormerix.graphics.ImageCache;

/**
 * The images the screens share.
 */
public final class Assets
{
	/**
	 * Full-screen background of the menus.
	 */
	public static CachedImage background;
	/**
	 * The box behind the money figure, loaded from ico_money_box.png.
	 */
	public static CachedImage infoBox;
	/**
	 * A menu row in its normal and selected looks.
	 */
	public static CachedImage itemImage;
	public static CachedImage itemSelectedImage;
	/**
	 * Buttons that scroll a menu list up or down.
	 */
	public static CachedImage menuUpImage;
	public static CachedImage menuUpSelectedImage;
	public static CachedImage menuDownImage;
	public static CachedImage menuDownSelectedImage;
	/**
	 * Scroll arrows; each Active or Selected field is the pressed form of the field before it.
	 */
	public static CachedImage arrowUp;
	public static CachedImage arrowUpActive;
	public static CachedImage arrowDown;
	public static CachedImage arrowDownActive;
	public static CachedImage arrowLeft;
	public static CachedImage arrowLeftSelected;
	public static CachedImage arrowRight;
	public static CachedImage arrowRightSelected;
	/**
	 * Images of the left and right soft keys.
	 */
	public static CachedImage softLeft;
	public static CachedImage softLeftSelected;
	/**
	 * softRight and backIcon load the same two files, so both show the same image.
	 */
	public static CachedImage softRight;
	public static CachedImage softRightSelected;
	public static CachedImage pauseIcon;
	public static CachedImage pauseIconSelected;
	public static CachedImage backIcon;
	public static CachedImage backIconSelected;
	public static CachedImage okIcon;
	public static CachedImage okIconSelected;
	public static CachedImage menuButton;
	public static CachedImage menuButtonSelected;
	public static CachedImage playButton;
	public static CachedImage playButtonSelected;
	/**
	 * Yes and no soft keys, used by ProgressResetScreen.
	 */
	public static CachedImage yesIcon;
	public static CachedImage yesIconSelected;
	public static CachedImage noIcon;
	public static CachedImage noIconSelected;

	/**
	 * Each image loads through ImageCache.loadImageDefault, the selected form from the same name
	 * with _s added.
	 */
	public static void load()
	{
		background = ImageCache.loadImageDefault("/bg_menu.png");
		infoBox = ImageCache.loadImageDefault("/ico_money_box.png");
		itemImage = ImageCache.loadImageDefault("/menu_item.png");
		itemSelectedImage = ImageCache.loadImageDefault("/menu_item_s.png");
		menuUpImage = ImageCache.loadImageDefault("/menu_up.png");
		menuUpSelectedImage = ImageCache.loadImageDefault("/menu_up_s.png");
		menuDownImage = ImageCache.loadImageDefault("/menu_down.png");
		menuDownSelectedImage = ImageCache.loadImageDefault("/menu_down_s.png");
		arrowUp = ImageCache.loadImageDefault("/arrow_up.png");
		arrowUpActive = ImageCache.loadImageDefault("/arrow_up_s.png");
		arrowDown = ImageCache.loadImageDefault("/arrow_down.png");
		arrowDownActive = ImageCache.loadImageDefault("/arrow_down_s.png");
		arrowLeft = ImageCache.loadImageDefault("/arrow_left.png");
		arrowLeftSelected = ImageCache.loadImageDefault("/arrow_left_s.png");
		arrowRight = ImageCache.loadImageDefault("/arrow_right.png");
		arrowRightSelected = ImageCache.loadImageDefault("/arrow_right_s.png");
		softLeft = ImageCache.loadImageDefault("/b_select.png");
		softLeftSelected = ImageCache.loadImageDefault("/b_select_s.png");
		softRight = ImageCache.loadImageDefault("/b_back.png");
		softRightSelected = ImageCache.loadImageDefault("/b_back_s.png");
		pauseIcon = ImageCache.loadImageDefault("/b_pause.png");
		pauseIconSelected = ImageCache.loadImageDefault("/b_pause_s.png");
		backIcon = ImageCache.loadImageDefault("/b_back.png");
		backIconSelected = ImageCache.loadImageDefault("/b_back_s.png");
		okIcon = ImageCache.loadImageDefault("/b_ok.png");
		okIconSelected = ImageCache.loadImageDefault("/b_ok_s.png");
		menuButton = ImageCache.loadImageDefault("/b_menu.png");
		menuButtonSelected = ImageCache.loadImageDefault("/b_menu_s.png");
		playButton = ImageCache.loadImageDefault("/b_play.png");
		playButtonSelected = ImageCache.loadImageDefault("/b_play_s.png");
		yesIcon = ImageCache.loadImageDefault("/b_yes.png");
		yesIconSelected = ImageCache.loadImageDefault("/b_yes_s.png");
		noIcon = ImageCache.loadImageDefault("/b_no.png");
		noIconSelected = ImageCache.loadImageDefault("/b_no_s.png");
	}
}
