/*
 * Keeps the obstacles and goal markers of one run and moves them along the road each frame. update
 * shifts every object by the distance travelled and runs hit and near-miss checks for obstacle
 * types 0 to 5. It then returns objects that pass behind the car to the Obstacle pool and rebuilds
 * visibleObjects sorted by depth, with the player's sprite included, for Gameplay.render.
 * spawnWave refills the road ahead based on the previous frame's visible list, and spawnTargets
 * places goal markers at multiples of 10000 units.
 */
package dormerix.career;

import dormerix.core.Rng;

import java.util.Vector;

public final class ObjectManager {
    /**
     * Every live object, in spawn order; visibleObjects is rebuilt from it on each update.
     */
    private Vector allObjects = new Vector(100, 20);
    public Vector visibleObjects = new Vector(100, 20);
    /**
     * Lowered by the distance travelled. It starts at 0, or at 1000 after reset, and nothing here
     * raises it, so update's below-1500 test passes on every call.
     */
    private float spawnDistance;

    /**
     * Empties both lists and returns obstacle types up to 5 to the pool; other objects are dropped
     * from the list without recycling.
     */
    public final void reset() {
        visibleObjects.removeAllElements();
        int i;
        for (i = allObjects.size() - 1; i >= 0; i--) {
            Obstacle obj = (Obstacle)allObjects.elementAt(i);
            if (obj.type <= 5) {
                Obstacle.recycle(obj);
            }
        }
        allObjects.removeAllElements();
        spawnDistance = 1000.0F;
    }

    private Obstacle getObject(int idx) {
        return (Obstacle)allObjects.elementAt(idx);
    }

    private void addObject(Obstacle obj) {
        allObjects.addElement(obj);
    }

    /**
     * Places obj before the first entry with a greater posY, keeping the list ascending; entries
     * with equal depth keep insertion order.
     */
    private void insertSorted(Obstacle obj) {
        int size = visibleObjects.size();
        for (int i = 0; i < size; i++) {
            Obstacle other = (Obstacle)visibleObjects.elementAt(i);
            if (other.posY > obj.posY) {
                visibleObjects.insertElementAt(obj, i);
                return;
            }
        }
        visibleObjects.addElement(obj);
    }

    /**
     * dt is the distance travelled this frame; Gameplay passes 0 outside driving.
     */
    public final void update(float dt) {
        spawnDistance -= dt;
        if (spawnDistance < 1500.0F) {
            spawnWave();
        }

        // Obstacles also drift away at 200 units per second, so each frame they close in by dt
        // minus that drift. For example, 50 ms at speed 300 gives dt 15 and drift 10, a net 5.
        float speedMod = (float)Gameplay.frameDelta * 200.0F / 1000.0F;
        int i;
        for (i = allObjects.size() - 1; i >= 0; i--) {
            Obstacle obj = getObject(i);
            if (obj.type >= 0 && obj.type <= 5) {
                if (obj.posY < 450.0F) {
                    // The hit check fires on the frame the object's net move carries it across
                    // depth 41.
                    if (obj.posY >= 41.0F && obj.posY - dt + speedMod < 41.0F) {
                        obj.checkHit();
                    }
                    // A near miss counts when the object is close (posY under 115) and in a lane
                    // within 0.3 of where the car is heading but not exactly at its current
                    // position. addCombo's 1000 ms gap stops one pass from counting on every
                    // frame.
                    if (obj.posY < 115.0F && obj.posX != Gameplay.player.position
                            && Math.abs(obj.posX - Gameplay.player.targetPosition) < 0.3F) {
                        Gameplay.addCombo();
                    }
                } else if (obj.posY >= 41.0F && obj.posY - dt < 41.0F) {
                    obj.checkHit();
                }

                // During the ending, obstacles stop drifting.
                if (Gameplay.state != 2) {
                    obj.posY += speedMod;
                }
            }
        }

        // Walking backwards lets removeElementAt drop entries without skipping the next one.
        // Objects that pass depth 0 go back to the Obstacle pool.
        for (i = allObjects.size() - 1; i >= 0; i--) {
            Obstacle obj = getObject(i);
            obj.posY -= dt;
            if (obj.posY < 0.0F) {
                Obstacle.recycle(obj);
                allObjects.removeElementAt(i);
            }
        }

        // Only objects nearer than the layout's maxDistance are listed for drawing; the player's
        // sprite is added last at its own depth.
        visibleObjects.removeAllElements();
        int size = allObjects.size();
        for (i = 0; i < size; i++) {
            Obstacle obj = getObject(i);
            if (obj.posY < Gameplay.layout.maxDistance) {
                insertSorted(obj);
            }
        }

        insertSorted(Gameplay.player.sprite);
    }

    /**
     * TYPE_CHECKPOINTS items get six rows of three markers, at 10000 to 60000 units. TYPE_DISTANCE
     * items get one row at target × 10000, matching the /10000 in Gameplay's goal checks.
     */
    public final void spawnTargets() {
        if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_CHECKPOINTS) {
            for (int i = 1; i < 7; i++) {
                addObject(Obstacle.obtain(6, -0.66F, 0.0F, (float)i * 10000.0F));
                addObject(Obstacle.obtain(8, 0.0F, 0.0F, (float)i * 10000.0F));
                addObject(Obstacle.obtain(7, 0.66F, 0.0F, (float)i * 10000.0F));
            }
        } else if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_DISTANCE) {
            float target = 10000.0F * Career.items[Gameplay.levelIndex].target;
            addObject(Obstacle.obtain(6, -0.66F, 0.0F, target));
            addObject(Obstacle.obtain(8, 0.0F, 0.0F, target));
            addObject(Obstacle.obtain(7, 0.66F, 0.0F, target));
        }
    }

    /**
     * Adds a batch of obstacles only when no visible obstacle of types 0 to 5 lies beyond depth
     * 700. It uses the visible list from the last update.
     */
    public final void spawnWave() {
        float farthest = -10000.0F;
        int size = visibleObjects.size();

        int i;
        for (i = 0; i < size; i++) {
            Obstacle obj = (Obstacle)visibleObjects.elementAt(i);
            if (obj.type >= 0 && obj.type <= 5 && obj.posY > farthest) {
                farthest = obj.posY;
            }
        }

        if (farthest < 700.0F) {
            float y = 700.0F;

            do {
                // Each obstacle is placed 150 plus a random step past the previous one, until one
                // lands beyond 3000. Each picks one of three lanes at random and one of the two
                // types for that lane.
                y += (float)(150 + Rng.nextInt(200));
                int side = Rng.nextInt(3);
                Obstacle obj = null;

                if (side == 0) {
                    if (Rng.nextInt(100) >= 50) {
                        obj = Obstacle.obtain(0, -0.66F, 0.0F, y);
                    } else {
                        obj = Obstacle.obtain(3, -0.66F, 0.0F, y);
                    }
                    addObject(obj);
                } else if (side == 1) {
                    if (Rng.nextInt(100) >= 50) {
                        obj = Obstacle.obtain(1, 0.66F, 0.0F, y);
                    } else {
                        obj = Obstacle.obtain(4, 0.66F, 0.0F, y);
                    }
                    addObject(obj);
                } else if (side == 2) {
                    if (Rng.nextInt(100) >= 50) {
                        obj = Obstacle.obtain(2, 0.0F, 0.0F, y);
                    } else {
                        obj = Obstacle.obtain(5, 0.0F, 0.0F, y);
                    }
                    addObject(obj);
                }
            } while (!(y > 3000.0F));
        }
    }
}
