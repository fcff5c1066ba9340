/*
 * Asks whether to reset all progress, shows the question centred in wrapped lines and answers it
 * with yes and no soft keys. Yes resets and saves the progress before going back to the options
 * screen; no goes back without changing anything.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import java.util.Vector;

/**
 * Asks whether to reset all progress.
 */
public final class ProgressResetScreen extends BaseScreen {
   private Vector labels;

   public ProgressResetScreen() {
      this.initSoftKeys(Assets.yesIcon, Assets.yesIconSelected, Assets.noIcon, Assets.noIconSelected);
      // The text breaks into lines at each "+" and wraps to the full screen width in font 0.
      this.labels = TextRenderer.wrapText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_RESET_CONFIRM"), "+", GameState.screenWidth, 0);
   }

   public final void update() {
      for(int line = 0; line < this.labels.size(); ++line) {
         // Anchor 3 is HCENTER with VCENTER, so each line is centred on its x and y; the lines run
         // down from the middle of the screen.
         TextRenderer.drawText((String)this.labels.elementAt(line), GameState.screenWidth >> 1, GameState.screenHeight / 2 + line * GameState.font.getHeight(), 3, 0);
      }
   }

   /**
    * The reset is saved at once, so it survives even if the game ends before the next save.
    */
   public final boolean up() {
      OptionsScreen.resetProgress();
      GameState.saveProgress();
      Screen.setCurrent(new OptionsScreen());
      return true;
   }

   public final boolean down() {
      Screen.setCurrent(new OptionsScreen());
      return true;
   }
}
