/*
 * Starts an HTTP server on the port in the first argument; each request runs a summing loop the
 * number of times in the second argument, times it, prints the running average in milliseconds,
 * and answers 200 with no body.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.Instant;

public class Main {

  public static void main(final String[] args) throws IOException {
    final int port = Integer.parseInt(args[0]);
    final int repeat = Integer.parseInt(args[1]);
    // A backlog of 0 lets the system pick its default queue length.
    final HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    server.createContext("/", new HttpHandler() {
      long sumMs = 0, cnt = 0;
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        Instant in = Instant.now();
          int ans = 0;
          for (int i = 0; i < repeat; ++i) {
            ans += i;
          }
        Instant out = Instant.now();
        // toMillis truncates, so a loop under one millisecond adds 0 and pulls the average down.
        sumMs += Duration.between(in, out).toMillis();
        ++cnt;
        // prints the average handling time in milliseconds
        System.out.println(sumMs/cnt);
        // ans is referenced so the loop result is used; the status stays 200
        exchange.sendResponseHeaders(200 + 0 * ans, -1);
        // Closing the body ends the exchange; the length of -1 above already declared an empty
        // body.
        exchange.getResponseBody().close();
      }
    });
    server.start();
  }

}
