/*
 * Stand-in backend (see Backend): a plain stand-in for the Kisi API, a server that commands door
 * locks, with the four endpoints the app calls.
 */
package stubs.backend;

import stubs.backend.Backend.Call;
import stubs.backend.Backend.Reply;

final class Kisi {

    Kisi(Backend backend, Store store) {
    }

    static Reply signIn(Store store, Call call) {
        return Reply.error(401, "Not signed in");
    }
}
