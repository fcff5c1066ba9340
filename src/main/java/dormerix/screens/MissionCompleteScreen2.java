/*
 * Shows the mission-complete summary: a title, the score counting up from zero inside a bar, then
 * the level's reward and a time bonus, and passes their sum on when the player leaves. The
 * constructor fixes every target value up front from Gameplay and Career. tick advances the shown
 * score by elapsed milliseconds, and update lays out the rows top to bottom from that state each
 * frame. Vertical gaps depend on screen height so the rows fit small displays.
 */
package dormerix.screens;

import dormerix.career.Career;
import dormerix.career.Gameplay;
import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class MissionCompleteScreen2 extends BaseScreen {
   private CachedImage emptyBar;
   private CachedImage moneyIcon;
   private float scoreShown;
   /**
    * Target for scoreShown: the score truncated to an int, then held as a float.
    */
   private float maxProgress;
   private float timeShown;
   /**
    * Set to zero in the constructor, so timeStep is zero and timeShown never rises above zero.
    */
   private float maxTime;
   private boolean finished2;
   private int missionReward = 0;
   private int timeBonus = 0;

   public final void reset() {
   }

   public MissionCompleteScreen2() {
      // The image cache is emptied before this screen loads its own images.
      ImageCache.releaseAll();
      this.showOverlay = true;
      this.finished2 = false;
      ImageCache.loadImageDefault("/b_menu.png");
      ImageCache.loadImageDefault("/b_menu_s.png");
      // Only the right soft key gets images (play); the left one is null.
      this.initSoftKeys(null, null, ImageCache.loadImageDefault("/b_play.png"), ImageCache.loadImageDefault("/b_play_s.png"));
      this.emptyBar = ImageCache.loadImageDefault("/hud_Sbar_empty.png");
      this.moneyIcon = ImageCache.loadImageDefault("/hud_ico_money.png");
      this.scoreShown = 0.0F;
      this.maxProgress = (float)((int)Gameplay.stats.score);
      this.timeShown = 0.0F;
      this.maxTime = 0;
      this.missionReward = Career.items[Gameplay.levelIndex].reward;
      // Five points per unit of finalTime, e.g. a finalTime of 12 gives a bonus of 60.
      this.timeBonus = Gameplay.stats.finalTime * 5;
   }

   public final void tick(int dt) {
      this.ticks += dt;
      // The score climbs by a quarter of its target per second, so it is full four seconds after
      // the 300 ms delay. For a score of 1000 and dt of 20 ms, each tick adds 5, which takes 200
      // ticks.
      float scoreStep = this.maxProgress / 4.0F;
      float timeStep = this.maxTime / 3.0F;
      // counters stay at zero for the first 300 ms, then count up
      if(this.ticks < 300) {
         this.scoreShown = 0.0F;
         this.timeShown = 0.0F;
      } else {
         // The clamp cuts off any overshoot from the last step, so the shown value stops exactly
         // at the target.
         this.scoreShown += scoreStep * (float)dt / 1000.0F;
         if(this.scoreShown > this.maxProgress) {
            this.scoreShown = this.maxProgress;
         }

         this.timeShown += timeStep * (float)dt / 1000.0F;
         if(this.timeShown > this.maxTime) {
            this.timeShown = this.maxTime;
         }

      }
   }

   public final void update() {
      // The row gap is five quarters of the bar image's height, e.g. a 16-pixel bar gives 20.
      int spacing = 5 * this.emptyBar.getHeight() / 4;
      int posY = GameState.screenHeight / 5;
      TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_MISSION_COMPLETE"), GameState.screenWidth / 2, posY, 3, 0);
      // Screens up to 160 pixels tall get single gaps here; taller ones get double gaps.
      if(GameState.screenHeight <= 160) {
         posY += spacing;
      } else {
         posY += 2 * spacing;
      }

      String scoreLabel = GameState.strings.getString(OptionsScreen.languageIndex, "TID_SCORE");
      String scoreText = GameState.font.format((new StringBuffer()).append((int)this.scoreShown).toString());
      TextRenderer.drawText(scoreLabel, GameState.screenWidth / 2, posY, 3, 0);
      posY += spacing;
      Draw.drawCachedImage(this.emptyBar, GameState.screenWidth / 2, posY, 3);
      // The score text is drawn after the bar at the same point, so it sits on top of the bar.
      TextRenderer.drawText(scoreText, GameState.screenWidth / 2, posY, 3, 0);
      if(GameState.screenHeight <= 160) {
         posY += spacing;
      } else {
         posY += 2 * spacing;
      }

      // The icon sits at 39/40 of the width, the same x as the right-hand numbers below, e.g. 234
      // on a 240-wide screen while the labels start at 6.
      Draw.drawCachedImage(this.moneyIcon, 39 * GameState.screenWidth / 40, posY, 10);
      // This gap stays single up to 240 pixels of height and only doubles on taller screens.
      if(GameState.screenHeight <= 160) {
         posY += spacing;
      } else if(GameState.screenHeight <= 240) {
         posY += spacing;
      } else {
         posY += 2 * spacing;
      }

      String text = GameState.strings.getString(OptionsScreen.languageIndex, "TID_REWARD");
      TextRenderer.drawText(text, GameState.screenWidth / 40, posY, 6, 0);
      // Reads the reward again from Career; it is the same value stored in missionReward.
      int timeleft = Career.items[Gameplay.levelIndex].reward;
      text = GameState.font.format((new StringBuffer()).append(timeleft).toString());
      TextRenderer.drawText(text, 39 * GameState.screenWidth / 40, posY, 10, 0);
      posY += spacing;
      text = GameState.strings.getString(OptionsScreen.languageIndex, "TID_TIMEBONUS");
      TextRenderer.drawText(text, GameState.screenWidth / 40, posY, 6, 0);
      text = GameState.font.format((new StringBuffer()).append(this.timeBonus).toString());
      TextRenderer.drawText(text, 39 * GameState.screenWidth / 40, posY, 10, 0);
   }

   public final boolean down() {
      // The next screen receives reward plus time bonus, e.g. 500 + 60 = 560.
      Screen.setCurrent(new MissionCompleteScreen(this.missionReward + this.timeBonus));
      return true;
   }

   /**
    * Returning false leaves the up and fire keys unhandled by this screen.
    */
   public final boolean up() {
      return false;
   }

   public final boolean fire() {
      return false;
   }
}
