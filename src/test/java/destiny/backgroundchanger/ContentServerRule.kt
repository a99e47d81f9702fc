package destiny.backgroundchanger

import contentserver.ContentServer
import java.io.File
import org.junit.rules.ExternalResource
import unnamed.AdManager

/** Runs the content server (stubs/contentserver) on a free port during each test and points the app at it. */
class ContentServerRule : ExternalResource() {
    private lateinit var server: ContentServer
    private var running = false

    override fun before() {
        // Port 0 takes any free port, and url() then gives the real address.
        server = ContentServer(File("stubs/contentserver/data"), 0).start()
        running = true
        AdManager.INSTANCE.setServerUrl(server.url())
    }

    override fun after() = stop()

    /** The server goes away; the app keeps its address, as when the real server is down. */
    fun stop() {
        // Guarded, so after() does nothing when a test has already stopped the server.
        if (running) server.stop()
        running = false
    }
}
