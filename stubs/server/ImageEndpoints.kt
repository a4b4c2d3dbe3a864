// Stand-in for the GPS tracking server: the images it names. Device and route status icons are
// generated placeholders (one solid circle each, in a colour of its own), a device's checklist QR
// code is a real QR image of its id, and a checklist photo is the bytes that were uploaded.
package standin.server

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

/** A square PNG of [size] pixels, each of the ARGB colour [pixel] gives for it. */
private fun png(size: Int, pixel: (x: Int, y: Int) -> Int): Answer {
    val image = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
    for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, pixel(x, y))
    val out = ByteArrayOutputStream()
    ImageIO.write(image, "png", out)
    return Answer(200, out.toByteArray(), "image/png")
}

/** A filled circle of this colour on a transparent square. */
private fun circle(color: Int): Answer = png(48) { x, y -> if ((x - 24) * (x - 24) + (y - 24) * (y - 24) < 24 * 24) color else 0 }

/** The route status icons of `get_history`, drive green and stop red. */
private val routeIconColors = mapOf("route_drive.png" to 0xFF43A047.toInt(), "route_stop.png" to 0xFFE53935.toInt())

fun Routes.imageEndpoints() {
    // Each device icon's hue follows from its id, so no two look alike.
    get("images/device_icons/{name}", open = true) { req, st ->
        val icon = st.list("device_icons").objects().firstOrNull { it.str("path") == "images/device_icons/${req.param("name")}" }
            ?: return@get fail(404, "No such icon")
        circle(Color.HSBtoRGB(icon.int("id") * 0.618f % 1f, 0.8f, 0.9f))
    }

    get("images/{name}", open = true) { req, _ -> routeIconColors[req.param("name")]?.let(::circle) ?: fail(404, "No such image") }

    get("checklists/qr_code/image/{device_id}") { req, st ->
        val device = st.ownedById("devices", req.userId, req.int("device_id")) ?: return@get fail(404, "No such device")
        val matrix = QRCodeWriter().encode(device.int("id").toString(), BarcodeFormat.QR_CODE, 200, 200)
        png(matrix.width) { x, y -> if (matrix[x, y]) Color.BLACK.rgb else Color.WHITE.rgb }
    }

    get("checklist_images/{file}", open = true) { req, st ->
        val photo = st.list("checklist_photos").objects().firstOrNull { it.int("id") == req.param("file")!!.substringBefore(".").toIntOrNull() }
            ?: return@get fail(404, "No such photo")
        Answer(200, Base64.getDecoder().decode(photo.str("data")), "image/jpeg")
    }
}
