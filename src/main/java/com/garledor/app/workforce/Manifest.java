/*
 * Declares the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.garledor.app.workforce;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.garledor.app.workforce.permission.C2D_MESSAGE";
    }
}
