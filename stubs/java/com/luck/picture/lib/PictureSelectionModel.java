/* Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves at the
   version this app calls: only the members this app calls. The picker is the device's own
   gallery/camera (system intents) instead of the library's screens. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The options of one pick; forResult opens the system picker. */
public class PictureSelectionModel {
    /** The request whose answer obtainMultipleResult reads (one picker is open at a time). */
    private static PictureSelectionModel sPending;

    private final Activity mActivity;
    private final int mMimeType;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean isCamera = true;
    private boolean compress;
    private boolean isGif;
    private int minimumCompressSize = 100;
    private int videoQuality = 1;
    private int videoMaxSecond;
    private int recordVideoSecond;
    private List<LocalMedia> selectionMedia = new ArrayList<>();
    private File mCameraFile;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mMimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Offer the camera besides the gallery. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Images up to this size (KB) are not compressed (their compress path is the file itself). */
    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    /** false leaves GIF images out of the result. */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    /** Camera video quality: 0 low, 1 high. */
    public PictureSelectionModel videoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    /** Videos longer than this (seconds) are left out of the result; 0 for no limit. */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    /** Longest camera recording, in seconds. */
    public PictureSelectionModel recordVideoSecond(int seconds) {
        recordVideoSecond = seconds;
        return this;
    }

    /** What is already selected; kept at the front of a multiple-mode result. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    // Looks and behaviour of the library's own gallery, preview and crop screens, which the
    // system picker and viewers replace: they change nothing here.
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /** Opens medias[position] in the system's image viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias != null && position >= 0 && position < medias.size()) {
            PictureSelector.view(mActivity, medias.get(position).getPath(), "image/*");
        }
    }

    /** Opens the system's picker (with the camera offered when isCamera) for requestCode. */
    public void forResult(int requestCode) {
        boolean video = mMimeType == PictureMimeType.ofVideo();
        String type = video ? "video/*" : mMimeType == PictureMimeType.ofAudio() ? "audio/*" : "image/*";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
        // EXTRA_ALLOW_MULTIPLE only asks the system picker for more than one pick and sets no
        // count, so maxSelectNum is applied afterwards in obtainResult by dropping extra picks,
        // whereas the library's gallery stops selection at the limit.
        if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, null);
        mCameraFile = null;
        if (isCamera && mMimeType != PictureMimeType.ofAudio()) {
            File file = new File(PictureFileUtils.getCacheDir(mActivity),
                    (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            try {
                Uri output = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", file);
                Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                capture.setClipData(ClipData.newRawUri("", output));
                if (video) {
                    capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
                    if (recordVideoSecond > 0) {
                        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
                    }
                }
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
                mCameraFile = file;
            } catch (RuntimeException e) {
                // No FileProvider (or none covering the cache dir): the gallery alone is offered.
            }
        }
        // The request is kept in this static field rather than in the result Intent, so
        // obtainResult answers for the latest forResult whatever Intent it is given, whereas the
        // library returns the selection inside the result Intent.
        sPending = this;
        mActivity.startActivityForResult(chooser, requestCode);
    }

    static List<LocalMedia> obtainResult(Intent data) {
        PictureSelectionModel request = sPending;
        List<LocalMedia> result = new ArrayList<>();
        if (request == null) {
            return result;
        }
        int max = request.selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, request.maxSelectNum);
        if (request.selectionMode == PictureConfig.MULTIPLE) {
            // Earlier selectionMedia are always kept and count toward max, whereas in the
            // library's gallery they start checked and the user can uncheck them.
            result.addAll(request.selectionMedia);
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() && request.mCameraFile != null && request.mCameraFile.length() > 0) {
            uris.add(Uri.fromFile(request.mCameraFile));
        }
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            try {
                LocalMedia media = request.toLocalMedia(uri);
                if (media != null) {
                    result.add(media);
                }
            } catch (IOException | SecurityException e) {
                // An unreadable pick is left out.
            }
        }
        return result;
    }

    private LocalMedia toLocalMedia(Uri uri) throws IOException {
        Context context = mActivity.getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        String mime = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? null : resolver.getType(uri);
        if (mime == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        }
        if (mime == null) {
            mime = mMimeType == PictureMimeType.ofVideo() ? "video/mp4"
                    : mMimeType == PictureMimeType.ofAudio() ? "audio/mpeg" : "image/jpeg";
        }
        // A GIF is dropped only after the user has picked it, whereas the library's gallery with
        // isGif(false) does not list GIFs at all.
        if (!isGif && "image/gif".equals(mime)) {
            return null;
        }
        File file;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            file = new File(PictureFileUtils.getCacheDir(context),
                    System.nanoTime() + "." + (extension == null ? "dat" : extension));
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setPictureType(mime);
        media.setMimeType(PictureMimeType.pictureToVideo(mime));
        if (media.getMimeType() != PictureMimeType.ofImage()) {
            media.setDuration(duration(file));
            // A video that is too long is dropped after it has been copied (videoMaxSecond 15
            // drops a 15001 ms video), whereas the library leaves such videos out of its list.
            if (media.getMimeType() == PictureMimeType.ofVideo() && videoMaxSecond > 0
                    && media.getDuration() > videoMaxSecond * 1000L) {
                return null;
            }
        } else if (compress) {
            media.setCompressPath(compressImage(context, file));
            media.setCompressed(true);
        }
        return media;
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    /** A JPEG no longer than 1280 px on its longer side, or the file itself when it is small. */
    private String compressImage(Context context, File file) throws IOException {
        if (file.length() <= minimumCompressSize * 1024L) {
            return file.getAbsolutePath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        File target = new File(PictureFileUtils.getCacheDir(context), "CMP_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
