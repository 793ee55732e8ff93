/*
 * Process-wide state for one outgoing transfer: the six selection lists that the selection screens
 * fill, and one socket with its streams. Calls must come in order. receiveState accepts the
 * receiver and opens the streams, sendState confirms with it, and sendAll streams every chosen
 * item and closes the socket. Each blocking step runs off the main thread.
 */
package com.tornetra.ghvlh.vnbt.ewhhkx

import android.app.Activity
import android.content.Context
import com.fitckn.jelxmy.TGDBRFSJNM
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLU
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLW
import com.tornetra.ghvlh.vnbt.xlgyuz.Music
import com.tornetra.ghvlh.vnbt.xlgyuz.TGDBRFSJMI
import com.tornetra.ghvlh.vnbt.xlgyuz.TGDBRFSJMO
import com.wd.transmit.sjhjzj.R
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/**
 * The chosen items and the connection to the receiving phone, which connects to this one's port
 * (DataInput/DataOutput on one TCP connection):
 * receiver: UTF its name; sender: Int state (2 = about to send); receiver: Int the same state;
 * sender: Int item count, then per item UTF name, Long size, the bytes; receiver: Int items received.
 */
object TGDBRFSJMX {
    interface TransmissionStateListener {
        fun receiveConnectSuccess()
        fun sendConnectSuccess(content: String)
        fun startTransmit()
    }

    private val photoList = mutableListOf<TGDBRFSJMO>()
    private val videoList = mutableListOf<TGDBRFSJMO>()
    private val documentsList = mutableListOf<TGDBRFSJMI>()
    private val appList = mutableListOf<TGDBRFSJLU>()
    private val audioList = mutableListOf<Music>()
    private val contactList = mutableListOf<TGDBRFSJLW>()

    /**
     * Each getter returns the live list, not a copy; callers change the selection by mutating it.
     */
    fun getPhotoList(): MutableList<TGDBRFSJMO> = photoList
    fun getVideoList(): MutableList<TGDBRFSJMO> = videoList
    fun getDocumentsList(): MutableList<TGDBRFSJMI> = documentsList
    fun getAppList(): MutableList<TGDBRFSJLU> = appList
    fun getAudioList(): MutableList<Music> = audioList
    fun getContactList(): MutableList<TGDBRFSJLW> = contactList

    private var server: ServerSocket? = null
    private var socket: Socket? = null
    /**
     * These are set only once a receiver has connected; calling sendState or sendAll before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var input: DataInputStream
    private lateinit var output: DataOutputStream
    private var listener: TransmissionStateListener? = null

    /** The name the connected receiver gave. */
    var receiverName = ""

    /** The TCP port this phone listens on (setting transfer_port). */
    fun port(context: Context) = context.resources.getInteger(R.integer.transfer_port)

    /** Waits, off the main thread, for a receiver; any earlier wait or connection is dropped. */
    fun receiveState(activity: Activity, listener: TransmissionStateListener) {
        // Closing an older server makes its pending accept throw. Because server already points to
        // the new one, that old thread's catch stays silent.
        server?.close()
        socket?.close()
        this.listener = listener
        val ss = ServerSocket().also { server = it }
        thread {
            try {
                // This must be set before bind; it lets the port be bound again while an earlier
                // connection on it is still closing.
                ss.reuseAddress = true
                ss.bind(InetSocketAddress(port(activity)))
                val s = ss.accept().also { socket = it }
                // Only the first receiver is accepted; the server closes right after.
                ss.close()
                input = DataInputStream(s.getInputStream().buffered())
                output = DataOutputStream(s.getOutputStream().buffered())
                receiverName = input.readUTF()
                // This callback runs on the background thread, unlike startTransmit, which is
                // posted to the UI thread.
                listener.sendConnectSuccess(s.inetAddress.hostAddress)
            } catch (e: IOException) {
                if (server === ss) failed(activity, e)
            }
        }
    }

    /** Tells the receiver at [address] (the connection's peer) [state]; its answer starts the transfer. */
    fun sendState(activity: Activity, address: String, state: Int) {
        thread {
            try {
                output.writeInt(state)
                output.flush()
                // Blocks until the receiver echoes; any other value ends the thread with nothing
                // reported.
                if (input.readInt() == state) activity.runOnUiThread { listener?.startTransmit() }
            } catch (e: IOException) {
                failed(activity, e)
            }
        }
    }

    /** Sends every chosen item, telling [progress] (sent, total, name) after each; returns what the receiver counted. */
    fun sendAll(progress: (Int, Int, String) -> Unit): Int {
        // Order on the wire is photos, videos, documents, apps, songs, then contacts. Files keep
        // their base name, apps go as their label plus .apk, and contacts go as their name plus
        // .vcf built in memory.
        val files = (photoList + videoList).map { File(it.path).name to File(it.path) } +
            documentsList.map { File(it.path).name to File(it.path) } +
            appList.map { "${it.name}.apk" to File(it.path) } +
            audioList.map { File(it.path).name to File(it.path) }
        val cards = contactList.map { "${it.name}.vcf" to it.vCard().toByteArray() }
        // With 2 photos and 1 contact, total is 3, and the card's progress is 2 + 0 + 1 = 3.
        val total = files.size + cards.size
        output.writeInt(total)
        files.forEachIndexed { i, (name, file) ->
            output.writeUTF(name)
            // The length goes first so the receiver knows where each item's bytes end; copyTo
            // streams the file without loading it whole.
            output.writeLong(file.length())
            file.inputStream().use { it.copyTo(output) }
            progress(i + 1, total, name)
        }
        cards.forEachIndexed { i, (name, bytes) ->
            output.writeUTF(name)
            output.writeLong(bytes.size.toLong())
            output.write(bytes)
            progress(files.size + i + 1, total, name)
        }
        output.flush()
        // Blocks until the receiver's count arrives; an IOException from any step reaches the
        // caller.
        return input.readInt().also { socket?.close() }
    }

    private fun failed(activity: Activity, e: IOException) =
        activity.runOnUiThread { TGDBRFSJNM.showShort("连接失败：${e.message}") }
}
