/*
 * Repeats the identical permission constant so code in this package can reference it.
 */
package net.galderex.wows.blitz.resources;

@SuppressWarnings("all")
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.galderex.wows.blitz.permission.C2D_MESSAGE";
    }
}
