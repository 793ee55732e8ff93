// Stand-in for the receiving phone of a transfer (a device outside this app): it connects to the sending phone,
// answers its state, saves every item it receives in a folder and prints each with its size. JDK only.
// Run: mvn -q compile exec:java -Dexec.mainClass=receiver.ReceivingDeviceKt -Dexec.args="<address> <port> <folder>"
package receiver

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.Socket

fun main(args: Array<String>) {
    require(args.size == 3) { "usage: <sender address> <port> <folder>" }
    val folder = File(args[2]).apply { mkdirs() }
    Socket(args[0], args[1].toInt()).use { socket ->
        val input = DataInputStream(socket.getInputStream().buffered())
        val output = DataOutputStream(socket.getOutputStream().buffered())
        output.writeUTF(InetAddress.getLocalHost().hostName)
        output.flush()
        println("connected to ${args[0]}:${args[1]}")
        val state = input.readInt()
        output.writeInt(state)
        output.flush()
        val count = input.readInt()
        repeat(count) {
            val name = File(input.readUTF()).name
            var left = input.readLong()
            val size = left
            File(folder, name).outputStream().use { out ->
                val buffer = ByteArray(8192)
                while (left > 0) {
                    val n = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                    if (n < 0) error("connection closed inside $name")
                    out.write(buffer, 0, n)
                    left -= n
                }
            }
            println("$name $size bytes")
        }
        output.writeInt(count)
        output.flush()
        println("received $count items into $folder")
    }
}
