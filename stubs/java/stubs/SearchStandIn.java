/*
 * Stand-in for the file-sharing servers that libbps asks; none can be had here. It takes one
 * keyword line per connection and answers with the lines of its catalog file
 * ("md4<TAB>name<TAB>size<TAB>sources") whose name holds every word of the keyword, case ignored,
 * then closes the connection.
 */
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

public final class SearchStandIn {

    public static ServerSocket start(int port, File catalog) throws IOException {
        final List<String> lines = Files.readAllLines(catalog.toPath(), StandardCharsets.UTF_8);
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket, lines);
                } catch (IOException e) {
                    // closed, or one client went away: the next one is served
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    private static void answer(Socket socket, List<String> catalog) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String keyword = in.readLine();
        if (keyword == null) {
            return;
        }
        String[] words = keyword.toLowerCase(Locale.ROOT).trim().split("\\s+");
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        for (String line : catalog) {
            String[] fields = line.split("\t");
            if (fields.length < 4) {
                continue;
            }
            String name = fields[1].toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= name.contains(word);
            }
            if (all) {
                out.write(line + "\n");
            }
        }
        out.flush();
    }
}
