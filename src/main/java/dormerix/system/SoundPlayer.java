/*
 * Plays one looping MIDI track at a time through MMAPI and keeps an enabled flag that gates new
 * playback. playMidi replaces any current track, pause and resume stop and restart it, and
 * stopAndClose releases it; stopAll also releases the 15 slots of the players array. The static
 * volume, which OptionsScreen loads and saves, is applied each time a track starts. Player errors
 * are caught; only playMidi logs them.
 */
package dormerix.system;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import dormerix.core.Logger;

public final class SoundPlayer {
   private static int defaultVolume = 50;
   /**
    * Level passed to VolumeControl.setLevel, whose range is 0 to 100.
    */
   public static int volume = 50;
   private boolean enabled = true;
   private Player player;
   private Player[] players = new Player[15];
   private static final String[] MID_FILES = new String[]{"/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid"};
   private static final String[] WAV_FILES = new String[]{"/crowd_1.wav", "/snow_skate_1.wav", "/snow_skate_2.wav", "/beep_start_1.wav", "/beep_start_2.wav"};
   private static final boolean[] SFX_LOOP = new boolean[]{true, true, true, true};

   public final void enable() {
      this.enabled = true;
   }

   public final void disable() {
      this.enabled = false;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final void playMidi(String name) {
      System.out.println((new StringBuffer()).append("SOUND TO LAUNCH: ").append(name).toString());
      // When disabled, the method returns before touching the current player, so a track already
      // playing keeps playing.
      if(!this.enabled) {
         return;
      }

      try {
         System.out.println((new StringBuffer()).append("SOUND NAME: ").append(name).toString());
         Thread.sleep(20L);
         // The previous track is stopped and closed before a new one is created, so at most one
         // music player exists.
         if(this.player != null) {
            this.player.stop();
            this.player.close();
            this.player = null;
         }

         Thread.sleep(20L);
         this.player = Manager.createPlayer(this.getClass().getResourceAsStream(name), "audio/midi");
         // A loop count of -1 repeats the track until it is stopped.
         this.player.setLoopCount(-1);
         this.player.start();
         // Volume is set after start; where the player offers no VolumeControl, the track plays at
         // the device default.
         VolumeControl volumeControl = (VolumeControl)this.player.getControl("VolumeControl");
         if(volumeControl != null) {
            volumeControl.setLevel(volume);
         }

         ;
      } catch (Exception e) {
         e.printStackTrace();
         Logger.log(2, "Playing mid failed");
      }
   }

   public final void pause() {
      try {
         if(this.player != null) {
            // stop keeps the player, so resume restarts it from where it stopped.
            this.player.stop();
         }

         ;
      } catch (Exception e) {
         ;
      }
   }

   public final void resume() {
      try {
         if(this.player != null) {
            this.player.start();
         }

         ;
      } catch (Exception e) {
         ;
      }
   }

   public final void stopAndClose() {
      try {
         Thread.sleep(20L);
         if(this.player != null) {
            this.player.stop();
            this.player.close();
            this.player = null;
         }

         ;
      } catch (Exception e) {
         ;
      }
   }

   public final void stopAll() {
      this.stopAndClose();

      for(int i = 0; i < 15; ++i) {
         // Each slot has its own try, so a failure on one player does not skip the remaining
         // slots.
         try {
            if(this.players[i] != null) {
               this.players[i].stop();
               this.players[i].close();
               this.players[i] = null;
            }
         } catch (Exception e) {
            ;
         }
      }

   }

   public final boolean supportsMixing() {
      // true when the property is "true"
      try {
         // When the property is missing, getProperty returns null and compareTo throws, which the
         // catch turns into false.
         return System.getProperty("supports.mixing").compareTo("true") == 0;
      } catch (Exception e) {
         return false;
      }
   }
}
