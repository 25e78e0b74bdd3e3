/*
 * Test helpers that act as the device for StartDriver. hold presses on a view, release publishes
 * an update and sets up signing and an installer, and answer plays the apps behind implicit
 * intents (camera, gallery, crop, install settings, package installer). The Gallery provider
 * serves the files answer creates, found by their index in the static media list. Microphone
 * writes a real AAC file built from RECORDING's sound track, and Installer reads an archive's v1
 * JAR signers.
 */
package com.sollalix.fangtichinese;

import android.app.Activity;
import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.sollalix.stubserver.BackendHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device under the start: its apps that answer the app's intents (camera, gallery, crop, the install-sources setting,
 * the package installer), its microphone (Microphone: the recorder writes sound) and a finger held on a view.
 */
final class HostDevice {
    /**
     * Lets the caller run the app for the given ms between touch events.
     */
    interface Settle {
        void run(long ms) throws Exception;
    }

    /**
     * Source of the gallery's videos and of the AAC frames the microphone writes.
     */
    private static final File RECORDING = new File("stubs/server/data/vod/replay.mp4");
    /**
     * Files put in the gallery; a file's index here is the last segment of its content URI, and
     * the list only grows.
     */
    private static final List<File> media = new ArrayList<>();
    /**
     * Only gives the microphone's amplitudes their variation.
     */
    private static final Random random = new Random();

    private HostDevice() {
    }

    /** hold:id/NAME=MS[,cancel]: a finger down on the view, held MS ms while the app runs, then lifted, or slid off first (cancel). */
    static void hold(View v, String how, Settle settle) throws Exception {
        // a[0] is the hold time in ms; an optional second item "cancel" slides the finger off
        // before lifting.
        String[] a = how.split(",");
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Every event shares the down time, so the view sees one gesture.
        StartDriver.touch(v, down, MotionEvent.ACTION_DOWN, x, y, SystemClock.uptimeMillis());
        settle.run(Long.parseLong(a[0]));
        if (a.length > 1 && a[1].equals("cancel")) {
            // Moves the finger up by a full screen height, far above any view on screen.
            y = -v.getResources().getDisplayMetrics().heightPixels;
            StartDriver.touch(v, down, MotionEvent.ACTION_MOVE, x, y, SystemClock.uptimeMillis());
            settle.run(100);
        }
        // After a cancel the finger lifts at the off-view point, so the view gets an up outside
        // itself.
        StartDriver.touch(v, down, MotionEvent.ACTION_UP, x, y, SystemClock.uptimeMillis());
    }

    /**
     * release:VERSION[,forced]: the operator publishes VERSION at the stand-in; the host holds the app as installed from
     * the same maker (signed with the stand-ins' certificate) and has a package installer.
     */
    static void release(String how) throws Exception {
        String[] a = how.split(",");
        // Publishes the version at BackendHandler; it is forced only when the second item is
        // exactly "forced".
        BackendHandler.release(a[0], a.length > 1 && a[1].equals("forced"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The keystore path and password come from system properties, with defaults used when they
        // are unset.
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/stubs.p12"))) {
            keys.load(in, System.getProperty("stubs.keystore.password", "stubspass").toCharArray());
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The first alias's certificate becomes the installed app's signature, so an archive
        // signed with that key counts as coming from the same signer.
        installed.signatures = new Signature[]{new Signature(keys.getCertificate(keys.aliases().nextElement()).getEncoded())};
        ResolveInfo installer = new ResolveInfo();
        installer.activityInfo = new ActivityInfo();
        installer.activityInfo.packageName = "com.android.packageinstaller";
        installer.activityInfo.name = "com.android.packageinstaller.InstallStart";
        // Gives ACTION_VIEW a resolving activity in the package installer's package, so the app
        // finds somewhere to send the archive.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), installer);
    }

    /** The device's app for an intent with no component, started by activity: it does its work and answers; false when none takes it. */
    static boolean answer(Activity activity, Intent asked) throws Exception {
        // A chooser is unwrapped to the intent inside it, but the result is still delivered for
        // the original asked intent.
        Intent intent = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
        // String.valueOf turns a missing type into "null", so the type checks below never see
        // null.
        String action = intent.getAction(), type = String.valueOf(intent.getType());
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Bitmap photo = picture(0xff3f7fbf);
            // Without EXTRA_OUTPUT the bitmap goes back as the "data" extra; with it, a JPEG is
            // written to that URI and the extras stay empty.
            if (intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) == null) result.putExtra("data", photo);
            else save(photo, intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            System.out.println("START: the camera took a picture into " + intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        } else if ((Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) && type.matches("(image|video)/.*")) {
            List<Uri> picked = new ArrayList<>();
            if (type.startsWith("video/")) {
                picked.add(gallery(Environment.DIRECTORY_MOVIES, "video", null));
            } else {
                picked.add(gallery(Environment.DIRECTORY_PICTURES, "images", picture(0xffe0a030)));
                // A second picture is added only when the app allowed multiple picks.
                if (intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) picked.add(gallery(Environment.DIRECTORY_PICTURES, "images", picture(0xff40a060)));
            }
            ClipData clip = ClipData.newRawUri(null, picked.get(0));
            for (Uri uri : picked.subList(1, picked.size())) clip.addItem(new ClipData.Item(uri));
            // The first URI is the data and every URI is also in the ClipData, all with read
            // permission granted.
            result.setData(picked.get(0)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setClipData(clip);
            System.out.println("START: the gallery picked " + picked);
        } else if ("com.android.camera.action.CROP".equals(action)) {
            Bitmap in;
            try (InputStream from = open(intent.getData())) {
                in = BitmapFactory.decodeStream(from);
            }
            int ax = intent.getIntExtra("aspectX", 1), ay = intent.getIntExtra("aspectY", 1);
            // Largest centred box of the asked aspect; for a 640×480 picture at 1:1, w = min(640,
            // 480) = 480 and h = 480, cut from x = 80, y = 0.
            int w = Math.min(in.getWidth(), in.getHeight() * ax / ay), h = w * ay / ax;
            save(Bitmap.createBitmap(in, (in.getWidth() - w) / 2, (in.getHeight() - h) / 2, w, h), intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            System.out.println("START: cropped " + intent.getData() + " into " + intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        } else if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(action)) {
            // Lets the app request package installs from now on.
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            System.out.println("START: settings: the user allows installs from " + intent.getData());
        } else if (Intent.ACTION_VIEW.equals(action) && type.equals("application/vnd.android.package-archive")) {
            System.out.println("START: the package installer installs " + intent.getData() + " (" + type + "): " + intent);
            // The installer takes the intent but sends no result back.
            return true;
        } else {
            // The caller handles every intent none of these branches takes.
            return false;
        }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        return true;
    }

    private static Bitmap picture(int colour) {
        // 640×480 ARGB_8888 filled with one colour, as the camera's and the gallery's pictures.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    private static InputStream open(Uri uri) throws IOException {
        // File URIs are read straight from the path, and others through the content resolver, for
        // example the Gallery provider.
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
    }

    private static void save(Bitmap bitmap, Uri to) throws IOException {
        // Writes JPEG at quality 90, to a file path or through the content resolver.
        try (OutputStream out = "file".equals(to.getScheme()) ? new FileOutputStream(to.getPath())
                : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(to)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Puts a new file of the device's gallery (in the public folder) into its media store; its content URI. */
    private static Uri gallery(String folder, String kind, Bitmap picture) throws IOException {
        // The name's index is media.size() before adding, the same number the returned URI ends
        // in.
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), kind + "-" + media.size() + (picture == null ? ".mp4" : ".jpg"));
        file.getParentFile().mkdirs();
        // Files.copy without options throws if the target file already exists.
        if (picture == null) Files.copy(RECORDING.toPath(), file.toPath());
        else save(picture, Uri.fromFile(file));
        // The provider is registered once, when the first file is added, under authority "media".
        if (media.isEmpty()) Robolectric.setupContentProvider(Gallery.class, "media");
        media.add(file);
        return Uri.parse("content://media/external/" + kind + "/media/" + (media.size() - 1));
    }

    /** The device's media store (authority "media"): the pictures and videos of its gallery, with their paths as _data. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Whatever columns or selection are asked for, the result is one row with the file's
            // path as _data.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // A path containing "/video/" reports video/mp4, and any other path image/jpeg.
            return uri.getPath().contains("/video/") ? "video/mp4" : "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens read-only whatever mode is asked.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        private static File file(Uri uri) {
            // A segment that is not a number or is out of range throws instead of returning null.
            return media.get(Integer.parseInt(uri.getLastPathSegment()));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's microphone under MediaRecorder: while recording it hears sound, and stop writes it to the output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private long started;

        @Override
        @Implementation
        protected void start() {
            super.start();
            // Marks the start in wall-clock time; stop uses it to size the sound.
            started = System.currentTimeMillis();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            try {
                // The written length follows the real time between start and stop.
                Files.write(Paths.get(getOutputPath()), sound(System.currentTimeMillis() - started));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected int getMaxAmplitude() {
            // While recording, amplitudes fall in 2000 to 13999; in any other state it is 0.
            return getState() == STATE_RECORDING ? 2000 + random.nextInt(12000) : 0;
        }
    }

    /**
     * The device's package manager reading a package archive: the framework's parser gives the package and this reads
     * the signers' certificates of its v1 (JAR) signature, checking each entry against it, as the framework's signature
     * reader (which can't run on this host) does. An entry that fails its check leaves no signatures.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class Installer extends ShadowApplicationPackageManager {
        @Override
        @Implementation
        protected PackageInfo getPackageArchiveInfo(String path, int flags) {
            // Parses without GET_SIGNATURES and fills in the signatures itself.
            PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
            // Returned unchanged when parsing failed or signatures were not asked for.
            if (info == null || (flags & PackageManager.GET_SIGNATURES) == 0) return info;
            Set<Signature> signers = new LinkedHashSet<>();
            // Opening with verify set makes JarFile check each entry against the signature files.
            try (JarFile jar = new JarFile(path, true)) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    // Skips directories and META-INF, where the signature files themselves sit
                    // unsigned.
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        // An entry's certificates are available only after it has been read to the
                        // end, which is also when a mismatch throws.
                        in.transferTo(OutputStream.nullOutputStream());
                    }
                    // An unsigned entry returns the info with no signatures.
                    if (entry.getCertificates() == null) return info;
                    // Only each entry's first certificate is kept; the set removes repeats and
                    // keeps the order first seen.
                    signers.add(new Signature(entry.getCertificates()[0].getEncoded()));
                }
            } catch (IOException | SecurityException | CertificateEncodingException e) {
                // A failed check or a read error also leaves the info without signatures.
                return info;
            }
            info.signatures = signers.toArray(new Signature[0]);
            return info;
        }
    }

    /**
     * An MPEG-4 sound file (AAC, as MediaRecorder writes it) of about ms milliseconds: the AAC frames of the stand-in's
     * recording (stubs/server/data/vod/replay.mp4, its sound track) from the start, again as often as needed.
     */
    static byte[] sound(long ms) throws IOException {
        // Walks moov to each trak and takes the first whose handler type is "soun".
        byte[] d = Files.readAllBytes(RECORDING.toPath());
        int[] moov = find(d, 0, d.length, "moov");
        for (int[] trak = find(d, moov[0], moov[1], "trak"); trak != null; trak = find(d, trak[1], moov[1], "trak")) {
            int[] mdia = find(d, trak[0], trak[1], "mdia");
            // The handler type sits 8 bytes into hdlr, after the version/flags and the pre_defined
            // field.
            if (!new String(d, find(d, mdia[0], mdia[1], "hdlr")[0] + 8, 4, "ISO-8859-1").equals("soun")) continue;
            // For a version 0 mdhd the timescale follows version/flags, creation and modification
            // time, 12 bytes in.
            int timescale = at(d, find(d, mdia[0], mdia[1], "mdhd")[0] + 12);
            int[] minf = find(d, mdia[0], mdia[1], "minf"), stbl = find(d, minf[0], minf[1], "stbl");
            int[] stsd = find(d, stbl[0], stbl[1], "stsd"), stsz = find(d, stbl[0], stbl[1], "stsz");
            int stco = find(d, stbl[0], stbl[1], "stco")[0], stsc = find(d, stbl[0], stbl[1], "stsc")[0];
            List<byte[]> frames = new ArrayList<>();
            // stco gives the chunk count at +4 and then one offset per chunk. Chunks are numbered
            // from 1, so chunk 1's offset is at +8.
            for (int chunk = 1; chunk <= at(d, stco + 4); chunk++) {
                int perChunk = 0, offset = at(d, stco + 4 + 4 * chunk);
                // Each 12-byte stsc entry holds a first chunk and a samples-per-chunk; the last
                // entry starting at or before this chunk applies.
                for (int e = 0; e < at(d, stsc + 4); e++) if (at(d, stsc + 8 + 12 * e) <= chunk) perChunk = at(d, stsc + 12 + 12 * e);
                for (int s = 0; s < perChunk; s++) {
                    // Sizes are read from stsz's per-sample table, 12 bytes in, indexed by how
                    // many frames were already taken, so the frames come out in file order.
                    int size = at(d, stsz[0] + 12 + 4 * frames.size());
                    frames.add(Arrays.copyOfRange(d, offset, offset + size));
                    offset += size;
                }
            }
            // Each AAC frame holds 1024 samples. At timescale 44100, 2000 ms gives
            // 2000*44100/1000/1024 = 86 frames, and at least one frame is always written.
            int n = (int) Math.max(1, ms * timescale / 1000 / 1024);
            ByteArrayOutputStream sizes = new ByteArrayOutputStream(), data = new ByteArrayOutputStream();
            for (int i = 0; i < n; i++) {
                // Starts again from the first frame when n exceeds the track's frames.
                byte[] frame = frames.get(i % frames.size());
                sizes.write(ints(frame.length));
                data.write(frame);
            }
            byte[] ftyp = box("ftyp", "M4A ".getBytes("ISO-8859-1"), ints(0), "M4A isommp42".getBytes("ISO-8859-1"));
            // The sample description is copied with its 8-byte box header, so the codec setup
            // matches the frames.
            byte[] sampleDescription = Arrays.copyOfRange(d, stsd[0] - 8, stsd[1]);
            // 86 frames at 44100 give 86*1024*1000/44100 = 1996 ms.
            int movieMs = (int) ((long) n * 1024 * 1000 / timescale);
            byte[] moovOut = null;
            // The first pass writes a chunk offset of 0 only to learn moov's length. That length
            // does not depend on the offset's value, so the second pass points the offset past
            // ftyp, moov and mdat's 8-byte header, at the first frame.
            for (int pass = 0; pass < 2; pass++) {
                int mdatAt = moovOut == null ? 0 : ftyp.length + moovOut.length + 8;
                int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
                // One track with one chunk holding all n samples, each lasting 1024 time units,
                // and one size per frame.
                moovOut = box("moov",
                        box("mvhd", ints(0, 0, 0, 1000, movieMs, 0x10000, 0x1000000, 0, 0), ints(matrix), ints(0, 0, 0, 0, 0, 0, 2)),
                        box("trak", box("tkhd", ints(7, 0, 0, 1, 0, movieMs, 0, 0, 0, 0x1000000), ints(matrix), ints(0, 0)),
                                box("mdia", box("mdhd", ints(0, 0, 0, timescale, n * 1024, 0x55c40000)),
                                        box("hdlr", ints(0, 0), "soun".getBytes("ISO-8859-1"), ints(0, 0, 0), "SoundHandler\0".getBytes("ISO-8859-1")),
                                        box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                                                box("stbl", sampleDescription, box("stts", ints(0, 1, n, 1024)), box("stsc", ints(0, 1, 1, n, 1)),
                                                        box("stsz", ints(0, 0, n), sizes.toByteArray()), box("stco", ints(0, 1, mdatAt)))))));
            }
            return concat(ftyp, moovOut, box("mdat", data.toByteArray()));
        }
        throw new IOException("no sound track in " + RECORDING);
    }

    /** The first box of type in d[from, to): {its content's start, its end}; null if none. */
    private static int[] find(byte[] d, int from, int to, String type) throws IOException {
        // Steps from box to box by each box's size field, over siblings only.
        for (int at = from; at + 8 <= to; at += at(d, at)) {
            // Content starts after the 8-byte size and type header.
            if (new String(d, at + 4, 4, "ISO-8859-1").equals(type)) return new int[]{at + 8, at + at(d, at)};
        }
        return null;
    }

    private static int at(byte[] d, int i) {
        // Reads four bytes big-endian into an int.
        return (d[i] & 0xff) << 24 | (d[i + 1] & 0xff) << 16 | (d[i + 2] & 0xff) << 8 | d[i + 3] & 0xff;
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each value becomes four big-endian bytes.
        for (int v : values) new DataOutputStream(out).writeInt(v);
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] content = concat(parts);
        // The size field counts the 8-byte header as well as the content.
        return concat(ints(content.length + 8), type.getBytes("ISO-8859-1"), content);
    }

    private static byte[] concat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part);
        return out.toByteArray();
    }
}
