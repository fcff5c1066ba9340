/*
 * Saves and restores the upgrade levels of six jet-skis, three each, as 18 ints in the save record
 * named UserUpgrades. load and save walk the same order, jet-ski then row, so each jet-ski's three
 * levels sit together; changing one loop order alone would misread existing saves.
 */
package dormerix.career;

import dormerix.system.SaveFile;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Keeps the jet-skis' upgrade levels, which Career does not save.
 */
public final class Settings {
   public static void load() {
      SaveFile file;
      // A missing record leaves the current levels untouched.
      if((file = SaveFile.openRead("UserUpgrades")) != null) {
         try {
            DataInputStream input = file.getInputStream();

            for(int index = 0; index < 6; ++index) {
               for(int row = 0; row < 3; ++row) {
                  Career.upgrades[index].levels[row] = input.readInt();
               }
            }
         } catch (Exception ex) {
            // A failure partway through zeroes all 18 levels, including those already read.
            reset();
         }
      }
   }

   public static void reset() {
      for(int index = 0; index < 6; ++index) {
         for(int row = 0; row < 3; ++row) {
            Career.upgrades[index].levels[row] = 0;
         }
      }
   }

   public static void save() {
      SaveFile file = SaveFile.openWrite("UserUpgrades");
      try {
         DataOutputStream output = file.getOutputStream();

         for(int index = 0; index < 6; ++index) {
            for(int row = 0; row < 3; ++row) {
               output.writeInt(Career.upgrades[index].levels[row]);
            }
         }

         // close runs only once all 18 writes succeed; any exception is dropped silently.
         file.close();
      } catch (Exception ex) {
      }
   }
}
