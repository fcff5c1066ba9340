/*
 * Options menu offering a sound toggle, help, credits and, outside game mode 4, a progress reset,
 * plus static loading and saving of the settings record. The menu is rebuilt after most selections
 * so the sound label matches the current state, and the string table is reloaded whenever
 * languageIndex differs from the loaded language. loadSettings and saveSettings use the same field
 * order in the "Configuration" record: sound flag, haptics flag, volume, language code, game
 * speed, game level. Back goes to the pause menu, or to the main menu in game mode 3.
 */
package dormerix.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.career.Career;
import dormerix.career.Settings;
import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.screens.CreditsScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.HelpScreen;
import dormerix.screens.OverlayScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.ProgressResetScreen;
import dormerix.ui.Screen;

public final class OptionsScreen extends OverlayScreen {
   /**
    * These values are positions in the order rebuildMenu adds entries; position 3 exists only when
    * gameMode is not 4.
    */
   private static int ITEM_SOUND = 0;
   private static int ITEM_HELP = 1;
   private static int ITEM_CREDITS = 2;
   private static int ITEM_RESET_PROGRESS = 3;
   public static boolean soundOn = false;
   private static boolean hapticsOn = false;
   public static int languageIndex = 0;
   /**
    * Time of the last accepted sound toggle, used for the 500 ms debounce in onSelect.
    */
   private long lastToggleTime = 0L;
   private static String languageCode = new String();
   private static final String[] LANGUAGES = new String[]{"TID_LANGUAGE_ENGLISH", "TID_LANGUAGE_GERMAN", "TID_LANGUAGE_SPANISH", "TID_LANGUAGE_ITALIAN", "TID_LANGUAGE_FRENCH", "TID_LANGUAGE_PORTUGUESE", "TID_LANGUAGE_BRASIL"};

   public OptionsScreen() {
      this.useBackground = true;
      this.rebuildMenu();
      this.initSoftKeys(Assets.softLeft, Assets.softLeftSelected, Assets.softRight, Assets.softRightSelected);
   }

   public static void resetProgress() {
      if(languageIndex != StringTable.currentLanguage) {
         GameState.strings = StringTable.load("/gameTexts.EEE", languageIndex);
      }

      Settings.reset();
      Career.reset();
   }

   public static void onLoad() {
   }

   public static boolean loadSettings() {
      SaveFile saveFile = SaveFile.openRead("Configuration");

      try {
         DataInputStream in;
         // A missing stream or an empty record leaves every value unchanged and still returns
         // true; false comes only when reading or closing throws.
         if((in = saveFile.getInputStream()) != null && in.available() > 0) {
            // the stored sound flag is read but not applied
            in.readBoolean();
            // Fields must be read in exactly the order saveSettings writes them; changing one
            // method means changing the other.
            hapticsOn = in.readBoolean();
            SoundPlayer.volume = in.readInt();
            languageCode = in.readUTF();
            GameState.gameSpeed = in.readInt();
            GameState.gameLevel = in.readInt();
         }

         saveFile.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static void saveSettings() {
      SaveFile saveFile = SaveFile.openWrite("Configuration");

      try {
         DataOutputStream out = saveFile.getOutputStream();
         out.writeBoolean(soundOn);
         out.writeBoolean(hapticsOn);
         out.writeInt(SoundPlayer.volume);
         out.writeUTF(languageCode);
         out.writeInt(GameState.gameSpeed);
         out.writeInt(GameState.gameLevel);
         // An IOException is swallowed, and close is skipped when an earlier write throws.
         saveFile.close();
      } catch (IOException e) {
         ;
      }

   }

   private void rebuildMenu() {
      this.clearItems();
      // Soft keys are set up again after a new string table is loaded.
      if(languageIndex != StringTable.currentLanguage) {
         GameState.strings = StringTable.load("/gameTexts.EEE", languageIndex);
         this.initSoftKeys(Assets.softLeft, Assets.softLeftSelected, Assets.softRight, Assets.softRightSelected);
      }

      // The label follows the player's enabled flag, not soundOn.
      if(GameState.soundPlayer.isEnabled()) {
         this.addItem(GameState.strings.getString(languageIndex, "TID_OPTIONS_SOUND_ON"));
      } else {
         this.addItem(GameState.strings.getString(languageIndex, "TID_OPTIONS_SOUND_OFF"));
      }

      this.addItem(GameState.strings.getString(languageIndex, "TID_HELP"));
      this.addItem(GameState.strings.getString(languageIndex, "TID_CREDITS"));
      if(GameState.gameMode != 4) {
         this.addItem(GameState.strings.getString(languageIndex, "TID_RESETPROGRESS"));
      }

   }

   public final void onSelect(int index) {
      if(index == ITEM_SOUND) {
         // A toggle within 500 ms of the last one is ignored and the menu is not rebuilt, e.g. two
         // taps 300 ms apart flip sound only once.
         if(System.currentTimeMillis() - this.lastToggleTime < 500L) {
            return;
         }

         this.lastToggleTime = System.currentTimeMillis();
         // Music that is playing is closed before the flag flips.
         if(soundOn) {
            GameState.soundPlayer.stopAndClose();
         }

         soundOn = !soundOn;
         if(soundOn) {
            GameState.soundPlayer.enable();
         } else {
            GameState.soundPlayer.disable();
         }

         // Main-menu music starts only when sound was just turned on and GameState.isSoundReady
         // returns true.
         if(soundOn && GameState.isSoundReady()) {
            GameState.soundPlayer.playMidi("/mainmenu.mid");
         }
      } else {
         if(index == ITEM_RESET_PROGRESS) {
            Screen.setCurrent(new ProgressResetScreen());
            return;
         }

         if(index == ITEM_HELP) {
            Screen.setCurrent(new HelpScreen());
            return;
         }

         // Unlike the branches above, this one has no return, so rebuildMenu still runs after
         // switching; the credits screen gets this screen as its parent.
         if(index == ITEM_CREDITS) {
            CreditsScreen credit = new CreditsScreen();
            credit.setParent(this);
            Screen.setCurrent(credit);
         }
      }

      this.rebuildMenu();
   }

   public final boolean down() {
      if(GameState.gameMode != 3) {
         Screen.setCurrent(new PauseMenu());
      } else {
         Screen.setCurrent(new MainMenuScreen());
      }

      return true;
   }

   public final boolean up() {
      // The up key selects the highlighted item.
      this.onSelect(this.selectedIndex);
      return true;
   }

   public final boolean activate(int id, boolean pressed) {
      // On release, ids of 1000 and above select menu item id - 1000, e.g. 1002 selects credits;
      // presses and lower ids go to the superclass.
      if(pressed || id < 1000) {
         return super.activate(id, pressed);
      } else {
         this.onSelect(id - 1000);
         return true;
      }
   }
}
