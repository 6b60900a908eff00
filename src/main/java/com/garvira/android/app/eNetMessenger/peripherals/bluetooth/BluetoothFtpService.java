/*
 * Runs a Bluetooth RFCOMM listener that serves one OBEX client at a time and writes pushed TSX
 * files into folders under AppStatus.HOME_TEMP_DIRECTORY. onStartCommand starts an AcceptThread.
 * When accept returns a socket, startFtpConnection closes the listener, marks the state connected
 * and runs an OBEXServerSessionImpl with a fresh FtpRequestHandler over a
 * BluetoothStreamConnection. When that connection closes, listening resumes unless the service was
 * destroyed, and a client disconnect stops the service. secureAcceptThread and destroyed are
 * shared across threads and change only under the service's lock.
 */
package com.garvira.android.app.eNetMessenger.peripherals.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.obex.HeaderSet;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.obex.OBEXConnectionParams;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.obex.OBEXHeaderSetImpl;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.obex.OBEXServerSessionImpl;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.obex.Operation;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.obex.ServerRequestHandler;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.obex.StreamConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BluetoothFtpService extends Service
{
    private static final UUID FTP_UUID = UUID.fromString("00001106-0000-1000-8000-00805f9b34fb");
    private static final String FTP_SERVER_NAME = "EbridgeFtpServer";
    /**
     * These are the values bluetoothState holds, but the rest of the class compares against the
     * raw numbers 0 to 3 instead of these names.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    /**
     * Goes from 0 to 1 when an AcceptThread is built, from 1 to 2 when accept returns, and to 3
     * once startFtpConnection takes the socket.
     */
    private int bluetoothState;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Holds the running listener, or null while a session is connected or after onDestroy; while
     * it is non-null, neither onStartCommand nor close starts another.
     */
    private BluetoothFtpService.AcceptThread secureAcceptThread;
    private Logger gdLog;

    public BluetoothFtpService() {
        this.gdLog = LoggerFactory.getLogger(this.getClass());
    }

    /**
     * Set once by onDestroy and never cleared, so after that neither startFtpConnection nor close
     * starts a new accept thread.
     */
    private boolean destroyed;

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // This is fetched before the AcceptThread below is built, because that constructor reads
        // this field to open the listener.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only one accept thread is started; repeated start commands reuse the running one, and
        // none starts while a session is connected.
        if(this.secureAcceptThread == null && this.bluetoothState != 3) {
            // Resets to STATE_NONE before a new accept thread starts.
            this.bluetoothState = 0;
            this.secureAcceptThread = new BluetoothFtpService.AcceptThread();
            this.secureAcceptThread.start();
        }

        // Asks Android to recreate the service if its process is killed; the rerun of this method
        // then restarts listening.
        return Service.START_STICKY;
    }

    @Override
    public synchronized void onDestroy() {
        this.gdLog.info("Bluetooth FTP service destroyed.");
        // This is set under the same lock that close takes before deciding whether to restart
        // listening, so no new accept thread follows it.
        this.destroyed = true;
        if(this.secureAcceptThread != null) {
            this.secureAcceptThread.cancel();
            this.secureAcceptThread = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called from AcceptThread.run with the accepted socket. The listener is closed and cleared
     * first, so only this client is served while the session runs.
     */
    private synchronized void startFtpConnection(BluetoothSocket socket) {
        this.gdLog.info("Closing server socket since we do not want anyone else connecting to the server.");
        if(this.secureAcceptThread != null) {
            this.secureAcceptThread.cancel();
            this.secureAcceptThread = null;
        }

        // State 3 also keeps onStartCommand from starting a listener, until an AcceptThread
        // constructor sets the state back to 1.
        this.bluetoothState = 3;

        try {
            (new OBEXServerSessionImpl(new BluetoothFtpService.BluetoothStreamConnection(socket), new BluetoothFtpService.FtpRequestHandler(), null, new OBEXConnectionParams())).startSessionHandlerThread();
        } catch (Exception e) {
            Log.d("BluetoothService", "exception" + Log.getStackTraceString(e));
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            // If the session cannot start, the socket is closed and a fresh AcceptThread is
            // started; its constructor moves the state from 3 back to 1, so its run loop still
            // runs.
            if(!this.destroyed) {
                this.secureAcceptThread = new BluetoothFtpService.AcceptThread();
                this.secureAcceptThread.start();
            }
        }
    }

    private void showToastMessage(final String message) {
        // Posts to the main looper because callers such as AcceptThread run on background threads,
        // where a Toast cannot be shown directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> Toast.makeText(BluetoothFtpService.this, message, Toast.LENGTH_LONG).show());
    }

    /**
     * Answers the OBEX requests of one session. currentFolder is the client's working folder, and
     * onSetPath keeps it inside rootFolder; onPut writes there. A new handler is built for each
     * session, so each connection starts at rootFolder.
     */
    private class FtpRequestHandler extends ServerRequestHandler {
        private String rootFolder = AppStatus.HOME_TEMP_DIRECTORY;
        private String currentFolder;

        FtpRequestHandler() {
            this.currentFolder = this.rootFolder;
        }

        @Override
        public long getConnectionID() {
            return super.getConnectionID();
        }

        @Override
        public void setConnectionID(long id) {
            super.setConnectionID(id);
        }

        @Override
        public int onConnect(HeaderSet request, HeaderSet reply) {
            try {
                // Copies request header 70 into reply header 74 before the default connect
                // handling; an IOException is only logged, and the connect still goes through
                // super.onConnect.
                reply.setHeader(74, request.getHeader(70));
            } catch (IOException e) {
                BluetoothFtpService.this.gdLog.debug("onConnect error" + Log.getStackTraceString(e));
            }

            BluetoothFtpService.this.gdLog.debug("onConnect");
            return super.onConnect(request, reply);
        }

        @Override
        public void onDisconnect(HeaderSet req, HeaderSet resp) {
            BluetoothFtpService.this.gdLog.debug("onDisconnect");
            // Asks Android to stop this service; its onDestroy sets destroyed and cancels any
            // listener, so a close of this connection after that does not restart listening.
            BluetoothFtpService.this.stopService(new Intent(BluetoothFtpService.this.getApplicationContext(), BluetoothFtpService.class));
            super.onDisconnect(req, resp);
        }

        @Override
        public int onSetPath(HeaderSet request, HeaderSet reply, boolean backup, boolean create) {
            try {
                // With backup set, the base is the parent of currentFolder; at the root it returns
                // 192.
                String baseFolder = this.currentFolder;
                if(backup) {
                    // The canonical parent resolves links and dot segments, so backing up leads to
                    // the real parent folder.
                    baseFolder = new File(this.currentFolder).getCanonicalFile().getParent();
                    if(baseFolder == null || !this.isInsideRootFolder(new File(baseFolder))) {
                        return 192;
                    }
                }
                // An empty or missing name resets currentFolder to rootFolder, or to the base when
                // backup is set.
                Object nameHeader = request.getHeader(1);
                String folderName = nameHeader == null ? "" : nameHeader.toString();
                if(!folderName.isEmpty()) {
                    // The name is joined as given and only checked after canonicalization; with
                    // root /r, a name of ../x resolves to /x and is refused with 192, while a/b is
                    // accepted as a nested folder.
                    String nextFolder = baseFolder + "/" + folderName;
                    if(!this.isInsideRootFolder(new File(nextFolder))) {
                        return 192;
                    }
                    // currentFolder moves before the directory exists. If it cannot be created,
                    // currentFolder is restored and 208 is returned.
                    String previousFolder = this.currentFolder;
                    this.currentFolder = nextFolder;
                    if(!this.createDirectoryIfExists()) {
                        this.currentFolder = previousFolder;
                        return 208;
                    }
                } else if(backup) {
                    this.currentFolder = baseFolder;
                } else {
                    this.currentFolder = this.rootFolder;
                }

                BluetoothFtpService.this.gdLog.debug("onStePath" + this.currentFolder);
                return 160;
            } catch (IOException e) {
                BluetoothFtpService.this.gdLog.debug("onSetPath" + Log.getStackTraceString(e));
                // Every IOException source runs before currentFolder is assigned, so this fallback
                // leaves it unchanged.
                return super.onSetPath(request, reply, backup, create);
            }
        }

        /**
         * Returns true when the path already exists or mkdirs creates it along with any missing
         * parents.
         */
        private boolean createDirectoryIfExists() {
            File f = new File(this.currentFolder);
            return f.exists() || f.mkdirs();
        }

        /**
         * Compares canonical paths. The prefix gets a trailing separator so that a sibling such as
         * /data/tmp2 is not counted as inside /data/tmp, while /data/tmp itself matches by
         * equality; the endsWith check covers a root that already ends in a separator, such as /.
         */
        private boolean isInsideRootFolder(File folder) throws IOException {
            String rootPath = new File(this.rootFolder).getCanonicalPath();
            String folderPath = folder.getCanonicalPath();
            String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            return folderPath.equals(rootPath) || folderPath.startsWith(rootPrefix);
        }

        @Override
        public int onDelete(HeaderSet req, HeaderSet resp) {
            BluetoothFtpService.this.gdLog.debug("onDelete");
            return super.onDelete(req, resp);
        }

        /**
         * Receives one pushed file. The name comes from header 1. A missing name returns 192, and
         * any exception returns 211 after the operation is closed. Otherwise the result is 160,
         * even when the data was read but not written.
         */
        @Override
        public int onPut(Operation op) {

                BluetoothFtpService.this.gdLog.info("Called onPut");
                FileOutputStream fileStream = null;
                File receivedFile = null;
                PowerManager.WakeLock wakeLock = null;

                try {
                    // Hold a partial wakelock while the file is received.
                    try {
                        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

                        if (powerManager != null) {
                            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:onPut");
                            wakeLock.setReferenceCounted(false);
                            // The timeout is 60 * 60 * 1000 = 3,600,000 ms, one hour, after which
                            // the lock lapses anyway; because the lock is not reference-counted,
                            // one release() frees it.
                            wakeLock.acquire(60 * 60 * 1000L);

                        }
                    }
                    catch (Exception e) {
                        // A wakelock failure is only logged, and the transfer goes on without one.
                        gdLog.error("Failed to get wakelock");
                        gdLog.trace(Log.getStackTraceString(e));
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }


                    HeaderSet fileDetails = op.getReceivedHeaders();
                    // If the header is not a String, this cast throws and the method returns 211.
                    String path = (String) fileDetails.getHeader(1);
                    gdLog.info("Put fileName: " + path);
                    if (path != null) {
                        // We only write TSX files to disk.
                        if (GdUtils.getFileExtensionByFileName(path).equals("TSX")) {
                            gdLog.debug("Starting to get " + path + " file from MRx.");
                            receivedFile = new File(currentFolder, new File(path).getName());
                            // A second put with the same name replaces the existing file.
                            fileStream = new FileOutputStream(receivedFile);
                        }

                        // The body is read to its end even when nothing is written, so the
                        // transfer also completes for discarded files.
                        InputStream is = op.openInputStream();
                        byte data[] = new byte[1024 * 1024];
                        int length;
                        while ((length = is.read(data)) != -1) {
                            if (fileStream != null) {
                                fileStream.write(data, 0, length);
                                fileStream.flush();
                            }
                        }

                        if (fileStream != null) {
                            fileStream.flush();
                            fileStream.close();
                            op.close();
                            final String absolutePath = receivedFile.getAbsolutePath();
                            gdLog.info("Got file: " + absolutePath);
                            // The broadcast goes out on a new thread after a 100 ms sleep, with
                            // the absolute path in the extra "path"; LocalBroadcastManager
                            // delivers it only to receivers in this app.
                            new Thread(() -> {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException ignored) {
                                }

                                gdLog.debug("Finished getting file from MRx.");
                                Intent intent = new Intent(BluetoothHelper.ACTION_BLUETOOTH_FILE_RECEIVED);
                                intent.putExtra("path", absolutePath);
                                LocalBroadcastManager.getInstance(BluetoothFtpService.this).sendBroadcast(intent);
                            }).start();
                        }

                        return 160;
                    } else {
                        return 192;
                    }
                } catch (Exception ex) {
                    try {
                        op.close();
                    } catch (Exception ignored) {
                    }
                    // Failures in reading, writing or closing end up here; closing the operation
                    // is attempted and any error from it is ignored.
                    return 211;
                } finally {
                    // This runs on every path, including early returns and exceptions, so the file
                    // stream is closed and the wakelock released.
                    if (fileStream != null) {
                        try {
                            fileStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (wakeLock != null) {
                        wakeLock.release();
                    }
                }
        }

        /**
         * Whatever is requested, header 72 carries the same listing with only a parent-folder
         * entry, turned into bytes with the platform default charset. A send failure is only
         * logged, and 160 is still returned.
         */
        @Override
        public int onGet(Operation op) {
            OBEXHeaderSetImpl body = new OBEXHeaderSetImpl();
            final String folderXml = "<?xml version=\"1.0\"?>\n<!DOCTYPE folder-listing SYSTEM \"obex-folder-listing.dtd\">\n<folder-listing version=\"1.0\">\n <parent-folder />\n</folder-listing>";
            body.setHeader(72, folderXml.getBytes());

            try {
                op.sendHeaders(body);
            } catch (Exception e) {
                BluetoothFtpService.this.gdLog.error("Failed to sed header to body");
                BluetoothFtpService.this.gdLog.trace(Log.getStackTraceString(e));
            }

            BluetoothFtpService.this.gdLog.info("Called onGet");
            return 160;
        }

        @Override
        public void onAuthenticationFailure(byte[] userName) {
            BluetoothFtpService.this.gdLog.debug(Arrays.toString(userName));
            super.onAuthenticationFailure(userName);
        }
    }

    /**
     * Exposes the accepted socket's streams to the OBEX session. Every open call returns streams
     * of the same socket, and the Data variants wrap them in a new DataInputStream or
     * DataOutputStream each time.
     */
    private class BluetoothStreamConnection implements StreamConnection {
        BluetoothSocket socket;

        BluetoothStreamConnection(BluetoothSocket socket) {
            this.socket = socket;
        }

        @Override
        public InputStream openInputStream() throws IOException {
            BluetoothFtpService.this.gdLog.debug("openInputStream");
            return this.socket.getInputStream();
        }

        @Override
        public DataInputStream openDataInputStream() throws IOException {
            BluetoothFtpService.this.gdLog.debug("openDataInputStream");
            return new DataInputStream(this.socket.getInputStream());
        }

        @Override
        public OutputStream openOutputStream() throws IOException {
            BluetoothFtpService.this.gdLog.debug("openOutputStream");
            return this.socket.getOutputStream();
        }

        @Override
        public DataOutputStream openDataOutputStream() throws IOException {
            BluetoothFtpService.this.gdLog.debug("openDataOutputStream");
            return new DataOutputStream(this.socket.getOutputStream());
        }

        /**
         * Closing the connection starts listening again, but only when no accept thread is set and
         * the service is not destroyed, so an existing one is kept.
         */
        @Override
        public void close() throws IOException {
            BluetoothFtpService.this.gdLog.debug("close socket");
            // The socket is closed before the service lock is taken. A new AcceptThread's
            // constructor moves the state from 3 back to 1, which lets its run loop accept again.
            this.socket.close();
            synchronized(BluetoothFtpService.this) {
                if(!BluetoothFtpService.this.destroyed && BluetoothFtpService.this.secureAcceptThread == null) {
                    BluetoothFtpService.this.gdLog.debug("start accept thread");
                    BluetoothFtpService.this.secureAcceptThread = new BluetoothFtpService.AcceptThread();
                    BluetoothFtpService.this.secureAcceptThread.start();
                }
            }

        }
    }

    /**
     * Owns the RFCOMM server socket and waits on it for a client, then hands the first one it
     * serves to startFtpConnection and ends.
     */
    private class AcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;

        /**
         * The state becomes 1 even if creating the server socket failed; in that case a toast is
         * shown and serverSocket is null.
         */
        AcceptThread() {
            BluetoothServerSocket tmp = null;

            try {
                tmp = BluetoothFtpService.this.bluetoothAdapter.listenUsingRfcommWithServiceRecord("EbridgeFtpServer", BluetoothFtpService.FTP_UUID);
            } catch (Exception e) {
                BluetoothFtpService.this.gdLog.error("Error creating bluetooth ftp server");
                BluetoothFtpService.this.gdLog.trace(Log.getStackTraceString(e));
                BluetoothFtpService.this.showToastMessage("Failed to start Bluetooth Server!");
            }

            this.serverSocket = tmp;
            BluetoothFtpService.this.bluetoothState = 1;
        }

        @Override
        public void run() {
            this.setName("EbridgeFtpServer");

            // The loop runs until the state is 3, and a socket that arrives while the state is 0
            // or 3 is closed instead of served.
            while(BluetoothFtpService.this.bluetoothState != 3) {
                BluetoothSocket socket;
                try {
                    // Blocks until a client connects. Any exception, including the one raised when
                    // cancel closes the socket from another thread, is logged, shows a toast and
                    // ends the thread without retrying.
                    socket = this.serverSocket.accept();
                    BluetoothFtpService.this.bluetoothState = 2;
                } catch (Exception e) {
                    BluetoothFtpService.this.gdLog.error("Error getting ftp client socket");
                    BluetoothFtpService.this.gdLog.trace(Log.getStackTraceString(e));
                    BluetoothFtpService.this.showToastMessage("Bluetooth server error!");
                    return;
                }

                if(socket != null) {
                    synchronized(this) {
                        // The state was set to 2 just above, so the close branch runs only if
                        // another thread changed it in between.
                        switch(BluetoothFtpService.this.bluetoothState) {
                            case 0:
                            case 3:
                                try {
                                    socket.close();
                                } catch (Exception e) {
                                    BluetoothFtpService.this.gdLog.error("Error closing server socket");
                                    BluetoothFtpService.this.gdLog.trace(Log.getStackTraceString(e));
                                }
                                break;
                            case 1:
                            case 2:
                                BluetoothFtpService.this.gdLog.info(socket.getRemoteDevice().getName() + " client connected to server.");
                                BluetoothFtpService.this.startFtpConnection(socket);
                                return;
                        }
                    }
                }
            }
        }

        /**
         * Closing the listener also makes a pending accept throw, so run exits; failures here are
         * only logged.
         */
        void cancel() {
            try {
                this.serverSocket.close();
            } catch (Exception e) {
                BluetoothFtpService.this.gdLog.error("Error closing server socket");
                BluetoothFtpService.this.gdLog.trace(Log.getStackTraceString(e));
            }

        }
    }
}
