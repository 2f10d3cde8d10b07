/*
 * A class with no fields or methods, so instances differ only by their type.
 */
package unnamed

class ChangeMaterialEvent
