// Stand-in: the game only declares a field of this type.
package studio.norvavel.library.effect;

/**
 * Has no fields or methods, so it only names a type and adds no behaviour.
 */
public class FireworkLayout {
}
