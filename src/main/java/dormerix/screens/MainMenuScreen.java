/*
 * Builds the main menu from six string IDs and routes each choice to its screen or to leaving the
 * game. Entering it may start the menu music and switches to screen mode 3. The up soft key
 * confirms the highlighted item, and the down one exits.
 */
package dormerix.screens;

import dormerix.career.Gameplay;
import dormerix.core.GameState;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class MainMenuScreen extends OverlayScreen {
   /**
    * The position of each ID is the index onSelect receives, so reordering this array changes what
    * each item does.
    */
   private static final String[] ITEMS = new String[]{"TID_MAIN_MENU_CAREER", "TID_MAIN_MENU_ENDLESS", "TID_MAIN_MENU_TIMED", "TID_MAIN_MENU_GARAGE", "TID_MAIN_MENU_OPTIONS", "TID_MAIN_MENU_EXIT"};

   public MainMenuScreen() {
      this.showInfoBox = true;
      for(int index = 0; index < ITEMS.length; ++index) {
         this.addItem(GameState.strings.getString(OptionsScreen.languageIndex, ITEMS[index]));
      }

      this.initSoftKeys(Assets.softLeft, Assets.softLeftSelected, Assets.softRight, Assets.softRightSelected);
   }

   public final void enter() {
      super.enter();
      // Music starts only if the game mode is not 3, sound is switched on and the player is ready.
      if(GameState.gameMode != 3 && OptionsScreen.soundOn && GameState.isSoundReady()) {
         GameState.soundPlayer.playMidi("/mainmenu.mid");
      }

      GameState.screenMode = 3;
      GameState.applyScreenMode();
   }

   public final void onSelect(int index) {
      if(index == 0) {
         Screen.setCurrent(new MissionSelectScreen());
      } else if(index == 1 || index == 2) {
         // Endless and timed share the loading path: index 1 sets mode 0 and index 2 sets mode 2.
         Gameplay.mode = index == 1 ? 0 : 2;
         Screen.setCurrent(new LoadingScreen());
      } else if(index == 3) {
         Screen.setCurrent(new UpgradeScreen());
      } else if(index == 4) {
         Screen.setCurrent(new OptionsScreen());
      } else {
         // Index 5, Exit, and any index past it end the game loop.
         GameState.running = false;
      }
   }

   public final boolean up() {
      this.onSelect(this.selectedIndex);
      return true;
   }

   /**
    * The second soft key quits at once, whatever item is highlighted.
    */
   public final boolean down() {
      GameState.running = false;
      return true;
   }
}
