package dormerix.career;

/**
 * The figures of one race.
 */
public final class Level {
   public int status;
   public float score;
   /**
    * Units per lane; 10 000 units make one checkpoint or one km.
    */
   public float leftDistance;
   public float centerDistance;
   public float rightDistance;
   /** Near misses. */
   public int comboCount;
   public int lastComboTime;
   /** Seconds left when the mission was won. */
   public int finalTime;
   public int comboStreak;
   /** Milliseconds raced. */
   public int elapsedTime;
   public int fullSpeedTime;
}
