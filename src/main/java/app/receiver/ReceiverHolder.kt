/*
 * Wraps a BluetoothStateReceiver and exposes it typed only as a BroadcastReceiver.
 */
package app.receiver

import android.content.BroadcastReceiver

class ReceiverHolder( broadcastReceiver: BluetoothStateReceiver) {
    val receiver: BroadcastReceiver = broadcastReceiver
}
