/*
 * Plays the receiving side of the transfer over a loopback socket. connect() dials the port from
 * resources, sends a name, echoes back the int it receives and returns the intent TGDBRFSJGL then
 * starts. One test checks the QR code and that handoff; the other launches TGDBRFSJGO with that
 * intent and reads the items it sends. The streams are kept in fields so the second test can keep
 * talking after connect().
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.fitckn.jelxmy.TGDBRFSJOV
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tornetra.ghvlh.vnbt.ewhhkx.TGDBRFSJMX
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLW
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLZ
import com.tornetra.ghvlh.vnbt.xlgyuz.TGDBRFSJMO
import com.wd.transmit.sjhjzj.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJGLTest {
    private val bean = TGDBRFSJLZ(port = 1, photoCount = 1, contactCount = 1)
    private lateinit var input: DataInputStream
    private lateinit var output: DataOutputStream

    /** Opens GL and plays the receiver up to its answer; GL's next screen. */
    private fun connect(gl: TGDBRFSJGL): Intent {
        val port = gl.resources.getInteger(R.integer.transfer_port)
        // The listening socket may not exist yet, so failed connects become null and until retries
        // them while running the main looper.
        val socket = until { runCatching { Socket(InetAddress.getLoopbackAddress(), port) }.getOrNull() }
        // Reads block for at most 5 s instead of hanging the test.
        socket.soTimeout = 5000
        input = DataInputStream(socket.getInputStream())
        output = DataOutputStream(socket.getOutputStream())
        output.writeUTF("新手机")
        // Polls available() rather than blocking, so until can keep running the main looper until
        // the four bytes arrive; the int is written back unchanged.
        output.writeInt(until { if (input.available() >= 4) input.readInt() else null })
        return until { shadowOf(gl).nextStartedActivity }
    }

    private fun gl() = Robolectric.buildActivity(TGDBRFSJGL::class.java, Intent().putExtra("erCodeBean", bean)).setup().get()

    @Test
    fun showsTheBeansQrCodeAndOpensGoWithTheReceiverWhenItAnswers() {
        val gl = gl()
        val qr = (gl.findViewById<ImageView>(R.id.akiv).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // Decodes the bitmap with ZXing; its text must equal the bean's string form.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals(TGDBRFSJOV.objectToString(bean), text)
        val go = connect(gl)
        assertEquals(TGDBRFSJGO::class.java.name, go.component!!.className)
        assertEquals(InetAddress.getLoopbackAddress().hostAddress, go.getStringExtra("receiveIp"))
        // Pair equality compares the bean read back from the extras using its equals.
        assertEquals(true to bean, go.getBooleanExtra("isSend", false) to go.getSerializableExtra("erCodeBean"))
    }

    @Test
    fun goSendsEveryChosenItemWhole() {
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(100_000) { it.toByte() }) }
        // These lists are static, so they are cleared first and then hold exactly one photo and
        // one contact.
        TGDBRFSJMX.getPhotoList().apply { clear(); add(TGDBRFSJMO(photo.path)) }
        TGDBRFSJMX.getContactList().apply { clear(); add(TGDBRFSJLW("张三", listOf("13800000000"))) }
        val go = Robolectric.buildActivity(TGDBRFSJGO::class.java, connect(gl())).setup().get()
        assertEquals(2, input.readInt())
        // Each item arrives as a UTF name, a long length and that many bytes; the count 2 is sent
        // back only after both items are read.
        val got = (1..2).map { input.readUTF() to ByteArray(input.readLong().toInt()).also { input.readFully(it) } }
        output.writeInt(2)
        assertEquals(listOf(photo.name, "张三.vcf"), got.map { it.first })
        assertArrayEquals(photo.readBytes(), got[0].second)
        // The contact is sent as vCard 3.0 text with CRLF line ends.
        assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:张三\r\nTEL:13800000000\r\nEND:VCARD\r\n", String(got[1].second))
        until { go.findViewById<TextView>(R.id.send_state).text.toString().takeIf { it == "发送完成，对方已收到 2 项" } }
    }
}
