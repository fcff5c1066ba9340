package dormerix.career;

/**
 * The car's motion state; Car.reset() makes a new one.
 */
final class CarMotion {
}
