/*
 * Replacement server: the workauthorization paths.
 */
package stubserver;

final class WorkAuthorization {

    private WorkAuthorization() {
    }

    static void register(ReplacementServer server) {
    }
}
