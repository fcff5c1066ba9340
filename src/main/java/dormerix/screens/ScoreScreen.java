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
        this.scoreTarget = (int)Gameplay.stats.score;
        this.barShown = 0.0f;
        this.barTarget = 0;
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
        else if (Gameplay.mode == 1 && Career.itemProgress[Gameplay.levelIndex] < this.scoreTarget) {
            Career.itemProgress[Gameplay.levelIndex] = (int)this.scoreTarget;
        }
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
    public final void tick(final int n) {
        this.ticks += n;
        final float n2 = this.scoreTarget / 4.0f;
        final float n3 = this.barTarget / 3.0f;
        if (this.ticks < 500) {
            this.scoreShown = 0.0f;
            this.barShown = 0.0f;
            return;
        }
        this.scoreShown += n2 * n / 1000.0f;
        if (this.scoreShown > this.scoreTarget) {
            this.scoreShown = this.scoreTarget;
        }
        this.barShown += n3 * n / 1000.0f;
        if (this.barShown > this.barTarget) {
            this.barShown = this.barTarget;
        }
    }

    @Override
    public final void update() {
        final int n = 5 * this.scoreBarEmpty.getHeight() / 4;
        final int n2 = GameState.screenHeight / 5;
        String s = GameState.strings.getString(OptionsScreen.languageIndex, "TID_SCORE");
        if (this.newHighscore) {
            s = GameState.strings.getString(OptionsScreen.languageIndex, "TID_NEWHIGHSCORE");
        }
        final String format = GameState.font.format(new StringBuffer().append((int)this.scoreShown).toString());
        TextRenderer.drawText(s, GameState.screenWidth / 2, n2, 3, 0);
        Draw.drawCachedImage(this.scoreBarEmpty, GameState.screenWidth / 2, n2 + n, 3);
        TextRenderer.drawText(format, GameState.screenWidth / 2, n2 + n, 3, 0);
        int n3;
        if (GameState.screenHeight <= 160) {
            n3 = n2 + n + n;
        }
        else {
            n3 = n2 + n + 2 * n;
        }
        Draw.drawCachedImage(this.moneyIcon, 39 * GameState.screenWidth / 40, n3, 10);
        int n4;
        if (GameState.screenHeight <= 160) {
            n4 = n3 + n;
        }
        else if (GameState.screenHeight <= 240) {
            n4 = n3 + n;
        }
        else {
            n4 = n3 + 2 * n;
        }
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
        return this.up();
    }
}
