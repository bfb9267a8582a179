/*
 * Defines the package's C2D_MESSAGE permission name as a constant string that code can refer to.
 */
package net.galderex.wows.blitz;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "net.galderex.wows.blitz.permission.C2D_MESSAGE";
    }
}
