/*
 * Maps HTTP failures to user messages. The usual backend is stopped, and a bare local server
 * answers every path with the current status code and no body. MainActivity is then launched once
 * per code and must toast the matching string. Once that server stops too, a launch meets a
 * refused connection and must toast the unreach string.
 */
package com.evlero.goup

import com.evlero.goup.ui.activity.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

class NetworkErrorsTest : AppTest() {

    @Test
    fun eachHttpCodeAndRefusedConnectionShowsItsMessage() {
        backend.stop()
        var code = 0
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 8080), 0)
        // -1 sends no response body. code is read on each request, so changing it in the loop
        // changes the next reply.
        server.createContext("/") { it.sendResponseHeaders(code, -1); it.close() }
        server.start()
        val messages = listOf(500 to R.string.internal, 400 to R.string.bad, 404 to R.string.notFound, 429 to R.string.manyRequest, 401 to R.string.unauthorize)
        try {
            for ((status, message) in messages) {
                code = status
                launch<MainActivity>()
                waitUntil("message for $status") { toast() == RuntimeEnvironment.getApplication().getString(message) }
            }
        } finally {
            // Stopped in finally so the port is released even if a message never appears.
            server.stop(0)
        }
        launch<MainActivity>()
        waitUntil("refused connection") { toast() == RuntimeEnvironment.getApplication().getString(R.string.unreach) }
    }
}
