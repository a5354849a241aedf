package ej.annotation;

/**
 * Stand-in for the device's annotation: the element may be null.
 */
public @interface Nullable {
}
