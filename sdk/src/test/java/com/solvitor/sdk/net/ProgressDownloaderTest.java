/*
 * Runs a local HttpServer that answers with the bytes after the Range offset. It seeds a temp file
 * with the first 8 of 20 bytes and resumes from byte 8. The listener records the last progress
 * values and releases a latch when finished. The test then waits for the file to reach full length
 * before checking the counts and the content.
 */
package com.solvitor.sdk.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A paused download resumes at the saved byte count: the rest is asked for with Range and written
 * after the part already on disk, and progress counts this response only.
 */
public class ProgressDownloaderTest {

    @Test
    public void resumesAtBreakSize() throws Exception {
        final byte[] whole = "0123456789abcdefghij".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.mp3", exchange -> {
            // Reading only the digits suits an open-ended header such as bytes=8-, which gives 8.
            int from = Integer.parseInt(exchange.getRequestHeaders().getFirst("Range").replaceAll("\\D", ""));
            byte[] part = Arrays.copyOfRange(whole, from, whole.length);
            // Sends 206 with 12 bytes: the 20-byte body minus the 8 already on disk.
            exchange.sendResponseHeaders(206, part.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(part);
            }
        });
        server.start();
        File file = File.createTempFile("song", ".mp3");
        Files.write(file.toPath(), Arrays.copyOf(whole, 8));

        final long[] last = new long[2];
        final CountDownLatch done = new CountDownLatch(1);
        ProgressDownloader downloader = new ProgressDownloader("http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp3", file,
                (bytesRead, contentLength, finished) -> {
                    last[0] = bytesRead;
                    last[1] = contentLength;
                    if (finished) done.countDown();
                });
        downloader.download(8);
        done.await(10, TimeUnit.SECONDS);
        // The latch covers progress only, so this loop waits up to five seconds for the file to
        // hold all 20 bytes.
        for (long end = System.currentTimeMillis() + 5000; file.length() < whole.length && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        server.stop(0);

        // Both values are 12, the length of the Range response; neither includes the 8 bytes the
        // download resumed from.
        assertEquals(12, last[0]);
        assertEquals(12, last[1]);
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
    }
}
