/*
 * Runs a Bluetooth RFCOMM server that takes one OBEX client at a time, saves incoming TSX files
 * under a fixed temp folder, and broadcasts the path of each saved file. An AcceptThread listens
 * on the server socket. When a client connects, startFtpConnection closes that listener and hands
 * the socket, wrapped in BluetoothStreamConnection, to an OBEX server session driven by
 * FtpRequestHandler. When that stream connection is closed, a new listener starts unless the
 * service has been destroyed. secureAcceptThread, destroyed and bluetoothState are therefore read
 * and written from the main thread, the accept thread and the OBEX session. A client disconnect
 * stops the whole service.
 */
package com.garvira.android.app.ebridge.peripherals.bluetooth;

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
import android.util.Log;
import android.widget.Toast;

import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.peripherals.bluetooth.obex.HeaderSet;
import com.garvira.android.app.ebridge.peripherals.bluetooth.obex.OBEXConnectionParams;
import com.garvira.android.app.ebridge.peripherals.bluetooth.obex.OBEXHeaderSetImpl;
import com.garvira.android.app.ebridge.peripherals.bluetooth.obex.OBEXServerSessionImpl;
import com.garvira.android.app.ebridge.peripherals.bluetooth.obex.Operation;
import com.garvira.android.app.ebridge.peripherals.bluetooth.obex.ServerRequestHandler;
import com.garvira.android.app.ebridge.peripherals.bluetooth.obex.StreamConnection;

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

public class BluetoothFtpService extends Service {

    private Logger gdLog = LoggerFactory.getLogger(this.getClass());
    private BluetoothAdapter bluetoothAdapter;
    private static final String FTP_SERVER_NAME = "EbridgeFtpServer";
    /**
     * Published with FTP_SERVER_NAME in the service record that listenUsingRfcommWithServiceRecord
     * creates, so clients find the server by this UUID.
     */
    private static final UUID FTP_UUID =
            UUID.fromString("00001106-0000-1000-8000-00805f9b34fb");
    /**
     * Values of bluetoothState. NONE is set on start or after a failed session start, LISTEN when
     * an AcceptThread is built, CONNECTING after accept returns a socket, and CONNECTED once a
     * session is being started. STATE_CONNECTED is declared below the other fields.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    private AcceptThread secureAcceptThread;
    /**
     * Set only in onDestroy and checked before every listener restart, so a closing session cannot
     * revive the listener after the service is gone. It is volatile because those checks run off
     * the main thread.
     */
    private volatile boolean destroyed;
    /**
     * Written by onStartCommand, the AcceptThread constructor and run, and startFtpConnection.
     * AcceptThread.run reads it as its loop condition.
     */
    private int bluetoothState;
    public static final int STATE_CONNECTED = 3;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command resets the state and fetches the adapter again. A listener is started
        // only when none exists, so repeated startService calls reuse the running AcceptThread.
        // The adapter must be set before new AcceptThread(), because its constructor opens the
        // server socket from it.
        bluetoothState = STATE_NONE;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (secureAcceptThread == null) {
            secureAcceptThread = new AcceptThread();
            secureAcceptThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only, not bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        gdLog.info("Bluetooth FTP service destroyed.");
        // The flag is set before cancelling, so a session that closes at the same time sees it and
        // does not start a new listener.
        destroyed = true;
        if (secureAcceptThread != null) {
            // cancel closes the server socket, which makes the pending accept in run throw and
            // ends that thread.
            secureAcceptThread.cancel();
            secureAcceptThread = null;
        }
        super.onDestroy();
    }

    private void startFtpConnection(BluetoothSocket socket) {
        // Runs on the AcceptThread, inside its run. Cancelling closes the server socket so no
        // second client can connect during this session. Clearing the field lets
        // BluetoothStreamConnection.close or the failure path below build a fresh listener later.
        gdLog.info("Closing server socket since we do not want anyone else connecting to the server.");
        if (secureAcceptThread != null) {
            secureAcceptThread.cancel();
            secureAcceptThread = null;
        }
        bluetoothState = STATE_CONNECTED;
        try {
            OBEXServerSessionImpl sessionImpl
                    = new OBEXServerSessionImpl(
                    new BluetoothStreamConnection(socket),
                    new FtpRequestHandler(), null,
                    new OBEXConnectionParams());
            sessionImpl.startSessionHandlerThread();
        } catch (Exception e) {
            Log.d("BluetoothService", "exception" + Log.getStackTraceString(e));
            try {
                socket.close();
            } catch (IOException ignore) {
            }
            // If creating or starting the session throws, the socket is closed and listening
            // resumes. The new AcceptThread sets the state back to LISTEN, and destroyed blocks a
            // restart during teardown.
            bluetoothState = STATE_NONE;
            if (secureAcceptThread == null && !destroyed) {
                secureAcceptThread = new AcceptThread();
                secureAcceptThread.start();
            }
        }
    }

    /**
     * Handles the OBEX requests of one session. currentFolder starts at rootFolder, is moved by
     * onSetPath and is the target folder for onPut. isInsideRoot keeps every such path within
     * rootFolder. Each connection gets a new handler, so each session starts at the root.
     */
    class FtpRequestHandler extends ServerRequestHandler {
        private String rootFolder = AppStatus.HOME_TEMP_DIRECTORY;
        private String currentFolder = rootFolder;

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
                // Copies the client's Target header into the reply as Who. If that throws, the
                // error is logged and the connect still goes on to the base handler.
                reply.setHeader(HeaderSet.WHO, request.getHeader(HeaderSet.TARGET));
            } catch (IOException e) {
                gdLog.debug("onConnect error" + Log.getStackTraceString(e));
            }
            gdLog.debug("onConnect");
            return super.onConnect(request, reply);
        }

        @Override
        public void onDisconnect(HeaderSet request, HeaderSet reply) {
            gdLog.debug("onDisconnect");
            // A client disconnect stops the service, which leads to onDestroy setting destroyed.
            // The listener is then not restarted, and a new connection needs another startService
            // call.
            stopService(new Intent(getApplicationContext(), BluetoothFtpService.class));
            super.onDisconnect(request, reply);
        }

        @Override
        public int onSetPath(HeaderSet request, HeaderSet reply, boolean backup, boolean create) {
            try {
                String newFilePath;
                // Order of handling: backup first moves one level up, but never above rootFolder.
                // A non-empty Name then descends into that child, creating it if missing. An empty
                // or absent Name without backup resets to rootFolder. Example: from root/a, backup
                // with Name b gives root/b. Name ../.. from root/a is rejected with 192 because
                // its canonical path leaves the root.
                Object nameHeader = request.getHeader(HeaderSet.NAME);
                newFilePath = nameHeader == null ? "" : nameHeader.toString();
                if (backup) {
                    File parent = new File(currentFolder).getParentFile();
                    // When the parent lies outside the root, as when currentFolder already is the
                    // root, the folder stays unchanged and the request still succeeds.
                    if (parent != null && isInsideRoot(parent)) {
                        currentFolder = parent.getPath();
                    }
                }
                if (!newFilePath.isEmpty()) {
                    String newFolder = currentFolder + File.separator + newFilePath;
                    if (!isInsideRoot(new File(newFolder))) {
                        return 192; // OBEX bad request
                    }
                    // currentFolder is switched before the call because createDirectoryIfExists
                    // reads the field. It is restored if the folder cannot be made, so a failed
                    // request leaves the path as it was.
                    String previousFolder = currentFolder;
                    currentFolder = newFolder;
                    if (!this.createDirectoryIfExists()) {
                        currentFolder = previousFolder;
                        return 208; // OBEX internal server error
                    }
                } else if (!backup) {
                    currentFolder = rootFolder;
                }
                gdLog.debug("onStePath" + currentFolder);
                return 160; // OBEX OK
            } catch (IOException e) {
                gdLog.debug("onSetPath" + Log.getStackTraceString(e));
            }
            // Reached only when reading the Name header or resolving a canonical path throws
            // IOException. The result then comes from the base handler.
            return super.onSetPath(request, reply, backup, create);
        }

        /**
         * True when currentFolder already exists, or when mkdirs creates it together with any
         * missing parent folders.
         */
        private boolean createDirectoryIfExists() {
            File f = new File(currentFolder);
            return f.exists() || f.mkdirs();
        }

        /**
         * Compares canonical paths, so .. segments and symbolic links are resolved before the
         * check. A separator is added to the root prefix so a sibling such as root2 does not pass
         * as inside root. The equals test lets the root itself pass.
         */
        private boolean isInsideRoot(File file) throws IOException {
            String root = new File(rootFolder).getCanonicalPath();
            String path = file.getCanonicalPath();
            String rootPrefix = root.endsWith(File.separator) ? root : root + File.separator;
            return path.equals(root) || path.startsWith(rootPrefix);
        }

        @Override
        public int onDelete(HeaderSet request, HeaderSet reply) {
            gdLog.debug("onDelete");
            return super.onDelete(request, reply);
        }

        @Override
        public int onPut(Operation op) {
            gdLog.info("Called onPut");
            FileOutputStream out = null;
            PowerManager.WakeLock screenWakelock = null;
            try {
                // A partial wake lock keeps the CPU running through a long transfer. It is not
                // reference counted, so the single release in finally frees it, and the one-hour
                // timeout frees it if release is never reached.
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    screenWakelock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:onPut");
                    screenWakelock.setReferenceCounted(false);
                    screenWakelock.acquire(60 * 60 * 1000L /*60 minutes*/);
                }
            } catch (Exception e) {
                gdLog.error("Failed to get wakelock");
                gdLog.trace(Log.getStackTraceString(e));
                if (screenWakelock != null)
                    screenWakelock.release();
            }
            String fileName;
            File toFile = null;
            InputStream is = null;
            try {
                HeaderSet headerSet = op.getReceivedHeaders();
                fileName = (String) headerSet.getHeader(HeaderSet.NAME);
                gdLog.info("Put fileName: " + fileName);
                // The Name header is required. Without it the body is never read and the result is
                // 192.
                if (fileName != null) {
                    // only TSX files are stored, anything else is read and discarded
                    if (GdUtils.getFileExtensionByFileName(fileName).equals("TSX")) {
                        gdLog.debug("Starting to get " + fileName + " file from MRx.");
                        // The file goes into the folder chosen by onSetPath. A name with
                        // separators or .. is rejected if it resolves outside rootFolder. A file
                        // with the same name is overwritten.
                        toFile = new File(currentFolder, fileName);
                        if (!isInsideRoot(toFile)) {
                            return 192; // OBEX bad request
                        }
                        out = new FileOutputStream(toFile);
                    }
                    is = op.openInputStream();
                    // The whole body is read to the end even when out is null, so a put of a
                    // discarded file also completes. Each chunk is flushed as soon as it is
                    // written.
                    byte[] b = new byte[1024 * 1024]; // 1mb buffer
                    int len;
                    while ((len = is.read(b)) != -1) {
                        if (out != null) {
                            out.write(b, 0, len);
                            out.flush();
                        }
                    }
                    if (out != null) {
                        out.flush();
                        out.close();
                        op.close();
                        String absolutePath = toFile.getAbsolutePath();
                        gdLog.info("Got file: " + absolutePath);
                        // Sent from a new thread after a 100 ms pause, so onPut returns its OK
                        // code without waiting for the broadcast. BluetoothHelper.onReceive reads
                        // the path extra.
                        new Thread(() -> {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ignore) {
                            }
                            gdLog.debug("Finished getting file from MRx.");
                            Intent fileReceivedIntent = new Intent(BluetoothHelper.ACTION_BLUETOOTH_FILE_RECEIVED);
                            fileReceivedIntent.putExtra("path", absolutePath);
                            sendBroadcast(fileReceivedIntent);
                        }).start();
                    }
                    return 160; // OBEX OK
                }
                return 192; // OBEX bad request
            } catch (Exception e) {
                // Any failure while reading headers or copying the body closes both streams and
                // the operation, ignores their own close errors, and reports 211.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignore) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                    }
                }
                try {
                    op.close();
                } catch (Exception ignore) {
                }
                return 211; // OBEX service unavailable
            } finally {
                // Runs on every return, including the early 192 results and the 211 path.
                if (screenWakelock != null)
                    screenWakelock.release();  // release wakelock if acquired;
            }

        }

        @Override
        public int onGet(Operation op) {
            OBEXHeaderSetImpl headerSet = new OBEXHeaderSetImpl();
            // Every GET, whatever its headers, gets the same listing that holds only a
            // parent-folder entry, so a client browsing the server sees an empty folder.
            String someString = "<?xml version=\"1.0\"?>\n" +
                    "<!DOCTYPE folder-listing SYSTEM \"obex-folder-listing.dtd\">\n" +
                    "<folder-listing version=\"1.0\">\n" +
                    " <parent-folder />\n" +
                    "</folder-listing>";
            headerSet.setHeader(72 /* OBEX body header */, someString.getBytes());
            try {
                // A send failure is only logged, and the OK code is still returned.
                op.sendHeaders(headerSet);
            } catch (Exception e) {
                gdLog.error("Failed to sed header to body");
                gdLog.trace(Log.getStackTraceString(e));
            }
            gdLog.info("Called onGet");
            return 160; // OBEX OK
        }

        @Override
        public void onAuthenticationFailure(byte[] userName) {
            gdLog.debug(Arrays.toString(userName));
            super.onAuthenticationFailure(userName);
        }
    }

    /**
     * Adapts the accepted RFCOMM socket to the StreamConnection interface that the OBEX session
     * uses. Each open call returns the socket's own stream, and the data variants wrap it.
     */
    class BluetoothStreamConnection implements StreamConnection {

        BluetoothSocket socket;

        BluetoothStreamConnection(BluetoothSocket socket) {
            this.socket = socket;
        }

        @Override
        public InputStream openInputStream() throws IOException {
            gdLog.debug("openInputStream");
            return socket.getInputStream();
        }

        @Override
        public DataInputStream openDataInputStream() throws IOException {
            gdLog.debug("openDataInputStream");
            return new DataInputStream(socket.getInputStream());
        }

        @Override
        public OutputStream openOutputStream() throws IOException {
            gdLog.debug("openOutputStream");
            return socket.getOutputStream();
        }

        @Override
        public DataOutputStream openDataOutputStream() throws IOException {
            gdLog.debug("openDataOutputStream");
            return new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void close() throws IOException {
            gdLog.debug("close socket");
            socket.close();
            // Closing the connection re-arms the server, because startFtpConnection cleared
            // secureAcceptThread. The new thread's constructor resets bluetoothState from
            // CONNECTED to LISTEN, which the loop in run needs in order to start.
            if (secureAcceptThread == null && !destroyed) {
                gdLog.debug("start accept thread");
                secureAcceptThread = new AcceptThread();
                secureAcceptThread.start();
            }
        }
    }

    /**
     * Owns one server socket for its whole life. After it hands a client to startFtpConnection or
     * fails, it ends, and a new instance is needed to listen again.
     */
    class AcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;

        AcceptThread() {
            BluetoothServerSocket tmp = null;
            try {
                // A failure here leaves serverSocket null and shows a toast. run then fails on its
                // first accept and exits.
                tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord(FTP_SERVER_NAME, FTP_UUID);
            } catch (Exception e) {
                gdLog.error("Error creating bluetooth ftp server");
                gdLog.trace(Log.getStackTraceString(e));
                showToastMessage("Failed to start Bluetooth Server!");
            }
            serverSocket = tmp;
            // Set in the constructor so the loop in run starts from LISTEN.
            bluetoothState = STATE_LISTEN;
        }

        public void run() {
            BluetoothSocket socket;
            setName(FTP_SERVER_NAME);
            // accept blocks until a client arrives or cancel closes the socket. Any exception from
            // accept, including the one caused by that close, ends the thread with a toast.
            while (bluetoothState != STATE_CONNECTED) {
                try {
                    socket = serverSocket.accept();
                    bluetoothState = STATE_CONNECTING;
                } catch (Exception e) {
                    gdLog.error("Error getting ftp client socket");
                    gdLog.trace(Log.getStackTraceString(e));
                    showToastMessage("Bluetooth server error!");
                    break;
                }
                if (socket != null) {
                    synchronized (this) {
                        // In LISTEN or CONNECTING the socket starts a session and the thread
                        // returns. In NONE or CONNECTED the extra socket is closed and the loop
                        // checks the state again.
                        switch (bluetoothState) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // Normal cases here..
                                gdLog.info(socket.getRemoteDevice().getName() + " client connected to server.");
                                // startFtpConnection runs on this thread and closes this thread's
                                // own server socket before the return.
                                startFtpConnection(socket);
                                return;
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                // Either not ready or already connected..
                                try {
                                    socket.close();
                                } catch (Exception e) {
                                    gdLog.error("Error closing server socket");
                                    gdLog.trace(Log.getStackTraceString(e));
                                }
                                break;
                        }
                    }
                }
            }
        }

        /**
         * Closing the socket unblocks accept in run. Close errors are only logged.
         */
        void cancel() {
            try {
                serverSocket.close();
            } catch (Exception e) {
                gdLog.error("Error closing server socket");
                gdLog.trace(Log.getStackTraceString(e));
            }
        }
    }

    private void showToastMessage(final String message) {
        // A toast needs a looper thread, and the callers can run on the accept thread or other
        // background threads, so the toast is posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> Toast.makeText(BluetoothFtpService.this, message, Toast.LENGTH_LONG).show());
    }
}
