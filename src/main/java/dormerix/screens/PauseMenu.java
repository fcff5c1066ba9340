/*
 * Pauses the race as soon as it is built and offers resume, options and quit.
 */
package dormerix.screens;

import dormerix.career.Gameplay;
import dormerix.core.GameState;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class PauseMenu extends OverlayScreen {
   public PauseMenu() {
      // Pausing happens in the constructor, so only building the menu pauses the race, not showing
      // it.
      Gameplay.paused = true;
      this.addItem(GameState.strings.getString(OptionsScreen.languageIndex, "TID_RESUME"));
      this.addItem(GameState.strings.getString(OptionsScreen.languageIndex, "TID_MAIN_MENU_OPTIONS"));
      this.addItem(GameState.strings.getString(OptionsScreen.languageIndex, "TID_QUIT"));
      this.initSoftKeys(Assets.softLeft, Assets.softLeftSelected, Assets.softRight, Assets.softRightSelected);
   }

   public final void onSelect(int index) {
      if(index == 0) {
         // Resuming clears the pause before the stored race stage becomes current again.
         Gameplay.paused = false;
         Screen.setCurrent(Gameplay.stage);
      } else if(index == 1) {
         // Options leaves the race paused.
         Screen.setCurrent(new OptionsScreen());
      } else {
         Screen.setCurrent(new MainMenuScreen());
      }
   }

   public final boolean up() {
      this.onSelect(this.selectedIndex);
      return true;
   }

   public final boolean down() {
      // The second soft key always resumes, whatever item is highlighted.
      this.onSelect(0);
      return true;
   }
}
