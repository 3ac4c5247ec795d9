package app.net.events;

import java.util.ArrayList;
import java.util.List;

public class CookieHolder {
    /**
     * Starts empty and is public, so any holder can edit or replace it.
     */
    public List<i.n> cookies = new ArrayList<>();
}
