package dormerix.career;

/**
 * One of the career's missions.
 */
public final class CareerItem {
   /** Pass target checkpoints, one each 10 000 units. */
   public static final int TYPE_CHECKPOINTS = 0;
   /** A combo streak of target. */
   public static final int TYPE_COMBO = 1;
   /** Target km in the left, opposite lane. */
   public static final int TYPE_OPPOSITE_LANE = 2;
   /** Target near misses. */
   public static final int TYPE_NEAR_MISS = 3;
   /** Target km in all. */
   public static final int TYPE_DISTANCE = 4;

   /**
    * Position of this mission in Career.items; the tests read mission 0 as the first, unlocked
    * one.
    */
   public int index;
   /** Rating in km/h the mission asks of the selected jet-ski. */
   public int threshold;
   /**
    * One of the TYPE_ constants; it decides which race figure target is compared with.
    */
   public int type;
   /** Time limit in seconds. */
   public int timeLimit;
   /**
    * Checkpoints, streak length, km or near misses, by type; 3 checkpoints means passing 30 000
    * units.
    */
   public int target;
   /**
    * Money paid for winning the mission.
    */
   public int reward;

   public final void init(int index, int threshold, int type, int timeLimit, int target, int reward) {
      this.index = index;
      this.threshold = threshold;
      this.type = type;
      this.timeLimit = timeLimit;
      this.target = target;
      this.reward = reward;
   }
}
