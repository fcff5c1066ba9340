/*
 * Holds the whole career state in static fields: a table of 60 mission entries with a best score
 * for each, six car entries with ownership flags, the money balance, the selected car and a few
 * progress counters. reset() rebuilds every table with fixed values. load() starts from that reset
 * and then overwrites the saved fields from the "UserCareer" record, and save() writes the same
 * fields back in the same order. Screens read and change these fields directly or through the
 * small accessors, so whatever they change between load() and save() is what gets persisted.
 */
package dormerix.career;

import dormerix.system.SaveFile;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Career {
   /**
    * Sixty entries filled by reset(); null until reset() or load() has run.
    */
   public static CareerItem[] items;
   /**
    * One best score per entry of items, at the same index; all 60 are written by save().
    */
   public static int[] highScores;
   /**
    * Six entries indexed by car number 0..5; UpgradeScreen reads each car's price here and
    * selectedCar indexes it.
    */
   public static CareerLevel[] upgrades;
   /**
    * Parallel to upgrades. save() writes these flags, while the CareerLevel objects are rebuilt by
    * reset() on every load.
    */
   public static boolean[] owned;
   public static int money = 0;
   /**
    * Used directly as an index into upgrades and owned, so it must stay within 0..5 for
    * getSelectedUpgrade() to succeed.
    */
   public static int selectedCar = 0;
   public static int lastUnlockedMission;
   public static int endlessHighScore;
   public static int timedHighScore;

   /**
    * Allocates new arrays and objects rather than clearing the old ones, so references taken
    * before a reset keep pointing at the previous objects.
    */
   public static void reset() {
      items = new CareerItem[60];
      highScores = new int[60];

      for(int index = 0; index < 60; ++index) {
         items[index] = new CareerItem();
         highScores[index] = 0;
      }

      // The first argument cycles 0..5 across the entries, and the last one grows by 100 per
      // entry, from 100 at entry 0 to 6000 at entry 59; what each argument means is decided by
      // CareerItem.init.
      items[0].init(0, 122, CareerItem.TYPE_CHECKPOINTS, 90, 3, 100);
      items[1].init(1, 124, CareerItem.TYPE_CHECKPOINTS, 80, 3, 200);
      items[2].init(2, 126, CareerItem.TYPE_CHECKPOINTS, 70, 3, 300);
      items[3].init(3, 128, CareerItem.TYPE_COMBO, 60, 10, 400);
      items[4].init(4, 130, CareerItem.TYPE_OPPOSITE_LANE, 110, 1, 500);
      items[5].init(5, 132, CareerItem.TYPE_NEAR_MISS, 90, 20, 600);
      items[6].init(0, 134, CareerItem.TYPE_DISTANCE, 140, 3, 700);
      items[7].init(1, 135, CareerItem.TYPE_DISTANCE, 185, 4, 800);
      items[8].init(2, 136, CareerItem.TYPE_CHECKPOINTS, 80, 4, 900);
      items[9].init(3, 138, CareerItem.TYPE_CHECKPOINTS, 70, 4, 1000);
      items[10].init(4, 140, CareerItem.TYPE_CHECKPOINTS, 60, 4, 1100);
      items[11].init(5, 142, CareerItem.TYPE_COMBO, 60, 15, 1200);
      items[12].init(0, 144, CareerItem.TYPE_OPPOSITE_LANE, 90, 1, 1300);
      items[13].init(1, 145, CareerItem.TYPE_NEAR_MISS, 90, 30, 1400);
      items[14].init(2, 146, CareerItem.TYPE_DISTANCE, 210, 5, 1500);
      items[15].init(3, 148, CareerItem.TYPE_DISTANCE, 200, 5, 1600);
      items[16].init(4, 150, CareerItem.TYPE_CHECKPOINTS, 70, 5, 1700);
      items[17].init(5, 152, CareerItem.TYPE_CHECKPOINTS, 60, 5, 1800);
      items[18].init(0, 154, CareerItem.TYPE_CHECKPOINTS, 50, 5, 1900);
      items[19].init(1, 155, CareerItem.TYPE_COMBO, 70, 20, 2000);
      items[20].init(2, 156, CareerItem.TYPE_OPPOSITE_LANE, 120, 2, 2100);
      items[21].init(3, 158, CareerItem.TYPE_NEAR_MISS, 100, 35, 2200);
      items[22].init(4, 160, CareerItem.TYPE_DISTANCE, 225, 6, 2300);
      items[23].init(5, 162, CareerItem.TYPE_DISTANCE, 215, 6, 2400);
      items[24].init(0, 164, CareerItem.TYPE_CHECKPOINTS, 60, 6, 2500);
      items[25].init(1, 165, CareerItem.TYPE_CHECKPOINTS, 50, 6, 2600);
      items[26].init(2, 166, CareerItem.TYPE_CHECKPOINTS, 40, 6, 2700);
      items[27].init(3, 168, CareerItem.TYPE_COMBO, 75, 25, 2800);
      items[28].init(4, 170, CareerItem.TYPE_OPPOSITE_LANE, 100, 2, 2900);
      items[29].init(5, 172, CareerItem.TYPE_NEAR_MISS, 100, 40, 3000);
      items[30].init(0, 174, CareerItem.TYPE_DISTANCE, 240, 7, 3100);
      items[31].init(1, 175, CareerItem.TYPE_DISTANCE, 230, 7, 3200);
      items[32].init(2, 176, CareerItem.TYPE_CHECKPOINTS, 50, 7, 3300);
      items[33].init(3, 178, CareerItem.TYPE_CHECKPOINTS, 40, 7, 3400);
      items[34].init(4, 180, CareerItem.TYPE_CHECKPOINTS, 35, 7, 3500);
      items[35].init(5, 182, CareerItem.TYPE_COMBO, 80, 30, 3600);
      items[36].init(0, 184, CareerItem.TYPE_OPPOSITE_LANE, 130, 3, 3700);
      items[37].init(1, 185, CareerItem.TYPE_NEAR_MISS, 120, 45, 3800);
      items[38].init(2, 186, CareerItem.TYPE_DISTANCE, 260, 8, 3900);
      items[39].init(3, 188, CareerItem.TYPE_DISTANCE, 250, 8, 4000);
      items[40].init(4, 190, CareerItem.TYPE_CHECKPOINTS, 45, 8, 4100);
      items[41].init(5, 192, CareerItem.TYPE_CHECKPOINTS, 40, 8, 4200);
      items[42].init(0, 194, CareerItem.TYPE_CHECKPOINTS, 35, 8, 4300);
      items[43].init(1, 195, CareerItem.TYPE_COMBO, 85, 35, 4400);
      items[44].init(2, 196, CareerItem.TYPE_OPPOSITE_LANE, 110, 3, 4500);
      items[45].init(3, 198, CareerItem.TYPE_NEAR_MISS, 120, 50, 4600);
      items[46].init(4, 200, CareerItem.TYPE_DISTANCE, 280, 9, 4700);
      items[47].init(5, 202, CareerItem.TYPE_DISTANCE, 270, 9, 4800);
      items[48].init(0, 204, CareerItem.TYPE_CHECKPOINTS, 40, 9, 4900);
      items[49].init(1, 205, CareerItem.TYPE_CHECKPOINTS, 35, 9, 5000);
      items[50].init(2, 206, CareerItem.TYPE_CHECKPOINTS, 30, 9, 5100);
      items[51].init(3, 208, CareerItem.TYPE_COMBO, 90, 40, 5200);
      items[52].init(4, 210, CareerItem.TYPE_OPPOSITE_LANE, 140, 4, 5300);
      items[53].init(5, 212, CareerItem.TYPE_NEAR_MISS, 130, 55, 5400);
      items[54].init(0, 214, CareerItem.TYPE_DISTANCE, 300, 10, 5500);
      items[55].init(1, 216, CareerItem.TYPE_DISTANCE, 290, 10, 5600);
      items[56].init(2, 218, CareerItem.TYPE_CHECKPOINTS, 35, 10, 5700);
      items[57].init(3, 220, CareerItem.TYPE_CHECKPOINTS, 30, 10, 5800);
      items[58].init(4, 222, CareerItem.TYPE_NEAR_MISS, 130, 60, 5900);
      items[59].init(5, 224, CareerItem.TYPE_COMBO, 90, 50, 6000);
      upgrades = new CareerLevel[6];

      for(int index = 0; index < 6; ++index) {
         upgrades[index] = new CareerLevel();
      }

      // The first argument rises across the six cars from 0 to 15000, and the three float
      // arguments rise together in steps of 0.1.
      upgrades[0].init(0, 100, 0.1F, 0.1F, 0.1F, 125, 134);
      upgrades[1].init(2000, 200, 0.2F, 0.2F, 0.2F, 137, 146);
      upgrades[2].init(4500, 300, 0.3F, 0.3F, 0.3F, 149, 158);
      upgrades[3].init(7000, 400, 0.4F, 0.4F, 0.4F, 161, 170);
      upgrades[4].init(10000, 500, 0.5F, 0.5F, 0.5F, 173, 182);
      upgrades[5].init(15000, 600, 0.6F, 0.6F, 0.6F, 185, 194);
      owned = new boolean[6];

      for(int index = 0; index < 6; ++index) {
         owned[index] = false;
      }

      // After a reset, car 0 is the only owned car, so the default selectedCar of 0 points at an
      // owned car.
      owned[0] = true;
      money = 0;
      lastUnlockedMission = 0;
      endlessHighScore = 0;
      timedHighScore = 0;
      selectedCar = 0;
   }

   public static void load() {
      // Resetting first means that a missing, empty or unreadable record leaves a default career
      // instead of stale values.
      reset();
      SaveFile file;
      if((file = SaveFile.openRead("UserCareer")) != null) {
         try {
            DataInputStream input;
            // An empty stream keeps the defaults. Otherwise the fields are read in exactly the
            // order save() writes them: 6 booleans, 60 ints, then money, lastUnlockedMission,
            // endlessHighScore, timedHighScore and selectedCar, for 6 + 65 × 4 = 266 bytes.
            if((input = file.getInputStream()) != null && input.available() > 0) {
               for(int index = 0; index < 6; ++index) {
                  owned[index] = input.readBoolean();
               }

               for(int index = 0; index < 60; ++index) {
                  highScores[index] = input.readInt();
               }

               money = input.readInt();
               lastUnlockedMission = input.readInt();
               endlessHighScore = input.readInt();
               timedHighScore = input.readInt();
               selectedCar = input.readInt();
            }

            file.close();
         } catch (Exception ex) {
            // A read that fails part-way, such as on a shorter record, would otherwise leave a mix
            // of saved and default values, so the whole career is reset again.
            reset();
         }
      }
   }

   /**
    * Writes the exact layout that load() reads, so any change to the order or count of fields here
    * must be mirrored there.
    */
   public static void save() {
      SaveFile file;
      if((file = SaveFile.openWrite("UserCareer")) != null) {
         try {
            DataOutputStream output = file.getOutputStream();

            for(int index = 0; index < 6; ++index) {
               output.writeBoolean(owned[index]);
            }

            for(int index = 0; index < 60; ++index) {
               output.writeInt(highScores[index]);
            }

            output.writeInt(money);
            output.writeInt(lastUnlockedMission);
            output.writeInt(endlessHighScore);
            output.writeInt(timedHighScore);
            output.writeInt(selectedCar);
            file.close();
         } catch (IOException ex) {
            ;
         }
      }
   }

   // Adds the amount (may be negative); the balance never drops below zero.
   public static int addMoney(int amount) {
      // Example: with money 50 and amount -80 the sum is -30, which is clamped, so 0 is stored and
      // returned.
      if((money += amount) < 0) {
         money = 0;
      }

      return money;
   }

   public static int getMoney() {
      return money;
   }

   /**
    * The index must be 0..5, because owned has six slots.
    */
   public static boolean isOwned(int index) {
      return owned[index];
   }

   public static CareerLevel getUpgrade(int index) {
      return upgrades[index];
   }

   public static CareerLevel getSelectedUpgrade() {
      return upgrades[selectedCar];
   }
}
