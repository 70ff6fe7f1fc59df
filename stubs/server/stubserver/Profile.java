/*
 * Replacement server: the profile paths.
 */
package stubserver;

final class Profile {

    private Profile() {
    }

    static void register(ReplacementServer server) {
    }
}
