/*
 * Starts Main on a free local port, sends GET requests to two different paths expecting status 200
 * with an empty body, then checks that captured standard output holds exactly two positive
 * integers, one per line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import org.junit.Test;

public class MainTest {

  @Test
  public void answersEachRequestAndPrintsTheAverage() throws Exception {
    int port;
    // Binding port 0 lets the OS choose an unused port, which is freed when this block closes the
    // socket so Main can bind it.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      Main.main(new String[] {String.valueOf(port), "2000000000"});
      for (String path : new String[] {"/", "/other/path"}) {
        HttpURLConnection c =
            (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals(-1, c.getInputStream().read());
      }
    } finally {
      // Restores the real stream even when an assertion fails.
      System.setOut(stdout);
    }
    // The \R pattern matches any line-break sequence, so both Unix and Windows endings split
    // correctly.
    String[] lines = out.toString().trim().split("\\R");
    assertEquals(2, lines.length);
    for (String line : lines) {
      assertTrue(line, Long.parseLong(line) > 0);
    }
  }
}
