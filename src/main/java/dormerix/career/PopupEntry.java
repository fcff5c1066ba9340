package dormerix.career;

/**
 * An entry waiting in AchievementPopup.
 */
final class PopupEntry {
   /**
    * Package-private, so only code in dormerix.career sets it.
    */
   int id;
}
