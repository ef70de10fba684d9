package site.seltazo.icustommenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in game in its own JVM, as ./play does, on a datapacks folder, and gives it input
 * lines as a user would type them.
 */
final class GameRun implements AutoCloseable {
    private final Process process;
    private final Writer input;
    private final BufferedReader output;

    GameRun(Path datapacks, String... settings) throws IOException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(Arrays.asList(settings));
        command.addAll(List.of("standin.Game", datapacks.toString()));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Writes a menu file of a pack; single quotes in the JSON stand for double quotes. */
    static void menu(Path datapacks, String pack, String id, String json) throws IOException {
        String[] parts = id.split(":");
        Path file = datapacks.resolve(pack + "/data/" + parts[0] + "/custom_menus/" + parts[1] + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json.replace('\'', '"'));
    }

    /** Sends the lines and a closing "status", and returns what the game printed up to that status. */
    String send(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        input.write("status\n");
        input.flush();
        StringBuilder printed = new StringBuilder();
        for (String line; (line = output.readLine()) != null; ) {
            printed.append(line).append('\n');
            if (line.startsWith("[status]")) {
                break;
            }
        }
        return printed.toString();
    }

    @Override
    public void close() throws Exception {
        input.close();
        if (!process.waitFor(20, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }
}
