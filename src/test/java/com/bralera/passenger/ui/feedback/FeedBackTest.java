/*
 * Drives the feedback screen from end to end, checking what the backend stores and what the user
 * sees. Each test opens the screen and gets photos into its grid through the pick sheet: `image`
 * writes a small PNG and registers it with the shadow content resolver, so the screen reads that
 * stream when a result comes back. `cell` lays the grid out before reading a child view, and
 * `cellOfAdd` clicks the first visible add cell, which opens the sheet that `pickPhoto` and the
 * camera tests then use.
 */
package com.bralera.passenger.ui.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.AppTestCase.ReadOnlyProvider;
import com.bralera.passenger.R;
import com.bralera.passenger.module.login.LoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackWithAPhotoIsSent() throws IOException {
        // The signed-in member's id is what the stored record must carry as `passengerId`.
        LoginBean member = signIn("13800000031");
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View submit = feedBack.findViewById(R.id.title_bar_right_text);
        ((EditText) feedBack.findViewById(R.id.et_suggestion)).setText("车内有异味");
        // The counter shows the typed length, five characters, against 200.
        assertEquals("5/200", ((TextView) feedBack.findViewById(R.id.tv_et_suggestion_number)).getText().toString());
        // Text alone does not enable submit; choosing a question type does.
        assertFalse(submit.isEnabled());
        feedBack.findViewById(R.id.tv_question_type_2).performClick();
        assertTrue(submit.isEnabled());
        pickPhoto(feedBack, "a.png");
        // One photo gives two grid items, the photo and the add cell.
        assertEquals(2, grid(feedBack).getAdapter().getItemCount());

        submit.performClick();
        // The screen finishing is the sign that the server accepted the feedback.
        waitFor(feedBack::isFinishing);
        assertEquals("提交成功", lastToast());
        Map<String, String> kept = BackendServer.records("feedback").get(0);
        assertEquals("车内有异味", kept.get("content"));
        // The second question type reaches the server as type "20".
        assertEquals("20", kept.get("type"));
        assertEquals(member.getMemberId(), kept.get("passengerId"));
        // The files value is prefixed with the slot and the picked file name; the rest is not
        // checked, so only the prefix is asserted.
        assertTrue(kept.get("files"), kept.get("files").startsWith("picture1:a.png:"));
    }

    @Test
    public void photosTheCameraAndARefusal() throws IOException {
        signIn("13800000032");
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        pickPhoto(feedBack, "a.png");
        pickPhoto(feedBack, "b.png");
        // Deleting the first cell leaves one photo, so two more picks still fit.
        cell(feedBack, 0).findViewById(R.id.ifv_delete).performClick();
        pickPhoto(feedBack, "c.png");
        // After c is added the grid holds three items, two photos and the add cell.
        assertEquals(3, grid(feedBack).getAdapter().getItemCount());
        pickPhoto(feedBack, "d.png");
        // The item count is still 3 after the extra pick.
        assertEquals(3, grid(feedBack).getAdapter().getItemCount());

        // no storage card: the camera is not opened
        cellOfAdd(feedBack);
        // Child 0 of the sheet is the camera entry; `view_sheet_title` is the one `pickPhoto` uses
        // for the gallery.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.view_sheet_content);
        items.getChildAt(0).performClick();
        // The external storage state is never set to mounted in this test, so the screen shows the
        // no-storage toast instead of starting a capture.
        waitFor(() -> app.getString(R.string.no_sdcard).equals(lastToast()));

        // only spaces: sent, and the server's refusal shown
        ((EditText) feedBack.findViewById(R.id.et_suggestion)).setText("   ");
        // A question type is chosen so that submit can be pressed while the text is only spaces.
        feedBack.findViewById(R.id.tv_question_type_1).performClick();
        feedBack.findViewById(R.id.title_bar_right_text).performClick();
        waitFor(() -> "失败".equals(lastToast()));
        // On a refusal the screen stays open and no record is kept.
        assertFalse(feedBack.isFinishing());
        assertTrue(BackendServer.records("feedback").isEmpty());
    }

    @Test
    public void thePickedAndTheTakenImageAreClosed() throws IOException {
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // `pickPhoto` hands back the stream the screen was served, so its `closed` flag shows
        // whether the screen closed it.
        assertTrue(pickPhoto(feedBack, "a.png").closed);

        // Mounting storage lets the camera entry start a capture instead of showing the no-storage
        // toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cellOfAdd(feedBack);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.view_sheet_content)).getChildAt(0).performClick();
        Intent capture = shadowOf(feedBack).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the taken photo where the screen looks for it, named after the last
        // segment of the `EXTRA_OUTPUT` uri, so the screen reads a real file.
        File photo = new File(Environment.getExternalStorageDirectory(), "EmDjTemp/" + output.getLastPathSegment());
        Image taken = image(feedBack, photo, Uri.fromFile(photo));
        // The camera result carries no data, so the screen must find the photo through the uri it
        // chose itself.
        shadowOf(feedBack).receiveResult(capture, Activity.RESULT_OK, null);
        // Three items: the earlier picked photo, the taken one, and the add cell.
        assertEquals(3, grid(feedBack).getAdapter().getItemCount());
        assertTrue(taken.closed);
    }

    @Test
    public void aPhotoFromTheGalleryIsAdded() throws IOException {
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The static field is set before the provider is created, since `openFile` reads it on
        // every call.
        Gallery.picture = new File(app.getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering under the authority "media" makes the content uri below resolve to
        // `Gallery`.
        Robolectric.setupContentProvider(Gallery.class, "media");
        cellOfAdd(feedBack);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_sheet_title).performClick();
        Intent pick = shadowOf(feedBack).getNextStartedActivityForResult().intent;
        // Any path under that authority works, because `openFile` ignores the uri.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(feedBack).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, grid(feedBack).getAdapter().getItemCount());
    }

    private Image pickPhoto(FeedBackActivity feedBack, String name) throws IOException {
        View add = cellOfAdd(feedBack);
        if (add == null) {
            return null;
        }
        // The image is registered before the sheet is clicked, so it is already in place when the
        // result is delivered.
        File file = new File(app.getCacheDir(), name);
        Image image = image(feedBack, file, Uri.fromFile(file));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_sheet_title).performClick();
        Intent pick = shadowOf(feedBack).getNextStartedActivityForResult().intent;
        // The gallery entry must start a pick; a different action would mean the wrong sheet item
        // was hit.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result's data is the file uri that the image was registered under.
        shadowOf(feedBack).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return image;
    }

    /** An image in the file, handed out at the uri as the gallery or the camera gives it; it knows whether it was closed. */
    private static Image image(Activity on, File file, Uri uri) throws IOException {
        // Parent directories are created because the camera path's folder may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Image image = new Image(file);
        // From here on, `openInputStream` for this uri returns `image` itself, which is how its
        // `closed` flag is observed.
        shadowOf(on.getContentResolver()).registerInputStream(uri, image);
        return image;
    }

    /**
     * A file stream that records `close` being called.
     */
    private static class Image extends FileInputStream {
        boolean closed;

        Image(File file) throws IOException {
            super(file);
        }

        @Override
        public void close() throws IOException {
            // The flag is set before `super.close()`, so it reads true even if the underlying
            // close throws.
            closed = true;
            super.close();
        }
    }

    /** The gallery: it serves its picture through a file descriptor and has no _data column. */
    public static class Gallery extends ReadOnlyProvider {
        private static File picture;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every uri gets the same picture, opened read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** Clicks the add cell, if the grid shows one, and gives it back. */
    private static View cellOfAdd(FeedBackActivity feedBack) {
        RecyclerView grid = grid(feedBack);
        // The loop runs over adapter positions; each cell holds an add view that is visible in at
        // most one place, and `null` means the grid is full.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View add = cell(feedBack, i).findViewById(R.id.ll_add_photo);
            if (add.getVisibility() == View.VISIBLE) {
                add.performClick();
                return add;
            }
        }
        return null;
    }

    private static View cell(FeedBackActivity feedBack, int position) {
        RecyclerView grid = grid(feedBack);
        // An exact 1000×1000 measure and layout is what makes the `RecyclerView` create its child
        // views; without it `getChildAt` has nothing to return.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        grid.measure(size, size);
        grid.layout(0, 0, 1000, 1000);
        // The index counts laid-out children, which matches the adapter position only while every
        // item is on screen.
        return grid.getChildAt(position);
    }

    private static RecyclerView grid(FeedBackActivity feedBack) {
        return feedBack.findViewById(R.id.recycler_view);
    }
}
