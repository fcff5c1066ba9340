package dormerix.career;

/**
 * One of the six jet-skis with its power, handling and brakes upgrades.
 */
public final class CareerLevel {
   public int price;
   private int upgradeCost;
   private float[] stats = new float[3];
   public int baseSpeed;
   private int maxSpeed;
   /** Upgrade levels 0 to 3 of power, handling and brakes. */
   public int[] levels = new int[3];

   /**
    * power, handling and brakes are base bar lengths; baseSpeed and maxSpeed are the top speeds at
    * power levels 0 and 3.
    */
   public final void init(int price, int upgradeCost, float power, float handling, float brakes, int baseSpeed, int maxSpeed) {
      this.price = price;
      this.upgradeCost = upgradeCost;
      this.stats[0] = power;
      this.stats[1] = handling;
      this.stats[2] = brakes;
      this.baseSpeed = baseSpeed;
      this.maxSpeed = maxSpeed;
   }

   /** A bar length from 0 to 1. */
   public final float getStatValue(int row, int level) {
      // Each level adds 0.1: a base of 0.5 at level 3 gives 0.8.
      return this.stats[row] + 0.1F * (float)level;
   }

   public final int getUpgradeCost(int row) {
      // Cost grows with the level reached: 200, 400, 600 for an upgradeCost of 200.
      return this.upgradeCost * (this.levels[row] + 1);
   }

   public final void upgrade(int row) {
      int cost = this.getUpgradeCost(row);
      // At level 3, or short of money, neither the level nor the money changes.
      if(this.levels[row] < 3 && Career.getMoney() >= cost) {
         Career.addMoney(-cost);
         ++this.levels[row];
      }
   }

   /** Top speed in the race's units, lane-change rate and braking rate, as Car.setup takes them. */
   public final float getParam(int index) {
      if(index == 0) {
         // Multiplied before the integer division: base 100, max 160, level 1 gives 100 + 60 / 3 =
         // 120, times 2.3 is 276.
         return (float)(this.baseSpeed + (this.maxSpeed - this.baseSpeed) * this.levels[0] / 3) * 2.3F;
      } else if(index == 1) {
         return 4.0F * (1.0F + this.getStatValue(1, this.levels[1]));
      } else {
         return 150.0F * (1.0F + this.getStatValue(2, this.levels[2]));
      }
   }
}
