/*
 * Builds the results screen shown after a career mission is finished. The constructor does all the
 * bookkeeping once. It records the mission high score, splits the run statistics into reward,
 * distance, combo and time parts, pays their sum into the career money, and advances the level
 * index, which unlocks the next mission. tick counts a displayed score up toward the run score
 * after a half-second wait, while update draws the fixed breakdown. The navigation handlers then
 * save progress and switch to the mission list or the main menu.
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

public final class MissionCompleteScreen extends BaseScreen {
    public MissionCompleteScreen(final int reward) {
        this.completionBonus = 0;
        this.distanceScore = 0;
        this.bonusScore = 0;
        this.timeScore = 0;
        this.extraScore = 0;
        this.totalScore = 0;
        // This runs before any image for this screen is loaded, so every load below is requested
        // after the cache release.
        ImageCache.releaseAll();
        super.showOverlay = true;
        this.scoreBarEmpty = ImageCache.loadImageDefault("/hud_Sbar_empty.png");
        this.moneyIcon = ImageCache.loadImageDefault("/hud_ico_money.png");
        this.scoreShown = 0.0f;
        this.scoreTarget = (int)Gameplay.stats.score;
        // The record is keyed by the mission just played, so this must run before levelIndex is
        // incremented further down.
        if (Career.highScores[Gameplay.levelIndex] < this.scoreTarget) {
            Career.highScores[Gameplay.levelIndex] = (int)this.scoreTarget;
        }
        this.completionBonus = reward;
        // Total distance over all three lanes is cut to whole units of 10000 and scored 10 each.
        // For example, 25000 gives 2.5, which truncates to 2, for 20 points.
        this.distanceScore = 10 * (int)((Gameplay.stats.leftDistance + Gameplay.stats.centerDistance + Gameplay.stats.rightDistance) / 10000.0f);
        this.bonusScore = 5 * Gameplay.stats.comboCount;
        this.timeScore = Gameplay.stats.elapsedTime / 1000;
        this.extraScore = 0;
        // For example, a reward of 100, a distance score of 20, 7 combos giving 35 and 65400 ms
        // giving 65 sum to 220, and that is also the amount paid to addMoney.
        this.totalScore = this.completionBonus + this.distanceScore + this.bonusScore + this.timeScore;
        Career.addMoney(this.totalScore);
        // From here on, levelIndex names the next mission. lastUnlockedMission only grows, so
        // replaying an earlier mission never lowers it.
        ++Gameplay.levelIndex;
        if (Career.lastUnlockedMission < Gameplay.levelIndex) {
            Career.lastUnlockedMission = Gameplay.levelIndex;
        }
        final CachedImage menuImage = ImageCache.loadImageDefault("/b_menu.png");
        final CachedImage menuImageSelected = ImageCache.loadImageDefault("/b_menu_s.png");
        final CachedImage playImage = ImageCache.loadImageDefault("/b_play.png");
        final CachedImage playImageSelected = ImageCache.loadImageDefault("/b_play_s.png");
        // Finishing the mission at index 59 pushes levelIndex to 60, so the second soft key pair
        // is left empty and down() declines to continue.
        if (Gameplay.levelIndex < 60) {
            this.initSoftKeys(menuImage, menuImageSelected, playImage, playImageSelected);
            return;
        }
        this.initSoftKeys(menuImage, menuImageSelected, null, null);
    }

    @Override
    public final void reset() {
    }

    private CachedImage scoreBarEmpty;
    private CachedImage moneyIcon;
    private float scoreShown;
    private float scoreTarget;
    private float barShown;
    private int completionBonus;
    private int distanceScore;
    private int bonusScore;
    private int timeScore;
    private int extraScore;
    private int totalScore;

    @Override
    public final void tick(final int delta) {
        this.ticks += delta;
        // After the 500 ms hold, the shown score grows by a quarter of the target per second, so
        // it reaches the full score about 4.5 s after the screen opens. A target of 2000 grows by
        // 20 on a 40 ms tick.
        final float scoreStep = this.scoreTarget / 4.0f;
        if (this.ticks < 500) {
            this.scoreShown = 0.0f;
            this.barShown = 0.0f;
            return;
        }
        this.scoreShown += scoreStep * delta / 1000.0f;
        if (this.scoreShown > this.scoreTarget) {
            this.scoreShown = this.scoreTarget;
        }
        this.barShown += 0.0f * delta / 1000.0f;
        if (this.barShown > 0.0f) {
            this.barShown = 0.0f;
        }
    }

    @Override
    public final void update() {
        // Row spacing is 5/4 of the score bar height. Screens 160 pixels tall or less use single
        // gaps where taller ones use double. With a 16-pixel bar on a 160-pixel screen, the rows
        // fall at 52, 92, 112, 132 and 152.
        final int n = 5 * this.scoreBarEmpty.getHeight() / 4;
        final int n2 = GameState.screenHeight / 5;
        Draw.drawCachedImage(this.moneyIcon, 39 * GameState.screenWidth / 40, n2, 10);
        int n3;
        if (GameState.screenHeight <= 160) {
            n3 = n2 + n;
        }
        else {
            n3 = n2 + 2 * n;
        }
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_MISSION_COMPLETE"), GameState.screenWidth / 40, n3, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.completionBonus).toString()), 39 * GameState.screenWidth / 40, n3, 10, 0);
        final int n4 = n3 + 2 * n;
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_DISTANCE"), GameState.screenWidth / 40, n4, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.distanceScore).toString()), 39 * GameState.screenWidth / 40, n4, 10, 0);
        final int n5 = n4 + n;
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_STAT_3"), GameState.screenWidth / 40, n5, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.bonusScore).toString()), 39 * GameState.screenWidth / 40, n5, 10, 0);
        final int n6 = n5 + n;
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_STAT_4"), GameState.screenWidth / 40, n6, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.timeScore).toString()), 39 * GameState.screenWidth / 40, n6, 10, 0);
        int n7;
        if (GameState.screenHeight <= 160) {
            n7 = n6 + n;
        }
        else {
            n7 = n6 + 2 * n;
        }
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_TOTAL"), GameState.screenWidth / 40, n7, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.totalScore).toString()), 39 * GameState.screenWidth / 40, n7, 10, 0);
    }

    @Override
    public final boolean down() {
        // This continues to the mission list only while a next mission exists. Progress is saved
        // after the new screen is set.
        if (Gameplay.levelIndex < 60) {
            Screen.setCurrent(new MissionSelectScreen());
            GameState.saveProgress();
            return true;
        }
        return false;
    }

    @Override
    public final boolean up() {
        Screen.setCurrent(new MainMenuScreen());
        GameState.saveProgress();
        return true;
    }

    @Override
    public final boolean fire() {
        // Fire acts like up(), so it returns to the main menu and saves.
        return this.up();
    }
}
