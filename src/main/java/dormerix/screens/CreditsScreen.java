/*
 * Shows the credits text in the chosen language inside the MenuLayout box, with the credits title
 * drawn at the top; only the second soft key gets an image, the back icon.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.system.Assets;
import dormerix.system.MenuLayout;
import dormerix.system.OptionsScreen;
import dormerix.ui.ScreenManager;

public final class CreditsScreen extends BoxScreen {
   public CreditsScreen() {
      // The width leaves a boxX margin on each side, so the box is centred horizontally.
      super(MenuLayout.boxX, MenuLayout.boxY, GameState.screenWidth - 2 * MenuLayout.boxX, MenuLayout.boxHeight, true);
      this.addComponent(new ScreenManager(GameState.strings.getString(OptionsScreen.languageIndex, "TID_CREDITS")));
      this.setText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_CREDITS_TEXT"));
      this.initSoftKeys(null, null, Assets.backIcon, Assets.backIconSelected);
   }
}
