/*
 * Wraps a BluetoothStateReceiver and exposes it typed only as a Bluetooth ServiceListener.
 */
package app.receiver

import android.bluetooth.BluetoothProfile

class ServiceListenerHolder(serviceListener: BluetoothStateReceiver) {
    val listener: BluetoothProfile.ServiceListener = serviceListener
}
