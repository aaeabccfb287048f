// Stand-in for the analytics service: keeps each event, in order, for the caller to read.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Analytics {
    public static final List<Map<String, Object>> events = new ArrayList<>();

    private Analytics() {
    }

    public static void track(Map<String, Object> event) {
        events.add(event);
    }
}
