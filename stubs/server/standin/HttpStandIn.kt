// Stand-in servers' common part: a small HTTP/1.1 server on 127.0.0.1 (one thread a connection,
// Connection: close). The request target is taken between the first and the last space of the
// request line, so a path with a raw space, as java.net.URL sends it, stays whole.
package standin

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Subclasses supply handle; start runs an accept loop that passes each socket to serve, which
 * reads the request line, headers and exactly Content-Length body bytes (chunked bodies aren't
 * read, unlike a full HTTP/1.1 server), turns any exception from handle into a 500 JSON reply, and
 * writes it; after stop, start rebinds the same port.
 */
abstract class HttpStandIn {
    class Request(val method: String, val target: String, val headers: Map<String, String>, val body: String)

    class Reply(val status: Int, val body: ByteArray, val contentType: String = "application/json")

    private var server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private var running = false

    /**
     * Stays the same across stop and start.
     */
    val port: Int = server.localPort

    abstract fun handle(request: Request): Reply

    @Synchronized
    fun start(): HttpStandIn {
        if (running) return this
        if (server.isClosed) {
            server = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50) }
        }
        running = true
        val listening = server
        thread(isDaemon = true, name = javaClass.simpleName) {
            while (!listening.isClosed) {
                val socket = try { listening.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { socket.use { serve(it) } }
            }
        }
        return this
    }

    @Synchronized
    fun stop() {
        running = false
        server.close()
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream().buffered())
        val requestLine = readLine(input) ?: return
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input)
            if (line.isNullOrEmpty()) break
            headers[line.substringBefore(':').trim().lowercase()] = line.substringAfter(':').trim()
        }
        val body = ByteArray(headers["content-length"]?.toInt() ?: 0).also { input.readFully(it) }
        val target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '))
        val reply = try {
            handle(Request(requestLine.substringBefore(' '), target, headers, String(body, Charsets.UTF_8)))
        } catch (e: Exception) {
            Reply(500, "{\"error\":\"${e.javaClass.simpleName}\"}".toByteArray())
        }
        val out = socket.getOutputStream()
        out.write(("HTTP/1.1 ${reply.status} ${if (reply.status < 400) "OK" else "Error"}\r\n" +
                "Content-Type: ${reply.contentType}\r\nContent-Length: ${reply.body.size}\r\n" +
                "Connection: close\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
        out.write(reply.body)
        out.flush()
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) return if (line.size() == 0) null else line.toString("ISO-8859-1")
            if (b == '\n'.code) return line.toString("ISO-8859-1").trimEnd('\r')
            line.write(b)
        }
    }
}
