/*
 * Attaches a Fresco controller that loads a URI into a SimpleDraweeView. When an intermediate or
 * final image arrives, it rewrites the view's layout params to the given width and to the height
 * that keeps the image's proportions. The old controller is handed to the builder so Fresco can
 * reuse it for the same view.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Fresco image loading that keeps the picture's aspect ratio at a given width: once the image's
 * size is known the view is resized to width x (width * imageHeight / imageWidth).
 */
public class ListImageLoad {

    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String imagePath, final int imageWidth) {
        // Both intermediate and final images resize the view, so it gets its proportions as soon
        // as the first decoded version is set.
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                resize(simpleDraweeView, imageInfo, imageWidth);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                resize(simpleDraweeView, imageInfo, imageWidth);
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(imagePath)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }

    private static void resize(SimpleDraweeView view, ImageInfo imageInfo, int width) {
        // A missing image info or a zero width would make the division meaningless, so the view
        // keeps its current size.
        if (imageInfo == null || imageInfo.getWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params is left as it is.
        if (params == null) {
            return;
        }
        params.width = width;
        // Float division before the cast; for example, width 1080 and an 800x600 image give 1080 *
        // 600 / 800 = 810, and the cast drops any fraction.
        params.height = (int) ((float) width * imageInfo.getHeight() / imageInfo.getWidth());
        view.setLayoutParams(params);
    }

    public static int getScreenWidth(Context context) {
        // In pixels, the same unit setControllerListener uses for imageWidth.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
