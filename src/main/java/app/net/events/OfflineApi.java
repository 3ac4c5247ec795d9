/*
 * Builds the fixed server address used to submit offline plan instances.
 */
package app.net.events;

public class OfflineApi {
    public static String submitUrl() {
        return "https://www.server.example/api/osm/app/v1/" + "offline/projectds/projectworkscenetask/offline-plan-instance-submit";
    }
}
