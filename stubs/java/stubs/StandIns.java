/*
 * Starts the stand-ins once per JVM with the sample data of stubs/data: the HTTP stand-in on the
 * port that http.proxyPort names, the search stand-in on the port that the app's server.list asset
 * names.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StandIns {
    private static boolean started = false;

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        File stubs = new File(System.getProperty("stubs.dir", "stubs"));
        File data = new File(stubs, "data");
        HttpStandIn.start(Integer.getInteger("http.proxyPort"), data);
        File serverList = new File(stubs.getParentFile(), "src/main/assets/server.list");
        String first = Files.readAllLines(serverList.toPath(), StandardCharsets.UTF_8).get(0);
        SearchStandIn.start(Integer.parseInt(first.trim().split("\\s+")[1]), new File(data, "catalog.txt"));
        started = true;
    }
}
