/*
 * Builds a chooser that offers every installed gallery-pick app and every camera app, and
 * afterwards turns the activity result into an image URI. Both the camera extra and
 * getUriFromResult resolve the same fixed file in the external cache through getTempFile, wrapped
 * as a content URI by the FileProvider authority. So getPickImageIntent must run before the result
 * is read, and the camera must write to that file for the camera branch to return a usable image.
 */
package com.welmevia.waiterrs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker
{
    /**
     * Fixed name, so each new capture overwrites the previous temporary image.
     */
    private static final String TEMP_IMAGE_NAME = "tempImage";
    public static int minWidthQuality = 100;
    private static final int DEFAULT_MIN_WIDTH_QUALITY = 100;
    private final static String TAG = "ImagePicker";

    /**
     * Returns null when no activity resolves either intent, so callers must check before starting
     * it.
     */
    public static Intent getPickImageIntent(Context context)
    {
        Intent chooserIntent = null;
        List<Intent> intentList = new ArrayList<>();

        Intent pickIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra("return-data", true);
        // A content URI is passed instead of a file URI so the camera app can write into this
        // app's cache through the provider.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.welmevia.waiterrs.provider", getTempFile(context)));

        // Pick targets are added first and camera targets last, so if any camera app exists the
        // chooser's main intent is a camera one.
        intentList = addIntentsToList(context, intentList, pickIntent);
        intentList = addIntentsToList(context, intentList, takePhotoIntent);


        if (intentList.size() > 0)
        {
            // The last target is removed before the rest become initial intents, so it is not
            // listed twice in the chooser.
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                    "Image Picker");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]
                    {}));
        }

        return chooserIntent;
    }

    /**
     * Appends one package-bound copy of the intent per resolved activity and returns the same list
     * it was given, so an app with two matching activities shows up twice.
     */
    private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent)
    {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo)
        {
            String packageName = resolveInfo.activityInfo.packageName;

            Intent targetIntent = new Intent(intent);
            targetIntent.setPackage(packageName);
            list.add(targetIntent);
        }
        return list;
    }

    /**
     * Get the temporary file used to store an image captured by camera.
     *
     * @param context used to access the external cache directory
     * @return the temporary image file.
     */
    public static File getTempFile(Context context)
    {

        File imageFile = new File(context.getExternalCacheDir(), TEMP_IMAGE_NAME);
        // Creates the cache directory if it is missing, so the camera has somewhere to write.
        imageFile.getParentFile().mkdirs();

        return imageFile;
    }


    /**
     * Get URI to image received from camera or gallery.
     *
     * @param context    used to access Camera app
     * @param resultCode result code of the picker activity
     */
    public static Uri getUriFromResult(Context context, int resultCode, Intent imageReturnedIntent)
    {
        Log.d(TAG, "getImageFromResult, resultCode: " + resultCode);
        File imageFile = getTempFile(context);

        Uri imageUri = null;
        if (resultCode == Activity.RESULT_OK)
        {
            // A null intent or null data is read as a camera result, since the camera wrote to the
            // file given in EXTRA_OUTPUT; data that contains the temp file path is also treated as
            // the camera.
            boolean isCamera = imageReturnedIntent == null ||
                    imageReturnedIntent.getData() == null ||
                    imageReturnedIntent.getData().toString().contains(imageFile.toString());
            if (isCamera)
            { /** CAMERA **/
                // Rebuilds the provider URI for the temp file rather than using anything from the
                // returned intent.
                Uri selectedImage = FileProvider.getUriForFile(context, "com.welmevia.waiterrs.provider", imageFile);
                return selectedImage;
            }
            else
            { /** ALBUM **/
                 imageUri = imageReturnedIntent.getData();
            }

        }

        // Null whenever resultCode is not RESULT_OK, for example when the user cancels.
        return imageUri;
    }
}
