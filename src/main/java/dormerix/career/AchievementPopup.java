package dormerix.career;

import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.system.OptionsScreen;
import java.util.Vector;

public final class AchievementPopup {
	private static Vector pendingAchievements = new Vector();

	private static long startTime = 0;

	private static CachedImage icon = null;

	private static String subtitle = new String();

	private static String title = new String();

	/**
	 * Stops the popup.
	 */
	public static void reset() {
		startTime = 0;
	}

	/**
	 * Queues a popup; an idle popup takes it on its next update.
	 */
	public static void add(int achievementId) {
		PopupEntry entry = new PopupEntry();
		entry.id = achievementId;
		pendingAchievements.addElement(entry);
		// A startTime of 1 marks the popup active. The elapsed time is then almost the whole clock
		// value, so the next update takes this entry at once if the clock is past 2001 ms.
		if (startTime == 0) {
			startTime = 1;
		}
	}

	/**
	 * Shows the next pending popup once the current one has expired, and
	 * draws the current popup in the middle of the screen.
	 */
	public static void update() {
		long dt = 0;
		// After 2 seconds, take the next pending entry and load its texts.
		if (startTime > 0 && (dt = (GameState.getTime() - startTime)) > 2000) {
			if (pendingAchievements.size() > 0) {
				int achievementId = ((PopupEntry) pendingAchievements.elementAt(0)).id;
				pendingAchievements.removeElementAt(0);
				startTime = GameState.getTime();
				icon = ImageCache.loadImageDefault("/bg_box_1.png");
				// Ids below 100 take the achievement header keyed by the id. 100 and above all
				// show the same survival map message.
				if (achievementId < 100) {
					title = GameState.strings.getString(OptionsScreen.languageIndex,
							"TID_NEW_ACHI");
					subtitle = GameState.strings.getString(
							OptionsScreen.languageIndex,
							"TID_ACHIEVEMENT_HEADER_" + achievementId);
				} else {
					title = GameState.strings.getString(OptionsScreen.languageIndex,
							"TID_POPUP_NEW_SURVIVAL_MAP");
					subtitle = GameState.strings.getString(OptionsScreen.languageIndex,
							"TID_POPUP_NEW_SURVIVAL_MAP_AVAILABLE");
				}
				return;
			} else {
				// Queue empty after the last popup expired: a startTime of 0 stops further updates
				// from drawing.
				startTime = 0;
				return;
			}
		} else if (dt <= 2000) {
			// Range between 0-4096
			long alpha = 0;
			if (dt <= 300) {
				// Fade in, for example dt = 150 gives 4096 * 150 / 300 = 2048.
				alpha = 4 * 1024 * dt / 300;
			} else if (dt <= 1500) {
				alpha = 4 * 1024;
			} else if (dt <= 1800) {
				// Fade out, for example dt = 1650 gives 4096 - 4096 * 150 / 300 = 2048.
				alpha = 4 * 1024 - 4 * 1024 * (dt - 1500) / 300;
			} else if (dt <= 2000) {
				alpha = 0;
			}
			// Text is drawn only at full alpha, so only while dt is between 300 and 1500 ms.
			if (alpha == 4 * 1024) {
				int posY = GameState.screenHeight;
				Draw.drawCachedImage(icon, GameState.screenWidth / 2, posY, 33);
				posY -= icon.getHeight();
				TextRenderer.drawText(title, GameState.screenWidth / 2, posY,
						17, 0);
				posY += GameState.font.getHeight();
				TextRenderer.drawText(subtitle, GameState.screenWidth / 2,
						posY, 17, 0);
			}
		}
	}

}
