/*
 * Loads images from content URIs into Drawables, manages directories under external storage and
 * saves image streams as PNG files. loadScaledDrawable reads a URI twice, first for the bounds
 * only, then for the pixels after calculateInSampleSize has picked a subsampling factor.
 * copyUriToFile opens the source and hands the stream to saveAsPng, which writes the file and
 * returns its file URI. In the image methods, caught I/O and permission failures are printed and
 * give null instead of an exception.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileUtils {

    /**
     * Decodes the image at full size; loadScaledDrawable subsamples instead, for images larger
     * than their view.
     */
    public static Drawable loadDrawable(Context context, Uri uri) {
        Drawable ret = null;
        InputStream in;

        try {
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // If the content is no image, decodeStream gives null and the Drawable wraps that null
            // bitmap.
            ret = new BitmapDrawable(context.getResources(), bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            // 読み取り権限のない URI
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static Drawable loadScaledDrawable(Context context, Uri uri, int viewWidth, int viewHeight) {
        Drawable ret = null;
        InputStream in;

        try {
            in = context.getContentResolver().openInputStream(uri);
            // decode only size(only "inJustDecodeBounds = true")
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream returns no bitmap but fills outWidth and
            // outHeight, which calculateInSampleSize reads.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // calc sampling rate
            options.inSampleSize = calculateInSampleSize(options, viewWidth, viewHeight);
            // The first pass has consumed the stream, so it is closed and a fresh one is opened
            // for the pixel pass.
            in.close();

            // load bitmap with sampling rate
            in = context.getContentResolver().openInputStream(uri);
            // Must be reset, or the second decode would again return only the bounds.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            ret = new BitmapDrawable(context.getResources(), bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            // 読み取り権限のない URI
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns 1 for images that fit the view, otherwise a rounded size ratio.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int viewWidth, int viewHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within the view size in both dimensions keeps a factor of 1.
        if (height > viewHeight || width > viewWidth) {
            // Calculate ratios of height and width to requested height and width
            final int halfHeight = Math.round((float) height / (float) viewHeight);
            final int halfWidth = Math.round((float) width / (float) viewWidth);

            // A landscape image uses the height ratio and any other the width ratio, so the
            // shorter side decides; 4000x3000 into 1000x1000 gives ratios 3 and 4 and a factor of
            // 3.
            if (width > height) {
                inSampleSize = halfHeight;
            } else {
                inSampleSize = halfWidth;
            }
        }

        return inSampleSize;
    }

    /**
     * Children are deleted first, since File.delete fails on a non-empty directory; a child that
     * can't be removed therefore shows up as false for the directory itself.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            int i = 0, len = children.length;
            for (; i < len; i ++) {
                // reverse order
                deleteRecursively(new File(file, children[len - 1 - i]));
            }
            return file.delete();
        } else {
            return file.delete();
        }
    }

    /**
     * Resolves type as a relative path under the external storage root and creates missing
     * directories; if that fails it only logs, so the returned File may not exist.
     */
    public static File getAppStorageDir(Context context, String type) {
        File dataDir = Environment.getExternalStorageDirectory();
        File file = new File(dataDir, type);
        if (! file.exists()) {
            if (! file.mkdirs()) {
                Log.e("FileUtils", "Directory not created");
            }
        }
        return file;
    }

    /**
     * Like getScanDir, this also creates the directory on each call if it is missing.
     */
    public static File getHeatmapDir(Context context) {
        return getAppStorageDir(context, "WifiVisualizer/heatmap");
    }

    public static File getScanDir(Context context) {
        return getAppStorageDir(context, "WifiVisualizer/scan");
    }

    /**
     * The try-with-resources closes the source stream after saveAsPng has read it; if opening
     * fails, null is returned.
     */
    public static Uri copyUriToFile(Context context, Uri srcUri, File distFile) {
        Uri outUri = null;

        try (InputStream in = context.getContentResolver().openInputStream(srcUri)) {
            outUri = saveAsPng(context, in, distFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outUri;
    }

    /**
     * Returns a file URI for outFile, or null if the stream decodes to no image or writing fails.
     */
    public static Uri saveAsPng(Context context, InputStream in, File outFile) {
        Uri imageUri = null;

        try {
            // Parent directories are created first, so FileOutputStream can open a new file in
            // them.
            outFile.getParentFile().mkdirs();
            // A source that is no image gives null, and no file is written.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return imageUri;
            }
            // false overwrites an existing file instead of appending to it.
            FileOutputStream out = new FileOutputStream(outFile, false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return imageUri;
        } catch (IOException e) {
            e.printStackTrace();
            return imageUri;
        }

        try {
            // Built from java.net.URI, so the result uses the file scheme; if parsing throws, null
            // is returned.
            imageUri = Uri.parse(outFile.toURI().toString());
        } catch (Exception e) {
            ;
        }

        return imageUri;
    }

}
