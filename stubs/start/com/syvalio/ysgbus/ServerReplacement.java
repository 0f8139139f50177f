package com.syvalio.ysgbus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the replacement for the app's server (stubs/server/server.py) on a free port of
 * 127.0.0.1 and points the JVM's HTTP proxy at it, so that every request of the app reaches it.
 */
public final class ServerReplacement {
    private final Process process;

    private ServerReplacement(Process process) {
        this.process = process;
    }

    public static ServerReplacement start() throws IOException {
        Process process = new ProcessBuilder("python3", "stubs/server/server.py", "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (line == null || !line.startsWith("port ")) {
            process.destroy();
            throw new IOException("The server replacement did not start: " + line);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(5).trim());
        return new ServerReplacement(process);
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
