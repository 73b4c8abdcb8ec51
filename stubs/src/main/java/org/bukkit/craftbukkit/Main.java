// Stand-in of the server (CraftBukkit 1.7.10): starts it in the working folder with the jars of plugins/, and
// takes console commands from standard input ("stop" ends it).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        server.loadPlugins();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    server.queueConsoleCommand(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "Console");
        console.setDaemon(true);
        console.start();
        System.out.println("Done; type \"stop\" to stop the server.");
        server.run();
    }
}
