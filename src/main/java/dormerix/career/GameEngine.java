/*
 * Connects the career game to the generic engine loop. initialize() loads the career and the
 * settings and seeds the random generator. loadNext() is then polled until gameplay has been
 * started and its resources loaded, and start() switches the screen mode and lays out the
 * on-screen touch buttons. Each frame, update() and render() delegate to Gameplay. The input
 * handlers steer Gameplay.player and set the shared brakePressed flag, and they steer only while
 * Gameplay.state is 1.
 */
package dormerix.career;

import javax.microedition.lcdui.Canvas;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.core.Logger;
import dormerix.core.PointerEvent;
import dormerix.core.Rng;
import dormerix.engine.Engine;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.ui.Screen;
import java.io.DataInputStream;

public final class GameEngine extends Engine {
   private DataInputStream dataStream = null;
   /**
    * Runs from 0 to 4; at 4 loading is finished, and further calls return 1 without doing any
    * work.
    */
   private int loadingStage = 0;
   private CachedImage[] touchImages = null;
   /**
    * These positions are the top-left corners of the touch buttons; start() sets them, and both
    * drawing and the hit tests in onPointer use them.
    */
   private int leftX;
   private int leftY;
   private int rightX;
   private int rightY;
   private int brakeBaseY;
   private int brakeX;
   private int brakeY;
   /**
    * Static so that gameplay code can read it; the brake button or key 8 sets it, and a touch
    * release or releasing key 8 clears it.
    */
   public static boolean brakePressed = false;
   /**
    * Works as a latch: once a press lands on a button it stays false until a release event, so
    * holding a finger down gives a single lane change.
    */
   private boolean touchReady = true;

   public final int initialize() {
      Career.reset();
      Career.load();
      Settings.load();
      AchievementPopup.reset();
      Rng.init();
      // The cast binds before %, so the millisecond count is truncated to 32 bits first, and the
      // seed can fall anywhere in -999..999.
      Rng.setSeed((int)System.currentTimeMillis() % 1000);
      return Gameplay.getLevelCount();
   }

   /**
    * Drops the cached images and rewinds loadingStage, so the next loading sequence starts again
    * from stage 0.
    */
   public final int release() {
      ImageCache.releaseAll();
      this.dataStream = null;
      this.loadingStage = 0;
      return 1;
   }

   // Loads the engine in stages, one stage per call.
   public final int loadNext() {
      // Stages 0 and 1 only advance, so Gameplay.start() runs on the third call and
      // loadResources() on the fourth. If a stage throws, the method returns 0 and loadingStage is
      // left unchanged, so the next call repeats that stage.
      try {
         if(this.loadingStage == 0) {
            this.loadingStage = 1;
            return 1;
         } else if(this.loadingStage == 1) {
            this.loadingStage = 2;
            return 1;
         } else if(this.loadingStage == 2) {
            System.out.println("CGEngine.Load1...");
            Gameplay.start();
            this.loadingStage = 3;
            return 1;
         } else if(this.loadingStage == 3) {
            System.out.println("CGEngine.Load2...");
            Gameplay.loadResources();
            this.loadingStage = 4;
            return 1;
         } else {
            return 1;
         }
      } catch (Exception ex) {
         Logger.log(16, "Engine loading error!!!");
         return 0;
      }
   }

   public final int start() {
      GameState.screenMode = 4;
      GameState.applyScreenMode();
      if(GameState.hasTouch) {
         this.touchImages = new CachedImage[4];
         this.touchImages[0] = ImageCache.loadImageDefault("/Touch_left.png");
         this.touchImages[1] = ImageCache.loadImageDefault("/Touch_right.png");
         this.touchImages[2] = ImageCache.loadImageDefault("/Touch_accel.png");
         this.touchImages[3] = ImageCache.loadImageDefault("/Touch_Brake.png");
         this.leftX = 0;
         this.leftY = GameState.screenHeight / 2;
         this.rightX = GameState.screenWidth - this.touchImages[1].getWidth();
         this.rightY = this.leftY;
         this.brakeX = GameState.screenWidth - this.touchImages[3].getWidth();
         this.brakeBaseY = this.leftY - this.touchImages[1].getHeight();
         // Example: with 40-pixel-high images on a 320-pixel-high screen, leftY is 160, brakeBaseY
         // is 160 - 40 = 120, and brakeY is 120 + (int)(40 × 2.2) = 208.
         this.brakeY = this.brakeBaseY + (int)((float)this.touchImages[0].getHeight() * 2.2F);
      } else {
         // render() checks hasTouch before drawing; in onPointer the null array throws into the
         // catch block, which drops the event.
         this.touchImages = null;
      }

      this.touchReady = true;
      return 1;
   }

   public final void update(long time) {
      Gameplay.update((int)time);
   }

   public final void render() {
      try {
         // A failure in Gameplay.render() is swallowed, so the touch overlay and the achievement
         // popup are still drawn in that frame.
         Gameplay.render();
      } catch (Exception ex) {
         ex.getMessage();
      }

      // The buttons appear only in state 1, which is also the only state in which a touch on them
      // moves the player.
      if(GameState.hasTouch && Gameplay.state == 1) {
         Draw.drawCachedImage(this.touchImages[0], this.leftX, this.leftY, 20);
         Draw.drawCachedImage(this.touchImages[1], this.rightX, this.rightY, 20);
         Draw.drawCachedImage(this.touchImages[3], this.brakeX, this.brakeY, 20);
      }

      AchievementPopup.update();

   }

   public final void onPointer(PointerEvent event) {
      try {
         // Type 1 events test each button rectangle with inclusive edges. Type 0 re-arms the latch
         // and releases the brake, and any other type is ignored.
         if(event.type == 1) {
            if(!this.touchReady) {
               return;
            }

            if(event.x >= this.leftX && event.x <= this.leftX + this.touchImages[0].getWidth() && event.y >= this.leftY && event.y <= this.leftY + this.touchImages[0].getHeight()) {
               if(Gameplay.state == 1) {
                  Gameplay.player.moveLeft();
               }

               this.touchReady = false;
            }

            if(event.x >= this.rightX && event.x <= this.rightX + this.touchImages[1].getWidth() && event.y >= this.rightY && event.y <= this.rightY + this.touchImages[1].getHeight()) {
               if(Gameplay.state == 1) {
                  Gameplay.player.moveRight();
               }

               this.touchReady = false;
            }

            // The brake is tested last and also closes the latch, so the steering buttons stay
            // blocked until the finger is released.
            if(event.x >= this.brakeX && event.x <= this.brakeX + this.touchImages[3].getWidth() && event.y >= this.brakeY && event.y <= this.brakeY + this.touchImages[3].getHeight()) {
               brakePressed = true;
               this.touchReady = false;
               return;
            }
         } else {
            if(event.type != 0) {
               return;
            }

            this.touchReady = true;
            brakePressed = false;
            return;
         }
      } catch (Exception ex) {
      }
   }

   public final void onKey(KeyEvent event) {
      if(!event.released) {
         // Keys 4 and 6 steer only in state 1, while keys 8 and 2 change the brake flag in any
         // state.
         if(event.keyCode == Canvas.KEY_NUM4) {
            if(Gameplay.state == 1) {
               Gameplay.player.moveLeft();
            }
         } else if(event.keyCode == Canvas.KEY_NUM6 && Gameplay.state == 1) {
            Gameplay.player.moveRight();
         }

         if(event.keyCode == Canvas.KEY_NUM2) {
            brakePressed = false;
         } else if(event.keyCode == Canvas.KEY_NUM8) {
            brakePressed = true;
         }

         if(!GameState.hasTouch && Screen.getCurrent() == null) {
            return;
         }
      } else {
         // On release, only key 8 clears the brake; releasing key 2 changes nothing.
         if(event.keyCode != Canvas.KEY_NUM2) {
            if(event.keyCode == Canvas.KEY_NUM8) {
               brakePressed = false;
            }

         }
      }
   }
}
