/*
 * Lets the player browse the career missions and start one. missionIndex is the browsed position,
 * kept in 0..59 by wrapping at both ends. Every move through left() or right() calls refresh,
 * which reloads the mission type icon, rebuilds the description and label strings, and picks the
 * soft keys from the unlock state and the selected upgrade's speed rating. update only draws from
 * those cached strings and from Career data. The left and right keys press the on-screen arrow
 * buttons, and a release of either button reported to activate moves the index; up() or fire()
 * hands the chosen index to Gameplay before opening the loading screen.
 */
package dormerix.screens;

import dormerix.career.Career;
import dormerix.career.CareerItem;
import dormerix.career.Gameplay;
import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Component;
import dormerix.ui.Screen;
import dormerix.ui.TextMenu;
import dormerix.ui.ImageButton;

public final class MissionSelectScreen extends BaseScreen {
    public MissionSelectScreen() {
        super.showOverlay = true;
        this.missionIndex = Career.lastUnlockedMission;
        // This keeps the start position in 0..59, so a lastUnlockedMission of 60, reached after
        // finishing the final mission, opens the list at mission 0.
        this.missionIndex = missionIndex % 60;
        this.initSoftKeys(Assets.menuButton, Assets.menuButtonSelected, Assets.playButton, Assets.playButtonSelected);
        this.lockedIcon = ImageCache.loadImageDefault("/locked.png");
        ImageCache.loadImageDefault("/hud_ico_money.png");
        this.rowY = 7 * GameState.screenHeight / 24;
        // Both arrows are vertically centred on the mission icon row. The left one is inset by a
        // quarter of its width, and the right one sits flush with the right screen edge.
        final int nArrowY = this.rowY - Assets.arrowRight.getHeight() / 2;
        final int leftArrowX = Assets.arrowLeft.getWidth() / 4;
        final int rightArrowX = GameState.screenWidth - Assets.arrowRight.getWidth();
        // leftReleased, rightReleased and activate find the buttons by the ids 101 and 100, so
        // these ids must stay in step with those methods.
        ImageButton rightButton = new ImageButton(rightArrowX, nArrowY, Assets.arrowRight, Assets.arrowRightSelected, 101);
        rightButton.setListener(this);
        rightButton.setDirection(1.0f);
        super.addComponent(rightButton);
        ImageButton leftButton = new ImageButton(leftArrowX, nArrowY, Assets.arrowLeft, Assets.arrowLeftSelected, 100);
        leftButton.setListener(this);
        leftButton.setDirection(-1.0f);
        super.addComponent(leftButton);
        this.checkpointIcon = ImageCache.loadImageDefault("/checkpoints.png");
        final int nMenu_0_x = GameState.screenWidth / 20;
        // The description panel starts one font line below the bottom of the mission icon, or half
        // a line higher on screens 160 pixels tall or less. It is two font lines tall.
        final int nMenu_0_y = this.rowY + this.checkpointIcon.getHeight() / 2 + GameState.font.getHeight();
        int nMenu_0_y_pos = nMenu_0_y;
        if (GameState.screenHeight <= 160) {
            nMenu_0_y_pos = nMenu_0_y - GameState.font.getHeight() / 2;
        }
        this.descriptionPanel = new TextMenu();
        this.descriptionPanel.setBounds(false, nMenu_0_x, nMenu_0_y_pos, GameState.screenWidth - nMenu_0_x - 2, 2 * GameState.font.getHeight());
        // This fills every text field and the soft keys before the first draw, since update reads
        // those strings directly.
        this.refresh();
    }

    @Override
    public final void reset() {
    }

    private int missionIndex = 0;
    private CachedImage checkpointIcon;
    private String missionText;
    private String highscoreText;
    private String rewardText;
    private String difficultyText;
    private String difficultyLabel;
    private CachedImage lockedIcon;
    private int rowY;
    private TextMenu descriptionPanel;

    @Override
    public final void tick(final int n) {
        this.ticks += n;
    }

    @Override
    public final void update() {
        Draw.drawCachedImage(this.checkpointIcon, GameState.screenWidth / 2, this.rowY, 3);
        // A mission beyond the last unlocked one gets the lock image drawn over its type icon, and
        // up() will not start it.
        if (this.missionIndex > Career.lastUnlockedMission) {
            Draw.drawCachedImage(this.lockedIcon, GameState.screenWidth / 2, this.rowY, 3);
        }
        // The mission number is shown 1-based, one font line above the top of the icon.
        TextRenderer.drawText(GameState.font.format(String.valueOf(this.missionIndex + 1)), GameState.screenWidth / 2, this.rowY - this.checkpointIcon.getHeight() / 2 - GameState.font.getHeight(), 33, 0);
        this.descriptionPanel.draw();
        int nTextY_0;
        // The gaps below the two-line panel widen only on screens taller than 240 pixels. On
        // shorter screens, the 160 and 240 branches give the same single-line gap.
        if (GameState.screenHeight <= 160) {
            nTextY_0 = this.descriptionPanel.getY() + 5 * GameState.font.getHeight() / 2;
        } else {
            nTextY_0 = this.descriptionPanel.getY() + 3 * GameState.font.getHeight();
        }
        TextRenderer.drawText(this.highscoreText, GameState.screenWidth / 2, nTextY_0, 17, 0);
        final int nTextY_2 = nTextY_0 + GameState.font.getHeight();
        TextRenderer.drawText(GameState.font.format(String.valueOf(Career.highScores[this.missionIndex])), GameState.screenWidth / 2, nTextY_2, 17, 0);
        int nTextY_3;
        if (GameState.screenHeight <= 160) {
            nTextY_3 = nTextY_2 + GameState.font.getHeight();
        } else if (GameState.screenHeight <= 240) {
            nTextY_3 = nTextY_2 + GameState.font.getHeight();
        } else {
            nTextY_3 = nTextY_2 + 2 * GameState.font.getHeight();
        }
        TextRenderer.drawText(this.rewardText, GameState.screenWidth / 2, nTextY_3, 17, 0);
        final int nTextY_4 = nTextY_3 + GameState.font.getHeight();
        TextRenderer.drawText(GameState.font.format(String.valueOf(Career.items[this.missionIndex].reward)), GameState.screenWidth / 2, nTextY_4, 17, 0);
        int nTextY_5;
        if (GameState.screenHeight <= 160) {
            nTextY_5 = nTextY_4 + GameState.font.getHeight();
        } else if (GameState.screenHeight <= 240) {
            nTextY_5 = nTextY_4 + GameState.font.getHeight();
        } else {
            nTextY_5 = nTextY_4 + 2 * GameState.font.getHeight();
        }
        TextRenderer.drawText(this.difficultyText, GameState.screenWidth / 2, nTextY_5, 17, 0);
        TextRenderer.drawText(this.difficultyLabel, GameState.screenWidth / 2, nTextY_5 + GameState.font.getHeight(), 17, 0);
    }

    @Override
    public final boolean down() {
        // This returns to the main menu without saving, since browsing changes no Career state.
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }

    @Override
    public final boolean up() {
        // Only the unlock state is checked here, not the difficulty rating. Mode 1 is the mode
        // under which ScoreScreen records Career.highScores for Gameplay.levelIndex.
        if (this.missionIndex <= Career.lastUnlockedMission) {
            Gameplay.mode = 1;
            Gameplay.levelIndex = this.missionIndex;
            Screen.setCurrent(new LoadingScreen());
            return true;
        }
        return true;
    }

    @Override
    public final boolean leftReleased() {
        final Component nLeftArrowButton;
        // Returns false when no component with id 100 is registered, leaving the key unhandled.
        if ((nLeftArrowButton = this.getComponent(100)) != null) {
            nLeftArrowButton.setPressed(true);
            return true;
        }
        return false;
    }

    @Override
    public final boolean rightReleased() {
        final Component nRightArrowButton;
        if ((nRightArrowButton = this.getComponent(101)) != null) {
            nRightArrowButton.setPressed(true);
            return true;
        }
        return false;
    }

    @Override
    public final boolean activate(final int id, final boolean pressed) {
        // Anything the base class handles is reported here as not handled. This screen's own arrow
        // ids act only on release, after the selection is cleared, and a press returns false.
        if (super.activate(id, pressed)) {
            return false;
        }
        if (!pressed) {
            this.clearSelection();
            if (id == 100) {
                this.left();
                return true;
            }
            if (id == 101) {
                this.right();
                return true;
            }
        }
        return false;
    }

    public final boolean right() {
        ++this.missionIndex;
        // Stepping right from 59 returns to 0, and stepping left from 0 goes to 59, so the arrows
        // cycle through every mission, locked ones included.
        if (this.missionIndex >= 60) {
            this.missionIndex = 0;
        }
        this.refresh();
        return true;
    }

    public final boolean left() {
        --this.missionIndex;
        if (this.missionIndex < 0) {
            this.missionIndex = 60 - 1;
        }
        this.refresh();
        return true;
    }

    private void refresh() {
        // Only these five types replace the icon; any other type keeps the icon that was loaded
        // last.
        if (Career.items[this.missionIndex].type == CareerItem.TYPE_CHECKPOINTS) {
            this.checkpointIcon = ImageCache.loadImageDefault("/checkpoints.png");
        } else if (Career.items[this.missionIndex].type == CareerItem.TYPE_COMBO) {
            this.checkpointIcon = ImageCache.loadImageDefault("/combo.png");
        } else if (Career.items[this.missionIndex].type == CareerItem.TYPE_DISTANCE) {
            this.checkpointIcon = ImageCache.loadImageDefault("/distance.png");
        } else if (Career.items[this.missionIndex].type == CareerItem.TYPE_NEAR_MISS) {
            this.checkpointIcon = ImageCache.loadImageDefault("/nearMiss.png");
        } else if (Career.items[this.missionIndex].type == CareerItem.TYPE_OPPOSITE_LANE) {
            this.checkpointIcon = ImageCache.loadImageDefault("/opposite.png");
        }
        // Rating of the selected upgrade, compared against the mission's threshold
        final int startSpeed = Career.getSelectedUpgrade().baseSpeed + Career.getSelectedUpgrade().levels[0] * 3;
        // The first soft key pair is dropped for a locked mission or for one whose threshold
        // exceeds the rating, so only the play pair remains.
        if (this.missionIndex > Career.lastUnlockedMission || Career.items[this.missionIndex].threshold > startSpeed) {
            this.initSoftKeys(null, null, Assets.playButton, Assets.playButtonSelected);
        } else {
            this.initSoftKeys(Assets.menuButton, Assets.menuButtonSelected, Assets.playButton, Assets.playButtonSelected);
        }
        // The plain checkpoints text is the fallback for an unmatched type. Each matched type
        // reformats the text with its target and, for combo, near miss and distance, a time limit,
        // passing -1 where no limit is used.
        this.missionText = GameState.strings.getString(OptionsScreen.languageIndex, "TID_MISSION_CHECKPOINTS");
        if (Career.items[this.missionIndex].type == CareerItem.TYPE_CHECKPOINTS) {
            this.missionText = GameState.strings.getFormattedString(OptionsScreen.languageIndex, "TID_MISSION_CHECKPOINTS", Career.items[this.missionIndex].target, -1);
        } else if (Career.items[this.missionIndex].type == CareerItem.TYPE_COMBO) {
            this.missionText = GameState.strings.getFormattedString(OptionsScreen.languageIndex, "TID_MISSION_COMBO", Career.items[this.missionIndex].target, Career.items[this.missionIndex].timeLimit);
        } else if (Career.items[this.missionIndex].type == CareerItem.TYPE_NEAR_MISS) {
            this.missionText = GameState.strings.getFormattedString(OptionsScreen.languageIndex, "TID_MISSION_NEARMISS", Career.items[this.missionIndex].target, Career.items[this.missionIndex].timeLimit);
        } else if (Career.items[this.missionIndex].type == CareerItem.TYPE_OPPOSITE_LANE) {
            this.missionText = GameState.strings.getFormattedString(OptionsScreen.languageIndex, "TID_MISSION_OPPLANE", Career.items[this.missionIndex].target, -1);
        } else if (Career.items[this.missionIndex].type == CareerItem.TYPE_DISTANCE) {
            this.missionText = GameState.strings.getFormattedString(OptionsScreen.languageIndex, "TID_MISSION_DISTANCE", Career.items[this.missionIndex].target, Career.items[this.missionIndex].timeLimit);
        }
        this.descriptionPanel.setText(this.missionText);
        this.highscoreText = GameState.strings.getString(OptionsScreen.languageIndex, "TID_HIGHSCORE");
        this.rewardText = GameState.strings.getString(OptionsScreen.languageIndex, "TID_REWARD");
        this.difficultyText = GameState.strings.getString(OptionsScreen.languageIndex, "TID_DIFFICULTY");
        // The rating is judged against the mission threshold. With baseSpeed 10 and upgrade level
        // 2 the rating is 16, so a threshold of 17 is hard, 15 or 14 is medium because 16 is below
        // threshold plus 3, and 13 or below is easy.
        if (startSpeed < Career.items[this.missionIndex].threshold) {
            this.difficultyLabel = GameState.strings.getString(OptionsScreen.languageIndex, "TID_DIFF_HARD");
            return;
        }
        if (startSpeed < Career.items[this.missionIndex].threshold + 3) {
            this.difficultyLabel = GameState.strings.getString(OptionsScreen.languageIndex, "TID_DIFF_MEDIUM");
            return;
        }
        this.difficultyLabel = GameState.strings.getString(OptionsScreen.languageIndex, "TID_DIFF_EASY");
    }

    @Override
    public final boolean fire() {
        return this.up();
    }
}
