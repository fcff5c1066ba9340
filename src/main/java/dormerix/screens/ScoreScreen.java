/*
 * Shows the result of a run and pays it out. The constructor chooses which high score record to
 * check from Gameplay.mode. Beating the endless or timed record sets a flag that switches the
 * title text, while a career mission record is updated without it. The constructor then derives
 * distance, combo and time parts from Gameplay.stats and adds their sum to the career money. tick
 * counts the displayed score up after a short hold, update draws it with the breakdown, and the
 * handlers either restart through the loading screen or save and return to the main menu.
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

public final class ScoreScreen extends BaseScreen {
    private CachedImage scoreBarEmpty;
    private CachedImage moneyIcon;

    private int distanceScore = 0;
    private int bonusScore = 0;
    private int timeScore = 0;
    private int extraScore = 0;
    private int totalScore = 0;

    public ScoreScreen() {
        // The cache is released before this screen loads its own images.
        ImageCache.releaseAll();
        super.showOverlay = true;
        this.newHighscore = false;
        this.moneyIcon = ImageCache.loadImageDefault("/hud_ico_money.png");
        this.initSoftKeys(ImageCache.loadImageDefault("/b_menu.png"),
                ImageCache.loadImageDefault("/b_menu_s.png"),
                ImageCache.loadImageDefault("/b_play.png"),
                ImageCache.loadImageDefault("/b_play_s.png"));
        this.scoreBarEmpty = ImageCache.loadImageDefault("/hud_Sbar_empty.png");
        this.scoreShown = 0.0f;
        // The float score is truncated to a whole number before it is stored, so 1234.9 becomes
        // 1234 for both the record checks and the count-up.
        this.scoreTarget = (int)Gameplay.stats.score;
        this.barShown = 0.0f;
        this.barTarget = 0;
        // Only a strictly higher score replaces a record, so an equal score leaves newHighscore
        // false. A mode other than 0, 1 or 2 changes no record.
        if (Gameplay.mode == 0) {
            if (Career.endlessHighScore < this.scoreTarget) {
                Career.endlessHighScore = (int)this.scoreTarget;
                this.newHighscore = true;
            }
        }
        else if (Gameplay.mode == 2) {
            if (Career.timedHighScore < this.scoreTarget) {
                Career.timedHighScore = (int)this.scoreTarget;
                this.newHighscore = true;
            }
        }
        else if (Gameplay.mode == 1 && Career.highScores[Gameplay.levelIndex] < this.scoreTarget) {
            Career.highScores[Gameplay.levelIndex] = (int)this.scoreTarget;
        }
        // This uses the same conversion as the mission results screen: 25000 total distance gives
        // 20 points, each combo gives 5, and each full second gives 1. No mission reward is added,
        // so the total is just these three parts.
        this.distanceScore = 10 * (int)((Gameplay.stats.leftDistance + Gameplay.stats.centerDistance + Gameplay.stats.rightDistance) / 10000.0f);
        this.bonusScore = 5 * Gameplay.stats.comboCount;
        this.timeScore = Gameplay.stats.elapsedTime / 1000;
        this.extraScore = 0;
        this.totalScore = this.distanceScore + this.bonusScore + this.timeScore;
        Career.addMoney(this.totalScore);
    }

    @Override
    public final void reset() {
    }

    private float scoreShown;
    private float scoreTarget;
    private float barShown;
    private float barTarget;
    private boolean newHighscore;

    @Override
    public final void tick(final int delta) {
        this.ticks += delta;
        final float scoreStep = this.scoreTarget / 4.0f;
        // Both shown values stay at zero for the first 500 ms. After that, the score rises by a
        // quarter of its target per second, capped at the target, and reaches it about 4.5 s after
        // the screen opens.
        final float barStep = this.barTarget / 3.0f;
        if (this.ticks < 500) {
            this.scoreShown = 0.0f;
            this.barShown = 0.0f;
            return;
        }
        this.scoreShown += scoreStep * delta / 1000.0f;
        if (this.scoreShown > this.scoreTarget) {
            this.scoreShown = this.scoreTarget;
        }
        this.barShown += barStep * delta / 1000.0f;
        if (this.barShown > this.barTarget) {
            this.barShown = this.barTarget;
        }
    }

    @Override
    public final void update() {
        // With a 16-pixel bar on a 320-pixel screen, spacing is 20. The rows then fall at 64 for
        // the title, 84 for the counting score and 124 for the money icon, followed by 164, 184,
        // 204 and 244.
        final int spacing = 5 * this.scoreBarEmpty.getHeight() / 4;
        final int titleY = GameState.screenHeight / 5;
        String title = GameState.strings.getString(OptionsScreen.languageIndex, "TID_SCORE");
        if (this.newHighscore) {
            title = GameState.strings.getString(OptionsScreen.languageIndex, "TID_NEWHIGHSCORE");
        }
        // This draws the animated value rather than totalScore, so this number counts up while the
        // breakdown rows below stay fixed from the start.
        final String scoreText = GameState.font.format(new StringBuffer().append((int)this.scoreShown).toString());
        TextRenderer.drawText(title, GameState.screenWidth / 2, titleY, 3, 0);
        Draw.drawCachedImage(this.scoreBarEmpty, GameState.screenWidth / 2, titleY + spacing, 3);
        TextRenderer.drawText(scoreText, GameState.screenWidth / 2, titleY + spacing, 3, 0);
        int moneyY;
        if (GameState.screenHeight <= 160) {
            moneyY = titleY + spacing + spacing;
        }
        else {
            moneyY = titleY + spacing + 2 * spacing;
        }
        Draw.drawCachedImage(this.moneyIcon, 39 * GameState.screenWidth / 40, moneyY, 10);
        int distanceY;
        if (GameState.screenHeight <= 160) {
            distanceY = moneyY + spacing;
        }
        else if (GameState.screenHeight <= 240) {
            distanceY = moneyY + spacing;
        }
        else {
            distanceY = moneyY + 2 * spacing;
        }
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_DISTANCE"), GameState.screenWidth / 40, distanceY, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.distanceScore).toString()), 39 * GameState.screenWidth / 40, distanceY, 10, 0);
        final int bonusY = distanceY + spacing;
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_STAT_3"), GameState.screenWidth / 40, bonusY, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.bonusScore).toString()), 39 * GameState.screenWidth / 40, bonusY, 10, 0);
        final int timeY = bonusY + spacing;
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_STAT_4"), GameState.screenWidth / 40, timeY, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.timeScore).toString()), 39 * GameState.screenWidth / 40, timeY, 10, 0);
        int totalY;
        if (GameState.screenHeight <= 160) {
            totalY = timeY + spacing;
        }
        else {
            totalY = timeY + 2 * spacing;
        }
        TextRenderer.drawText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_TOTAL"), GameState.screenWidth / 40, totalY, 6, 0);
        TextRenderer.drawText(GameState.font.format(new StringBuffer().append(this.totalScore).toString()), 39 * GameState.screenWidth / 40, totalY, 10, 0);
    }

    @Override
    public final boolean down() {
        // This restarts through the loading screen without calling saveProgress, unlike up().
        Screen.setCurrent(new LoadingScreen());
        return true;
    }

    @Override
    public final boolean up() {
        Screen.setCurrent(new MainMenuScreen());
        GameState.saveProgress();
        return true;
    }

    @Override
    public final boolean fire() {
        // Fire acts like up(), so it saves and returns to the main menu.
        return this.up();
    }
}
