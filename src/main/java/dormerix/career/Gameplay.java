/*
 * Runs one driving session as shared static state. start builds the perspective table,
 * loadResources creates the car, statistics, obstacle manager and screen, and then update and
 * render are called each frame. update drives a three-value state field (0 is a 300 ms intro, 1 is
 * driving, 2 is the ending) and, in mode 1, checks the selected Career item's goal and time limit.
 * ObjectManager moves obstacles and detects near misses; it calls back into addCombo and reads
 * player, layout, state and frameDelta from here. render draws the scenery, then every visible
 * entry from far to near, drawing the car and its overlays when the car's entry comes up.
 */
package dormerix.career;

import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.screens.GameScreen;
import dormerix.screens.MissionCompleteScreen2;
import dormerix.screens.ScoreScreen;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Gameplay {
    /**
     * Mode 0 has no time limit and always ends on the score screen. Modes 1 and 2 count down, and
     * an explosion in either restarts through reset. Only mode 1 checks Career mission goals.
     */
    public static int mode = 0;
    /**
     * Multiplier from the perspective table's lateral scale to pixels in render; start replaces
     * the initial value with 168.
     */
    private static float scale = 120.0F;
    public static boolean exploded = false;
    public static boolean paused = false;
    /**
     * 0 = intro wait, 1 = driving, 2 = ending; see update for the transitions.
     */
    public static int state = 0;
    /**
     * Milliseconds spent in the current state; cleared on every state change.
     */
    private static int stateTimer = 0;
    /**
     * Delta in ms of the last unpaused update, read by render and ObjectManager for time-based
     * motion.
     */
    public static int frameDelta = 0;
    public static PerspectiveTable layout;
    public static Car player;
    public static ObjectManager obstacles;
    public static GameScreen stage;
    public static Level stats;
    private static CachedImage backdrop;
    private static CachedImage horizon;
    private static CachedImage explosion;
    private static CachedImage nearMissEffect;
    private static CachedImage[] waves;
    private static CachedImage[] skies;
    private static float[] skyX;
    private static float[] skyY;
    private static float distanceCarry = 0.0F;
    /**
     * Set once the end screen has been shown, so later frames in the ending state do not replace
     * the screen again.
     */
    private static boolean ended = false;
    public static boolean won = false;
    /**
     * Set only by the time-out path in update; it stops player.update and stat tracking while the
     * ending plays.
     */
    private static boolean frozen = false;
    /**
     * How many ms the ending state lasts before the next screen: 750 after finish, 1500 after a
     * time-out.
     */
    private static int stateLimit = 750;
    /**
     * Wave animation timer and current frame (0..2), both advanced in render.
     */
    private static int waveTimer = 0;
    private static int waveFrame = 0;
    /**
     * Index into Career.items for mode 1 goals and for spawnTargets; it must be set before
     * loadResources.
     */
    public static int levelIndex = 0;
    private static CachedImage[] countdown = null;

    public static void start() {
        // Must run before loadResources, which reads layout.rowCount.
        scale = 168.0F;
        layout = new PerspectiveTable();
        layout.init(GameState.screenWidth, GameState.screenHeight, 112, 116, 85, 1.4F);
        Obstacle.initScales();
    }

    public static void loadResources() {
        player = new Car();
        CareerLevel upgrade = Career.getSelectedUpgrade();
        // The first three parameters of the selected upgrade configure the car.
        player.setup(upgrade.getParam(0), upgrade.getParam(1), upgrade.getParam(2));
        backdrop = ImageCache.loadImageDefault(new StringBuffer("/gameplay/BackGround").append(1).append(".png").toString());
        waves = new CachedImage[3];
        waves[0] = ImageCache.loadImageDefault("/gameplay/ww1.png");
        waves[1] = ImageCache.loadImageDefault("/gameplay/ww2.png");
        waves[2] = ImageCache.loadImageDefault("/gameplay/ww3.png");
        // If the second or third wave image is missing, the first is used, so render's three-frame
        // cycle draws the first frame instead of a null entry.
        if (waves[1] == null) waves[1] = waves[0];
        if (waves[2] == null) waves[2] = waves[0];
        horizon = ImageCache.loadImageDefault("/gameplay/horizont.png");
        skies = new CachedImage[3];
        skies[0] = ImageCache.loadImageDefault("/gameplay/sky_01.png");
        skies[1] = ImageCache.loadImageDefault("/gameplay/sky_02.png");
        skies[2] = ImageCache.loadImageDefault("/gameplay/sky_03.png");
        // Clouds start at 12, 40 and 70 percent of the screen width; render moves them from there.
        skyX = new float[3];
        skyX[0] = (float)(12 * GameState.screenWidth / 100);
        skyX[1] = (float)(40 * GameState.screenWidth / 100);
        skyX[2] = (float)(70 * GameState.screenWidth / 100);
        // skyRange is the height above the horizon strip: the screen height minus the horizon
        // image minus the perspective rows. Clouds sit at 20, 60 and 80 percent of it. For
        // example, a 320-high screen with a 40-high horizon and 120 rows gives a range of 160 and
        // y values 32, 96 and 128.
        int skyRange = GameState.screenHeight - horizon.getHeight() - layout.rowCount;
        skyY = new float[3];
        skyY[0] = (float)(skyRange * 20 / 100);
        skyY[1] = (float)(skyRange * 60 / 100);
        skyY[2] = (float)(skyRange * 80 / 100);
        explosion = ImageCache.loadImageDefault("/gameplay/boom.png");
        nearMissEffect = ImageCache.loadImageDefault(new StringBuffer("/gameplay/nearmiss_").append(OptionsScreen.languageIndex).append("_particle.png").toString());
        // Four digit images, indexed in render by whole seconds since the last near miss.
        countdown = new CachedImage[4];
        countdown[0] = ImageCache.loadImageDefault("/4.png");
        countdown[1] = ImageCache.loadImageDefault("/3.png");
        countdown[2] = ImageCache.loadImageDefault("/2.png");
        countdown[3] = ImageCache.loadImageDefault("/1.png");
        state = 0;
        stateTimer = 0;
        // Fresh statistics. With lastComboTime at 0, addCombo ignores any near miss in the first
        // second: at elapsedTime 500 the gap is 500, below 1000.
        Level level = new Level();
        stats = level;
        level.status = 0;
        level.score = 0.0F;
        level.leftDistance = 0.0F;
        level.centerDistance = 0.0F;
        level.rightDistance = 0.0F;
        level.comboCount = 0;
        level.lastComboTime = 0;
        level.finalTime = 0;
        level.comboStreak = 0;
        level.elapsedTime = 0;
        level.fullSpeedTime = 0;
        obstacles = new ObjectManager();
        // Goal markers go in first. spawnWave then finds an empty visible list and fills obstacles
        // from depth 700 to past 3000.
        obstacles.spawnTargets();
        obstacles.spawnWave();
        paused = false;
        ended = false;
        won = false;
        distanceCarry = 0.0F;
        stage = new GameScreen();
        Screen.setCurrent(stage);
        waveTimer = 0;
        waveFrame = 0;
        exploded = false;
        frozen = false;
    }

    /**
     * Restarts the run after an explosion in modes 1 and 2. It returns to the intro state with the
     * car centred and obstacles regenerated, while score, distances, elapsed time and near-miss
     * count carry over. Only spawnWave follows obstacles.reset, so checkpoint markers are not
     * re-added. Setting lastComboTime to -1 fails addCombo's lastComboTime > 0 test, so the next
     * near miss starts a new streak.
     */
    private static void reset() {
        state = 0;
        stateTimer = 0;
        paused = false;
        exploded = false;
        ended = false;
        distanceCarry = 0.0F;
        obstacles.reset();
        obstacles.spawnWave();
        player.position = 0.0F;
        player.targetPosition = 0.0F;
        stats.comboStreak = 0;
        stats.lastComboTime = -1;
    }

    public static int getLevelCount() {
        return 1;
    }

    /**
     * Enters the ending state only once; calls made while already ending are ignored. It uses the
     * short 750 ms ending and, unlike the time-out path, leaves the car updating. The parameter
     * shadows the field, so the field is written through the class name.
     */
    public static void finish(boolean exploded) {
        if (state == 2) return;
        state = 2;
        stateTimer = 0;
        player.finish();
        stateLimit = 750;
        frozen = false;
        Gameplay.exploded = exploded;
    }

    /**
     * Advances one frame of delta ms in this order: score and distance stats, obstacle movement,
     * the state machine, then the time limit and mission goal. While paused nothing advances, not
     * even frameDelta.
     */
    public static void update(int delta) {
        if (paused) return;
        frameDelta = delta;
        stateTimer += delta;
        if (!frozen) {
            player.update();
        }
        if (state == 1) {
            float speed;
            // Score accrues only when speed/2.3 reaches 100, that is car speed 230. At speed 276
            // the value is 120, worth 120/5 = 24 points per second.
            if ((speed = player.speed / 2.3F) >= 100.0F) {
                stats.score += speed / 5.0F * (float)frameDelta / 1000.0F;
            }
            // World distance covered this frame. For example, speed 300 over 50 ms gives 15 units.
            float travelDist = player.speed * (float)frameDelta / 1000.0F;
            obstacles.update(travelDist);
            // State is read again because obstacles.update runs hit checks that may have changed
            // it.
            if (state == 1 && !frozen) {
                distanceCarry += travelDist;
                // Lane bands split at ±0.55, between the centre lane at 0 and the side lanes at
                // ±0.66 used by spawning.
                if (player.targetPosition <= -0.55F) {
                    stats.leftDistance += travelDist;
                } else if (player.targetPosition >= 0.55F) {
                    stats.rightDistance += travelDist;
                } else {
                    stats.centerDistance += travelDist;
                }
                stats.elapsedTime += delta;
                // A streak lapses 4000 ms after the last near miss, the same window addCombo uses
                // to continue one.
                if (stats.comboStreak > 0 && stats.elapsedTime - stats.lastComboTime >= 4000) {
                    stats.comboStreak = 0;
                }
                // Counts only frames where speed exactly equals maxSpeed.
                if (player.speed == player.maxSpeed) {
                    stats.fullSpeedTime += delta;
                }
            }
        } else {
            // Outside driving, obstacles get zero travel. Only ObjectManager's own per-frame drift
            // applies, and the visible list is still rebuilt.
            obstacles.update(0.0F);
        }
        if (state == 0) {
            // The intro lasts 300 ms; then the car is reset and driving starts with a fresh timer.
            if (stateTimer >= 300) {
                player.reset();
                stateTimer = 0;
                state = 1;
            }
        } else if (state == 1) {
            // Braking aims for speed 50; otherwise the car aims for its maximum.
            if (GameEngine.brakePressed) {
                player.targetSpeed = 50.0F;
            } else {
                player.targetSpeed = player.maxSpeed;
            }
        } else if (state == 2 && stateTimer >= stateLimit && !ended) {
            if (exploded) {
                if (mode == 0) {
                    ended = true;
                    Screen.setCurrent(new ScoreScreen());
                } else if (mode == 1) {
                    reset();
                } else if (mode == 2) {
                    reset();
                }
            } else if (mode == 0) {
                ended = true;
                Screen.setCurrent(new ScoreScreen());
            } else if (mode == 1) {
                ended = true;
                if (won) {
                    Screen.setCurrent(new MissionCompleteScreen2());
                } else {
                    Screen.setCurrent(new ScoreScreen());
                }
            } else if (mode == 2) {
                ended = true;
                Screen.setCurrent(new ScoreScreen());
            }
        }
        int remaining = 0;
        // Mode 0 has no time limit and no goals.
        if (mode == 0) {
            return;
        }
        // Seconds left: 120 in mode 2, the item's timeLimit in mode 1. elapsedTime is in integer
        // ms, so the division drops partial seconds.
        remaining = 120 - stats.elapsedTime / 1000;
        if (mode == 1) {
            // Checkpoint missions add 25 s for every 10000 units driven. With a 60 s limit, 25000
            // units and 30 s elapsed: 2*25 + 60 - 30 = 80.
            if (Career.items[levelIndex].type == CareerItem.TYPE_CHECKPOINTS) {
                float totalDist = stats.leftDistance + stats.centerDistance + stats.rightDistance;
                int bonusSteps = (int)(totalDist / 10000.0F);
                remaining = bonusSteps * 25 + Career.items[levelIndex].timeLimit - stats.elapsedTime / 1000;
            } else {
                remaining = Career.items[levelIndex].timeLimit - stats.elapsedTime / 1000;
            }
        }
        // On time-out the run enters the ending with a 1500 ms hold, freezes the car and clears
        // won. This runs before the goal checks, so a goal reached on the same frame still sets
        // won to true.
        if (remaining <= 0) {
            if (state != 2) {
                state = 2;
                stateTimer = 0;
                player.finish();
                stateLimit = 1500;
                frozen = true;
                exploded = false;
            }
            won = false;
        }
        if (mode != 1) return;
        // Each goal is measured against the item's target. TYPE_CHECKPOINTS needs total
        // distance/10000 strictly above it, and TYPE_DISTANCE needs it reached. TYPE_COMBO
        // compares the current streak, TYPE_NEAR_MISS the total near-miss count, and
        // TYPE_OPPOSITE_LANE only the left-band distance. The checks keep running in the ending
        // state: finish ignores repeat calls, but finalTime and won are written again on each such
        // frame.
        if (Career.items[levelIndex].type == CareerItem.TYPE_CHECKPOINTS) {
            float missionDistance = Career.items[levelIndex].target;
            float totalDist = stats.leftDistance + stats.centerDistance + stats.rightDistance;
            if (totalDist / 10000.0F > missionDistance) {
                stats.finalTime = remaining;
                finish(false);
                won = true;
            }
        } else if (Career.items[levelIndex].type == CareerItem.TYPE_COMBO) {
            if ((float)stats.comboStreak >= Career.items[levelIndex].target) {
                stats.finalTime = remaining;
                finish(false);
                won = true;
            }
        } else if (Career.items[levelIndex].type == CareerItem.TYPE_DISTANCE) {
            if ((stats.leftDistance + stats.centerDistance + stats.rightDistance) / 10000.0F >= Career.items[levelIndex].target) {
                stats.finalTime = remaining;
                finish(false);
                won = true;
            }
        } else if (Career.items[levelIndex].type == CareerItem.TYPE_NEAR_MISS) {
            if ((float)stats.comboCount >= Career.items[levelIndex].target) {
                stats.finalTime = remaining;
                finish(false);
                won = true;
            }
        } else if (Career.items[levelIndex].type == CareerItem.TYPE_OPPOSITE_LANE) {
            if (stats.leftDistance / 10000.0F >= Career.items[levelIndex].target) {
                stats.finalTime = remaining;
                finish(false);
                won = true;
            }
        }
    }

    /**
     * Records one near miss; called from ObjectManager.update. It is ignored within 1000 ms of the
     * previous one or below speed 230. A near miss within 4000 ms of the last one extends the
     * streak, otherwise it starts a new streak. Each scores streak × 100, so the third in a row
     * adds 300.
     */
    public static void addCombo() {
        if (stats.elapsedTime - stats.lastComboTime < 1000) return;
        float speed;
        if ((speed = player.speed / 2.3F) < 100.0F) return;
        stats.comboCount++;
        if (stats.lastComboTime > 0 && stats.elapsedTime - stats.lastComboTime < 4000) {
            stats.comboStreak++;
        } else {
            stats.comboStreak = 1;
        }
        stats.lastComboTime = stats.elapsedTime;
        stats.score += (float)(stats.comboStreak * 100);
    }

    /**
     * Draws one frame and also advances the cloud positions and the wave frame, so those move only
     * while render runs. Nothing is drawn while paused.
     */
    public static void render() {
        if (paused) return;
        if (backdrop != null) {
            // The backdrop is tiled left to right until the screen width is covered.
            for (int x = 0; x < GameState.screenWidth; x += backdrop.getWidth()) {
                Draw.drawCachedImage(backdrop, x, 0, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (horizon != null) {
            // The horizon's bottom edge sits rowCount pixels above the screen bottom, which
            // matches the height loadResources leaves below the sky range.
            Draw.drawCachedImage(horizon, GameState.screenWidth / 2, GameState.screenHeight - layout.rowCount, Graphics.HCENTER | Graphics.BOTTOM);
        }
        for (int i = 0; i < 3; i++) {
            if (skies[i] != null) {
                Draw.drawCachedImage(skies[i], (int)skyX[i], (int)skyY[i], Graphics.TOP | Graphics.LEFT);
            }
        }
        // Clouds drift right at 12 and 2 px/s and left at 5 px/s, wrapping to the far side once
        // fully off screen.
        skyX[0] += 12.0F * (float)frameDelta / 1000.0F;
        if (skyX[0] > GameState.screenWidth) {
            skyX[0] = -skies[0].getWidth();
        }
        skyX[1] -= 5.0F * (float)frameDelta / 1000.0F;
        if (skyX[1] < -skies[1].getWidth()) {
            skyX[1] = GameState.screenWidth;
        }
        skyX[2] += 2.0F * (float)frameDelta / 1000.0F;
        if (skyX[2] > GameState.screenWidth) {
            skyX[2] = -skies[2].getWidth();
        }
        if (state == 1) {
            // The wave frame period in ms shrinks with speed: 80 + (300 - speed)/3. Speed 150
            // flips the frame every 130 ms, speed 300 every 80 ms.
            int waveSpeed = 80 + (int)(300.0F - player.speed) / 3;
            waveTimer += frameDelta;
            if (waveTimer > waveSpeed) {
                waveTimer = 0;
                waveFrame = (waveFrame + 1) % 3;
            }
            Draw.drawCachedImage(waves[waveFrame], GameState.screenWidth / 2, GameState.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            Draw.drawCachedImage(waves[0], GameState.screenWidth / 2, GameState.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        }
        // visibleObjects is sorted by ascending posY, so walking it from the end draws far entries
        // first and near ones over them.
        int size = obstacles.visibleObjects.size();
        for (int idx = size - 1; idx >= 0; idx--) {
            Obstacle obj = (Obstacle)obstacles.visibleObjects.elementAt(idx);
            // Screen y comes from the perspective table at the entry's depth. Screen x is the
            // screen centre plus the lateral offset times scale.
            int screenY = (int)layout.offsetAt(obj.speedX * Gameplay.layout.scale, obj.posY);
            int screenX = (int)((GameState.screenWidth / 2) + (Gameplay.layout.scaleAt(obj.posX, obj.posY) * scale));
            // Entries with a non-negative type are obstacles or markers; entries with a negative
            // type take the car path below.
            if (obj.type >= 0) {
                if (obj.image != null) {
                    // Depth picks a perspective row, and that row's scale selects the matching
                    // pre-scaled frame.
                    int rowIdx = Gameplay.layout.indexOf(obj.posY);
                    float objScale = Gameplay.layout.rowScales[rowIdx];
                    int spriteIdx = Obstacle.scaleIndex(objScale);
                    // Frames released from the cache are restored before drawing.
                    if (obj.image.isEmpty()) {
                        obj.image.restore();
                    }
                    drawCentered(obj.image.frames[spriteIdx], screenX, screenY, obj.state);
                }
                continue;
            }
            int carFrameIdx;
            int flipDir;
            // The car uses frame 1 while steering or off centre, flipped when isAboveTarget or the
            // target is negative. Frame 0 is used only when the target is exactly 0 and neither
            // target test holds.
            if (player.isBelowTarget()) {
                carFrameIdx = 1;
                flipDir = 0;
            } else if (player.isAboveTarget()) {
                carFrameIdx = 1;
                flipDir = 1;
            } else if (player.targetPosition < 0.0F) {
                carFrameIdx = 1;
                flipDir = 1;
            } else if (player.targetPosition > 0.0F) {
                carFrameIdx = 1;
                flipDir = 0;
            } else {
                carFrameIdx = 0;
                flipDir = 0;
            }
            if (state == 1) {
                // Dust cycles through three frames, 70 ms each. A stateTimer of 150 gives 150 %
                // 210 / 70 = 2.
                int dustIdx = stateTimer % 210 / 70;
                // Dust is drawn only when the car has settled on its target. The first set is used
                // at the centre. The second set is drawn as is on the left and with transform 2 on
                // the right.
                if (player.targetPosition == 0.0F && player.position == 0.0F) {
                    if (player.dustFrames[dustIdx].isEmpty()) {
                        player.dustFrames[dustIdx].restore();
                    }
                    drawCentered(player.dustFrames[dustIdx].image, screenX, screenY + player.dustFrames[0].getHeight() / 2, 0);
                } else if (player.targetPosition == player.position && player.position < 0.0F) {
                    if (player.dustFrames2[dustIdx].isEmpty()) {
                        player.dustFrames2[dustIdx].restore();
                    }
                    drawCentered(player.dustFrames2[dustIdx].image, screenX, screenY + player.dustFrames[0].getHeight() / 2, 0);
                } else if (player.targetPosition == player.position && player.position > 0.0F) {
                    if (player.dustFrames2[dustIdx].isEmpty()) {
                        player.dustFrames2[dustIdx].restore();
                    }
                    Draw.drawImageRegion(player.dustFrames2[dustIdx].image, 0, 0, player.dustFrames2[dustIdx].getWidth(), player.dustFrames2[dustIdx].getHeight(), 2, screenX, screenY + player.dustFrames[0].getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
            // The flipped car is drawn as a region with transform 2. If the frame is missing, the
            // sprite's own image is used.
            if (flipDir > 0) {
                Obstacle spr = player.getSprite();
                CachedImage carImg = player.frames[carFrameIdx];
                int imgW;
                int imgH;
                if (carImg != null) {
                    imgW = carImg.getWidth();
                    imgH = carImg.getHeight();
                } else {
                    imgW = spr.image.getWidth();
                    imgH = spr.image.getHeight();
                }
                // The left edge sits half a width left of screenX, so the bottom-anchored car is
                // centred.
                int drawX = screenX - imgW / 2;
                if (carImg != null) {
                    Draw.drawCachedRegion(carImg, 0, 0, imgW, imgH, 2, drawX, screenY, Graphics.LEFT | Graphics.BOTTOM);
                } else {
                    Draw.drawCachedRegion(spr.image, 0, 0, imgW, imgH, 2, drawX, screenY, Graphics.LEFT | Graphics.BOTTOM);
                }
            } else {
                Obstacle spr = player.getSprite();
                CachedImage carImg = player.frames[carFrameIdx];
                int imgW;
                if (carImg != null) {
                    imgW = carImg.getWidth();
                    carImg.getHeight();
                } else {
                    imgW = spr.image.getWidth();
                    spr.image.getHeight();
                }
                int drawX = screenX - imgW / 2;
                if (carImg != null) {
                    Draw.drawCachedImage(carImg, drawX, screenY, Graphics.LEFT | Graphics.BOTTOM);
                } else {
                    Draw.drawCachedImage(spr.image, drawX, screenY, Graphics.LEFT | Graphics.BOTTOM);
                }
            }
            // The explosion is centred a third of its own height above the car's vertical middle.
            if (state == 2 && exploded) {
                int boomY = screenY - player.frames[carFrameIdx].getHeight() / 2 - explosion.getHeight() / 3;
                Draw.drawCachedImage(explosion, screenX, boomY, Graphics.HCENTER | Graphics.VCENTER);
            }
            // The near-miss overlay shows from 200 ms to 4000 ms after the last near miss, the
            // same 4 s window that ends a streak.
            if (state != 2 && stats.comboCount > 0 && stats.elapsedTime - stats.lastComboTime > 200 && stats.elapsedTime - stats.lastComboTime < 4000) {
                int nmX = GameState.screenWidth / 2;
                int nmY = GameState.screenHeight / 3;
                Draw.drawCachedImage(nearMissEffect, nmX, nmY, Graphics.HCENTER | Graphics.VCENTER);
                // The digit image index is whole seconds since the near miss: 2500 ms picks
                // countdown[2].
                Draw.drawCachedImage(countdown[(stats.elapsedTime - stats.lastComboTime) / 1000], nmX, nmY + nearMissEffect.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                // The combo line appears only from a streak of two, one text line below the digit.
                if (stats.comboStreak > 1) {
                    String comboLabel = GameState.strings.getString(OptionsScreen.languageIndex, "TID_COMBO");
                    String multiplier = GameState.font.format(new StringBuffer(" x").append(stats.comboStreak).toString());
                    TextRenderer.drawText(new StringBuffer().append(comboLabel).append(multiplier).toString(), nmX, nmY + nearMissEffect.getHeight() / 2 + GameState.font.getLineHeight(), Graphics.HCENTER | Graphics.VCENTER, 0);
                }
            }
        }
    }

    /**
     * Draws img with its bottom edge at cy, centred horizontally on cx, and passes mirror through
     * as the transform argument.
     */
    private static void drawCentered(Image img, int cx, int cy, int mirror) {
        int drawX = cx - img.getWidth() / 2;
        Draw.drawImageRegion(img, 0, 0, img.getWidth(), img.getHeight(), mirror, drawX, cy, Graphics.LEFT | Graphics.BOTTOM);
    }
}
