/*
 * Runs as the MIDlet that owns the game canvas and the update thread. The constructor creates the
 * canvas and publishes the instance. On first launch, startApp sizes the game from the canvas,
 * binds drawing to it, shows it and starts a thread whose loop calls GameState.tick about every 20
 * ms until GameState.running turns false. pauseApp and the canvas's hideNotify both set
 * MainCanvas.paused, which makes a later startApp only clear GameState.active instead of starting
 * a second thread.
 */
package dormerix.system;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import dormerix.core.GameCanvasHost;
import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.ui.Screen;

public class Application extends MIDlet implements Runnable {
   private static Application instance = null;
   public static GameCanvasHost gameCanvas = null;

   public Application() {
      instance = this;
      gameCanvas = new GameCanvasHost();
      this.getStringProperty("MIDlet-Version", "1.0.0");
   }

   public static Application getInstance() {
      return instance;
   }

   public void startApp() {
      // On a resume after a pause, the game is just marked inactive and the existing update thread
      // is left running.
      if(MainCanvas.paused) {
         GameState.active = false;
      } else {
         try {
            GameState.screenWidth = gameCanvas.getScreenWidth();
            GameState.screenHeight = gameCanvas.getScreenHeight();
            // When checkOrientation returns true, the dimensions are swapped, e.g. a 320x240
            // canvas is recorded as 240 wide and 320 high.
            if(GameState.checkOrientation()) {
               GameState.screenHeight = gameCanvas.getScreenWidth();
               GameState.screenWidth = gameCanvas.getScreenHeight();
            }

            // Size and graphics are set before GameState.start and before the update thread
            // starts, so the first tick already sees them.
            Draw.setGraphics(gameCanvas.getGraphicsContext());
            Display.getDisplay(this).setCurrent(gameCanvas);
            GameState.start();
            Thread app = new Thread(this);
            app.start();
         } catch (Exception e) {
            e.printStackTrace();
            // Any failure during startup ends the MIDlet.
            this.notifyDestroyed();
         }

      }
   }

   public void pauseApp() {
      MainCanvas.paused = true;

      try {
         System.out.println("               !!!!!!11pauseApp() ");
         GameState.onPause();
      } catch (Exception e) {
         ;
      }

      gameCanvas.active = false;
      // Progress is saved only outside game mode 3 and only when the current screen's result is
      // 1001, the same condition hideNotify uses.
      if(GameState.gameMode != 3 && Screen.getCurrent() != null && Screen.getCurrent().result == 1001) {
         GameState.saveProgress();
      }

      gameCanvas.suspended = false;
      gameCanvas.pendingInit = false;
      gameCanvas.keyHeld = false;
      gameCanvas.pointerHeld = false;
      if(GameState.soundPlayer != null) {
         GameState.soundPlayer.pause();
      }

      MainCanvas.paused = true;
   }

   public void destroyApp(boolean unconditional) {
      try {
         // Shutdown errors are swallowed so destroyApp always returns normally.
         GameState.shutdown();
      } catch (Exception e) {
         ;
      }

   }

   public final boolean getBoolProperty(String name, boolean def) {
      String value;
      // Only the exact lowercase value "true" gives true; a missing attribute gives false.
      if((value = this.getProperty(name)) != null && value.compareTo("true") == 0) {
         return true;
      } else {
         return false;
      }
   }

   public final int getIntProperty(String name, int def) {
      String value;
      // A missing attribute gives -1; a non-numeric value throws NumberFormatException to the
      // caller.
      return (value = this.getProperty(name)) == null?-1:Integer.parseInt(value);
   }

   public final String getStringProperty(String name, String def) {
      String value;
      return (value = this.getProperty(name)) == null?def:value;
   }

   private String getProperty(String name) {
      // Any exception from getAppProperty is treated as a missing attribute.
      try {
         return this.getAppProperty(name);
      } catch (Exception e) {
         return null;
      }
   }

   public void run() {
      try {
         // One tick followed by a 20 ms sleep, so the loop runs at most about 50 ticks per second.
         while(GameState.running) {
            GameState.tick();
            Thread.sleep(20L);
         }

         // On a normal exit the game shuts down, the MIDlet ends and the static instance is
         // cleared.
         GameState.shutdown();
         this.notifyDestroyed();
         instance = null;
      } catch (Exception e) {
         // On an exception the message is printed and the MIDlet is destroyed and ended; this path
         // does not clear the instance.
         System.out.println((new StringBuffer()).append("run: Exception on update thread! ").append(e.getMessage()).toString());
         this.destroyApp(true);
         this.notifyDestroyed();
      }
   }
}
