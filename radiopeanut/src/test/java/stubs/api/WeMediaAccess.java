package stubs.api;

import java.util.ArrayList;
import java.util.List;

/** What the local server keeps for a media account: the leave-words (留言) sent to it, as "name|phone|content". */
public final class WeMediaAccess {
    private WeMediaAccess() {
    }

    public static List<String> leaveWords(ApiServer server, String account) {
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonObject w : server.store.comments("w" + account))
            out.add(Json.str(w, "name") + "|" + Json.str(w, "phone") + "|" + Json.str(w, "content"));
        return out;
    }
}
