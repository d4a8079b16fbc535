package snmp2;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.nio.file.Files;

/** Debian's snmpd on 127.0.0.1 at a free UDP port, serving the values given as config lines. */
public class LoopbackAgent {
    public final int port;
    private final Process process;

    public LoopbackAgent(String... config) throws Exception {
        // Binding port 0 lets the system pick a free port, which is closed again so snmpd can bind
        // it.
        DatagramSocket probe = new DatagramSocket(0);
        port = probe.getLocalPort();
        probe.close();
        File dir = Files.createTempDirectory("snmpd").toFile();
        File conf = new File(dir, "snmpd.conf");
        FileWriter w = new FileWriter(conf);
        w.write("rocommunity public 127.0.0.1\n");
        for (String line : config) w.write(line + "\n");
        w.close();
        File log = new File(dir, "log.txt");
        ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lo", "-C", "-c", conf.getPath(),
                "udp:127.0.0.1:" + port).redirectErrorStream(true).redirectOutput(log);
        pb.environment().put("MIBS", "");
        pb.environment().put("MIBDIRS", dir.getPath());
        process = pb.start();
        // Polls the log up to 100 times at 50 ms, about 5 s in all; if the banner never shows, the
        // constructor still returns without error.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(log.toPath())).contains("NET-SNMP version"); i++)
            Thread.sleep(50);
    }

    public void stop() {
        process.destroy();
    }
}
