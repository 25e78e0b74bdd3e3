/* Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves at the
   version this app calls: only the members this app calls. The picker is the device's own
   gallery/camera (system intents) instead of the library's screens. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** A picker for PictureMimeType.ofImage(), ofVideo() or ofAudio(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** The library's screen theme; the system viewers have their own look. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(mActivity, PictureMimeType.ofImage());
    }

    public void externalPictureVideo(String path) {
        view(mActivity, path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(mActivity, path, "audio/*");
    }

    /**
     * The files picked for the last forResult, from the result Intent of the system picker (or
     * the camera): copied into the cache dir, with their type and duration, images compressed
     * when compress(true) was asked. In multiple mode the earlier selectionMedia come first.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return PictureSelectionModel.obtainResult(data);
    }

    /** Opens a file path, content:// or http(s) URL in the system's viewer for the type. */
    static void view(Context context, String path, String type) {
        if (path == null) {
            return;
        }
        Uri uri;
        if (path.contains("://")) {
            uri = Uri.parse(path);
        } else {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
            } catch (RuntimeException e) {
                // No FileProvider covers the file.
                uri = Uri.fromFile(new File(path));
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
