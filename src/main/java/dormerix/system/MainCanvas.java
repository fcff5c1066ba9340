/*
 * Full-screen game canvas that supplies its size, graphics and buffer flushing to the rest of the
 * game and reacts to being hidden or shown. Hiding it deactivates the canvas, saves progress under
 * the same condition pauseApp uses, pauses the game and music, and sets the static paused flag
 * that Application.startApp checks. Showing it reactivates the canvas and resumes the game. The
 * protected input flags are reset by Application.pauseApp.
 */
package dormerix.system;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import dormerix.core.GameState;
import dormerix.ui.Screen;

public class MainCanvas extends GameCanvas {
   public boolean visible = true;
   public boolean active = true;
   protected boolean pendingInit;
   protected boolean suspended;
   protected boolean keyHeld;
   protected boolean pointerHeld;
   public static boolean paused = false;

   public MainCanvas() {
      // Passing false to GameCanvas keeps key events flowing to the usual key callbacks.
      super(false);
      this.setFullScreenMode(false);
      this.setFullScreenMode(true);
      // pointer input is turned off regardless of device support
      GameState.hasTouch = this.hasPointerEvents();
      GameState.hasTouch = false;
   }

   protected void hideNotify() {
      this.active = false;
      if(GameState.gameMode != 3 && Screen.getCurrent() != null && Screen.getCurrent().result == 1001) {
         GameState.saveProgress();
      }

      GameState.onPause();
      if(GameState.soundPlayer != null) {
         GameState.soundPlayer.pause();
      }

      paused = true;
   }

   protected void showNotify() {
      this.active = true;
      // visible starts true and becomes false after the first showNotify, so music is resumed only
      // on the second and later shows.
      if(GameState.soundPlayer != null && !this.visible) {
         GameState.soundPlayer.resume();
      }

      GameState.onResume();
      this.visible = false;
   }

   public final int getScreenHeight() {
      return this.getHeight();
   }

   public final int getScreenWidth() {
      return this.getWidth();
   }

   public final Graphics getGraphicsContext() {
      return this.getGraphics();
   }

   public final void flushBuffer() {
      super.flushGraphics();
   }

   public int getGameAction(int keyCode) {
      return super.getGameAction(keyCode);
   }

   public boolean isShown() {
      return super.isShown();
   }
}
