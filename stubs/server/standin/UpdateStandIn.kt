// Stand-in for the app's update service (the SOAP web service named by internals/Utils) and for
// the host that serves the update archives, which can't be had here. It answers GetNewFileVersion
// and GetNewFilePaths from a folder of archives named <anything>_<version>.zip, and serves those
// files for the links it gives. Reach it for the links' host through the JVM's http.proxyHost and
// http.proxyPort settings.
package standin

import java.io.File

/**
 * GET returns the archive named by the target's last segment; other requests take the method from
 * SOAPAction and use the highest number before .zip, giving version 0 and an empty path when none
 * match.
 */
class UpdateStandIn(var archives: File) : HttpStandIn() {
    private val versionPattern = Regex("(\\d+)\\.zip$")

    val soapUrl: String get() = "http://127.0.0.1:$port/webservices/Updates2.asmx?"

    override fun handle(request: Request): Reply {
        if (request.method == "GET") {
            val file = File(archives, request.target.substringAfterLast('/'))
            return if (file.isFile) Reply(200, file.readBytes(), "application/zip") else Reply(404, ByteArray(0), "text/plain")
        }
        val method = request.headers["soapaction"].orEmpty().trim('"').substringAfterLast('/')
        val newest = archives.listFiles().orEmpty()
            .mapNotNull { file -> versionPattern.find(file.name)?.let { it.groupValues[1].toInt() to file.name } }
            .maxByOrNull { it.first }
        val result = when (method) {
            "GetNewFileVersion" -> (newest?.first ?: 0).toString()
            "GetNewFilePaths" -> newest?.let { "http://www.vendor.example//Updates/Keliu Prieziura/${it.second}" }.orEmpty()
            else -> return Reply(500, "<error>Unknown method $method</error>".toByteArray(), "text/xml")
        }
        return Reply(200, ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                "<soap:Body><${method}Response xmlns=\"http://updates.example/WebServices/\"><${method}Result>$result</${method}Result>" +
                "</${method}Response></soap:Body></soap:Envelope>").toByteArray(), "text/xml; charset=utf-8")
    }
}
