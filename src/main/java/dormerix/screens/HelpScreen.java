/*
 * Shows a boxed help page with the localized help title and the text for controls without touch,
 * offering only a back soft key that returns to OptionsScreen; up() returns false, so the other
 * key does nothing.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.system.Assets;
import dormerix.system.MenuLayout;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.ScreenManager;

public final class HelpScreen extends BoxScreen {
   public HelpScreen() {
      super(MenuLayout.boxX, MenuLayout.boxY, GameState.screenWidth - 2 * MenuLayout.boxX, MenuLayout.boxHeight, true);
      super.reset();
      this.addComponent(new ScreenManager(GameState.strings.getString(OptionsScreen.languageIndex, "ID_HELP")));
      this.setText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_HELP_CONTROLS_NO_TOUCH"));
      this.initSoftKeys(null, null, Assets.backIcon, Assets.backIconSelected);
   }

   public final boolean down() {
      Screen.setCurrent(new OptionsScreen());
      return true;
   }

   public final boolean up() {
      return false;
   }
}
