package network;

/** Network connection's listener */
public interface ConnectionTypeListener
{
	/** Notifies about a new connection's type */
	public void onConnectionTypeChanged(ConnectionType type);
}
