package stubs.api;

import java.util.ArrayList;
import java.util.List;

/** What the local server stored of one kind (complaints...), as a test reads the server's side after the program's call. */
public final class ServerRecords {
    private ServerRecords() {
    }

    /** The records of that kind, latest first, as JSON text. */
    public static List<String> of(ApiServer server, String kind) {
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonObject p : server.store.posts) if (kind.equals(Json.str(p, "kind"))) out.add(p.toString());
        return out;
    }
}
