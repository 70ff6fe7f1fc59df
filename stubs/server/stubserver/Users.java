/*
 * Replacement server: the users paths.
 */
package stubserver;

final class Users {

    private Users() {
    }

    static void register(ReplacementServer server) {
    }
}
