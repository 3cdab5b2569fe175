package alvoVan.max.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the VoIP service offers the app over its binder (VoipProxy): whether the SIP stack is
 * loaded (isRegistered) and the account online (isInCall), logging in again (register, or
 * hangUpAll, which ends any call on the way), placing, answering and hanging up a call, and
 * stopping the service.
 */
public interface IVoipService extends IInterface {

	boolean isRegistered() throws RemoteException;

	boolean isInCall() throws RemoteException;

	boolean hasActiveCall() throws RemoteException;

	int register(int mode) throws RemoteException;

	void hangUpAll() throws RemoteException;

	int makeCall(String number, String password) throws RemoteException;

	int answerCall() throws RemoteException;

	int hangUp(int code) throws RemoteException;

	void shutdown() throws RemoteException;
}
