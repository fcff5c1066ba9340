/*
 * Lets the player browse the six cars, buy one, choose it as the current car and raise its three
 * stats. carIndex picks the car in Career.upgrades and Career.owned. The arrow buttons, ids 100
 * and 101, step it with wrap-around, and each change calls refresh() to reload the icon, the soft
 * keys and the price text. Each frame, update() draws the car and calls drawStatRow() for the
 * three rows, which also turns the stat buttons (ids 110 to 112, the row plus 110) on or off from
 * ownership, level and money. up() buys or selects the car and writes the result straight into
 * Career.
 */
package dormerix.screens;

import dormerix.career.Career;
import dormerix.career.CareerLevel;
import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Component;
import dormerix.ui.Screen;
import dormerix.ui.ImageButton;

public final class UpgradeScreen extends BaseScreen {
   /**
    * The car being shown, 0..5; it starts from Career.selectedCar and is wrapped by left() and
    * right().
    */
   private int carIndex = 0;
   private CachedImage carIcon;
   private String[] statNames;
   private String priceText;
   private CachedImage[] upgradeButtonImages;
   private CachedImage[] buyImages;
   private CachedImage lockedIcon;
   private CachedImage moneyIcon;
   private int iconY;
   /**
    * Top y of each stat bar; the matching button sits a quarter of its own height above it.
    */
   private int[] rowY = new int[3];
   private int rowX;
   /**
    * Keyboard focus row, 0..2; it is framed in white only on devices without touch.
    */
   private int selectedRow = 0;

   public UpgradeScreen() {
      this.showOverlay = true;
      this.carIndex = Career.selectedCar;
      this.initSoftKeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
      this.lockedIcon = ImageCache.loadImageDefault("/locked.png");
      this.moneyIcon = ImageCache.loadImageDefault("/hud_ico_money.png");
      this.upgradeButtonImages = new CachedImage[2];
      this.upgradeButtonImages[0] = ImageCache.loadImageDefault("/bank.png");
      this.upgradeButtonImages[1] = ImageCache.loadImageDefault("/bank_s.png");
      this.buyImages = new CachedImage[3];
      this.buyImages[0] = ImageCache.loadImageDefault("/buy_coin.png");
      this.buyImages[1] = ImageCache.loadImageDefault("/buy_coin_s.png");
      this.buyImages[2] = ImageCache.loadImageDefault("/buy_coin_i.png");
      // Example: a screen height of 320 gives 7 × 320 / 24 = 93.
      this.iconY = 7 * GameState.screenHeight / 24;
      // Both arrows are centred on the icon's centre line. The left arrow is inset by a quarter of
      // its width, and the right arrow touches the right edge.
      int arrowY = this.iconY - Assets.arrowRight.getHeight() / 2;
      int leftArrowX = Assets.arrowLeft.getWidth() / 4;
      int rightArrowX = GameState.screenWidth - Assets.arrowRight.getWidth();
      ImageButton rightButton = new ImageButton(rightArrowX, arrowY, Assets.arrowRight, Assets.arrowRightSelected, 101);
      rightButton.setListener(this);
      rightButton.setDirection(1.0F);
      this.addComponent(rightButton);
      ImageButton leftButton = new ImageButton(leftArrowX, arrowY, Assets.arrowLeft, Assets.arrowLeftSelected, 100);
      leftButton.setListener(this);
      leftButton.setDirection(-1.0F);
      this.addComponent(leftButton);
      this.statNames = new String[3];
      this.statNames[0] = GameState.strings.getString(OptionsScreen.languageIndex, "TID_POWER");
      this.statNames[1] = GameState.strings.getString(OptionsScreen.languageIndex, "TID_HANDLING");
      this.statNames[2] = GameState.strings.getString(OptionsScreen.languageIndex, "TID_BREAKES");
      // Car numbers in the file names start at 1, so carIndex 0 loads "/ico_JS_1.png".
      this.carIcon = ImageCache.loadImageDefault("/ico_JS_" + (this.carIndex + 1) + ".png");
      int buttonX = GameState.screenWidth / 20;
      // The first row starts below the lower half of the icon plus three and a half font heights;
      // for example, iconY 93, an icon 60 high and a font 16 high give 93 + 30 + 48 + 8 = 179.
      int firstRowY = this.iconY + this.carIcon.getHeight() / 2 + 3 * GameState.font.getHeight() + GameState.font.getHeight() / 2;
      buttonX += 25;
      // The bars start one third of a button width to the right of the button's right edge.
      this.rowX = buttonX + 4 * this.upgradeButtonImages[0].getWidth() / 3;
      // Adding and subtracting the same half height cancels out, so the bar top equals firstRowY.
      this.rowY[0] = firstRowY + this.upgradeButtonImages[0].getHeight() / 2 - this.upgradeButtonImages[0].getHeight() / 2;
      // drawStatRow finds each button as row + 110, so the three row ids must stay consecutive
      // from 110.
      Component powerButton = new Component(buttonX, firstRowY - this.upgradeButtonImages[0].getHeight() / 4, this.upgradeButtonImages[0], this.upgradeButtonImages[1], this.upgradeButtonImages[0], 110);
      powerButton.setListener(this);
      this.addComponent(powerButton);
      int nextRowY;
      // The gap between rows grows with screen height: at 160 or less it adds two thirds of a font
      // height, below 240 half a font height, at exactly 240 nothing, and above 240 a full font
      // height. For example, a button 30 high and a font 16 high at height 320 put the next row 46
      // pixels lower.
      if(GameState.screenHeight <= 160) {
         nextRowY = firstRowY + (this.upgradeButtonImages[0].getHeight() + 2 * GameState.font.getHeight() / 3);
      } else if(GameState.screenHeight < 240) {
         nextRowY = firstRowY + (this.upgradeButtonImages[0].getHeight() + 1 * GameState.font.getHeight() / 2);
      } else if(GameState.screenHeight == 240) {
         nextRowY = firstRowY + this.upgradeButtonImages[0].getHeight();
      } else {
         nextRowY = firstRowY + (this.upgradeButtonImages[0].getHeight() + 1 * GameState.font.getHeight());
      }

      this.rowY[1] = nextRowY + this.upgradeButtonImages[0].getHeight() / 2 - this.upgradeButtonImages[0].getHeight() / 2;
      Component handlingButton = new Component(buttonX, nextRowY - this.upgradeButtonImages[0].getHeight() / 4, this.upgradeButtonImages[0], this.upgradeButtonImages[1], this.upgradeButtonImages[0], 111);
      handlingButton.setListener(this);
      this.addComponent(handlingButton);
      // The same gap rule is applied again, so the three rows are evenly spaced.
      if(GameState.screenHeight <= 160) {
         nextRowY += this.upgradeButtonImages[0].getHeight() + 2 * GameState.font.getHeight() / 3;
      } else if(GameState.screenHeight < 240) {
         nextRowY += this.upgradeButtonImages[0].getHeight() + 1 * GameState.font.getHeight() / 2;
      } else if(GameState.screenHeight == 240) {
         nextRowY += this.upgradeButtonImages[0].getHeight();
      } else {
         nextRowY += this.upgradeButtonImages[0].getHeight() + 1 * GameState.font.getHeight();
      }

      this.rowY[2] = nextRowY + this.upgradeButtonImages[0].getHeight() / 2 - this.upgradeButtonImages[0].getHeight() / 2;
      Component brakesButton = new Component(buttonX, nextRowY - this.upgradeButtonImages[0].getHeight() / 4, this.upgradeButtonImages[0], this.upgradeButtonImages[1], this.upgradeButtonImages[0], 112);
      brakesButton.setListener(this);
      this.addComponent(brakesButton);
      this.selectedRow = 0;
      // refresh() needs buyImages and Career to be ready, and it fills priceText, which update()
      // draws.
      this.refresh();
   }

   public final void reset() {
   }

   // Draws one stat bar: maximum (grey), next level (green), current level (red) and the upgrade price.
   private void drawStatRow(int row, int x, int y) {
      // Each bar is half the screen wide and half a button high. A filled length is a stat value
      // times the inner width, so a value of 0.5 with width 120 gives 59 pixels.
      int width = GameState.screenWidth / 2;
      int height = this.upgradeButtonImages[0].getHeight() / 2;
      Draw.fillRectColor(0, x, y, width, height);
      CareerLevel level = Career.getUpgrade(this.carIndex);
      // Grey shows the value at level 3, the highest level for which a button can still be
      // enabled.
      Draw.fillRectColor(8947848, x + 1, y + 1, (int)(level.getStatValue(row, 3) * (float)(width - 2)), height - 2);
      if(!GameState.hasTouch && this.selectedRow == row) {
         Draw.drawFrame(16777215, x - 2, y - 2, width + 4, height + 4);
      }

      // The enabled state is recomputed on every draw; only an owned car whose row level is below
      // 3, with money at least equal to getUpgradeCost, gets an active button.
      if(Career.isOwned(this.carIndex)) {
         if(level.levels[row] < 3) {
            int cost = level.getUpgradeCost(row);
            Draw.fillRectColor(65280, x + 1, y + 1, (int)(level.getStatValue(row, level.levels[row] + 1) * (float)(width - 2)), height - 2);
            // The price goes to the right of the bar, as a coin icon followed by the cost text.
            int iconX = x + width + 3;
            Draw.drawCachedImage(this.moneyIcon, iconX + this.moneyIcon.getWidth() / 2, y + height / 2, 3);
            int textX = iconX + this.moneyIcon.getWidth();
            TextRenderer.drawText(GameState.font.format("" + cost), textX, y + height / 2, 6, 0);
            if(Career.getMoney() >= cost) {
               this.getComponent(row + 110).setEnabled(true);
            } else {
               this.getComponent(row + 110).setEnabled(false);
            }
         } else {
            this.getComponent(row + 110).setEnabled(false);
         }
      } else {
         this.getComponent(row + 110).setEnabled(false);
      }

      // Red is drawn last, so the current level covers the start of the green and grey fills.
      Draw.fillRectColor(16711680, x + 1, y + 1, (int)(level.getStatValue(row, level.levels[row]) * (float)(width - 2)), height - 2);
      TextRenderer.drawText(this.statNames[row], x + width / 2, y, 33, 0);
   }

   /**
    * Runs every frame. The price, and the lock icon when money is short, appear only for cars that
    * are not owned.
    */
   public final void update() {
      Draw.drawCachedImage(this.carIcon, GameState.screenWidth / 2, this.iconY, 3);
      int priceY = this.iconY + this.carIcon.getHeight() / 2;
      // The price line sits one and a half font heights below the bottom of the icon.
      priceY += 3 * GameState.font.getHeight() / 2;
      if(!Career.isOwned(this.carIndex)) {
         Draw.drawCachedImage(this.moneyIcon, GameState.screenWidth / 2 - GameState.screenWidth / 30, priceY, 10);
         TextRenderer.drawText(this.priceText, GameState.screenWidth / 2 + GameState.screenWidth / 30, priceY, 6, 0);
         if(Career.getMoney() < Career.upgrades[this.carIndex].price) {
            Draw.drawCachedImage(this.lockedIcon, GameState.screenWidth / 2, this.iconY, 3);
         }
      }

      this.drawStatRow(0, this.rowX, this.rowY[0]);
      this.drawStatRow(1, this.rowX, this.rowY[1]);
      this.drawStatRow(2, this.rowX, this.rowY[2]);
   }

   public final void tick(int delta) {
      this.ticks += delta;
   }

   /**
    * Leaves without changing selectedCar.
    */
   public final boolean down() {
      Screen.setCurrent(new MainMenuScreen());
      return true;
   }

   public final boolean up() {
      // An owned car is confirmed as the selection and the screen closes. An unowned car is bought
      // if affordable: for example, money 5000 and price 4500 leave 500, and the car becomes owned
      // and selected. refresh() then swaps the soft key to OK and the screen stays open. Otherwise
      // nothing changes and false is returned.
      if(Career.isOwned(this.carIndex)) {
         Career.selectedCar = this.carIndex;
         Screen.setCurrent(new MainMenuScreen());
         return true;
      } else {
         if(Career.upgrades[this.carIndex].price <= Career.getMoney()) {
            Career.addMoney(-Career.upgrades[this.carIndex].price);
            Career.selectedCar = this.carIndex;
            Career.owned[this.carIndex] = true;
            this.refresh();
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Only highlights the left arrow; the car changes when activate() receives the release with id
    * 100.
    */
   public final boolean leftReleased() {
      Component button;
      if((button = this.getComponent(100)) != null) {
         button.setSelected(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean rightReleased() {
      Component button;
      if((button = this.getComponent(101)) != null) {
         button.setSelected(true);
         return true;
      } else {
         return false;
      }
   }

   /**
    * The base class gets the first chance, and only releases (pressed false) act. Clearing the
    * selection first drops any keyboard highlight before the action runs.
    */
   public final boolean activate(int id, boolean pressed) {
      if(super.activate(id, pressed)) {
         return true;
      } else {
         if(!pressed) {
            this.clearSelection();
            if(id == 100) {
               this.left();
               return true;
            }

            if(id == 101) {
               this.right();
               return true;
            }

            if(id == 110) {
               // Ids 110, 111 and 112 upgrade stat 0, 1 and 2 of the car being shown.
               Career.getUpgrade(this.carIndex).upgrade(0);
               return true;
            }

            if(id == 111) {
               Career.getUpgrade(this.carIndex).upgrade(1);
               return true;
            }

            if(id == 112) {
               Career.getUpgrade(this.carIndex).upgrade(2);
               return true;
            }
         }

         return false;
      }
   }

   public final boolean right() {
      ++this.carIndex;
      // Wraps from 5 to 0; left() wraps the other way, from 0 to 5.
      if(this.carIndex >= 6) {
         this.carIndex = 0;
      }

      this.refresh();
      return true;
   }

   public final boolean left() {
      --this.carIndex;
      if(this.carIndex < 0) {
         this.carIndex = 5;
      }

      this.refresh();
      return true;
   }

   public final boolean prev() {
      // Rows wrap in the same way within 0..2.
      --this.selectedRow;
      if(this.selectedRow < 0) {
         this.selectedRow = 2;
      }

      this.refresh();
      return true;
   }

   public final boolean next() {
      ++this.selectedRow;
      if(this.selectedRow > 2) {
         this.selectedRow = 0;
      }

      this.refresh();
      return true;
   }

   /**
    * Only marks the focused row's enabled button as selected and pressed; this method does not
    * call upgrade itself.
    */
   public final boolean fireReleased() {
      Component button;
      if(this.selectedRow == 0 && this.getComponent(110).isEnabled()) {
         button = this.getComponent(110);
         this.clearSelection();
         if(button != null) {
            button.setSelected(true);
            button.setPressed(true);
         }

         return true;
      } else if(this.selectedRow == 1 && this.getComponent(111).isEnabled()) {
         button = this.getComponent(111);
         this.clearSelection();
         if(button != null) {
            button.setSelected(true);
            button.setPressed(true);
         }

         return true;
      } else if(this.selectedRow == 2 && this.getComponent(112).isEnabled()) {
         button = this.getComponent(112);
         this.clearSelection();
         if(button != null) {
            button.setSelected(true);
            button.setPressed(true);
         }

         return true;
      } else {
         return false;
      }
   }

   public final boolean fire() {
      CareerLevel level;
      // Acts only when the focused row's button is enabled, a state that drawStatRow last set from
      // ownership, level and money.
      if(this.selectedRow == 0 && this.getComponent(110).isEnabled()) {
         level = Career.getUpgrade(this.carIndex);
         level.upgrade(0);
         return true;
      } else if(this.selectedRow == 1 && this.getComponent(111).isEnabled()) {
         level = Career.getUpgrade(this.carIndex);
         level.upgrade(1);
         return true;
      } else if(this.selectedRow == 2 && this.getComponent(112).isEnabled()) {
         level = Career.getUpgrade(this.carIndex);
         level.upgrade(2);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Chooses the soft key: OK for an owned car, the buy icon when the price is affordable, and no
    * left key otherwise. It is also called after a purchase so the key and the lock state follow
    * the new balance.
    */
   private void refresh() {
      this.carIcon = ImageCache.loadImageDefault("/ico_JS_" + (this.carIndex + 1) + ".png");
      if(Career.isOwned(this.carIndex)) {
         this.initSoftKeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
      } else {
         if(Career.getMoney() >= Career.upgrades[this.carIndex].price) {
            this.initSoftKeys(this.buyImages[0], this.buyImages[1], Assets.backIcon, Assets.backIconSelected);
         } else {
            this.initSoftKeys(null, null, Assets.backIcon, Assets.backIconSelected);
         }
      }

      this.priceText = GameState.font.format("" + Career.upgrades[this.carIndex].price);
   }
}
